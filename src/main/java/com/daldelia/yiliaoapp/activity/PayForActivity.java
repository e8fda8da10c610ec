/*
 * Shows a payment form with three parts: the total passed in the intent extra total, two image
 * toggles that act as a pick-one choice, and a confirm button that only shows a placeholder toast.
 * onCreate fills in the amount. uIViewInit sets the title and binds the toggles, the back button
 * and the confirm button.
 */
package com.daldelia.yiliaoapp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daldelia.yiliaoapp.R;
import com.daldelia.yiliaoapp.framework.BaseActivity;

public class PayForActivity extends BaseActivity implements View.OnClickListener {
    private Button moment_payfor;// 确认支付
    /**
     * Paired toggles: tapping one gives it the selected image and clears the other, so after any
     * tap exactly one of them shows as selected.
     */
    ImageView zhi, wei;
    private TextView monmey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payfor_list);
        monmey = (TextView) findViewById(R.id.monmey);

        // The amount is shown exactly as passed, with no formatting.
        monmey.setText(getIntent().getStringExtra("total"));
    }

    @Override
    protected void uIViewInit() {
        ((TextView) findViewById(R.id.tvMiddle)).setText("付款单");
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.ibActionBack);
        zhi = (ImageView) findViewById(R.id.zhi);
        wei = (ImageView) findViewById(R.id.wei);
        // wei starts unselected; zhi keeps whatever background the layout gives it until one is
        // tapped.
        wei.setBackgroundResource(R.drawable.checkbox_unselect);
        rl.setVisibility(View.VISIBLE);
        rl.setOnClickListener(this);
        moment_payfor = (Button) findViewById(R.id.moment_payfor);
        moment_payfor.setOnClickListener(this);

        zhi.setOnClickListener(this);
        wei.setOnClickListener(this);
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
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.ibActionBack:
                finish();
                break;
            case R.id.zhi:
                zhi.setBackgroundResource(R.drawable.checkbox_selected);
                wei.setBackgroundResource(R.drawable.checkbox_unselect);

                break;
            case R.id.wei:
                wei.setBackgroundResource(R.drawable.checkbox_selected);
                zhi.setBackgroundResource(R.drawable.checkbox_unselect);

                break;
            // No payment is made; the button only shows a short toast.
            case R.id.moment_payfor:
                Toast.makeText(getApplicationContext(), "我们正在努力开发中，敬请期待(o(∩_∩)o)", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
