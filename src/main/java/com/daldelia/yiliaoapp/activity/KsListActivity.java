/*
 * Shows a hospital's departments as a list sorted by pinyin, with letter header rows, next to a
 * vertical A to Z strip that jumps the list to a letter. onCreate reads the hospital id from the
 * intent and the login id from preferences and posts both. onDataDelivered parses the reply;
 * setData flattens the groups into keshis, and initView builds the sorted rows in newKeshis, the
 * letter-to-row map selector, and the adapter. Separately, onWindowFocusChanged sizes and fills
 * the letter strip once layout has been measured. The strip's touch handler reads selector, so
 * touches before the data arrives only change the strip's colour.
 */
package com.daldelia.yiliaoapp.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.inter.ResponseStringDataListener;
import com.prinoria.sdk.common.util.ConnectionUtil;
import com.daldelia.yiliaoapp.R;
import com.daldelia.yiliaoapp.adapter.ListViewAdapter;
import com.daldelia.yiliaoapp.net.HttpUtil;
import com.daldelia.yiliaoapp.util.JsonUtil;
import com.daldelia.yiliaoapp.util.LogUtil;
import com.daldelia.yiliaoapp.util.PinyinUtil;
import com.daldelia.yiliaoapp.util.PreferenceUtil;
import com.daldelia.yiliaoapp.entity.KeShi;
import com.daldelia.yiliaoapp.entity.KsList;
import com.daldelia.yiliaoapp.entity.KsLists;
import com.daldelia.yiliaoapp.framework.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

/**
 * @Description: 科室列表
 */
public class KsListActivity extends BaseActivity implements View.OnClickListener, ResponseStringDataListener {
    /**
     * Status codes for setLoadingViewStatus: SUCCESS hides the loading view and LOADING shows it.
     */
    private static final int SUCCESS = 0;
    private static final int LOADING = 1;
    private View loadingView;

    // 字母
    private String[] indexStr = {"A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
            "W", "X", "Y", "Z"};
    /**
     * Set once in onWindowFocusChanged; the touch handler divides the touch y by it to find the
     * letter index.
     */
    private int height;// 每个字母的高度
    // 字母索引列表
    private LinearLayout layoutIndex;
    // 科室列表
    private ListView listView;
    // 自定义适配器
    private ListViewAdapter adapter;
    // 中间展示的字母
    private TextView tv_show;
    // 科室数据
    private List<KeShi> keshis = null;
    /**
     * Display rows built by sortList: single-letter header entries, each followed by the
     * departments under it. Both selector and the adapter use positions in this list.
     */
    private List<KeShi> newKeshis = new ArrayList<KeShi>();
    // 放置索引的map
    private HashMap<String, Integer> selector;
    private String hospital_id;// 医院id
    private Intent intent;
    private SharedPreferences userlogin;
    /**
     * Guards onWindowFocusChanged so the 26 letter views are added only once, not on every later
     * focus change.
     */
    private boolean indexViewBuilt = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.keshilist);

        loadingView = findViewById(R.id.loading);

        intent = getIntent();
        hospital_id = intent.getStringExtra("hospital_id");
        userlogin = PreferenceUtil.getPreferences(this);

        // The empty default means a missing login id is sent as an empty string.
        String loginId = userlogin.getString("loginId", "");
        if (loginId != null) {
            requestDataFromNet(hospital_id, loginId);
        }

        ((TextView) findViewById(R.id.tvMiddle)).setText("科室介绍");
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.ibActionBack);
        rl.setVisibility(View.VISIBLE);
        rl.setOnClickListener(this);

        layoutIndex = (LinearLayout) this.findViewById(R.id.layout);
        // #00ffffff is fully transparent; the strip turns grey only while it is pressed.
        layoutIndex.setBackgroundColor(Color.parseColor("#00ffffff"));
        listView = (ListView) this.findViewById(R.id.listView);
        tv_show = (TextView) this.findViewById(R.id.tv);
        // Hidden until a letter with a header row is touched; it then shows that letter in the
        // middle of the screen.
        tv_show.setVisibility(View.GONE);

    }

    /**
     * Shows the loading view and posts the hospital and login ids under request code 29; the reply
     * comes back to onDataDelivered or onErrorHappened. With no connection it only shows a toast.
     */
    public void requestDataFromNet(String hospital_id, String loginId) {
        if (ConnectionUtil.isConnected(this)) {
            setLoadingViewStatus(LOADING);
            HashMap<String, String> mapString = new HashMap<String, String>();
            mapString.put("hospitalId", hospital_id);
            mapString.put("loginId", loginId);
            HttpUtil.post("https://www.medical-portal.example/home/hospital_department.htm", mapString,
                    this, 29);
        } else {
            Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void uIViewInit() {

    }

    /**
     * 获取每个科室里面的所有科室信息
     *
     * @param list
     */
    private void setData(List<KsList> list) {
        // Rebuilt on each call, so keshis holds only this reply's departments, in the order the
        // groups arrived.
        keshis = new ArrayList<KeShi>();
        for (int i = 0; i < list.size(); i++) {
            List<KeShi> entry = list.get(i).getKeyValue();
            for (int j = 0; j < entry.size(); j++) {
                KeShi k = entry.get(j);
                keshis.add(k);
            }
        }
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
    public void onWindowFocusChanged(boolean hasFocus) {
        if (!indexViewBuilt) {
            // The measured height exists only after layout, so it is read here rather than in
            // onCreate. For example, a 520 px strip divided by 26 letters gives 20 px per letter.
            height = layoutIndex.getMeasuredHeight() / indexStr.length;
            getIndexView();
            indexViewBuilt = true;
        }

    }

    // A..Z排序
    public String[] sortIndex(List<KeShi> list) {
        // The TreeSet drops duplicate initials and keeps them sorted.
        TreeSet<String> treeSet = new TreeSet<String>();
        for (KeShi kee : list) {
            treeSet.add(PinyinUtil.toInitials(kee.getTitle()).substring(0, 1));
        }
        // new 一个string数组遍历treeSet
        String[] treeStr = new String[list.size() + treeSet.size()];
        Iterator<String> its = treeSet.iterator();
        int j = 0;
        while (its.hasNext()) {
            treeStr[j] = its.next();
            j++;
        }
        // 每个汉字对应拼音
        String[] pinyinTitle = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            // Storing each department's pinyin on its entry lets sortList match sorted pinyins
            // back to departments.
            list.get(i).setPinYinName(PinyinUtil.toPinyin(list.get(i).getTitle().toString()));
            pinyinTitle[i] = PinyinUtil.toPinyin(list.get(i).getTitle().toString());
        }

        // 把拼音放入string数组里面
        System.arraycopy(pinyinTitle, 0, treeStr, treeSet.size(),
                pinyinTitle.length);
        // string数组进行拼音排序升序
        Arrays.sort(treeStr, String.CASE_INSENSITIVE_ORDER);

        // Example: if the titles give pinyins erke and neike with initials E and N, the array
        // starts as [E, N, erke, neike]. It sorts case-insensitively to [E, erke, N, neike],
        // because a letter that is a prefix sorts before the pinyins it begins.
        return treeStr;

    }

    /**
     * 获取索引view
     */
    public void getIndexView() {
        // Every letter view gets the same fixed height, so touch y divided by height maps back to
        // the letter's index.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                height);

        // 逐个字母创建textview对象
        for (int i = 0; i < indexStr.length; i++) {
            TextView textIndex = new TextView(this);
            textIndex.setLayoutParams(params);
            textIndex.setText(indexStr[i]);
            textIndex.setPadding(10, 0, 10, 0);
            layoutIndex.addView(textIndex);

            // Set on the whole strip: the letter is found from the touch position, not from which
            // TextView was hit.
            layoutIndex.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Example: with 20 px letters, a touch at y 45 gives index 2, letter C. A drag
                    // below the strip gives 26 or more and is skipped.
                    int index = (int) (event.getY() / height);
                    if (index > -1 && index < indexStr.length) {
                        String key = indexStr[index];
                        // 数据未加载完成时selector为空
                        if (selector != null && selector.containsKey(key)) {
                            // Letters with no header row are absent from selector, so touching
                            // them leaves the list where it is.
                            int pos = selector.get(key);
                            if (listView.getHeaderViewsCount() > 0) {// 防止ListView有标题栏，本例中没有。
                                listView.setSelectionFromTop(pos + listView.getHeaderViewsCount(), 0);
                            } else {
                                listView.setSelectionFromTop(pos, 0);// 滑动到对应项
                            }
                            tv_show.setVisibility(View.VISIBLE);
                            tv_show.setText(indexStr[index]);
                        }
                    }
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            layoutIndex.setBackgroundColor(Color.parseColor("#606060"));
                            break;

                        case MotionEvent.ACTION_MOVE:
                            break;

                        case MotionEvent.ACTION_UP:
                            layoutIndex.setBackgroundColor(Color.parseColor("#00ffffff"));
                            tv_show.setVisibility(View.GONE);
                            break;
                    }
                    // Consuming every event keeps MOVE and UP coming to this listener. That lets
                    // the shown letter follow the finger and the strip reset on release.
                    return true;
                }
            });
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 返回
            case R.id.ibActionBack:
                finish();
                break;
        }

    }

    /**
     * 将之前获取的A..Z排序，汉字按照每个字拼音排序，并获取相对应的（A..Z）Title
     *
     * @param treeStr
     */
    private void sortList(String[] treeStr) {
        // Walks the sorted output of sortIndex and appends one header row per initial, then the
        // departments whose pinyin matches each following entry.
        for (int i = 0; i < treeStr.length; i++) {
            if (i > 0 && treeStr[i].equals(treeStr[i - 1])) {
                continue; // 同音科室已在上一个拼音处全部加入
            }
            // Length-one entries are the initials from sortIndex and become header rows. Longer
            // entries are pinyins, and each is matched against every department, so departments
            // sharing a pinyin are all added at its first occurrence.
            if (treeStr[i].length() != 1) {
                for (int j = 0; j < keshis.size(); j++) {
                    if (treeStr[i].equals(keshis.get(j).getPinYinName())) {
                        // Copies title, pinyin and id into a new row rather than reusing the entry
                        // from keshis.
                        KeShi k = new KeShi(keshis.get(j).getTitle(),
                                keshis.get(j).getPinYinName(), keshis.get(j).getId());
                        newKeshis.add(k);
                    }
                }
            } else {
                // A header row whose title is the letter itself; initView finds these by title to
                // fill selector.
                newKeshis.add(new KeShi(treeStr[i]));
            }
        }
    }

    @Override
    public void onDataDelivered(int requestCode, String responce) {
        setLoadingViewStatus(SUCCESS);
        KsLists ksLists = JsonUtil.fromJson(responce, KsLists.class);
        LogUtil.debug(requestCode + "------->>" + ksLists.toString());
        // ksLists.data holds the department groups; setData flattens them before initView sorts
        // them.
        setData(ksLists.data);
        initView();
    }

    @Override
    public void onErrorHappened(int requestCode, String errorCode, String errorMessage) {
        LogUtil.debug(requestCode + "------->>" + errorMessage);
        // Hides the loading view before the toast, so a failed request does not leave the screen
        // in the loading state.
        setLoadingViewStatus(SUCCESS);
        Toast.makeText(this, R.string.network_error3, Toast.LENGTH_SHORT).show();
    }

    /**
     * Needs keshis filled by setData. Sorts the departments, builds the rows, maps letters to
     * rows, then attaches the adapter and the row click handler.
     */
    public void initView() {
        // A..Z排序
        String[] treeStr = sortIndex(keshis);
        // 科室A..Z排序
        sortList(treeStr);
        // 放置字母索引map
        selector = new HashMap<String, Integer>();

        // Example: with rows [E, erke, N, neike], selector maps E to 0 and N to 2. If a letter's
        // title appeared twice, the later position would overwrite the earlier one.
        for (int i = 0; i < indexStr.length; i++) {
            for (int j = 0; j < newKeshis.size(); j++) {
                if (newKeshis.get(j).getTitle().equals(indexStr[i])) {
                    selector.put(indexStr[i], j);
                }
            }
        }

        // 自定义适配器
        adapter = new ListViewAdapter(KsListActivity.this, newKeshis);
        // 列表点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The position indexes newKeshis, header rows included, which matches the
                // adapter's rows.
                Intent intent = new Intent(KsListActivity.this,
                        KqDetailActivity.class);
                intent.putExtra("departmentId", String.valueOf(newKeshis
                        .get(position).getId()));
                intent.putExtra("ks_name", newKeshis.get(position).getTitle());
                intent.putExtra("hospital_id", hospital_id);
                KsListActivity.this.startActivity(intent);
            }
        });
        listView.setAdapter(adapter);
    }

    /**
     * Any other status value leaves the loading view unchanged.
     */
    private void setLoadingViewStatus(int status) {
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
