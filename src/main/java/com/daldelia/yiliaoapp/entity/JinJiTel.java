package com.daldelia.yiliaoapp.entity;

/**
 * One emergency call entry of emergency_calls.htm.
 */
public class JinJiTel {

	public String hospitalName;

	public String getHospitalName() {
		return hospitalName;
	}
}
