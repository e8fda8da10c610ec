/*
 * Shows a hospital-fee payment screen with two live actions: the back button closes it, and the
 * commit button shows a placeholder toast. onCreate sets the layout, and uIViewInit binds the
 * title and both buttons.
 */
package com.daldelia.yiliaoapp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daldelia.yiliaoapp.R;
import com.daldelia.yiliaoapp.framework.BaseActivity;

public class PayForZYActivity extends BaseActivity implements View.OnClickListener {
    private Button commit;// 确认支付
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhifuzhuyuan);
    }

    @Override
    protected void uIViewInit() {

        ((TextView) findViewById(R.id.tvMiddle)).setText("交住院费");
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.ibActionBack);
        rl.setVisibility(View.VISIBLE);
        rl.setOnClickListener(this);
        commit = (Button) findViewById(R.id.commit);
        commit.setOnClickListener(this);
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
        switch(v.getId()){

            case R.id.ibActionBack:
                finish();
                break;
            // No payment is submitted; the button only shows a long toast.
            case R.id.commit:
                Toast.makeText(this,"我们正在努力开发中，敬请期待(o(∩_∩)o)",Toast.LENGTH_LONG).show();
                break;
        }


    }
}
