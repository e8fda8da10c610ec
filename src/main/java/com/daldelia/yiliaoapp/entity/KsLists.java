/*
 * Wraps the department groups of the reply in data, each with its own keyValue list. toString
 * prints the groups in default form.
 */
package com.daldelia.yiliaoapp.entity;

import java.util.List;

/**
 * Reply of hospital_department.htm.
 */
public class KsLists {

	public List<KsList> data;

	@Override
	public String toString() {
		return "KsLists{data=" + data + "}";
	}
}
