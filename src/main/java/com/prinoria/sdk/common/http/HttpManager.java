package com.prinoria.sdk.common.http;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the POST tasks on a small thread pool. */
public class HttpManager {

	private static final HttpManager instance = new HttpManager();

	private final ExecutorService pool = Executors.newFixedThreadPool(3);

	public static HttpManager getHttpClient() {
		return instance;
	}

	public void addTask(TaskEntity task) {
		pool.execute(new JHPostTaskRunnable(task));
	}
}
