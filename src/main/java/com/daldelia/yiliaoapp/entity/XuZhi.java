package com.daldelia.yiliaoapp.entity;

/**
 * One visiting guide entry of hospital_jzzn.htm.
 */
public class XuZhi {

	public String id;
	public String title;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}
}
