package com.daldelia.yiliaoapp.entity;

import java.util.List;

/**
 * One group of hospital_list.htm: its name and its hospitals.
 */
public class Sort {

	public String keyName;
	public List<HostpitalDetail> keyValue;

	public String getKeyName() {
		return keyName;
	}

	public List<HostpitalDetail> getKeyValue() {
		return keyValue;
	}
}
