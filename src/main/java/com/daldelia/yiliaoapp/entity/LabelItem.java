package com.daldelia.yiliaoapp.entity;

/**
 * A tab label (a patient's name).
 */
public class LabelItem {

	private String label;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}
}
