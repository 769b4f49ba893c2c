package com.eltetor.story.cube.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The document checks accept a number of their own format and refuse others, as the ID and passport checks do. */
@RunWith(RobolectricTestRunner.class)
public class InderLegalizationParamTest {

    /**
     * Each document type is called with a number one short or a wrong character, so both the
     * length and the characters are checked.
     */
    @Test
    public void documentsOfTheirFormatPass() {
        InderLegalizationParam p = InderLegalizationParam.getInstance();
        // type 5, military ID: eight digits
        assertTrue(p.filtIllegalParams(5, "12345678"));
        // Seven digits fail where eight pass: one digit short is enough to refuse.
        assertFalse(p.filtIllegalParams(5, "1234567"));
        // type 3, residence permit: nine digits
        assertTrue(p.filtIllegalParams(3, "123456789"));
        // The right length with a letter in the last place still fails, so all nine must be
        // digits.
        assertFalse(p.filtIllegalParams(3, "12345678A"));
        // type 8, Taiwan pass: one letter or digit, then nine digits
        assertTrue(p.filtIllegalParams(8, "T123456789"));
        assertFalse(p.filtIllegalParams(8, "T12345"));
        // Macao permit: one letter or digit, then eight digits
        assertTrue(InderLegalizationParam.adjustMacaoPermiAndPassport("W12345678"));
        assertFalse(InderLegalizationParam.adjustMacaoPermiAndPassport("W123"));
    }
}
