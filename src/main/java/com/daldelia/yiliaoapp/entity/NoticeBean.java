package com.daldelia.yiliaoapp.entity;

/**
 * A group title of the payment list.
 */
public class NoticeBean {

	private String title;
	private String content;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
