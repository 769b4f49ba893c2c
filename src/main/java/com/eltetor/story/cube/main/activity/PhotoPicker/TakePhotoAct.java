package com.eltetor.story.cube.main.activity.PhotoPicker;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.eltetor.story.base.activity.BaseActivity;

/**
 * 拍照或从相册选一张图片，结果作为本页的结果（相册：data.getData()；拍照：extras里的"data"缩略图），调用方以startActivityForResult打开时可取到
 */
public class TakePhotoAct extends BaseActivity {
    private static final int REQUEST_TAKE_PHOTO = 1;
    private static final int REQUEST_PICK_PHOTO = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Bottom gravity stacks the buttons at the bottom of the screen.
        layout.setGravity(Gravity.BOTTOM);
        addButton(layout, "拍照", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No output file is given, so the camera returns only a thumbnail bitmap under the
                // "data" extra.
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_TAKE_PHOTO);
            }
        });
        addButton(layout, "从相册选择", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gallery returns the chosen image's content URI in data.getData().
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK_PHOTO);
            }
        });
        addButton(layout, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult reports RESULT_CANCELED to the caller.
                finish();
            }
        });
        setContentView(layout);
    }

    private void addButton(LinearLayout layout, String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        layout.addView(button, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result is passed through unchanged, cancel included, whatever the request code.
        setResult(resultCode, data);
        finish();
    }
}
