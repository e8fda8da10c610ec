package com.daldelia.yiliaoapp.entity;

/**
 * The detail of one rural insurance article (farming_info.htm); createDate is shown as text.
 */
public class XinFarmHeDetail {

	public String createDate;
	public String content;

	public String getCreateDate() {
		return createDate;
	}

	public String getContent() {
		return content;
	}
}
