/*
 * Patient hub screen: a row of feature icons that open activities or show toasts, an add button,
 * and a horizontal grid of the patient names. On view setup it wires the click listeners, then
 * shows the xuanze_hb popup centred over the activity's R.id.main view and dismisses it after 2000
 * ms. Each onResume posts the login id to the registered_people endpoint with request code 11. A
 * successful response is parsed by getDataFromJson into the static list (also kept as lidata),
 * setData turns the names into LabelItems, and setGridView sizes a single-row grid with one column
 * per patient. The static list also decides whether the zhou entry opens its activity.
 */
package com.daldelia.yiliaoapp.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.inter.ResponseStringDataListener;
import com.daldelia.yiliaoapp.R;
import com.daldelia.yiliaoapp.activity.ReportListActivity;
import com.daldelia.yiliaoapp.activity.PayForZYActivity;
import com.daldelia.yiliaoapp.activity.SeeDoctorRecordActivity;
import com.daldelia.yiliaoapp.activity.Tianjiaguahaoren_hb;
import com.daldelia.yiliaoapp.activity.YuYueRegistrationActivity;
import com.daldelia.yiliaoapp.activity.Zhouqitixing_hb;
import com.daldelia.yiliaoapp.activity.ZhuanZhenSQActivity;
import com.daldelia.yiliaoapp.adapter.ScollerTabAdapter_hb;
import com.daldelia.yiliaoapp.application.GlobalApplication;
import com.daldelia.yiliaoapp.util.PreferenceUtil;
import com.daldelia.yiliaoapp.net.HttpUtil;
import com.daldelia.yiliaoapp.config.AppConfig;
import com.daldelia.yiliaoapp.entity.LabelItem;
import com.daldelia.yiliaoapp.framework.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JiuzhenrenFragment_hb extends BaseFragment implements
		View.OnClickListener,ResponseStringDataListener{

	/**
	 * One label per patient, in the order of lidata; rebuilt by setData on each successful
	 * response.
	 */
	List<LabelItem> patientLabels;
	GridView gridView;
	GridView gridView2;
	ScollerTabAdapter_hb adapter;
	View view;
	private View contentView;
	/**
	 * Created in initFragmentView; closed by a tap on its content, by an outside touch, or by the
	 * delayed runnable.
	 */
	PopupWindow pop;
	/**
	 * The activity window's attributes, kept so that a tap on the popup content can set alpha back
	 * to 1.
	 */
	WindowManager.LayoutParams lp;
	/**
	 * Static, so it is shared by all instances. It is null only until getDataFromJson first runs;
	 * the zhou entry takes null or empty as "no patients".
	 */
	private static List<Map<String,Object>> list;
	/**
	 * When parsing succeeds, this is the same list object as the static list, because
	 * getDataFromJson returns that list.
	 */
	public List<Map<String, Object>> lidata;
	private SharedPreferences userLogin;
	
	@Override
	protected View getFragmentContentView() {
		view = View.inflate(GlobalApplication.instance, R.layout.jiuzhenren_hb, null);
		return view;
	}

	@Override
	protected void initFragmentView(View view) {
		TextView title = (TextView) view.findViewById(R.id.tvMiddle);
		ImageView zhou = (ImageView) view.findViewById(R.id.zhou);
		ImageView jiuzhen = (ImageView) view.findViewById(R.id.jiuzhen);
		ImageView bingli = (ImageView) view.findViewById(R.id.bingli);
		ImageView yuyue = (ImageView) view.findViewById(R.id.yuyue);
		userLogin = PreferenceUtil.getLoginPreferences(getActivity());
		ImageView zhenjian = (ImageView) view.findViewById(R.id.zhenjian);
		ImageView zhuanzhen = (ImageView) view.findViewById(R.id.zhuanzhen);
		ImageView baogao = (ImageView) view.findViewById(R.id.baogao);
		ImageView jiaozhu = (ImageView) view.findViewById(R.id.jiaozhu);
		RelativeLayout add = (RelativeLayout) view.findViewById(R.id.ibAdd);
		// Inflated once here and handed to the PopupWindow in initPopupWindow.
		contentView = getActivity().getLayoutInflater().inflate(R.layout.xuanze_hb, null);
		lp = getActivity().getWindow().getAttributes();
		add.setVisibility(View.VISIBLE);
		
		zhou.setOnClickListener(this);
		jiuzhen.setOnClickListener(this);
		bingli.setOnClickListener(this);
		yuyue.setOnClickListener(this);
		zhenjian.setOnClickListener(this);
		zhuanzhen.setOnClickListener(this);
		baogao.setOnClickListener(this);
		jiaozhu.setOnClickListener(this);
		add.setOnClickListener(this);
		title.setText("就诊人");
		
		FragmentActivity activity = getActivity();
		LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		gridView = (GridView) view.findViewById(R.id.grid);
		gridView.setVerticalScrollBarEnabled(false);
		// The adapter is assigned only in setGridView, after the first successful patient
		// response; a tap marks that position as selected and redraws the grid.
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id){
//				图片点击状态
				adapter.setSeclection(position);
				adapter.notifyDataSetChanged();
			}
			
		});
		
		// initPopupWindow must run before showAtLocation because it creates pop; the anchor is
		// looked up in the activity, not in this fragment's view.
		initPopupWindow();
		pop.showAtLocation((View) getActivity().findViewById(R.id.main), Gravity.CENTER, 0, 0);
		
		
		pop.update();
		// The Handler uses the current thread's looper, and the popup is dismissed 2000 ms later
		// even if a tap has already closed it.
		Handler handler = new Handler();
		Runnable runnable = new Runnable() {
			
			@Override
			public void run() {
				pop.dismiss();
			}
		};
		handler.postDelayed(runnable, 2000);
	}
	
	
	@Override
	protected void initFragmentData() {}

	@Override
	protected void fragmentCreate() {
	}

	@Override
	protected void fragmentDestroy() {}
	
	private void setData(){
		patientLabels = new ArrayList<LabelItem>();
		// Each map from getDataFromJson holds only "userName", which becomes the label text.
		for(int i =0;i<lidata.size();i++){
			LabelItem tab = new LabelItem();
			tab.setLabel(lidata.get(i).get("userName").toString());
			patientLabels.add(tab);
		}
	}
	/**
	 * Sizes the grid so that all patients sit in one row: total width is size × (75 + 4) dp and
	 * each column is 75 dp. For example, 3 patients at density 2 give a 474 px wide grid with 150
	 * px columns, leaving 24 px. With no patients, both the width and the column count are 0.
	 */
	private void setGridView() {
		int size = patientLabels.size();
		int length = 75;

		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;

		int gridviewWidth = (int) (size * (length + 4) * density);
		int itemWidth = (int) (length * density);

		android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
				gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		
		gridView.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
		gridView.setColumnWidth(itemWidth); // 设置列表项宽
		gridView.setHorizontalSpacing(0); // 设置列表项水平间距
		gridView.setStretchMode(GridView.NO_STRETCH);
		gridView.setNumColumns(size); // 设置列数量=列表集合数

		adapter = new ScollerTabAdapter_hb(getActivity(), patientLabels);
		gridView.setAdapter(adapter); // 设置数据适配器
	}
	
	 private void initPopupWindow() {
			pop = new PopupWindow(contentView,
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Touches outside the popup dismiss it; a tap on the content also restores the window
			// alpha before dismissing.
			pop.setOutsideTouchable(true);
			contentView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					lp.alpha = 1f;
					getActivity().getWindow().setAttributes(lp);
					pop.dismiss();
				}
			});
		}
	 @Override
	 public void onResume() {
		 super.onResume();
		 // The patient list is requested again on every resume, including after returning from any
		 // activity this screen opens.
		 requestPatients();
	 }
	 
	 private void requestPatients(){
		 HashMap<String, String> params = new HashMap<String, String>();
					
			// An empty string is sent when no login id is stored.
			params.put("loginId", userLogin.getString("loginId", ""));
					
			HttpUtil.request("https://app.example/home/registered_people.htm", params,
					this, 11);
	 }
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.ibAdd://添加就诊人
			startActivity(new Intent(getActivity(),Tianjiaguahaoren_hb.class));
			break;
		case R.id.zhou:
			// Checks the static list, which is null until the first response has been parsed.
			if (list==null || list.isEmpty()) {
				Toast.makeText(getActivity(), "请添加就诊人", Toast.LENGTH_LONG).show();
			}else {
			startActivity(new Intent(getActivity(),Zhouqitixing_hb.class));	
			}
			break;
		case R.id.yuyue://预约挂号
			Intent intent = new Intent(getActivity(), YuYueRegistrationActivity.class);
			startActivity(intent);
			break;
		case R.id.baogao://报告
			startActivity(new Intent(getActivity(),ReportListActivity.class));
			break;
		case R.id.jiuzhen://就诊记录
			startActivity(new Intent(getActivity(),SeeDoctorRecordActivity.class));
			break;
		case R.id.zhenjian:
			Toast.makeText(getActivity(), "我们正在努力开发中，敬请期待(o(∩_∩)o)", Toast.LENGTH_LONG).show();
			break;
		case R.id.jiaozhu://缴住院费
			Intent jiaozhuIntent = new Intent(getActivity(), PayForZYActivity.class);
			startActivity(jiaozhuIntent);
			break;
		case R.id.bingli://病例
			Toast.makeText(getActivity(), "我们正在努力开发中，敬请期待(o(∩_∩)o)", Toast.LENGTH_LONG).show();
			break;
		case R.id.zhuanzhen://转诊
			Intent zhuanzhenIntent = new Intent(getActivity(), ZhuanZhenSQActivity.class);
			startActivity(zhuanzhenIntent);
			break;
		}

		
	}
	@Override
	public void onDataDelivered(int requestCode, String jsonString) {
		Log.e("TAG", requestCode + "------->>" + jsonString);
		
		switch (requestCode) {
		case 11:
			JSONObject js;
			try {
				js = new JSONObject(jsonString);
				// If "message" or "ret_code" is missing, get throws JSONException; the catch below
				// only prints it in debug builds, and nothing is shown to the user.
				String message=js.get("message").toString();
				// A ret_code of "0" means success, and the grid is rebuilt with the first item
				// selected; on a null parse result it keeps its previous content. Any other code
				// shows the server's message.
				if(js.get("ret_code").toString().equals("0")){
					lidata = getDataFromJson(jsonString);
					if (lidata != null) {
						setData();
						setGridView();
						// Selection is set after setGridView, so it applies to the newly created
						// adapter.
						adapter.setSeclection(0);
					}
				}
				else{
					Toast.makeText(getActivity(), message,Toast.LENGTH_LONG).show();
				}
			} catch (JSONException e) {
				if (AppConfig.debug) {
					e.printStackTrace();
				}
				break;
			}
			break;
			
		default:
			
			Log.e("TAG", requestCode + "------->>" + jsonString);
			break;
		}
	}
	
	/**
	 * The static list is replaced before parsing, so a failure partway leaves it holding the
	 * entries read so far while null is returned. For example, if the second item lacks
	 * "userName", the list keeps one entry, the zhou check then sees a non-empty list, and the
	 * grid is not rebuilt.
	 */
	public static List<Map<String,Object>> getDataFromJson(String jsonStr){
		list = new ArrayList<Map<String,Object>>();
		JSONObject json;
		try {
			json = new JSONObject(jsonStr);
			JSONArray array = json.getJSONArray("data");
			for (int i = 0; i < array.length(); i++) {
			JSONObject jo = array.getJSONObject(i);
			Map<String,Object> map = new HashMap<String, Object>();
			map.put("userName", jo.getString("userName"));
			list.add(map);
		}
			return list;
		} catch (JSONException e) {
			if (AppConfig.debug) {
				e.printStackTrace();
			}
		}
		return null;
	}
	@Override
	public void onErrorHappened(int requestCode, String errorCode,
			String errorMessage) {
		// Errors are only logged, so the grid keeps its previous content and no message is shown.
		Log.e("TAG", requestCode + "------->>" + errorMessage);
	}
	
}
