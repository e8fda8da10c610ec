/*
 * Hosts one WebView that loads a page whose link and title come from intent extras, as
 * startWebActivity puts them. getIntentParams runs in onCreate before the layout is set, so url
 * and titleName are ready when uIViewInit configures the WebView, ties page progress to the
 * progress bar and loads the url. WebClient keeps web navigation inside the view and posts a
 * refresh event each time a page finishes. onDestroy takes the view tree down and destroys the
 * WebView.
 */
package com.daldelia.yiliaoapp.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.easeui.widget.EaseTitleBar;
import com.daldelia.yiliaoapp.R;
import com.daldelia.yiliaoapp.net.HttpUtil;
import com.daldelia.yiliaoapp.util.LogUtil;
import com.daldelia.yiliaoapp.framework.BaseActivity;
import com.daldelia.yiliaoapp.im.eventbus.BasicEvent;

import de.greenrobot.event.EventBus;

public class WebViewActivity extends BaseActivity implements OnClickListener{

	public static final int PAY_SUCCESS = 20000;

	/**
	 * Intent extra keys shared by startWebActivity and getIntentParams; any code building the
	 * intent by hand must use these same keys.
	 */
	public static final String WEBVIEW_LINK = "webViewLink";

	public static final String TITLE_NAME = "titleName";

	private final int LOADING = 0;

	private final int SUCCESS = 1;

	private boolean paySuccess;

	private RelativeLayout header;

	private TextView head;

	private RelativeLayout container;

	private ImageView logo;

	private ProgressBar progressBar;

	private Button back;

	private Button phone;

	private WebView webView;

	private boolean isfail = false;

	private String titleName;
	private EaseTitleBar easeTitleBar;

	private boolean isPayWebActivity;

	private boolean isTitleVisiable = false;

	private String url = null;

	private String mTitleName = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getIntentParams();
		setContentView(R.layout.webview_activity_layout);

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void uIViewInit() {
		webView = (WebView) findViewById(R.id.wbView);

		easeTitleBar = (EaseTitleBar) findViewById(R.id.titleBar);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		easeTitleBar.setLeftLayoutClickListener(this);
		easeTitleBar.setTitle(titleName);

		// JavaScript and DOM storage are enabled for loaded pages; wide viewport together with
		// overview mode fits the page width to the screen.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.setBackgroundColor(Color.WHITE);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");

		webView.getSettings().setSupportZoom(true);
		webView.getSettings().supportMultipleWindows();
		// Cache-first: cached content is used when present even if stale, and the network is used
		// otherwise.
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

		webView.getSettings().setDomStorageEnabled(true);
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				LogUtil.print("webview loading:"+newProgress);
				// At 100 the bar hides; below 100 it is shown again if it was hidden, so each new
				// page load brings it back.
				if (newProgress == 100) {

					progressBar.setVisibility(View.GONE);
				} else {
					if (View.GONE == progressBar.getVisibility()) {

						progressBar.setVisibility(View.VISIBLE);
					}
					progressBar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}
		});
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.clearHistory();

		webView.setWebViewClient(new WebClient());
		// The cache is cleared just before the load, so the first page comes from the network
		// despite the cache-first mode.
		webView.clearCache(true);
		webView.clearFocus();
		webView.clearView();
		webView.loadUrl(url);

	}

	@Override
	protected void uIViewDataApply() {

	}

	@Override
	protected void activityCreate() {

	}

	@Override
	protected void activityDestroy() {

	}

	@Override
	protected void onWindowHasFocus(boolean hasFocus) {

	}

	/**
	 * Every web link is loaded inside this same WebView; other links (tel:, mailto:, a payment app's)
	 * go to the app that handles them. Returning true stops the system from also handling the URL.
	 */
	private class WebClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// URLUtil.isNetworkUrl accepts http and https links; any other scheme is handed to the
			// system.
			if (!URLUtil.isNetworkUrl(url)) {
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				} catch (ActivityNotFoundException e) {
					LogUtil.print("webview: no app for " + url);
				}
				return true;
			}
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Posted on the default EventBus after each finished page; subscribers decide what a
			// REFRESH event triggers.
			EventBus.getDefault().post(new BasicEvent(BasicEvent.BusType.REFRESH));
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// Refuse pages whose certificate cannot be verified
			handler.cancel();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			LogUtil.print("webview:"+description+","+errorCode);
		}
	}

	/**
	 * Puts the link and title under the same keys getIntentParams reads, then starts the activity
	 * from the given context.
	 */
	public static void startWebActivity(Context context, String link, String title) {
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra(WEBVIEW_LINK, link);
		intent.putExtra(TITLE_NAME, title);
		context.startActivity(intent);
	}

	private Intent getIntent(Context context, String link, String title) {
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra(WEBVIEW_LINK, link);
		intent.putExtra(TITLE_NAME, title);
		return intent;
	}


	private void getIntentParams() {
		Intent intent = getIntent();
		if (intent != null) {
			// url holds the result of HttpUtil.toServer, not the extra exactly as it was passed.
			url = HttpUtil.toServer(intent.getStringExtra(WEBVIEW_LINK));
			titleName = intent.getStringExtra(TITLE_NAME);
			LogUtil.print("startWeb Html---------->>" + url);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.left_layout:
				finish();
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		((ViewGroup) this.getWindow().getDecorView()).removeAllViews();
		// webView is still null if uIViewInit never ran.
		if (webView != null) {
			webView.setVisibility(View.GONE);
			webView.removeAllViews();
			webView.destroy();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through page history first. With no history, back finishes the screen before the
		// default handling runs; other keys get the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}else if (keyCode == KeyEvent.KEYCODE_BACK){
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
