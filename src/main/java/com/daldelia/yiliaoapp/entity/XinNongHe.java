package com.daldelia.yiliaoapp.entity;

/**
 * One rural insurance article of farming_List.htm. createDate is epoch milliseconds.
 */
public class XinNongHe {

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
