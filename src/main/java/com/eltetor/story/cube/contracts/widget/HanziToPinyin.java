package com.eltetor.story.cube.contracts.widget;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;

/**
 * Splits a string into tokens: each Chinese character becomes a PINYIN token whose target is its
 * first reading in upper case; runs of other characters become LATIN (ASCII) or UNKNOWN tokens
 * whose target is the text itself.
 */
public class HanziToPinyin {
    /**
     * One shared instance; its output format is set once in the constructor.
     */
    private static final HanziToPinyin INSTANCE = new HanziToPinyin();
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    public static class Token {
        public static final int LATIN = 1;
        public static final int PINYIN = 2;
        public static final int UNKNOWN = 3;

        public int type;
        public String target;

        public Token(int type, String target) {
            this.type = type;
            this.target = target;
        }
    }

    private HanziToPinyin() {
        // Upper case with no tone, so readings compare as plain A–Z text.
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    public static HanziToPinyin getInstance() {
        return INSTANCE;
    }

    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<Token>();
        // Null input yields an empty list rather than an exception.
        if (input == null) {
            return tokens;
        }
        StringBuilder run = new StringBuilder();
        int runType = Token.LATIN;
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            String[] pinyin = null;
            try {
                // pinyin4j returns null for a character that is not Chinese.
                pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // On a format error the array stays null and the character is treated as
                // non-Chinese.
                e.printStackTrace();
            }
            int type = pinyin != null && pinyin.length > 0 ? Token.PINYIN : c < 128 ? Token.LATIN : Token.UNKNOWN;
            // A type change flushes the pending run first, so tokens stay in input order. For
            // example, "ab中c" gives LATIN "ab", PINYIN "ZHONG", LATIN "c".
            if (run.length() > 0 && type != runType) {
                tokens.add(new Token(runType, run.toString()));
                run.setLength(0);
            }
            if (type == Token.PINYIN) {
                // Each Chinese character is its own token. For several readings only the first is
                // used.
                tokens.add(new Token(type, pinyin[0]));
            } else {
                run.append(c);
                runType = type;
            }
        }
        // Flushes a run left open at the end of the input.
        if (run.length() > 0) {
            tokens.add(new Token(runType, run.toString()));
        }
        return tokens;
    }
}
