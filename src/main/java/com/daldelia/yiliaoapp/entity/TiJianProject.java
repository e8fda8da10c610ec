package com.daldelia.yiliaoapp.entity;

/**
 * One check-up package of hospital_jtzn.htm.
 */
public class TiJianProject {

	public String id;
	public String title;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}
}
