/*
 * Wraps the statistics SDK: it reports whether the SDK's front/back counter is exactly 1, and it
 * records a page entry named by the configured prefix plus a flag.
 */
package com.eltetor.story.base.manager;

import com.synerel.sdk.statistics.CpFrontBack;
import com.synerel.sdk.statistics.CpPage;
import com.synerel.sdk.statistics.config.CpConfig;

public class PageEventManager {

	public static boolean isFromBackground() {
		boolean isFromRunBackground = false;
		if (CpFrontBack.num == 1) {
			isFromRunBackground = true;
		}
		return isFromRunBackground;
	}

	public static void pageAction(String flag) {
		CpPage page = new CpPage(CpConfig.page_prefix + flag);
		CpPage.enter(page);
	}

}
