/*
 * Plain holder for one child row of the payment list: patient name, sex, age, hospital,
 * department, doctor and diagnosis. Each is kept as text exactly as set, with no checks.
 */
package com.daldelia.yiliaoapp.entity;

/**
 * A child row of the payment list; each field holds one column.
 */
public class ProfileBean {

	private String patientName;
	private String sex;
	/**
	 * Text, not a number, so the value is shown as given and not validated.
	 */
	private String age;
	private String hospital;
	private String department;
	private String doctorName;
	/**
	 * Free text, shown as is in its column.
	 */
	private String diagnosis;

	public String getPatientName() {
		return patientName;
	}

	public String getSex() {
		return sex;
	}

	public String getAge() {
		return age;
	}

	public String getHospital() {
		return hospital;
	}

	public String getDepartment() {
		return department;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public String getDiagnosis() {
		return diagnosis;
	}

	public void setPatientName(String patientName) {
		this.patientName = patientName;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public void setHospital(String hospital) {
		this.hospital = hospital;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}

	public void setDiagnosis(String diagnosis) {
		this.diagnosis = diagnosis;
	}
}
