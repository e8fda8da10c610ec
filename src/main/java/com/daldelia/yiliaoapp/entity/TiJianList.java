/*
 * Wraps the check-up packages of the reply in data. toString prints each TiJianProject in Object's
 * default form.
 */
package com.daldelia.yiliaoapp.entity;

import java.util.List;

/**
 * Reply of hospital_jtzn.htm.
 */
public class TiJianList {

	public List<TiJianProject> data;

	@Override
	public String toString() {
		return "TiJianList{data=" + data + "}";
	}
}
