package com.daldelia.yiliaoapp.entity;

import java.util.List;

/**
 * Reply of advert_banner.htm; each element is a map with "id", "title" and "photo".
 */
public class Banner {

	public List data;
}
