package com.daldelia.yiliaoapp.entity;

import java.util.List;

/**
 * Reply of health_care_List.htm.
 */
public class YiBaoList {

	public List<YiBao> data;
}
