package com.eltetor.story.base.manager;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.ResultReceiver;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.eltetor.story.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;

/**
 * The shadow below replaces Robolectric's InputMethodManager shadow for every test here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VSInputMethodManagerTest.ReportingInputMethodManager.class)
public class VSInputMethodManagerTest {

    /** The keyboard is shown whether it was hidden or already up. */
    @Test
    public void showSoftInputKeepsKeyboardShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText edit = new EditText(activity);
        activity.setContentView(edit);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        VSInputMethodManager.showSoftInput(activity, edit);
        // Lets any delayed step of showSoftInput run before the check.
        Wait.forMillis(500);
        assertTrue(shadowOf(imm).isSoftInputVisible());

        // Second call with the keyboard already up: the receiver gets RESULT_UNCHANGED_SHOWN, and
        // the keyboard must stay shown.
        VSInputMethodManager.showSoftInput(activity, edit);
        Wait.forMillis(500);
        assertTrue(shadowOf(imm).isSoftInputVisible());
    }

    /** Reports the result of a show request as the system does. */
    @Implements(InputMethodManager.class)
    public static class ReportingInputMethodManager extends ShadowInputMethodManager {
        @Implementation
        @Override
        protected boolean showSoftInput(View view, int flags, ResultReceiver resultReceiver) {
            // Read before super changes it, to pick the result the system would report.
            boolean wasShown = isSoftInputVisible();
            super.showSoftInput(view, flags, resultReceiver);
            // RESULT_UNCHANGED_SHOWN when the keyboard was already up, RESULT_SHOWN when this call
            // raised it.
            resultReceiver.send(wasShown ? InputMethodManager.RESULT_UNCHANGED_SHOWN : InputMethodManager.RESULT_SHOWN, null);
            return true;
        }
    }
}
