/*
 * Names the kinds of dialog the app distinguishes.
 */
package com.eltetor.story.base.entity;

/**
 * 弹出类型
 */
public enum DialogType {
	SINGLE, EXCUTE, PROGRESS, CUSTOM
}
