/*
 * Runs one POST request described by a TaskEntity and reports the outcome back on the main looper.
 * run checks the entity and URL, sends the parameters through the client from ContextDTO, and
 * passes the response to dealResult, which stores either the parsed object or the cleaned text in
 * outObject. Every failure after the entity check fills taskEntity.errorMsg before signalling the
 * handler, so the callback reads the result or error straight from the entity.
 */
package com.prinoria.sdk.common.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.prinoria.sdk.common.util.Logg;
import com.prinoria.sdk.common.util.TextUtil;
import com.jh.common.bean.ContextDTO;
import com.jh.net.JHHttpClient;
import com.jh.net.JHNetIOException;
import com.jh.net.JHUnsupportedEncodingException;

public class JHPostTaskRunnable implements Runnable {

	private final String TAG = "Http Connect";

	private HttpManager mHttpMgr = null;
	private ErrorMsg errorMsg;
	private TaskEntity taskEntity;

	// 访问网络成功
	private final int RESULT = 0;
	// 访问网络出错
	private final int ERROR = 1;

	public JHPostTaskRunnable(TaskEntity taskEntity) {

		this.taskEntity = taskEntity;

		mHttpMgr = HttpManager.getHttpClient();
	}

	@Override
	public void run() {
		if (taskEntity == null) {
			Logg.d(TAG, "Connect error, taskEntity is null");
			errorMsg = new ErrorMsg();
			errorMsg.errorMessage = "Connect error, taskEntity is null";
			// there is no entity to carry the error or a callback to notify
			return;
		}
		if (taskEntity.baseUrl == null || taskEntity.baseUrl.equals("")) {
			Logg.d(TAG, "Connect error, URL is null");
			errorMsg = new ErrorMsg();
			errorMsg.errorMessage = "Connect error, URL is null";
			taskEntity.errorMsg = errorMsg;
			mHandler.sendEmptyMessage(ERROR);
			return;
		}
		try {
			if (taskEntity.jhPostParams == null) {
				// A null parameter string is replaced by an empty one, so the log and request
				// calls below always get a string.
				taskEntity.jhPostParams = "";
			}
			Logg.d(TAG, "==============" + taskEntity.baseUrl);
			Logg.d(TAG, "==============params is " + taskEntity.jhPostParams);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			JHHttpClient webClient = ContextDTO.getWebClient();
			// Timeouts are in milliseconds: 30 * 1000 gives 30000 ms, that is 30 seconds, for both
			// connect and read.
			webClient.setConnectTimeout(30 * 1000);
			webClient.setReadTimeout(30 * 1000);
			String response = webClient.request(taskEntity.baseUrl,
					taskEntity.jhPostParams);
			dealResult(response);
			return;
		} catch (JHUnsupportedEncodingException e) {
			Logg.d(TAG, "JHUnsupportedEncodingException occurred.." + "\n"
					+ e.getMessage());
			errorMsg = new ErrorMsg();
			errorMsg.errorMessage = e.getMessage();
			taskEntity.errorMsg = errorMsg;
			mHandler.sendEmptyMessage(ERROR);
			return;
		} catch (JHNetIOException e) {
			Logg.d(TAG, "JHNetIOException occurred.." + "\n" + e.getMessage());
			errorMsg = new ErrorMsg();
			errorMsg.errorMessage = e.getMessage();
			taskEntity.errorMsg = errorMsg;
			mHandler.sendEmptyMessage(ERROR);
			return;
		} catch (ContextDTO.UnInitiateException e) {
			e.printStackTrace();
			errorMsg = new ErrorMsg();
			errorMsg.errorMessage = e.getMessage();
			taskEntity.errorMsg = errorMsg;
			mHandler.sendEmptyMessage(ERROR);
			return;
		} catch (Exception e) {
			errorMsg = new ErrorMsg();
			errorMsg.errorMessage = e.getMessage();
			taskEntity.errorMsg = errorMsg;
			mHandler.sendEmptyMessage(ERROR);
			return;
		}

	}

	/**
	 * A null response is reported as the error "no data". Otherwise the text goes through
	 * TextUtil.replaceSpecialChar, is parsed when the entity carries a parseInfo, and RESULT is
	 * sent.
	 */
	private void dealResult(String result) {
		if (result == null) {
			errorMsg = new ErrorMsg();
			errorMsg.errorMessage = "no data";
			taskEntity.errorMsg = errorMsg;
			mHandler.sendEmptyMessage(ERROR);
			Logg.d(TAG, "no data");

			return;
		} else {
			String cleaned = TextUtil.replaceSpecialChar(result);
			if (taskEntity.parseInfo != null) {
				taskEntity.outObject = taskEntity.parseInfo.parseInBackgroud(cleaned);
				
			} else {
				taskEntity.outObject = cleaned;
			}
			
			mHandler.sendEmptyMessage(RESULT);
		}
	}

	@Override
	public boolean equals(Object o) {

		if (o == null || !(o instanceof JHPostTaskRunnable)) {
			return false;
		}
		JHPostTaskRunnable other = (JHPostTaskRunnable) o;
		// Equality depends only on hashCode, which this class does not override, so two instances
		// are equal only when their identity hashes match.
		if (hashCode() != other.hashCode()) {
			return false;
		}
		return true;
	}

	/**
	 * Bound to the main looper, so the result and error callbacks run on the UI thread whichever
	 * thread calls run. It reads taskEntity only when the message arrives, so the entity's fields
	 * are set before each send.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case RESULT:
				if (taskEntity.resultCallBack != null)
					taskEntity.resultCallBack.onResult(taskEntity);
				break;
			case ERROR:
				if (taskEntity.resultCallBack != null)
					taskEntity.resultCallBack.onError(taskEntity);
				break;
			default:
				break;
			}
		}

	};

}
