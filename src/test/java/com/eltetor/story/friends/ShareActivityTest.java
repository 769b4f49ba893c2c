package com.eltetor.story.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.eltetor.story.R;
import com.eltetor.story.Wait;
import com.eltetor.story.cube.base.ShareActivity;
import com.eltetor.story.cube.base.ShareInfoBundle;
import com.eltetor.story.cube.base.ShareManager;
import com.eltetor.story.wxapi.WXEntryActivity;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.bitmaps.SimpleBitmapReleaser;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.image.ImmutableQualityInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    private static final String IMG = "http://app-server.example:8080/PLStatus/img/portrait/P01.png";

    @Before
    public void setUp() {
        StubServer.start();
    }

    @Test
    public void sharesToWeChatAndReturnsResult() throws Exception {
        // the portrait as Fresco keeps it once a screen has shown it
        Bitmap shown;
        // The test fetches and decodes the same image, so the cached bitmap is the 300x400
        // portrait itself.
        try (InputStream in = new URL(IMG).openStream()) {
            shown = BitmapFactory.decodeStream(in);
        }
        ImageRequest request = ImageRequest.fromUri(Uri.parse(IMG));
        CloseableReference<CloseableImage> ref = CloseableReference.of(new CloseableStaticBitmap(shown,
                SimpleBitmapReleaser.getInstance(), ImmutableQualityInfo.FULL_QUALITY, 0));
        // The bitmap is stored under Fresco's default key for an ImageRequest of IMG.
        ImagePipelineFactory.getInstance().getBitmapMemoryCache()
                .cache(DefaultCacheKeyFactory.getInstance().getBitmapCacheKey(request, null), ref);

        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShareInfoBundle info = new ShareInfoBundle();
        info.setTitle("标题");
        info.setContent("内容");
        info.setUrl("http://city.example/a.php?id=1");
        info.setImgurl(IMG);
        // share_btn2 shares to a WeChat chat, share_btn3 to Moments; each pass starts a new share
        // screen.
        for (int button : new int[]{R.id.share_btn2, R.id.share_btn3}) {
            ShareManager.startShare(caller, info);
            Activity share = Robolectric.buildActivity(ShareActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
            // Only requests after this index come from the click below.
            int before = WXAPIFactory.sentRequests().size();
            share.findViewById(button).performClick();
            SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.sentRequests().get(before);
            boolean moments = button == R.id.share_btn3;
            assertEquals(moments ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession, req.scene);
            assertEquals("标题", req.message.title);
            // The URL already has a query, so Moments appends "&p=wx", not "?p=wx".
            assertEquals("http://city.example/a.php?id=1" + (moments ? "&p=wx" : ""), ((WXWebpageObject) req.message.mediaObject).webpageUrl);
            // The Moments pass skips the thumbnail and answer checks.
            if (moments) continue;
            // the thumbnail: the 300x400 portrait scaled to 99 px on its longer side
            Bitmap thumb = BitmapFactory.decodeByteArray(req.message.thumbData, 0, req.message.thumbData.length);
            // 400 px scaled to 99 gives a width of 300 × 99 / 400 = 74.25, kept as 74.
            assertEquals(99, thumb.getHeight());
            assertEquals(74, thumb.getWidth());
            // WeChat answers "sent" at the app's wxapi.WXEntryActivity
            Intent answer = shadowOf(share).getNextStartedActivity();
            assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
            // Starting the answer activity delivers "sent", and the share screen then finishes
            // with SHARE_SUCCESS.
            Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
            Wait.until(share::isFinishing);
            assertEquals(ShareManager.SHARE_SUCCESS, shadowOf(share).getResultCode());
        }
    }

    @Test
    public void tapOutsideCancels() throws Exception {
        ShareInfoBundle info = new ShareInfoBundle();
        info.setTitle("标题");
        // The screen gets only a title in its "data" extra, with no image or URL.
        Activity share = Robolectric.buildActivity(ShareActivity.class, new Intent().putExtra("data", info)).setup().get();
        share.findViewById(R.id.root_view).performClick();
        // Polls at most 20 times 50 ms, i.e. one second, for the screen to finish.
        for (int i = 0; i < 20 && !share.isFinishing(); i++) Wait.forMillis(50);
        assertTrue(share.isFinishing());
        assertEquals(ShareManager.SHARE_CANCLE, shadowOf(share).getResultCode());
    }
}
