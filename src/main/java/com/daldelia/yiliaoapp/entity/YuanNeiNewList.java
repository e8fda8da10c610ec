/*
 * Wraps the reply's data array of news items; toString prints that list inside braces.
 */
package com.daldelia.yiliaoapp.entity;

import java.util.List;

/**
 * Reply of hospital_msg.htm.
 */
public class YuanNeiNewList {

	public List<YuanNeiNew> data;

	@Override
	public String toString() {
		return "YuanNeiNewList{data=" + data + "}";
	}
}
