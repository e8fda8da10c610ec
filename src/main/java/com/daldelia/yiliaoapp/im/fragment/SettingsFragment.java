package com.daldelia.yiliaoapp.im.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.inter.ResponseStringDataListener;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.easemob.easeui.utils.EaseUserUtils;
import com.easemob.easeui.widget.EaseSwitchButton;
import com.prinoria.sdk.common.util.ConnectionUtil;
import com.daldelia.yiliaoapp.R;
import com.daldelia.yiliaoapp.activity.SplashActivity;
import com.daldelia.yiliaoapp.application.GlobalApplication;
import com.daldelia.yiliaoapp.config.AppConfig;
import com.daldelia.yiliaoapp.net.HttpUtil;
import com.daldelia.yiliaoapp.util.JsonUtil;
import com.daldelia.yiliaoapp.util.LoadingDialogUtil;
import com.daldelia.yiliaoapp.util.LogUtil;
import com.daldelia.yiliaoapp.util.PreferenceUtil;
import com.daldelia.yiliaoapp.im.activity.MainActivity;
import com.daldelia.yiliaoapp.activity.XiugaiActivity_hb;
import com.daldelia.yiliaoapp.im.activity.NotificationMessageActivity;
import com.daldelia.yiliaoapp.im.activity.UserProfileActivity;
import com.daldelia.yiliaoapp.im.helper.SettingsModel;
import com.daldelia.yiliaoapp.im.helper.ChatManager;
import com.daldelia.yiliaoapp.im.entity.HosiptalNotificationResult;
import com.daldelia.yiliaoapp.im.entity.IMUserInfoResult;
import com.daldelia.yiliaoapp.im.entity.UserInfoEntity;
import com.daldelia.yiliaoapp.im.eventbus.BasicEvent;
import com.daldelia.yiliaoapp.im.receiver.InMessageReceiver;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsFragment extends Fragment implements View.OnClickListener,ResponseStringDataListener ,InMessageReceiver.MessageReceiveListener{


	private static final int GET_WORKER_INFO_TASK = 0;
	private static final int REQUEST_HOSPITAL_MESSAGE_TASK = 1;
	private static final int REQUEST_LOGOUT_TASK = 2;
	private SettingsModel settingsModel;
	private TextView tvUserName;
	private TextView tvPhoneNumber;
	private TextView tvHosiptalName;
	private ImageView ivUserAvatar;
	private EaseSwitchButton notifiSwitch;
	private EaseSwitchButton ownerLeaveSwitch,speakerSwitch;
	private ProgressDialog pd;
	private EMChatOptions chatOptions;
	private TextView textview1;
	private TextView textview2;
	private Button logoutBtn;
	private LinearLayout pushNick;
	private LinearLayout blacklistContainer;
	private LinearLayout userProfileContainer;
	private LinearLayout llDiagnose;
	private RelativeLayout rl_switch_sound;
	private RelativeLayout rl_switch_vibrate;
	private RelativeLayout rl_switch_speaker;
	private RelativeLayout rl_switch_notification;
	private RelativeLayout rl_switch_chatroom_leave;
	private Intent intent;
	private EaseSwitchButton soundSwitch;
	private EaseSwitchButton vibrateSwitch;
	private Dialog exitDialog;
	private int pageNo;
	private TextView tvNotification;
	private ImageView ivMsgState;
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InMessageReceiver.register(this);
		EventBus.getDefault().register(this);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		InMessageReceiver.unregister(this);
		EventBus.getDefault().unregister(this);
	}
	public void onEvent(BasicEvent basicEvent){
		if(basicEvent.type == BasicEvent.BusType.REFRESH){
			LogUtil.log("start refresh");
			requestGetNotifaction();
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.em_fragment_conversation_settings, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// nothing to set up when restored after an account conflict
		if (savedInstanceState != null
				&& savedInstanceState.getBoolean("isConflict", false))
			return;
		initView();
		try {
			settingsModel = ChatManager.getInstance().getSettingsModel();
			settingsModel.setEnabled(true);
		} catch (Exception e) {
		}
	}
	private void initView() {
		RelativeLayout rl1=(RelativeLayout)getView().findViewById(R.id.rllayout1);
		RelativeLayout rl2=(RelativeLayout) getView().findViewById(R.id.rllayout2);
		RelativeLayout rl3=(RelativeLayout) getView().findViewById(R.id.rllayout3);
		tvUserName = (TextView) getView().findViewById(R.id.tvUserName);
		tvNotification=(TextView) getView().findViewById(R.id.tvNotification);
		ivUserAvatar = (ImageView) getView().findViewById(R.id.ivUserAvatar);
		tvPhoneNumber = (TextView) getView().findViewById(R.id.tvPhoneNumber);
		tvHosiptalName = (TextView) getView().findViewById(R.id.tvHospitalName);
		ivMsgState = (ImageView) getView().findViewById(R.id.ivMsgState);
		EaseUserUtils.setUserNick(PreferenceUtil.getPreferences(getActivity()).getString("loginId", ""), tvUserName);
		rl1.setOnClickListener(this);
		rl2.setOnClickListener(this);
		rl3.setOnClickListener(this);
		getView().findViewById(R.id.ll_user_profile).setOnClickListener(this);
		View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.exit_dialog_layout,null,false);
		TextView tvActionCancel = (TextView) dialogView.findViewById(R.id.tvActionCancel);
		TextView tvActionConfirm = (TextView) dialogView.findViewById(R.id.tvActionConfirm);
		tvActionCancel.setOnClickListener(this);
		tvActionConfirm.setOnClickListener(this);
		exitDialog = LoadingDialogUtil.createCustomDialog(getActivity(), dialogView);
		getDataFromNetwork();
		requestGetNotifaction();
	}
	private void getDataFromNetwork() {
		if(ConnectionUtil.isConnected(GlobalApplication.instance)){
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("loginId", ChatManager.getInstance().getCurrentUserName());
			HttpUtil.request("https://www.medical-app.example/home/worker_info.htm", map, this, GET_WORKER_INFO_TASK);
		}else{
			Toast.makeText(GlobalApplication.instance, R.string.network_error, Toast.LENGTH_SHORT).show();
		}

	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.tvActionConfirm:
				if(exitDialog!=null && exitDialog.isShowing()){
					exitDialog.dismiss();
				}
				if(ConnectionUtil.isConnected(GlobalApplication.instance)){
					logout();
				}else{
					  Toast.makeText(GlobalApplication.instance, R.string.network_error, Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.rllayout1:
				intent = new Intent(getActivity(), NotificationMessageActivity.class);
				startActivity(intent);
				break;
			case R.id.rllayout2:
				intent = new Intent(getActivity(), XiugaiActivity_hb.class);
				startActivity(intent);
				break;
			case R.id.rllayout3:
				if(exitDialog!=null && !exitDialog.isShowing()){
					exitDialog.show();
				}
				break;
			case R.id.ll_user_profile:
				startActivity(new Intent(getActivity(), UserProfileActivity.class)
						.putExtra("setting", true).putExtra("username",EMChatManager.getInstance().getCurrentUser()));
				break;
			case R.id.tvActionCancel:
				if(exitDialog!=null && exitDialog.isShowing()){
					exitDialog.dismiss();
				}
				break;
			default:
				break;
		}
	}
	/**
	 * logout
	 */
	void logout() {
		pd = new ProgressDialog(getActivity());
		String st = getResources().getString(R.string.Are_logged_out);
		pd.setMessage(st);
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		ChatManager.getInstance().logout(false,new EMCallBack() {
			@Override
			public void onSuccess() {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("loginId", PreferenceUtil.getPreferences(GlobalApplication.instance).getString("loginId", ""));
				HttpUtil.request("https://www.medical-app.example/home/login_out.htm", map, SettingsFragment.this, REQUEST_LOGOUT_TASK);

			}

			@Override
			public void onProgress(int progress, String status) {

			}
			@Override
			public void onError(int code, String message) {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						pd.dismiss();

						Toast.makeText(getActivity(), "退出失败", Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
		
		
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (((MainActivity) getActivity()).isConflict) {
			outState.putBoolean("isConflict", true);
		} else if (((MainActivity) getActivity()).getCurrentAccountRemoved()) {
			outState.putBoolean("account_removed", true);
		}
	}
	@Override
	public void onDataDelivered(int taskId, String jsonString) {
		switch(taskId){
			case GET_WORKER_INFO_TASK:
				LogUtil.log(jsonString);
				IMUserInfoResult userInfoResult = JsonUtil.fromJson(jsonString, IMUserInfoResult.class);
				notifyUIData(userInfoResult);
				break;
			case REQUEST_HOSPITAL_MESSAGE_TASK:
				try {
					HosiptalNotificationResult mHosiptalNotificationResult= JsonUtil.fromJson(jsonString, HosiptalNotificationResult.class);
					handleMessage(mHosiptalNotificationResult);
				} catch (Exception e) {
					if(AppConfig.DEBUG){
						e.printStackTrace();
					}
				}
				break;
			case REQUEST_LOGOUT_TASK:
				if(pd!=null && pd.isShowing()){
					pd.dismiss();
				}
				LogUtil.log(jsonString);
				try {
					JSONObject jsonObject = new JSONObject(jsonString);
					String ret_code = jsonObject.getString("ret_code");
					if("0".equals(ret_code)){
						SharedPreferences.Editor mEditor = PreferenceUtil.getPreferences(getActivity()).edit();
						ChatManager.getInstance().setCurrentUserName("");
						mEditor.clear();
						mEditor.apply();
						Intent intent = new Intent(getActivity(), SplashActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						((MainActivity)getActivity()).finish();
					}else{
						Toast.makeText(GlobalApplication.instance, "退出失败", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					if(AppConfig.DEBUG){
						e.printStackTrace();
					}
				}

				break;
		}
	}
	private void handleMessage(HosiptalNotificationResult mHosiptalNotificationResult) {
		if(mHosiptalNotificationResult.totalRow>0){
			ivMsgState.setVisibility(View.VISIBLE);
		}else{
			ivMsgState.setVisibility(View.GONE);
		}
	}
	private void notifyUIData(IMUserInfoResult userInfoResult) {
		UserInfoEntity user = userInfoResult.data;
		LogUtil.log(String.valueOf(user));
		if(user!=null){
			try {
				tvUserName.setText(user.userName);
				tvHosiptalName.setText(user.deptName);
				tvPhoneNumber.setText(user.phoneNo);
				EaseUserUtils.setUserAvatar(getActivity(),user.loginId, ivUserAvatar);
			} catch (Exception e) {

			}
		}
	}
	@Override
	public void onErrorHappened(int taskId, String errorCode, String message) {
		Toast.makeText(GlobalApplication.instance, "网络请求失败", Toast.LENGTH_SHORT).show();
		if(pd!=null && pd.isShowing()){
			pd.dismiss();
		}
	}
	private void requestGetNotifaction(){
		if(ConnectionUtil.isConnected(getActivity())){
			HashMap<String,String> hashmap=new HashMap<String,String>();
			hashmap.put("loginId", PreferenceUtil.getPreferences(getActivity()).getString("loginId",""));
			hashmap.put("cp",""+pageNo);
			HttpUtil.request("https://www.medical-app.example/home/worker_msg_no_list.htm", hashmap, this, REQUEST_HOSPITAL_MESSAGE_TASK);
		}else{
			Toast.makeText(getActivity(), R.string.network_error,Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	public void msgChangeReceive(Intent intent) {
		requestGetNotifaction();
	}
}
