/*
 * Defines whether the photo picker allows one photo or several.
 */
package com.photoselector.model;

public enum SelectMode {
	/**
	 * 单选或多选
	 */
	SINGLE, MULTI
}
