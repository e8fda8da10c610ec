package com.prinoria.sdk.common.http;

/** One POST: where, what to send, how to parse the reply and whom to tell. */
public class TaskEntity {

	public String baseUrl;
	public String jhPostParams;
	public ErrorMsg errorMsg;
	public ParseInfo parseInfo;
	public Object outObject;
	public ResultCallBack resultCallBack;

	public interface ParseInfo {
		Object parseInBackgroud(String result);
	}

	public interface ResultCallBack {
		void onResult(TaskEntity entity);

		void onError(TaskEntity entity);
	}
}
