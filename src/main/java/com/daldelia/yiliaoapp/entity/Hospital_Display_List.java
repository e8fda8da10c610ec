package com.daldelia.yiliaoapp.entity;

import java.util.List;

/**
 * Reply of hospital_show_list.htm.
 */
public class Hospital_Display_List {

	/**
	 * Null when the reply carried no data array.
	 */
	public List<HostpitalDetail> data;
}
