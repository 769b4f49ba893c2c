package com.synerel.sdk.api;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.Transformer;
import com.google.gson.Gson;
import com.synerel.sdk.base.utils.FWLog;

import java.util.Map;

/**
 * AjaxCallback that sends the given headers and parses a JSON reply into the requested class.
 */
public class VipAjaxCallback<T> extends AjaxCallback<T> {

	private static final Transformer GSON_TRANSFORMER = new Transformer() {
		@Override
		public <K> K transform(String url, Class<K> type, String encoding, byte[] data, AjaxStatus status) {
			try {
				// A reply with no declared encoding is read as UTF-8.
				return new Gson().fromJson(new String(data, encoding == null ? "UTF-8" : encoding), type);
			} catch (Exception e) {
				// Bad JSON is not thrown: it is logged and the callback gets null, so callers must
				// check for null.
				FWLog.error("parse " + url + ": " + e);
				return null;
			}
		}
	};

	/**
	 * Null headers send none.
	 */
	public VipAjaxCallback(Map<String, String> headers) {
		if (headers != null) {
			for (Map.Entry<String, String> e : headers.entrySet()) {
				header(e.getKey(), e.getValue());
			}
		}
		transformer(GSON_TRANSFORMER);
	}
}
