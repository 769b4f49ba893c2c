/*
 * Holds routing state for one origin URL. resolveUrl swaps the host for the ip when init has run
 * and an ip is set. resolveUrlWithHeader then adds a Host header carrying the original domain, and
 * markDown logs non-200 codes once the response arrives.
 */
package com.synerel.sdk.api;

import android.content.Context;
import android.net.Uri;

import com.synerel.sdk.base.utils.FWLog;

import java.net.HttpURLConnection;

public class SmartRouteWrapper {
	public static final String HEADER_DOMAIN_NAME = "Host";
	public static String SR_CONFIG_APP_NAME;
	public static String SR_CONFIG_APP_VERSION;
	public static String SR_CONFIG_MID;
	public static String SR_CONFIG_SERVICE_URL;
	public static String SR_CONFIG_API_KEY;
	public static String SR_CONFIG_API_SECRET;

	private static boolean initialized = false;
	String ip;
	String originUrl;
	Uri uri;

	public static void init(Context context) {
		// This only sets the flag and does not use the context; until it runs, resolveUrl returns
		// originUrl and markDown does nothing.
		initialized = true;
	}

	public SmartRouteWrapper(String origin) {
		originUrl = origin;
		uri = Uri.parse(origin);
	}

	public String getDomainFromUrl() {
		return uri != null ? uri.getHost() : null;
	}

	public void markDown(int resultCode) {

		if (!initialized) {
			return;
		}

		// 非 200 则认为网络异常
		if (resultCode != HttpURLConnection.HTTP_OK) {
			if (ip == null || ip.length() == 0) {
				FWLog.error("we don't resolve domain before markDown()");
			} else {
				Uri ipUri = Uri.parse("http://" + ip);
				FWLog.debug("markDown, ip = " + ipUri.getHost());
			}
		}
	}

	public String resolveUrlWithHeader(ParametersUtils params) {
		String resolvedUrl = resolveUrl();
		// A changed URL means the host was replaced, so the original domain is sent in the Host
		// header.
		if (!resolvedUrl.equals(originUrl)) {
			params.addHeader(HEADER_DOMAIN_NAME, getDomainFromUrl());
			FWLog.debug(String.format("addHeader %s", getDomainFromUrl()));
		}
		return resolvedUrl;
	}

	public String resolveUrl() {
		// With no ip resolved for the domain the origin URL is kept.
		if (!initialized || ip == null || ip.length() == 0) {
			return originUrl;
		}
		// String.replace changes every occurrence of the host text in the URL, not only the
		// authority part.
		String mappedUrl = originUrl.replace(uri.getHost(), ip);
		FWLog.debug(String.format("resolveUrl %s to %s", uri.getHost(), ip));
		return mappedUrl;
	}
}
