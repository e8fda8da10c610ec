package com.daldelia.yiliaoapp.entity;

/**
 * One payment record row; JiaoYiRecordActivity fills each field with one column.
 */
public class AddressBean {

	private String region;
	private String province;
	private String street;
	private String district;
	private String city;

	public String getRegion() {
		return region;
	}

	public String getProvince() {
		return province;
	}

	public String getStreet() {
		return street;
	}

	public String getDistrict() {
		return district;
	}

	public String getCity() {
		return city;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public void setCity(String city) {
		this.city = city;
	}
}
