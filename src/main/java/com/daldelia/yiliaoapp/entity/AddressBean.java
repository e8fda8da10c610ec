/*
 * Plain holder for one payment record row: payer, hospital, money, project and time, each kept as
 * the exact text set, with no checks or formatting.
 */
package com.daldelia.yiliaoapp.entity;

/**
 * One payment record row; JiaoYiRecordActivity fills each field with one column.
 */
public class AddressBean {

	private String payer;
	private String hospital;
	/**
	 * Held as text, so it is displayed as given and never used in arithmetic.
	 */
	private String money;
	private String project;
	private String time;

	public String getPayer() {
		return payer;
	}

	public String getHospital() {
		return hospital;
	}

	public String getMoney() {
		return money;
	}

	public String getProject() {
		return project;
	}

	public String getTime() {
		return time;
	}

	public void setPayer(String payer) {
		this.payer = payer;
	}

	public void setHospital(String hospital) {
		this.hospital = hospital;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setProject(String project) {
		this.project = project;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
