/*
 * Wraps the doctor array of the reply in data. toString prints the list, each Doctor in Object's
 * default form since Doctor has no toString.
 */
package com.daldelia.yiliaoapp.entity;

import java.util.List;

/**
 * Reply of hospital_doctor.htm.
 */
public class DoctorList {

	public List<Doctor> data;

	@Override
	public String toString() {
		return "DoctorList{data=" + data + "}";
	}
}
