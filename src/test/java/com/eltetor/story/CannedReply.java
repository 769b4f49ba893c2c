package com.eltetor.story;

import android.os.Handler;
import android.os.Looper;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/**
 * An AQuery that answers every request of a manager with one given JSON reply, delivered on the
 * main looper as AQuery delivers a server's reply: for replies the stand-in server never sends.
 */
public final class CannedReply extends AQuery {
    private final String json;

    private CannedReply(String json) {
        super(RuntimeEnvironment.getApplication());
        this.json = json;
    }

    /** The manager (a singleton with an AQuery field "aq") answers with json until restored. */
    public static AQuery put(Object manager, String json) {
        // Returns the old instance so the test can restore it. Otherwise the singleton keeps the
        // replacement for later tests.
        AQuery old = ReflectionHelpers.getField(manager, "aq");
        ReflectionHelpers.setField(manager, "aq", new CannedReply(json));
        return old;
    }

    public static void restore(Object manager, AQuery old) {
        ReflectionHelpers.setField(manager, "aq", old);
    }

    @Override
    public <K> AQuery ajax(final String url, final Class<K> type, final AjaxCallback<K> callback) {
        // Posted, not called inline, so the callback runs after ajax returns, as it does with a
        // real request.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Parsed anew for each request, so each caller gets its own object. The status is
                // always 200.
                callback.callback(url, new Gson().fromJson(json, type), new AjaxStatus(200, "OK"));
            }
        });
        return this;
    }

    @Override
    public <K> AQuery ajax(String url, Map<String, ?> params, Class<K> type, AjaxCallback<K> callback) {
        // The parameters are ignored: every request gets the same reply.
        return ajax(url, type, callback);
    }
}
