/*
 * Wraps the department places of the reply in data. toString prints each KeShiPosition in Object's
 * default form.
 */
package com.daldelia.yiliaoapp.entity;

import java.util.List;

/**
 * Reply of hospital_ksdh.htm.
 */
public class KeShiDh {

	public List<KeShiPosition> data;

	@Override
	public String toString() {
		return "KeShiDh{data=" + data + "}";
	}
}
