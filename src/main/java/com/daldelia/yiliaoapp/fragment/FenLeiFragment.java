/*
 * Lists hospitals in expandable groups fetched from the server, with a pinned header that shows
 * the first visible group. On view setup it reads a last known location, from GPS if that provider
 * is enabled and otherwise from the network provider (while also registering a network listener),
 * then posts the coordinates and login id to the hospital list endpoint. onDataDelivered parses
 * the response into group names and hospital lists, initData copies them into groupList and
 * childList, and initView attaches an adapter that reads those two lists directly, expands every
 * group and wires the click, pinned-header and sticky-layout listeners. Overriding listType()
 * changes which grouping is requested.
 */
package com.daldelia.yiliaoapp.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.inter.ResponseStringDataListener;
import com.prinoria.sdk.common.util.ConnectionUtil;
import com.daldelia.yiliaoapp.R;
import com.daldelia.yiliaoapp.activity.HospitalDetailActivity;
import com.daldelia.yiliaoapp.application.GlobalApplication;
import com.daldelia.yiliaoapp.util.JsonUtil;
import com.daldelia.yiliaoapp.util.PreferenceUtil;
import com.daldelia.yiliaoapp.util.LogUtil;
import com.daldelia.yiliaoapp.net.HttpUtil;
import com.daldelia.yiliaoapp.entity.HostpitalDetail;
import com.daldelia.yiliaoapp.entity.Sort;
import com.daldelia.yiliaoapp.entity.GroupItem;
import com.daldelia.yiliaoapp.framework.BaseFragment;
import com.daldelia.yiliaoapp.ui.PinnedHeaderExpandableListView;
import com.daldelia.yiliaoapp.ui.StickyLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FenLeiFragment extends BaseFragment implements ExpandableListView.OnChildClickListener,
		ExpandableListView.OnGroupClickListener, ResponseStringDataListener,
		PinnedHeaderExpandableListView.OnHeaderUpdateListener, StickyLayout.OnGiveUpTouchEventListener {
	/**
	 * Request code handed to HttpUtil and echoed back to the callbacks, where it is only written
	 * to the log.
	 */
	private static final int REQUEST_HOSPITAL_SORT = 17;

	/**
	 * Status codes for setLoadingViewStatus: SUCCESS hides the loading view and LOADING shows it.
	 */
	private static final int SUCCESS = 0;
	private static final int LOADING = 1;

	private PinnedHeaderExpandableListView expandableListView;
	/**
	 * Entry i of groupList and entry i of childList describe the same group, so both lists must
	 * always have the same length and order.
	 */
	private ArrayList<GroupItem> groupList;// 组列表
	private ArrayList<List<HostpitalDetail>> childList;// 子列表
	private View loadingView;
	private StickyLayout stickyLayout;

	private SharedPreferences userlogin;
	/**
	 * Both stay 0 when no last known fix exists; latitude is sent as "jd" and longitude as "wd".
	 */
	public double latitude = 0;
	public double longitude = 0;

	private HospitalListAdapter adapter;
	private LocationManager locationManager;
	private LocationListener networkListener;
	/**
	 * Raw parse results, created anew for each response and only read by initData.
	 */
	private List<String> group_name;
	private ArrayList<List<HostpitalDetail>> childLists;

	@Override
	protected View getFragmentContentView() {
		return View.inflate(GlobalApplication.instance, R.layout.dengjisort, null);
	}

	@Override
	protected void initFragmentView(View view) {
		loadingView = view.findViewById(R.id.loading);
		
		/**
		 * 位置地址
		 */
		locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
		// The GPS branch reads only the cached fix and registers no listener, so networkListener
		// stays null and fragmentDestroy skips removeUpdates.
		if(locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)){
			Location	location = locationManager.getLastKnownLocation(android.location.LocationManager.GPS_PROVIDER);
			if(location != null){
			latitude = location.getLatitude();
			longitude = location.getLongitude();
			}
		}else{
	        // Without GPS, network updates are requested every 1000 ms with no minimum distance, until
	        // the fragment is destroyed.
	        // The listener only logs, so the coordinates sent come solely from the last known
	        // network fix read below.
	        locationManager.requestLocationUpdates(  
	            LocationManager.NETWORK_PROVIDER, 1000, 0,  
	            networkListener = new LocationListener() {  

	                public void onStatusChanged(String provider, int status,  
	                        Bundle extras) {  
	                }  

	                public void onProviderEnabled(String provider) {  
	                }  

	                public void onProviderDisabled(String provider) {  
	                }  

	                public void onLocationChanged(Location location) {  

	                    if (location != null) {  
	                            LogUtil  
	                                    .log("Location changed : Lat: "  
	                                            + location.getLatitude() + " Lng: "  
	                                            + location.getLongitude());  
	                    }  
	                }  
	            });  
			
			Location	location = locationManager.getLastKnownLocation(android.location.LocationManager.NETWORK_PROVIDER);
			if(location!=null){
			latitude = location.getLatitude();
			longitude = location.getLongitude();
			}
		}

		
		// With the "" default, getString never yields null here, so the request is sent even when
		// no login id is stored.
		userlogin = PreferenceUtil.getLoginPreferences(GlobalApplication.instance);
		String loginId = userlogin.getString("loginId", "");
		if (loginId!=null) {
			requestDataFromNet(loginId);
		}
		// initView uses both views later, so they must be looked up before any response is
		// handled.
		expandableListView = (PinnedHeaderExpandableListView) view.findViewById(R.id.expandablelist);
		stickyLayout = (StickyLayout) view.findViewById(R.id.sticky_layout);
	}
	
	/**
	 * Sends listType(), the coordinates and the login id, and shows the loading view while waiting.
	 * Without a connection it only shows a toast, and the loading view is left as it was.
	 */
	public void requestDataFromNet(String loginId){
		if(ConnectionUtil.isConnected(getActivity())){
			setLoadingViewStatus(LOADING);
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("type", listType());
			params.put("jd", String.valueOf(latitude));
			params.put("wd", String.valueOf(longitude));
			params.put("loginId", loginId);
			
			// Passing this routes the result to onDataDelivered or onErrorHappened, both of which
			// hide the loading view again.
			HttpUtil.request("https://app.example/home/hospital_list.htm", params, this, REQUEST_HOSPITAL_SORT);
		}else{
			Toast.makeText(GlobalApplication.instance, R.string.network_error, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * The hospital_list type asked for: 1 groups the hospitals by category (DengJiFragment: 2, by grade).
	 */
	protected String listType() {
		return "1";
	}

	@Override
	protected void initFragmentData() {
	}

	@Override
	protected void fragmentCreate() {
	}

	@Override
	protected void fragmentDestroy() {
		// Only the network branch of initFragmentView registers a listener, so removal is skipped
		// when GPS was used.
		if (networkListener != null) {
			locationManager.removeUpdates(networkListener);
		}
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		return false;
	}

	class ChildViewHolder {
		TextView nameView;
	}

	class GroupViewHolder {
		TextView titleView;
		ImageView arrowView;
	}

	/**
	 * Lets StickyLayout take the gesture only when the list is scrolled fully to the top: the
	 * first row is position 0 and its top edge is not above the list. For example, once the first
	 * row is scrolled 10 px out of view its top is -10, so this returns false and the list keeps
	 * scrolling.
	 */
	@Override
	public boolean giveUpTouchEvent(MotionEvent event) {
		if (expandableListView.getFirstVisiblePosition() == 0) {
			View view = expandableListView.getChildAt(0);
			if (view != null && view.getTop() >= 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// Returning false leaves the default expand and collapse behaviour in place when a group
		// is tapped.
		return false;
	}

	/**
	 * Holds no data of its own and reads the fragment's groupList and childList, so initData must
	 * have filled them before this adapter is attached.
	 */
	class HospitalListAdapter extends BaseExpandableListAdapter {
		private Context context;
		private LayoutInflater inflater;

		public HospitalListAdapter(Context context) {
			this.context = context;
			this.inflater = LayoutInflater.from(context);// 获取LayoutInflater对象
		}

		// 获取指定组位置、指定子列表项处的子列表项数据。
		public Object getChild(int groupPosition, int childPosition) {
			return childList.get(groupPosition).get(childPosition);
		}

		// 获取指定组中的子列表项的个数。
		public int getChildrenCount(int groupPosition) {
			return childList.get(groupPosition).size();
		}

		// 获取子列表显示的View， 其中groupPosition为组位置，childPosition为子列表位置，
		// isLastChild表示子列表是否处于组中的最后一个，convertView表示重用的View对象，parent表示父视图。
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			ChildViewHolder holder;
			if (convertView == null) {
				holder = new ChildViewHolder();
				convertView = inflater.inflate(R.layout.child, null);
				holder.nameView = (TextView) convertView.findViewById(R.id.hospital_name);
				convertView.setTag(holder);
			} else {
				holder = (ChildViewHolder) convertView.getTag();
			}
			holder.nameView.setText(((HostpitalDetail) getChild(groupPosition, childPosition)).getHospitalName());
			return convertView;
		}

		/**
		 * Ids are plain positions, so they only stay valid while the lists are not reordered.
		 */
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		// 获取指定组位置处的数据。
		public Object getGroup(int groupPosition) {
			return groupList.get(groupPosition);
		}

		public int getGroupCount() {
			return groupList.size();
		}

		// 获取指定组位置的显示View，其中groupPosition为组位置，isExpanded表示组是否展开，convertView表示重用的View对象，parent表示父视图。
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			GroupViewHolder holder;
			if (convertView == null) {
				holder = new GroupViewHolder();
				convertView = inflater.inflate(R.layout.group, null);
				holder.titleView = (TextView) convertView.findViewById(R.id.group);
				holder.arrowView = (ImageView) convertView.findViewById(R.id.image);
				convertView.setTag(holder);
			} else {
				holder = (GroupViewHolder) convertView.getTag();
			}
			holder.titleView.setText(((GroupItem) getGroup(groupPosition)).getGroupName());

			// Uses the same two drawables as updatePinnedHeader, so the pinned header matches the
			// row it stands for.
			if (isExpanded) {
				holder.arrowView.setImageResource(R.drawable.jiantoutop_a);
			} else {
				holder.arrowView.setImageResource(R.drawable.xiangxiajiantou_a);
			}
			return convertView;
		}

		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		public boolean hasStableIds() {
			return true;
		}

		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	}

	/**
	 * Inflates the same group layout as the rows, so updatePinnedHeader can find R.id.group and
	 * R.id.image inside it.
	 */
	public View getPinnedHeader() {
		View headerView = View.inflate(GlobalApplication.instance, R.layout.group, null);
		headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		return headerView;
	}

	@Override
	public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
		LogUtil.log(firstVisibleGroupPos + "");
		// Needs the adapter, which exists because initView creates it before registering this
		// fragment as the header update listener.
		GroupItem firstVisibleGroup = (GroupItem) adapter.getGroup(firstVisibleGroupPos);
		TextView textView = (TextView) headerView.findViewById(R.id.group);
		ImageView imageView = (ImageView) headerView.findViewById(R.id.image);
		textView.setText(firstVisibleGroup.getGroupName());
		if (expandableListView.isGroupExpanded(firstVisibleGroupPos)) {
			imageView.setImageResource(R.drawable.jiantoutop_a);
		} else {
			imageView.setImageResource(R.drawable.xiangxiajiantou_a);
		}
	}

	@Override
	public void onDataDelivered(int requestCode, String jsonString) {
		setLoadingViewStatus(SUCCESS);
		
		group_name = new ArrayList<String>();
		childLists = new ArrayList<List<HostpitalDetail>>();

		// Sorts mirrors the response: each Sort in data contributes one group name and its list of
		// hospitals.
		Sorts sorts = JsonUtil.fromJson(jsonString, Sorts.class);
		LogUtil.log(requestCode + "------->>" + sorts.toString());
		
		// The order of data fixes the group order; for example, two Sorts give group 0 and group
		// 1, with their hospitals at the same indices in childLists.
		for(Sort sort: sorts.data){
			group_name.add(sort.getKeyName());
			childLists.add(sort.getKeyValue());
		}
		
		LogUtil.log(requestCode + "------->>"+childLists.toString());
		// initData has to run first because the adapter created in initView reads the lists it
		// builds.
		initData();
		initView();
	}


	public class Sorts implements Serializable {
		public String message;
		public String ret_code;
		public String token;
		public List<Sort> data;
	}

	@Override
	public void onErrorHappened(int requestCode, String errorCode, String errorMessage) {
		LogUtil.log(requestCode + "------->>" + errorMessage);
		
		// The loading view is hidden and a toast is shown; the list keeps whatever content it had
		// before.
		setLoadingViewStatus(SUCCESS);
		Toast.makeText(GlobalApplication.instance, R.string.network_error3, Toast.LENGTH_SHORT).show();
	}

	public void initView() {
		adapter = new HospitalListAdapter(GlobalApplication.instance);
		expandableListView.setAdapter(adapter);
		
		// Right after setAdapter every group is collapsed, so the row count equals the group
		// count; for example, 3 groups give 3 rows. The count is read once, so expanding groups
		// inside the loop does not change the bound.
		int groupCount = expandableListView.getCount();
		for (int i = 0; i < groupCount; i++) {
			expandableListView.expandGroup(i);
		}
		expandableListView.setOnHeaderUpdateListener(this);
		expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				Intent intent = new Intent(getActivity(), HospitalDetailActivity.class);
				/**
				 * hospitalId(医院id)
				 */
				intent.putExtra("hospitalId", String.valueOf(childList.get(groupPosition).get(childPosition).getId()));
				startActivity(intent);
				return true;
			}
		});
		expandableListView.setOnGroupClickListener(this);
		stickyLayout.setOnGiveUpTouchEventListener(this);
	}

	void initData() {
		 // Rebuilt on every response; the "" + group concatenation turns a null name into the text
		 // "null".
		 groupList = new ArrayList<GroupItem>();// 组列表
		 for (String group : group_name) {
			 GroupItem gitem = new GroupItem();
			 gitem.setGroupName("" + group);
			 groupList.add(gitem);
		 }
		 
		 childList = new ArrayList<List<HostpitalDetail>>();// 子列表
		 // childLists was filled in the same loop as group_name, so its size equals
		 // groupList.size() and the indices line up.
		 for (int i = 0; i < groupList.size(); i++) {
			 List<HostpitalDetail> cList = childLists.get(i);
			 childList.add(cList);
		 }
	}
	
	/**
	 * Any value other than SUCCESS or LOADING leaves the view's visibility unchanged.
	 */
	private void setLoadingViewStatus(int status){
		switch(status){
		case SUCCESS:
			loadingView.setVisibility(View.GONE);
			break;
		case LOADING:
			loadingView.setVisibility(View.VISIBLE);
			break;
		}
	}
}
