/*
 * Callback pair through which a caller shows or hides a title.
 */
package com.eltetor.story.base.widget;

/**
 * @Description 展现或隐藏标题监听器
 */
public interface ShowOrHideTitleListener {
	void showTitle();

	void hideTitle();
}
