package com.daldelia.yiliaoapp.entity;

/**
 * Where a department is (hospital_ksdh.htm): its name and place, e.g. "门诊楼2层".
 */
public class KeShiPosition {

	public String title;
	public String position;

	public String getTitle() {
		return title;
	}

	public String getPosition() {
		return position;
	}
}
