/*
 * Lists emergency phone numbers. activityCreate sets the layout, shows the loading view and
 * requests the emergency-calls endpoint with no parameters. onDataDelivered hides the loading view
 * and, when ret_code is 0, passes the parsed data to a JinJiAdapter on the list. The adapter is
 * created on first use. Request errors hide the loading view and show a toast.
 */
package com.daldelia.yiliaoapp.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.inter.ResponseStringDataListener;
import com.prinoria.sdk.common.util.ConnectionUtil;
import com.daldelia.yiliaoapp.R;
import com.daldelia.yiliaoapp.adapter.JinJiAdapter;
import com.daldelia.yiliaoapp.net.HttpUtil;
import com.daldelia.yiliaoapp.util.JsonUtil;
import com.daldelia.yiliaoapp.util.LogUtil;
import com.daldelia.yiliaoapp.entity.JiJiuInterface;
import com.daldelia.yiliaoapp.framework.BaseActivity;

//急救电话
public class JiJiuActivity extends BaseActivity implements OnClickListener, ResponseStringDataListener {

	private ListView jinji_list;
	private View loadingView;
	/**
	 * Status codes for setLoadingViewStatus: SUCCESS hides the loading view, LOADING shows it, and
	 * any other value changes nothing.
	 */
	private static final int SUCCESS = 0;
	private static final int LOADING = 1;
	/**
	 * Created on the first successful response and reused after that, so later responses only
	 * replace its data.
	 */
	JinJiAdapter jinjiAdapter ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void uIViewInit() {
		TextView tvMiddle = (TextView) this.findViewById(R.id.tvMiddle);
		tvMiddle.setText("急救电话");
		RelativeLayout ibActionBack = (RelativeLayout) this.findViewById(R.id.ibActionBack);
		ibActionBack.setVisibility(View.VISIBLE);
		ibActionBack.setOnClickListener(this);

		loadingView = findViewById(R.id.loading);
		jinji_list = (ListView) findViewById(R.id.jinji_list);
	}

	@Override
	protected void uIViewDataApply() {

	}

	@Override
	protected void activityCreate() {
		// The layout is set here rather than in onCreate, so the views that uIViewInit looks up
		// exist only if BaseActivity calls that hook after this one.
		setContentView(R.layout.jijiulist);
		if (ConnectionUtil.isConnected(this)) {
			setLoadingViewStatus(LOADING);
			 // 5 is passed as the request's action argument, and the null parameter map means no
			 // parameters are sent.
			 HttpUtil.request("https://www.medical.example/home/emergency_calls.htm", null,this, 5);
		} else {
			Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void activityDestroy() {

	}

	@Override
	protected void onWindowHasFocus(boolean hasFocus) {

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.ibActionBack:
			JiJiuActivity.this.finish();
			break;
		default:
			break;
		}
	}
	@Override
	public void onDataDelivered(int action, String json) {
		// Hides the loading view before checking the result, so it disappears even when ret_code
		// reports failure.
		setLoadingViewStatus(SUCCESS);
		JiJiuInterface jijiu = JsonUtil.fromJson( json,JiJiuInterface.class);
		// Only ret_code 0 counts as success; any other code is only logged and the list stays as
		// it was.
		if(jijiu.ret_code == 0){
			LogUtil.log(action+"------->>"+jijiu.toString());
		initData(jijiu);
		}else{
			LogUtil.log(action+"数据获取失败");
		}
	}

	@Override
	public void onErrorHappened(int action, String errorCode, String errorMessage) {
		LogUtil.log(action+"------->>"+errorMessage);
		// The error path also hides the loading view, then shows network_error3 rather than the
		// network_error toast used when offline.
		setLoadingViewStatus(SUCCESS);
		Toast.makeText(this, R.string.network_error3, Toast.LENGTH_SHORT).show();
	}
	public void initData(JiJiuInterface jijiu) {
		if(jinjiAdapter==null){
			  jinjiAdapter = new JinJiAdapter(this);
			jinji_list.setAdapter(jinjiAdapter);
			}
		// setData followed by notifyDataSetChanged makes the list redraw with the new rows.
		jinjiAdapter.setData(jijiu.data);
		jinjiAdapter.notifyDataSetChanged();
	}

	private void setLoadingViewStatus(int status) {
		switch (status) {
		case SUCCESS:
			loadingView.setVisibility(View.GONE);
			break;
		case LOADING:
			loadingView.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
}
