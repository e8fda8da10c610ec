package com.daldelia.yiliaoapp.entity;

import java.util.List;

/**
 * One group of departments of hospital_department.htm.
 */
public class KsList {

	public List<KeShi> keyValue;

	public List<KeShi> getKeyValue() {
		return keyValue;
	}
}
