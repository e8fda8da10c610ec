/*
 * Collects the choices for an appointment booking (date, hospital, department, number type and
 * registrant) and shows each on its row; the confirm button only shows a toast and submits
 * nothing. onCreate fills the department and number-type labels from the "keshi" and "hao" intent
 * extras, using prompt text when they are absent. uIViewInit looks up the views and
 * uIViewDataApply wires them to onClick, so uIViewInit must run first. The date picker is built in
 * activityCreate and opened from onClick. The hospital comes back through onActivityResult under
 * request code 10, while the department and doctor screens are started without a result.
 */
package com.daldelia.yiliaoapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.YmdTimePickerView;
import com.daldelia.yiliaoapp.R;
import com.daldelia.yiliaoapp.framework.BaseActivity;
import com.daldelia.yiliaoapp.views.CustomDialog;
import com.daldelia.yiliaoapp.views.MenuWindow;

import java.util.Date;

/**
 * Description：预约挂号
 */
public class YuYueRegistrationActivity extends BaseActivity implements View.OnClickListener{

    private RelativeLayout rlReturn;
    private TextView tvGuaHaoRiQi,tvTitle,tv,tvHospital,tvGuaHaoRen;
    private RelativeLayout rlYiYuan,rlKeShi,rlPuTongHao,rlGuaHaoRen;
    private Button btOK;
    private String data;
    private CustomDialog dialog;
    private TextView putonghao;
    private TextView select_ks;
    MenuWindow menuWindow;
    private boolean userGuide;
    private YmdTimePickerView yearMonthDay;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yu_yue_registration);
        putonghao = (TextView) findViewById(R.id.putonghao);
        // 获取
        Intent intent = getIntent();
        // getStringExtra returns null when the extra is missing, which selects the default label.
        if (intent.getStringExtra("hao") == null) {
            putonghao.setText("普通号");
        }else {
            putonghao.setText(intent.getStringExtra("hao"));
        }
        select_ks = (TextView) findViewById(R.id.select_ks);
        // 获取
        if (intent.getStringExtra("keshi") == null) {
            select_ks.setText("请选择科室");
        }else {
            select_ks.setText(intent.getStringExtra("keshi"));
        }
    }

    @Override
    protected void uIViewInit() {
        btOK=(Button) findViewById(R.id.bt_ok);//确定
        rlReturn=(RelativeLayout) findViewById(R.id.rl_return);//返回
        tvTitle= (TextView) findViewById(R.id.tv_title);//标题
        tv= (TextView) findViewById(R.id.tv);
        tvGuaHaoRiQi= (TextView) findViewById(R.id.tv_guahao_riqi);//挂号日期
        rlYiYuan= (RelativeLayout) findViewById(R.id.rl_yuyue_yiyuan);//医院条目
        rlKeShi= (RelativeLayout) findViewById(R.id.rl_yuyue_keshi);//科室条目
        rlPuTongHao= (RelativeLayout) findViewById(R.id.rl_yuyue_putonghao);//普通号条目
        rlGuaHaoRen= (RelativeLayout) findViewById(R.id.rl_yuyue_guahaoren);//挂号人条目
        tvHospital= (TextView) findViewById(R.id.tv_hospital);//显示医院
        tvGuaHaoRen= (TextView) findViewById(R.id.tv_guahaoren);//显示挂号人
    }

    @Override
    protected void uIViewDataApply() {
        btOK.setOnClickListener(this);
        tv.setVisibility(View.GONE);
        tvTitle.setText("预约挂号");
        rlReturn.setOnClickListener(this);
        tvGuaHaoRiQi.setOnClickListener(this);
        rlYiYuan.setOnClickListener(this);
        rlKeShi.setOnClickListener(this);
        rlPuTongHao.setOnClickListener(this);
        rlGuaHaoRen.setOnClickListener(this);
    }

    @Override
    protected void activityCreate() {
        // Starts on the current date and wraps around at the ends of each column; it must exist
        // before the date row is clicked, since onClick calls show on it.
        yearMonthDay = new YmdTimePickerView(this);
        yearMonthDay.setTime(new Date());
        yearMonthDay.setCyclic(true);
            /*
             * 选择
             */
        yearMonthDay.setOnTimeSelectListener(new YmdTimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(String date) {

                // The picker delivers the date already formatted as a string, which is shown as
                // is.
                tvGuaHaoRiQi.setText(date);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no Intent changes nothing; only request code 10, used when launching
        // SelectHospitalActivity, updates the hospital label from the "yiyuan" extra.
        if (data != null){
            String yiyuan = data.getStringExtra("yiyuan");
            if (requestCode == 10){
                tvHospital.setText(yiyuan);
            }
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
        switch (v.getId()){
            case R.id.ibActionBack:
                finish();
                break;
            case R.id.tv_guahao_riqi:
                yearMonthDay.show();
                break;
            case R.id.rl_yuyue_yiyuan:
                // Launched for a result so that the chosen hospital returns to onActivityResult.
                Intent intent = new Intent();
                intent.setClass(this,SelectHospitalActivity.class);
                startActivityForResult(intent,10);
                break;
            case R.id.rl_yuyue_keshi:
                // Started without a result, so nothing in this activity reads back the choice.
                startActivity(new Intent(this,SelectKsActivity.class));
                break;
            case R.id.rl_yuyue_putonghao:
                startActivity(new Intent(this,SelectDoctorActivity.class));
                break;
            case R.id.rl_yuyue_guahaoren:
                String [] items = {"自己","张三","李四","王五"};
                // A new menu is built on every click from a fixed item list and anchored at the
                // bottom centre of the R.id.main view; the chosen item's text becomes the
                // registrant label.
                menuWindow = new MenuWindow(YuYueRegistrationActivity.this, items);
                menuWindow.showAtLocation(findViewById(R.id.main),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                menuWindow.setOnMenuSelectListener(new MenuWindow.OnMenuSelectListener() {
                    @Override
                    public void onMenuSelect(String name, int position) {
                        tvGuaHaoRen.setText(name);
                    }
                });
                break;
            case R.id.bt_ok:
                Toast.makeText(this, "我们正在努力开发中，敬请期待(o(∩_∩)o)", Toast.LENGTH_LONG).show();
                break;
            case R.id.rl_return:
                finish();
                break;
        }
    }
}
