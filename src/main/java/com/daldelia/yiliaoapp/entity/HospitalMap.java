package com.daldelia.yiliaoapp.entity;

/**
 * One floor-plan picture of hospital_plan.htm.
 */
public class HospitalMap {

	public String photo;

	public String getPhoto() {
		return photo;
	}
}
