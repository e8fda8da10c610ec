package com.daldelia.yiliaoapp.entity;

/**
 * One preferential policy of hospital_yhzc.htm. createDate is epoch milliseconds; picDir may be empty.
 */
public class YouHuiZheCe {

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
