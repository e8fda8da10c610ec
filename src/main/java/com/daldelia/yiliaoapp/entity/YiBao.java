package com.daldelia.yiliaoapp.entity;

/**
 * One medical insurance article of health_care_List.htm. createDate is epoch milliseconds.
 */
public class YiBao {

	public String id;
	public String title;
	public long createDate;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public long getCreateDate() {
		return createDate;
	}
}
