/*
 * Builds analytics events and hands them to Statistics for caching and upload. A timed event is
 * created with a name, stamped by start, given a property and status, then closed by end, which
 * builds an EventParam, drops the event from the holder map and submits it. trig sends a one-shot
 * event at once. hold and retrieve park events under a tag in a static map so that another caller
 * can finish them. Each sent event gets common fields from CpConfig and CpPage, and each timestamp
 * is the wall clock plus CpConfig.time_deviation.
 */
package com.synerel.sdk.statistics;

import com.synerel.sdk.statistics.config.CpConfig;
import com.synerel.sdk.statistics.param.EventParam;
import com.synerel.sdk.statistics.util.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CpEvent {
	private String start_time;
	private String end_time;
	private String active;
	private String property;
	private boolean status = true;
	private String status_description;

	private Object tag;

	public CpEvent(String event_name) {
		this.active = event_name;
	}

	/**
	 * Static tag-to-event map shared by all callers; an event stays here from hold until retrieve
	 * or release removes it.
	 */
	private static Map<Object, CpEvent> cp_holder = new HashMap<Object, CpEvent>();

	public static void start(CpEvent event) {
		if (event == null) {
			return;
		}
		// Restarting clears any earlier status and description, so a reused event starts as a
		// success with no description.
		event.start_time = Long.toString(System.currentTimeMillis() + CpConfig.time_deviation);
		event.status = true;
		event.status_description = null;
	}

	public static void property(CpEvent event, Object property) {
		if (event == null) {
			return;
		}
		event.property = String.valueOf(property);
	}

	public static void status(CpEvent event, boolean status) {
		if (event == null) {
			return;
		}
		event.status = status;
	}

	public static void describe(CpEvent event, Object description) {
		if (event == null) {
			return;
		}
		event.status_description = String.valueOf(description);
	}

	public static void end(CpEvent event) {
		// Skips events that were never started; release also clears start_time on a held event, so
		// a second end on it sends nothing.
		if (event == null || event.start_time == null) {
			return;
		}
		event.end_time = Long.toString(System.currentTimeMillis() + CpConfig.time_deviation);
		EventParam param = event.build();
		if (param != null) {
			// Release comes before submit so the holder map no longer points at the event once it
			// is sent.
			event.release();
			summit(param);
		}
	}

	/**
	 * Uses caller-given times: startTime is stored as is, while end_time is parsed and shifted, so
	 * a non-numeric end_time throws NumberFormatException. Example: end_time "1000" with a
	 * deviation of 50 gives "1050".
	 */
	public static void end(CpEvent event, String startTime, String end_time) {
		if (event == null) {
			return;
		}
		event.start_time = startTime;
		event.end_time = Long.toString(Long.parseLong(end_time) + CpConfig.time_deviation);
		EventParam param = event.build();
		if (param != null) {
			event.release();
			summit(param);
		}
	}

	/**
	 * NOTE 结束CpEvent，并设置status的值
	 */
	public static void end(CpEvent event, boolean status) {
		// Status must be set before end, because end builds the parameters from it.
		CpEvent.status(event, status);
		CpEvent.end(event);
	}

	public static void trig(String active, Object property) {
		CpEvent.trig(active, property, null, true);
	}

	/**
	 * JSONObject.toString(JSONObject.put(key, JSONArray[values]))
	 */
	public static String JsonKeyArrayValuePairToString(String key, Object... values) {
		// Returns "" if a JSONException stops the build. Example: key "ids" with values 1 and 2
		// gives {"ids":[1,2]}.
		String s = "";
		try {
			JSONObject rootJson = new JSONObject();
			JSONArray valueArray = new JSONArray();
			for (Object value: values) {
				valueArray.put(value);
			}
			rootJson.put(key, valueArray);
			s = rootJson.toString();
		} catch (JSONException je) {
			// do nothing
		}
		return s;
	}

	/**
	 * JSONObject.toString(JSONObject.put(key, value))
	 */
	public static String JsonKeyValuePairToString(String key, String value) {
		String s = "";
		try {
			JSONObject rootJson = new JSONObject();
			rootJson.put(key, value);
			s = rootJson.toString();
		} catch (JSONException je) {
			// do nothing
		}
		return s;
	}

	/**
	 * NOTE 触发一个事件，property 为 {key:value} 格式的 JSON 字符串
	 */
	public static void trigWithJsonKeyValuePair(String active, String key, String value) {
		// A JSONException drops the event without sending anything.
		try {
			JSONObject rootJson = new JSONObject();
			rootJson.put(key, value);
			CpEvent.trig(active, rootJson.toString());
		} catch (JSONException je) {
			// do nothing
		}
	}

	public static void trig(String active) {
		CpEvent.trig(active, null, null, true);
	}

	public static void trig(String active, Object property, boolean status) {
		CpEvent.trig(active, property, null, status);
	}

	/**
	 * property and description are sent as their toString; null and "" are sent as null.
	 */
	public static void trig(String active, Object property, Object description, boolean status) {
		// Without an event name nothing is sent.
		if (active == null) {
			return;
		}
		EventParam param = new EventParam();
		param.activity = active;
		param.activity_propety = formalValue(property != null ? property.toString() : null);
		// Only the start time is set here; the end time is filled in at submit.
		param.activity_starttime = Long.toString(System.currentTimeMillis() + CpConfig.time_deviation);
		param.status = status ? "1" : "0";
		param.status_descrit = formalValue(description != null ? description.toString() : null);
		CpEvent.commonConfig(param);
		summit(param);
	}

	public static void hold(CpEvent event, Object tag) {
		if (tag == null || event == null) {
			return;
		}
		// put returns the event that held this tag before; that event is unlinked from the tag, so
		// its later release cannot remove the new event from the map.
		CpEvent pre_event = cp_holder.put(tag, event);
		if (pre_event != null) {
			pre_event.tag = null;
		}
		event.tag = tag;
	}

	/**
	 * Removes every given tag from the holder, unlinks each event it finds, and returns the first
	 * one found in argument order. Example: tags A (not held), then B and C (both held) return B's
	 * event, and C's event leaves the map too.
	 */
	public static CpEvent retrieve(Object... tags) {
		CpEvent first_event = null;
		if (tags != null && tags.length > 0) {
			for (int i = 0; i < tags.length; i++) {
				if (tags[i] != null) {
					CpEvent event = cp_holder.remove(tags[i]);
					if (event != null) {
						event.tag = null;
						if (first_event == null) {
							first_event = event;
						}
					}
				}
			}
		}
		return first_event;
	}

	private static void summit(EventParam param) {
		// A log with no end time (trig) ends at the send time.
		if (param.activity_endtime == null) {
			param.activity_endtime = String.valueOf(System.currentTimeMillis() + CpConfig.time_deviation);
		}
		Statistics.getInstance().Record(param);
	}

	private static String formalValue(String value) {
		// Example: null and "" both give null, while " " is kept as is.
		if (value == null || value.length() <= 0) {
			return null;
		}
		return value;
	}

	private void release() {
		// Only held events are cleared; an untagged event keeps its start_time, so end can send it
		// again.
		if (tag != null) {
			cp_holder.remove(this.tag);
			this.start_time = null;
			this.tag = null;
		}
	}

	private EventParam build() {
		EventParam param = null;
		// A null name yields null, and end then sends nothing.
		if (active != null) {
			param = new EventParam();
			param.activity = active;
			param.activity_starttime = this.start_time;
			param.activity_propety = formalValue(property);
			param.status = status ? "1" : "0";
			param.status_descrit = formalValue(status_description);
			param.activity_endtime = this.end_time;
			commonConfig(param);
		}
		return param;
	}

	private static void commonConfig(EventParam param) {
		// Values are read from CpConfig when the event is sent. page_id, app_name and warehouse
		// are copied without the empty-to-null step.
		param.page_id = CpPage.last_page_id;
		param.channel = formalValue(CpConfig.channel);
		param.userid = formalValue(CpConfig.userid);
		param.vipruid = formalValue(CpConfig.vipruid);
		param.user_class = formalValue(CpConfig.user_class);
		param.user_group = formalValue(CpConfig.user_group);
		param.app_name = CpConfig.app_name;
		param.app_version = Utils.getVersion();
		param.warehouse = CpConfig.warehouse;
		param.location = formalValue(CpConfig.location);
	}
}
