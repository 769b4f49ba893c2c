package com.eltetor.story.session;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import com.eltetor.story.R;
import com.eltetor.story.cube.session.activity.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsActivityTest {

    /** The settings screen draws the app icon in its round view. */
    @Test
    public void showsAppIcon() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        View icon = activity.findViewById(R.id.appicon);
        Bitmap b = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
        icon.draw(new Canvas(b));
        Bitmap png = BitmapFactory.decodeResource(activity.getResources(), R.drawable.cube_about_icon);
        // The centre pixel must match the icon's centre.
        assertEquals(png.getPixel(png.getWidth() / 2, png.getHeight() / 2), b.getPixel(b.getWidth() / 2, b.getHeight() / 2));
        // The corner must be fully transparent (0), which shows the round clip.
        assertEquals(0, b.getPixel(0, 0));
    }
}
