package com.daldelia.yiliaoapp.entity;

/**
 * Reply of hospital_info.htm: one hospital.
 */
public class Hostpital_detailist {

	public HostpitalDetail data;

	@Override
	public String toString() {
		return "Hostpital_detailist{data=" + data + "}";
	}
}
