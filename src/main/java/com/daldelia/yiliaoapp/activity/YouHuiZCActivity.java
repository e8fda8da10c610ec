/*
 * Shows a paged, pull-to-refresh list of a hospital's policy entries fetched from the portal
 * server, and opens a tapped entry's detail page in a web view. requestDataFromNet posts the
 * hospital id from the intent, the stored login id and the page number. The reply reaches
 * onDataDelivered, which reads the page number back, parses the rows and hands them to
 * handleRefreshData. That method replaces or extends tempList according to refreshType, which the
 * last pull gesture sets, and initData pushes tempList into the adapter. setLoadingViewStatus
 * shows the loading view during a request and ends the pull indicator when a reply or error
 * arrives.
 */
package com.daldelia.yiliaoapp.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.inter.ResponseStringDataListener;
import com.prinoria.sdk.common.util.ConnectionUtil;
import com.daldelia.yiliaoapp.R;
import com.daldelia.yiliaoapp.config.AppConfig;
import com.daldelia.yiliaoapp.adapter.YouHuiZCAdapter;
import com.daldelia.yiliaoapp.net.HttpUtil;
import com.daldelia.yiliaoapp.util.JsonUtil;
import com.daldelia.yiliaoapp.util.LogUtil;
import com.daldelia.yiliaoapp.util.PreferenceUtil;
import com.daldelia.yiliaoapp.entity.YouHuiPolicyList;
import com.daldelia.yiliaoapp.entity.YouHuiZheCe;
import com.daldelia.yiliaoapp.framework.BaseActivity;
import com.daldelia.yiliaoapp.pulltorefresh.library.PullToRefreshBase;
import com.daldelia.yiliaoapp.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Description：优惠政策
 */
public class YouHuiZCActivity extends BaseActivity implements View.OnClickListener, ResponseStringDataListener {

    private PullToRefreshListView pullToRefreshListView;

    /**
     * Request code passed to HttpUtil and matched in onDataDelivered; replies carrying any other
     * code are ignored there.
     */
    private static final int REQUEST_YOUHUIZHENGCE_TASK=1;

    private static final int PULL_DOWN = 0;
    private static final int PULL_UP = 1;

    /**
     * Set by the last pull gesture: PULL_DOWN makes handleRefreshData replace the rows, PULL_UP
     * appends to them; starting as PULL_DOWN makes the first load a replace.
     */
    private int refreshType =PULL_DOWN;

    private static final int SUCCESS = 0;
    private static final int LOADING = 1;

    private View loadingView;//加载

    /**
     * Page number sent as "cp": reset to 1 on pull down, incremented on pull up, and overwritten
     * by the "cp" value of each successfully parsed reply.
     */
    private int cp=1;

    private YouHuiZCAdapter yhzcAdapter;
    /**
     * Rows accumulated across pages; the same list object goes to the adapter and is read by the
     * item click listener.
     */
    public List<YouHuiZheCe> tempList = new ArrayList<YouHuiZheCe>();
    private SharedPreferences userlogin;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yhze);
        // setLoadingViewStatus dereferences loadingView, which only uIViewInit assigns, so that
        // hook must have run before this first request.
        requestDataFromNet(cp);
    }

    /**
     * 请求网络
     */
    public void requestDataFromNet(int page) {
        // When offline no request is sent, but cp keeps whatever the caller set, e.g. already
        // bumped from 2 to 3 by a pull up.
        if (ConnectionUtil.isConnected(this)){
            setLoadingViewStatus(LOADING);
            intent = getIntent();
            String hospital_id= intent.getStringExtra("hospital_id");
            userlogin= PreferenceUtil.getPreferences(this);
            // A missing stored login id is sent as an empty string; a missing hospital_id extra
            // puts null into the map.
            String loginId = userlogin.getString("loginId","");
            Map<String, String> params=new HashMap<>();

            params.put("hospitalId",hospital_id);
            params.put("loginId",loginId);
            params.put("cp",page+"");

            HttpUtil.request("https://www.hospital-portal.example/home/hospital_yhzc.htm", params, YouHuiZCActivity.this, REQUEST_YOUHUIZHENGCE_TASK);
        }else {
            Toast.makeText(this,R.string.network_error,Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void uIViewInit() {
        //titles
        TextView tvTitle= (TextView) findViewById(R.id.tvMiddle);
        tvTitle.setText("优惠政策");
        RelativeLayout ivBarLeft= (RelativeLayout) findViewById(R.id.ibActionBack);
        ivBarLeft.setVisibility(View.VISIBLE);
        ivBarLeft.setOnClickListener(this);
        //加载控件
        loadingView=findViewById(R.id.loading);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pullRefreshListView);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Ends the pull indicator at once; the loading view that requestDataFromNet shows
                // marks the request as running instead.
                pullToRefreshListView.onRefreshComplete();
                refreshType = PULL_DOWN;
                cp=1;
                requestDataFromNet(cp);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pullToRefreshListView.onRefreshComplete();
                refreshType = PULL_UP;
                // Pull up asks for the next page, e.g. cp 2 becomes 3 before the request.
                cp++;
                requestDataFromNet(cp);
            }
        });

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

    @Override
    public void onDataDelivered(int requestCode, String response) {
        try {
            switch (requestCode){
                case REQUEST_YOUHUIZHENGCE_TASK:
                    // Hides the loader before parsing, so it is cleared even when the parsing
                    // below throws.
                    setLoadingViewStatus(SUCCESS);
                    JSONObject jsonCp=new JSONObject(response);
                    // getInt throws when "cp" is absent or not numeric, which lands in the catch
                    // and skips the list update.
                    cp = jsonCp. getInt("cp");
                    YouHuiPolicyList youHuiPolicyList= JsonUtil.fromJson(response, YouHuiPolicyList.class);
                    LogUtil.log(requestCode + "------->>" + youHuiPolicyList.toString());
                    handleRefreshData(youHuiPolicyList.data);
                    break;
            }
        }catch (Exception e){
            Toast.makeText(this, R.string.network_error3, Toast.LENGTH_SHORT).show();
            if (AppConfig.DEBUG){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onErrorHappened(int requestCode, String errorCode, String errorMessage) {
        // A failed request hides the loader and leaves tempList and the adapter untouched.
        setLoadingViewStatus(SUCCESS);
        LogUtil.log(requestCode + "------->>" + errorMessage);
        Toast.makeText(this, R.string.network_error3, Toast.LENGTH_SHORT).show();
    }
    /**
     * 上拉加载 下拉刷新
     */
    private void handleRefreshData(List<YouHuiZheCe> temps) {

        // Any refreshType other than the two constants falls through to initData with tempList
        // unchanged.
        switch (refreshType) {
            case PULL_DOWN:
                tempList.clear();
                tempList.addAll(temps);
                break;
            case PULL_UP:
                // An empty page on pull up shows a no-more-data toast and returns before initData,
                // so the adapter is not refreshed; cp keeps the value from the reply.
                if (temps.size()>0){
                    tempList.addAll(temps);
                }
                else {
                    Toast.makeText(this,"没有更多数据",Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
        }
        initData(tempList);
    }
    /**
     * 初始化数据
     */
    public void initData(final List<YouHuiZheCe> list){
        // The adapter and click listener are created once, on the first delivered page; later
        // calls only swap the data.
        if (yhzcAdapter==null){
            yhzcAdapter=new YouHuiZCAdapter(this);
            pullToRefreshListView.setAdapter(yhzcAdapter);
            pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    // Uses the list captured on the first call; because callers always pass
                    // tempList, position indexes into the current rows.
                    String url = "https://www.hospital-portal.example/home/hospital_yhzc_info.htm" +
                        "?ynzcId=" +  list.get(position).getId() ;
                    WebViewActivity.startWebActivity(YouHuiZCActivity.this, url, "优惠政策详情");
                }
            });
        }
        yhzcAdapter.setData(list);
        yhzcAdapter.notifyDataSetChanged();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ibActionBack:
                finish();
                break;
        }
    }

    /**
     * SUCCESS hides the loader and ends the pull-to-refresh animation, LOADING shows the loader,
     * and other values do nothing.
     */
    private void setLoadingViewStatus(int status) {
        switch (status) {
            case SUCCESS: {
                loadingView.setVisibility(View.GONE);
                pullToRefreshListView.onRefreshComplete();
                break;
            }
            case LOADING: {
                loadingView.setVisibility(View.VISIBLE);
                break;
            }
            default:
                break;
        }
    }
}
