package com.daldelia.yiliaoapp.entity;

import java.util.List;

/**
 * Reply of farming_List.htm.
 */
public class XinNongHeList {

	public List<XinNongHe> data;
}
