package com.eltetor.story.base.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.eltetor.story.R;

/**
 * Two-button dialog: title (with an icon unless iconRes is 0), an optional message, and left and
 * right buttons. A click reports which button to the DialogListener, which decides whether to
 * dismiss.
 */
public class DialogViewer extends Dialog implements View.OnClickListener {
    private DialogListener listener;
    private View leftView;

    public DialogViewer(Context context, String title, int iconRes, String message,
                        String leftText, String rightText, DialogListener listener) {
        super(context);
        this.listener = listener;
        // The no-title feature has to be requested before setContentView; Android rejects a window
        // feature requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.widget_dialog_viewer);
        ((TextView) findViewById(R.id.widget_dialog_title)).setText(title);
        TextView messageView = (TextView) findViewById(R.id.widget_dialog_message);
        // A null or empty message hides the view, so no blank gap is left between title and
        // buttons.
        if (TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setText(message);
        }
        TextView left = (TextView) findViewById(R.id.widget_dialog_left);
        TextView right = (TextView) findViewById(R.id.widget_dialog_right);
        left.setText(leftText);
        right.setText(rightText);
        left.setOnClickListener(this);
        right.setOnClickListener(this);
        leftView = left;
    }

    @Override
    public void onClick(View v) {
        // Without a listener a click does nothing, and the dialog does not dismiss itself.
        if (listener != null) {
            // Exactly one flag is true. Any view other than the left one counts as the right
            // button, since only these two have this listener.
            listener.onDialogClick(this, v == leftView, v != leftView);
        }
    }
}
