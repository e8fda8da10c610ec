/*
 * Wraps the guide entries of the reply in data. toString prints the list, each XuZhi in Object's
 * default form.
 */
package com.daldelia.yiliaoapp.entity;

import java.util.List;

/**
 * Reply of hospital_jzzn.htm.
 */
public class JiuZhenGuide {

	public List<XuZhi> data;

	@Override
	public String toString() {
		return "JiuZhenGuide{data=" + data + "}";
	}
}
