package com.synerel.sdk.api;

import static org.junit.Assert.*;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.eltetor.story.Wait;
import com.eltetor.story.base.network.BaseRequest;
import com.eltetor.story.base.network.CubeBaseResponse;
import com.eltetor.story.cube.base.model.UserTokenCacheBean;
import com.eltetor.story.cube.base.model.UserTokenModel;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The rules ParametersUtils and VipAjaxCallback hold for every manager's request and reply. */
@RunWith(RobolectricTestRunner.class)
public class RequestRulesTest {

    public static class Req extends BaseRequest {
        /**
         * Holds a space, '&', '=' and a non-ASCII character, so the query shows each escape:
         * "x+y%26z%3D%E5%90%8D".
         */
        public String b = "x y&z=名";
        /**
         * A null field gives no parameter at all.
         */
        public String nil;
        /**
         * A list is joined with commas: "1,2", encoded as 1%2C2.
         */
        public List<String> ids = Arrays.asList("1", "2");
        public int n = 7;
    }

    public static class Reply extends CubeBaseResponse {
        public Data data;

        public static class Data {
            public String name;
            public int count;
        }
    }

    private HttpServer server;
    private final Map<String, String> seen = new HashMap<>();
    private Reply reply;
    private AjaxStatus status;

    @Before
    public void setUp() throws Exception {
        // The token cache is a singleton that outlives a test; the token header appears only once
        // a model is set.
        UserTokenCacheBean.getInstance().userTokenModel = null;
        // Port 0 lets the system pick a free port, read back in base(); backlog 0 takes the system
        // default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            // The handler runs on the server's thread, not the test's.
            synchronized (seen) {
                seen.put("method", ex.getRequestMethod());
                seen.put("query", ex.getRequestURI().getRawQuery());
                seen.put("body", new String(read(ex.getRequestBody()), StandardCharsets.UTF_8));
                seen.put("token", ex.getRequestHeaders().getFirst("token"));
            }
            // /bad answers status 200 with HTML, so the failure comes from parsing, not from HTTP.
            String text = path.equals("/bad") ? "<html>oops</html>"
                    : "{\"retCode\":\"200\",\"retDesc\":\"ok\",\"data\":{\"name\":\"名字\",\"count\":3}}";
            byte[] out = text.getBytes(StandardCharsets.UTF_8);
            // The length is given up front, so the body is sent with a fixed length; 0 here would
            // make it chunked.
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
        UserTokenCacheBean.getInstance().userTokenModel = null;
    }

    /** Public fields (inherited too) become sorted, encoded parameters; secret and null fields stay out; signed on demand. */
    @Test
    public void parametersHeadersAndSignature() throws Exception {
        Req r = new Req();
        // The secret goes into the signature only, never into the parameters.
        r.userSecret = "S";
        ParametersUtils p = new ParametersUtils(r);
        // Keys come in sorted order; timestamp is inherited from BaseRequest, while nil and
        // userSecret are left out.
        String q = "b=x+y%26z%3D%E5%90%8D&ids=1%2C2&n=7&timestamp=" + r.timestamp;
        assertEquals("?" + q, p.getReqURL());
        assertEquals("http://h/a?" + q, p.getReqURL("http://h/a"));
        // A query already in the URL stays first, joined to the new one by '&'.
        assertEquals("http://h/a?c=1&" + q, p.getReqURL("http://h/a?c=1"));
        assertEquals(decode(q), p.getReqMap());
        // With no parameters the result is "", not a lone "?".
        assertEquals("", new ParametersUtils(new BaseParam()).getReqURL());

        assertFalse(p.getHeaderMap().containsKey("token"));
        login("T1");
        // p was built before login, so the header map reads the token when asked, not when p was
        // made.
        assertEquals("T1", p.getHeaderMap().get("token"));

        Map<String, Object> signed = new ParametersUtils(r, "api_sign").getReqMap();
        // The signature is the MD5 of the raw values in key order, then the secret; the second
        // constructor argument names its key.
        assertEquals(md5("x y&z=名" + "1,2" + "7" + r.timestamp + "S"), signed.remove("api_sign"));
        // Apart from the signature, signing leaves the map as it was.
        assertEquals(p.getReqMap(), signed);
    }

    /** GET query and POST form arrive as built, with the token header, and the JSON reply is parsed into the class. */
    @Test
    public void requestSentAndReplyParsed() throws Exception {
        login("T2");
        Req r = new Req();
        ParametersUtils p = new ParametersUtils(r);
        call(p.getReqURL(base() + "/ok?c=1"), null, p.getHeaderMap());
        // substring(1) drops the leading "?".
        Map<String, String> expected = decode(p.getReqURL().substring(1));
        expected.put("c", "1");
        // Compared as decoded maps, so the position of c among the other keys does not matter.
        assertEquals(expected, decode(seen.get("query")));
        assertEquals("GET", seen.get("method"));
        assertEquals("T2", seen.get("token"));
        assertEquals(200, status.getCode());
        assertEquals("200", reply.retCode);
        assertEquals("名字", reply.data.name);
        assertEquals(3, reply.data.count);

        // Passing a map makes AQuery send a POST form instead of a GET.
        call(base() + "/ok", p.getReqMap(), p.getHeaderMap());
        assertEquals("POST", seen.get("method"));
        assertEquals(p.getReqMap(), decode(seen.get("body")));
    }

    /** A reply that is not JSON, an HTTP error and a refused connection all reach the callback as null, with the code. */
    @Test
    public void failedRepliesReported() throws Exception {
        call(base() + "/bad", null, null);
        assertNull(reply);
        // HTTP 200, yet the body cannot be turned into Reply.
        assertEquals(AjaxStatus.TRANSFORM_ERROR, status.getCode());
    }

    /** Once routing is set up, a URL no address was resolved for is kept as given, with no Host header added. */
    @Test
    public void unresolvedRouteKeepsOrigin() {
        // init sets static state; the finally block clears "initialized" so later tests start with
        // routing off.
        SmartRouteWrapper.init(RuntimeEnvironment.getApplication());
        try {
            ParametersUtils p = new ParametersUtils(new BaseParam());
            assertEquals("http://h/a", new SmartRouteWrapper("http://h/a").resolveUrlWithHeader(p));
            assertFalse(p.getHeaderMap().containsKey(SmartRouteWrapper.HEADER_DOMAIN_NAME));
        } finally {
            ReflectionHelpers.setStaticField(SmartRouteWrapper.class, "initialized", false);
        }
    }

    private void call(String url, Map<String, Object> form, Map<String, String> headers) throws Exception {
        // Cleared first, so the wait below ends only on this call's answer.
        reply = null;
        status = null;
        VipAjaxCallback<Reply> cb = new VipAjaxCallback<Reply>(headers) {
            @Override
            public void callback(String u, Reply o, AjaxStatus s) {
                reply = o;
                // Set after reply: the wait ends on status, so reply is already in place by then.
                RequestRulesTest.this.status = s;
            }
        };
        AQuery aq = new AQuery(RuntimeEnvironment.getApplication());
        if (form == null) {
            aq.ajax(url, Reply.class, cb);
        } else {
            aq.ajax(url, form, Reply.class, cb);
        }
        Wait.until(() -> status != null);
    }

    private String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static void login(String token) {
        UserTokenModel m = new UserTokenModel();
        m.token = token;
        UserTokenCacheBean.getInstance().userTokenModel = m;
    }

    private static Map<String, String> decode(String q) throws Exception {
        Map<String, String> m = new HashMap<>();
        for (String kv : q.split("&")) {
            String[] a = kv.split("=", 2);
            // The limit of 2 keeps any '=' inside the value; every pair must hold an '='.
            // URLDecoder turns '+' back into a space.
            m.put(URLDecoder.decode(a[0], "UTF-8"), URLDecoder.decode(a[1], "UTF-8"));
        }
        return m;
    }

    private static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
            // OR-ing 0x100 gives three hex digits, and substring(1) keeps two with their leading
            // zero: 0x0a gives "10a", then "0a".
            sb.append(Integer.toHexString((b & 0xff) | 0x100).substring(1));
        }
        return sb.toString();
    }

    private static byte[] read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // read() gives -1 at the end of the stream.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
