/*
 * Wraps the reply's data array of policies; toString prints that list inside braces.
 */
package com.daldelia.yiliaoapp.entity;

import java.util.List;

/**
 * Reply of hospital_yhzc.htm.
 */
public class YouHuiPolicyList {

	public List<YouHuiZheCe> data;

	@Override
	public String toString() {
		return "YouHuiPolicyList{data=" + data + "}";
	}
}
