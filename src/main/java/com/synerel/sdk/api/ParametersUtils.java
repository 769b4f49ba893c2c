package com.synerel.sdk.api;

import android.text.TextUtils;

import com.eltetor.story.cube.base.model.UserTokenCacheBean;
import com.eltetor.story.cube.base.model.UserTokenModel;
import com.synerel.sdk.base.utils.Md5Util;
import com.synerel.sdk.base.utils.VipAPISecret;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Turns the public fields of a request into sorted parameters (lists comma-joined, null fields
 * left out, @VipAPISecret fields only signed) and gives the headers, with the login token.
 */
public class ParametersUtils {
	public static final String HEADER_TOKEN = "token";

	private final TreeMap<String, String> params = new TreeMap<String, String>();
	private final Map<String, String> headers = new HashMap<String, String>();

	public ParametersUtils(BaseParam param) {
		this(param, null);
	}

	/**
	 * A null signKeyName adds no signature. Otherwise the signature is the MD5 of the values in
	 * key order plus the secret fields, e.g. a=1, b=x and secret k give MD5("1xk").
	 */
	public ParametersUtils(BaseParam param, String signKeyName) {
		StringBuilder secret = new StringBuilder();
		if (param != null) {
			// getFields also returns public fields inherited from parent classes; static ones are
			// skipped below.
			for (Field f : param.getClass().getFields()) {
				if (Modifier.isStatic(f.getModifiers())) {
					continue;
				}
				Object value;
				try {
					value = f.get(param);
				} catch (IllegalAccessException e) {
					continue;
				}
				if (value == null) {
					continue;
				}
				// A list [1, 2] becomes "1,2". An empty list is sent as an empty value, unlike
				// null, which is left out.
				String s = value instanceof List ? TextUtils.join(",", (List<?>) value) : String.valueOf(value);
				if (f.isAnnotationPresent(VipAPISecret.class)) {
					secret.append(s);
				} else {
					params.put(f.getName(), s);
				}
			}
		}
		if (signKeyName != null) {
			StringBuilder sb = new StringBuilder();
			for (String v : params.values()) {
				sb.append(v);
			}
			// Added after the values are joined, so the signature never signs itself. A field of
			// the same name is overwritten.
			params.put(signKeyName, Md5Util.makeMD5(sb.append(secret).toString()));
		}
	}

	/** The query, with its leading "?", or "" when there are no parameters. */
	public String getReqURL() {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> e : params.entrySet()) {
				sb.append(sb.length() == 0 ? '?' : '&').append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}

	public String getReqURL(String baseUrl) {
		String query = getReqURL();
		// Base "a?x=1" with query "?b=2" gives "a?x=1&b=2".
		if (query.length() > 0 && baseUrl.indexOf('?') >= 0) {
			query = "&" + query.substring(1);
		}
		return baseUrl + query;
	}

	public Map<String, Object> getReqMap() {
		// A copy: changing it leaves this object's parameters as they are.
		return new HashMap<String, Object>(params);
	}

	public Map<String, String> getHeaderMap() {
		Map<String, String> map = new HashMap<String, String>(headers);
		UserTokenModel user = UserTokenCacheBean.getInstance().userTokenModel;
		// Read at each call, so a login after this object was built still sends its token. The
		// token also replaces a "token" header set with addHeader.
		if (user != null && user.token != null) {
			map.put(HEADER_TOKEN, user.token);
		}
		return map;
	}

	public void addHeader(String key, String value) {
		headers.put(key, value);
	}
}
