package com.daldelia.yiliaoapp.config;

public class AppConfig {

	public static final boolean DEBUG = true;
	public static final boolean debug = DEBUG;
	public static final boolean isDebug = DEBUG;

	/** Scheme and host that replace those of every server URL when not empty, e.g. http://127.0.0.1:8080 (system property yiliao.server). */
	public static String SERVER = System.getProperty("yiliao.server", "");
}
