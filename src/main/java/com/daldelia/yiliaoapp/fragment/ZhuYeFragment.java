/*
 * Builds the home page: a pull-to-refresh list topped by a banner header and a linear header,
 * followed by the hospitals returned by the server. Banners first come from a local cache read on
 * a worker thread. The network reply then replaces them and is written back to the cache on the
 * same pool. The banner and hospital-list requests are sent together on view setup and again on
 * each pull-down, and onDataDelivered routes their replies by request code. The thread pool is
 * created in fragmentCreate and must exist before initFragmentView calls addHeadView.
 */
package com.daldelia.yiliaoapp.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.inter.ResponseStringDataListener;
import com.prinoria.sdk.common.util.ConnectionUtil;
import com.daldelia.yiliaoapp.R;
import com.daldelia.yiliaoapp.activity.HospitalDetailActivity;
import com.daldelia.yiliaoapp.adapter.SearchResultAdapter;
import com.daldelia.yiliaoapp.application.GlobalApplication;
import com.daldelia.yiliaoapp.net.HttpUtil;
import com.daldelia.yiliaoapp.util.JsonUtil;
import com.daldelia.yiliaoapp.util.LogUtil;
import com.daldelia.yiliaoapp.util.PreferenceUtil;
import com.daldelia.yiliaoapp.entity.Banner;
import com.daldelia.yiliaoapp.entity.Hospital_Display_List;
import com.daldelia.yiliaoapp.entity.HostpitalDetail;
import com.daldelia.yiliaoapp.framework.BaseFragment;
import com.daldelia.yiliaoapp.im.db.ImMessageManager;
import com.daldelia.yiliaoapp.pulltorefresh.library.PullToRefreshListView;
import com.daldelia.yiliaoapp.views.HeadView;
import com.daldelia.yiliaoapp.views.HeaderLinearView;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 首页的fargment
 */
public class ZhuYeFragment extends BaseFragment implements View.OnClickListener, ResponseStringDataListener {
    private PullToRefreshListView pullToRefreshListView;
    private SearchResultAdapter searchResultAdapter;
    private SQLiteDatabase db;
    /**
     * Read once on view setup; an absent key gives an empty string, not null.
     */
    private String loginId;
    private SharedPreferences userlogin;
    // 标记请求的唯一常量值
    private final static int REQUEST_HOME_BANNER_TASK = 0;
    /**
     * onDataDelivered uses these two codes to tell the banner reply from the hospital-list reply.
     */
    private final static int REQUEST_HOSPITAL_DISPLAY = 16;

    /**
     * Two threads serve the cached banner read and each write-back of server banners.
     */
    private ExecutorService es;
    private ListView refreshableListView;
    private HeadView headView;
    private HeaderLinearView headlinearview;
    @Override
    protected View getFragmentContentView() {
        return View.inflate(GlobalApplication.instance, R.layout.zhuye,null);
    }

    @Override
    protected void initFragmentView(View view) {
        userlogin = PreferenceUtil.getPreferences(GlobalApplication.instance);
        loginId = userlogin.getString("loginId", "");
        // titlebar 的设置
        TextView tvMiddle = (TextView) view.findViewById(R.id.tvMiddle);
        tvMiddle.setText("首页");
        RelativeLayout ibActionBack = (RelativeLayout) view.findViewById(R.id.ibActionBack);
        ibActionBack.setVisibility(View.GONE);
        pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pListView);
        // The headers and adapter-related calls go to the inner ListView returned by
        // getRefreshableView.
        refreshableListView = pullToRefreshListView.getRefreshableView();
        pullToRefreshListView.setOnRefreshListener(new PullRefreshListener());
        addHeadView();
        if (loginId != null)
        {
            requestBannerFromNet(loginId);//获取远程数据
        }
    }
    //动态添加广告条和显示消息
    private void addHeadView() {
        headView = new HeadView(getActivity());
        headlinearview = new HeaderLinearView(getActivity());
        // Header order sets the list positions: these two take positions 0 and 1, which initData's
        // click handler subtracts.
        refreshableListView.addHeaderView(headView);
        refreshableListView.addHeaderView(headlinearview);
        refreshableListView.setAdapter(null);
        es.execute(new Runnable() {//在线程池中读取本地保存的广告条
            @Override
            public void run() {
                // The cache read runs on the pool so the main thread is not blocked while banners
                // load.
                final List messages = ImMessageManager.getInstance().loadBanners();
                LogUtil.log(messages.size()+"");
                // View updates must run on the main thread, and getActivity() must still return an
                // attached activity when this worker finishes.
                getActivity().runOnUiThread(new Runnable() {//回到主线程显示
                    public void run() {
                        LogUtil.log(messages.size()+"");
                        if (headView.getAdapter() == null) {// 服务器的广告条先到时不用缓存覆盖
                            headView.setBanners(messages);
                        }
                    }
                });
            }
        });
    }
    @Override
    protected void initFragmentData() {
    }
    @Override
    protected void fragmentCreate() {
        // Created here, not in initFragmentView, because addHeadView already submits work to it
        // during view setup.
        es = Executors.newFixedThreadPool(2);
    }

    // 获取远程数据
    public void requestBannerFromNet(String loginId) {
        // Without a connection neither request is sent and a toast reports it.
        boolean result = ConnectionUtil.isConnected(getActivity());
        if (result) {
            // 发送加载banner 的任务
            HttpUtil.request("https://www.medical-app.example/home/advert_banner.htm", null, this, REQUEST_HOME_BANNER_TASK);
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("loginId", loginId);
            // 发送医院展示列表的请求
            HttpUtil.request("https://www.medical-app.example/home/hospital_show_list.htm",map, this, REQUEST_HOSPITAL_DISPLAY);
        } else {
            Toast.makeText(GlobalApplication.instance, "网络连接异常", Toast.LENGTH_LONG).show();
        }
    }
    @Override
    protected void fragmentDestroy() {
    }

    @Override
    protected void onPullDownRefresh() {
        super.onPullDownRefresh();
        // Ends the pull animation at once instead of waiting for the replies.
        pullToRefreshListView.onRefreshComplete();
        if (loginId != null)
        {
            requestBannerFromNet(loginId);//获取远程数据
        }
    }
    @Override
    protected void onPullUpRefresh() {
        super.onPullUpRefresh();
        // Pull-up only ends the refresh animation; no further data is loaded.
        pullToRefreshListView.onRefreshComplete();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onDataDelivered(int requestCode, String jsonString) {
        switch (requestCode) {
            case REQUEST_HOME_BANNER_TASK:
                Banner banner = JsonUtil.fromJson(jsonString, Banner.class);
                LogUtil.log("------->>" + banner.data.size());
                // The same list is saved to the cache on the pool and shown at once on the main
                // thread; it is final so the worker can read it.
                final List data = banner.data;
                es.execute(new Runnable() {
                    @Override
                    public void run() {
                        ImMessageManager.getInstance().saveBanners(data);
                    }
                });
                headView.setBanners(data);// 显示广告条
                break;
            case REQUEST_HOSPITAL_DISPLAY:
                Hospital_Display_List hostpital_Display_List = JsonUtil.fromJson(jsonString,Hospital_Display_List.class);
                LogUtil.log("------->>" + hostpital_Display_List.data.toString());
                // Every reply, including those after a pull-down, replaces the list contents.
                initData(hostpital_Display_List.data);
                break;
            default:
                break;
        }
    }

    @Override
    public void onErrorHappened(int requestCode, String errorType, String errorMsg) {
        // Errors for either request are only logged; the banners and list keep what they showed
        // before.
        LogUtil.log(requestCode + "------->>" + errorMsg);
    }
    // 显示医院列表
    public void initData(final List<HostpitalDetail> hospitalists)
    {
        // The adapter and click listener are set up once; later calls only swap new data into the
        // same adapter.
        if (searchResultAdapter == null )
        {
            searchResultAdapter = new SearchResultAdapter();
            pullToRefreshListView.setAdapter(searchResultAdapter);
            pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    Intent intent = new Intent(GlobalApplication.instance, HospitalDetailActivity.class);
                    // The click position counts the two header views added in addHeadView, so
                    // subtracting 2 gives the adapter index; position 2 becomes item 0.
                    intent.putExtra("hospitalId",String.valueOf(((HostpitalDetail) searchResultAdapter.getItem(position-2)).getId()));
                    startActivity(intent);
                }});
        }
        searchResultAdapter.setData(hospitalists);
        searchResultAdapter.notifyDataSetChanged();
    }
}
