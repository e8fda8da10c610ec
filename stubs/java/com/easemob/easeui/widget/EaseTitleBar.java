// Stand-in for the EaseUI kit's title bar: a back area (left_layout), a centred title and a right area
// (right_layout) holding a text, laid out by res/layout/ease_widget_title_bar.xml.
package com.easemob.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldelia.yiliaoapp.R;

public class EaseTitleBar extends RelativeLayout {
    private View leftLayout;
    private View rightLayout;
    private TextView titleView;
    private TextView tvRight;

    public EaseTitleBar(Context context) {
        this(context, null);
    }

    public EaseTitleBar(Context context, AttributeSet attrs) {
        // The kit's bar takes its title, icons and background from XML attributes; this stub reads
        // none of them and only defaults the background.
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ease_widget_title_bar, this);
        if (getBackground() == null) {
            setBackgroundResource(R.color.ease_title_bar_bg);
        }
        leftLayout = findViewById(R.id.left_layout);
        rightLayout = findViewById(R.id.right_layout);
        titleView = (TextView) findViewById(R.id.ease_title);
        tvRight = (TextView) findViewById(R.id.ease_right_text);
    }

    public void setLeftLayoutClickListener(OnClickListener listener) {
        leftLayout.setOnClickListener(listener);
    }

    public void setRightLayoutClickListener(OnClickListener listener) {
        rightLayout.setOnClickListener(listener);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public TextView getTvRight() {
        return tvRight;
    }
}
