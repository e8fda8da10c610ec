package com.daldelia.yiliaoapp.entity;

import java.util.List;

/**
 * Reply of hospital_list.htm by distance.
 */
public class Distances {

	public List<HostpitalDetail> data;

	@Override
	public String toString() {
		return "Distances{data=" + data + "}";
	}
}
