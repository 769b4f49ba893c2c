package com.eltetor.story.base.widget.dialog;

import android.app.Dialog;

public interface DialogListener {
    /**
     * One callback covers every button; isLeftButtonClick and isRightButtonClick distinguish them
     * instead of separate methods.
     */
    public void onDialogClick(Dialog dialog, boolean isLeftButtonClick, boolean isRightButtonClick);
}
