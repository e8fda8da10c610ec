package com.daldelia.yiliaoapp.entity;

import java.util.List;

/**
 * Reply of emergency_calls.htm; ret_code 0 means success.
 */
public class JiJiuInterface {

	public int ret_code;
	public List<JinJiTel> data;

	@Override
	public String toString() {
		return "JiJiuInterface{ret_code=" + ret_code + ", data=" + data + "}";
	}
}
