package com.synerel.sdk.statistics;

import com.synerel.sdk.statistics.config.CpConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * A page view; entering it makes it the page of later events and records a page log.
 */
public class CpPage {
	public static String last_page_id;

	private final String page;

	public CpPage(String page) {
		this.page = page;
	}

	public static void enter(CpPage cpPage) {
		// A null page is ignored and keeps the previous last_page_id.
		if (cpPage == null || cpPage.page == null) {
			return;
		}
		last_page_id = cpPage.page;
		Map<String, String> log = new HashMap<String, String>();
		log.put("page", cpPage.page);
		// Server time is local epoch millis plus time_deviation, e.g. 1000 + 500 = 1500.
		log.put("page_starttime", Long.toString(System.currentTimeMillis() + CpConfig.time_deviation));
		Statistics.getInstance().Record(log);
	}
}
