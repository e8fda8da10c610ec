/*
 * Wraps the floor-plan pictures in data. The class name shares its simple name with java.util.Map,
 * so a file using both needs one qualified.
 */
package com.daldelia.yiliaoapp.entity;

import java.util.List;

/**
 * Reply of hospital_plan.htm.
 */
public class Map {

	public List<HospitalMap> data;

	@Override
	public String toString() {
		return "Map{data=" + data + "}";
	}
}
