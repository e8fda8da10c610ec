/*
 * One doctor as the server's JSON gives it, in public fields with plain getters.
 * DoctorDetailActivity gets one through JsonUtil.fromJson and shows the photo URL, name, title and
 * goodAt.
 */
package com.daldelia.yiliaoapp.entity;

/**
 * A doctor of hospital_doctor.htm.
 */
public class Doctor {

	public String id;
	public String departmentId;
	/**
	 * A URL string, handed as is to ImageLoader by the detail screen.
	 */
	public String photo;
	public String doctorName;
	public String doctortitle;
	public String goodAt;

	public String getId() {
		return id;
	}

	public String getDepartmentId() {
		return departmentId;
	}

	public String getPhoto() {
		return photo;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public String getDoctortitle() {
		return doctortitle;
	}

	public String getGoodAt() {
		return goodAt;
	}
}
