package com.eltetor.story.friends;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.eltetor.story.Wait;
import com.eltetor.story.cube.base.model.UserTokenCacheBean;
import com.eltetor.story.cube.session.activity.LoginActivity;
import com.eltetor.story.session.LoginActivityTest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import stubs.server.StubServer;
import butterknife.internal.DebouncingOnClickListener;
import org.robolectric.util.ReflectionHelpers;

/** Test helpers: users on the stand-in server, login through LoginActivity, reading rows. */
final class Fixture {
    static final String PASSWORD = "abc123";
    /**
     * Seeded from the clock, so each run starts its mobiles at a different number.
     */
    private static long seq = System.nanoTime() % 100000000L;

    private Fixture() {
    }

    /** Logs in through the login screen; the token lands in UserTokenCacheBean. */
    static void login(String mobile) throws Exception {
        // The old token is cleared, so the wait below only ends on a token from this login.
        UserTokenCacheBean.getInstance().userTokenModel = null;
        // ButterKnife's debouncing listener drops clicks while this flag is false; a click left
        // over from an earlier test could leave it so and swallow the submit.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginActivityTest.submit(login, mobile, PASSWORD);
        Wait.until(() -> UserTokenCacheBean.getInstance().userTokenModel != null);
    }

    /** Registers a new user on the stand-in server (password abc123); returns its mobile. */
    static String register(String pickname) throws Exception {
        // "137" plus eight digits, e.g. seq 42 gives "13700000042"; the modulo wraps the number
        // after 99999999.
        String mobile = String.format("137%08d", ++seq % 100000000L);
        // sendCode must come first, so that smsCode has a code to return for this mobile.
        post("user/sendCode", null, "mobile", mobile);
        post("user/register", null, "mobile", mobile, "smscode", StubServer.smsCode(mobile),
                "password", "e9a5b934db6905019371cfe0d9a9ede8" /* MD5 of abc123 */, "pickname", pickname);
        return mobile;
    }

    /** Posts a form to the stand-in server's API as the holder of token; returns the reply. */
    static String post(String api, String token, String... kv) throws Exception {
        StringBuilder form = new StringBuilder();
        // The arguments are key, value pairs, and only values are URL-encoded, e.g. ("mobile",
        // "137…") gives "mobile=137…"; an odd count throws on the last key.
        for (int i = 0; i < kv.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8080/PLStatus/api/" + api).openConnection();
        c.setDoOutput(true);
        // With a null token the header is left out, as for sendCode and register.
        if (token != null) c.setRequestProperty("token", token);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            // "\A" makes the whole body one token; an empty body makes next() throw.
            return s.useDelimiter("\\A").next();
        }
    }

    static String token() {
        // Throws NullPointerException if nobody has logged in.
        return UserTokenCacheBean.getInstance().userTokenModel.token;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
