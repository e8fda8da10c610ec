package com.daldelia.yiliaoapp.entity;

/**
 * A group title of the hospital list by category.
 */
public class GroupItem {

	private String groupName;

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
}
