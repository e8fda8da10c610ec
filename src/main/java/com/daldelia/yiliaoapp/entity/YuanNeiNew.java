package com.daldelia.yiliaoapp.entity;

/**
 * One hospital news item of hospital_msg.htm. createDate is epoch milliseconds; picDir may be empty.
 */
public class YuanNeiNew {

	public String id;
	public String title;
	public long createDate;
	public String picDir;
	public String content;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public long getCreateDate() {
		return createDate;
	}

	public String getPicDir() {
		return picDir;
	}

	public String getContent() {
		return content;
	}
}
