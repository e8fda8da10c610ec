package com.daldelia.yiliaoapp.entity;

/**
 * A department of hospital_department.htm. The list screen also uses a KeShi holding only a
 * letter as the title of an index row.
 */
public class KeShi {

	public String title;
	public String pinYinName;
	public String id;

	public KeShi(String title) {
		this.title = title;
	}

	public KeShi(String title, String pinYinName, String id) {
		this.title = title;
		this.pinYinName = pinYinName;
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public String getPinYinName() {
		return pinYinName;
	}

	public void setPinYinName(String pinYinName) {
		this.pinYinName = pinYinName;
	}

	public String getId() {
		return id;
	}
}
