/*
 * Shows hospitals sorted by distance from the device. initFragmentView starts a single
 * high-accuracy AMap location fix, and its listener stores latitude and longitude and passes them
 * with the saved loginId to requestDataFromNet. The reply arrives in onDataDelivered, which hides
 * the loading view, sorts the list and hands it to initData. Tapping a row opens the detail screen
 * with that hospital's id. fragmentDestroy stops and releases the location client created in
 * initFragmentView, so that method must have run first.
 */
package com.daldelia.yiliaoapp.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.android.volley.inter.ResponseStringDataListener;
import com.prinoria.sdk.common.util.ConnectionUtil;
import com.daldelia.yiliaoapp.R;
import com.daldelia.yiliaoapp.activity.HospitalDetailActivity;
import com.daldelia.yiliaoapp.adapter.HospitalAdapter;
import com.daldelia.yiliaoapp.application.GlobalApplication;
import com.daldelia.yiliaoapp.net.HttpUtil;
import com.daldelia.yiliaoapp.util.JsonUtil;
import com.daldelia.yiliaoapp.util.LogUtil;
import com.daldelia.yiliaoapp.util.PreferenceUtil;
import com.daldelia.yiliaoapp.entity.Distances;
import com.daldelia.yiliaoapp.entity.HostpitalDetail;
import com.daldelia.yiliaoapp.framework.BaseFragment;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 距离排序  fargment
 *
 */
public class JuLiFragment extends BaseFragment implements ResponseStringDataListener {
    /**
     * Created lazily by the first initData call and reused for every later response.
     */
    private HospitalAdapter hospital_Adapter;
    private SharedPreferences userlogin;
    // 标记请求的唯一常量值
    private final int REQUEST_HOSPITAL_JULI = 18;
    /**
     * 加载视图状态
     */
    public static final int SUCCESS = 0;
    /**
     * Only LOADING shows the loading view; SUCCESS hides it both after data arrives and after an
     * error.
     */
    public static final int LOADING = 1;
    /**显示加载中的视图
     */
    private View loadingView;
    private ListView distance_sort;

    /**
     * Both stay 0.0 until the first successful fix; the listener overwrites them and also passes
     * the same values straight to the request.
     */
    public double latitude = 0.0;
    public double longitude = 0.0;

    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Only a result with LOCATION_SUCCESS leads to a request. A failed fix is only logged, so
     * nothing is requested, the loading view is never shown and the list stays empty.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {

            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    amapLocation.getLocationType();
                    latitude = amapLocation.getLatitude();
                    longitude = amapLocation.getLongitude();
                    amapLocation.getAccuracy();
                    amapLocation.getAddress();
                    amapLocation.getCountry();
                    amapLocation.getProvince();
                    amapLocation.getCity();
                    amapLocation.getDistrict();
                    amapLocation.getStreet();
                    amapLocation.getStreetNum();
                    amapLocation.getCityCode();
                    amapLocation.getAdCode();
                    // The loginId is read from preferences on each successful fix; an absent key
                    // yields an empty string rather than null.
                    userlogin = PreferenceUtil.getPreferences(GlobalApplication.instance);
                    String myloginId = userlogin.getString("loginId", "");
                    if (myloginId != null)
                    {
                        requestDataFromNet(myloginId, latitude, longitude);
                    }
                    LogUtil.log(amapLocation.getLatitude() + "----" + amapLocation.getLongitude());
                } else {
                    // 显示错误信息ErrCode是错误码，errInfo是错误信息
                    LogUtil.log("location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }
        }
    };
    @Override
    protected View getFragmentContentView() {
        return View.inflate(GlobalApplication.instance, R.layout.julisort,null);
    }

    @Override
    protected void initFragmentView(View view) {
        loadingView = view.findViewById(R.id.loading);

        // Uses the application context so the client does not keep the activity, but getActivity()
        // must be non-null when the view is set up.
        mLocationClient = new AMapLocationClient(getActivity().getApplicationContext());
        //设置定位监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置只定位一次
        mLocationOption.setOnceLocation(true);
        //设置强制刷新WIFI
        mLocationOption.setWifiActiveScan(true);
        //设置不允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();

        // 获取ListView对象
        distance_sort = (ListView) view.findViewById(R.id.distance_sort);
    }

    @Override
    protected void initFragmentData() {

    }

    @Override
    protected void fragmentCreate() {

    }

    // 获取远程数据
    public void requestDataFromNet(String loginId,double latitude,double longitude)
    {
        // Without a connection only a toast is shown and the loading view is left as it was.
        boolean result = ConnectionUtil.isConnected(getActivity());
        if(result)
        {
            // Shown before the request is sent; onDataDelivered and onErrorHappened both hide it
            // again.
            setLoadingViewStatus(LOADING);
            HashMap<String,String> map = new HashMap<String, String>();
            map.put("type", "3");
            // Coordinates are sent as Double.toString text, wd for latitude and jd for longitude;
            // for example, 39.9 becomes "39.9".
            map.put("wd", String.valueOf(latitude));
            map.put("jd", String.valueOf(longitude));
            map.put("loginId", loginId);
            Log.e("weizhi:","wd:"+latitude+"    "+"jd:"+longitude);
            HttpUtil.request("https://www.medical-app.example/home/hospital_list.htm", map, this, REQUEST_HOSPITAL_JULI);
        } else {
            Toast.makeText(GlobalApplication.instance, R.string.network_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void fragmentDestroy() {
        //销毁定位客户端，同时销毁本地定位服务。
        mLocationClient.stopLocation();
        // stopLocation ends any pending fix before onDestroy releases the client; mLocationClient
        // is non-null only if initFragmentView ran.
        mLocationClient.onDestroy();
    }
    // 显示数据
    void initData(final List<HostpitalDetail> hospitallist)
    {
        // The adapter and click listener are set up once; later calls only swap new data into the
        // same adapter.
        if (hospital_Adapter == null)
        {
            hospital_Adapter = new HospitalAdapter();
            distance_sort.setAdapter(hospital_Adapter);
            distance_sort.setOnItemClickListener(new AdapterView.OnItemClickListener(){

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    Intent intent = new Intent(getActivity(), HospitalDetailActivity.class);
                    // The position indexes the list directly because this fragment adds no header
                    // views. The id is sent as a string extra under hospitalId.
                    intent.putExtra("hospitalId",String.valueOf(hospitallist.get(position).getId()));
                    startActivity(intent);
                }});
        }
        // setData followed by notifyDataSetChanged redraws the rows from the new list.
        hospital_Adapter.setData(hospitallist);
        hospital_Adapter.notifyDataSetChanged();
    }

    @Override
    public void onDataDelivered(int requestCode, String jsonString) {
        // Hidden before parsing so the loading view goes away even if the parsing below throws.
        setLoadingViewStatus(SUCCESS);
        Distances distances = JsonUtil.fromJson(jsonString, Distances.class);
        LogUtil.log(requestCode + "------->>" + distances.toString());
        final List<HostpitalDetail> hospitalDetails = distances.data;
        // Sorts the list in place using HostpitalDetail's own compareTo, so the displayed order is
        // whatever that comparison defines.
        Collections.sort(hospitalDetails);
        initData(hospitalDetails);
    }

    @Override
    public void onErrorHappened(int requestCode, String errorType, String errorMsg) {
        LogUtil.log(requestCode + "------->>" + errorMsg);
        // The loading view is hidden and a toast shown; any list already displayed stays.
        setLoadingViewStatus(SUCCESS);
        Toast.makeText(GlobalApplication.instance, R.string.network_error3, Toast.LENGTH_SHORT).show();
    }

    /**设置加载视图状态，被指定为加载中的时候显示，其它时候隐藏
     */
    private void setLoadingViewStatus(int status) {
        // Values other than SUCCESS and LOADING leave the visibility unchanged.
        switch (status) {
            case SUCCESS:
                loadingView.setVisibility(View.GONE);
                break;
            case LOADING:
                loadingView.setVisibility(View.VISIBLE);
                break;
        }
    }
}
