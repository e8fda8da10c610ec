/*
 * Lists reminders held as string-keyed maps, each row showing id, title, rule name, update date,
 * reminder date and content, with a switch that reflects the map's enabled flag. Tapping the
 * switch flips it and the map's flag at once, then sends the login id, reminder id, push
 * registration id and a type code through HttpUtil with request code 25. The adapter itself
 * receives the reply in onDataDelivered or onErrorHappened and shows the server's message. The
 * login and push ids come from the two SharedPreferences fetched in the constructor.
 */
package com.daldelia.yiliaoapp.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.inter.ResponseStringDataListener;
import com.daldelia.yiliaoapp.R;
import com.daldelia.yiliaoapp.config.AppConfig;
import com.daldelia.yiliaoapp.net.HttpUtil;
import com.daldelia.yiliaoapp.util.LogUtil;
import com.daldelia.yiliaoapp.util.PreferenceUtil;
import com.daldelia.yiliaoapp.views.EaseSwitchButton;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhouqitixiangAdapter_hb extends BaseAdapter implements
        ResponseStringDataListener {

    private LayoutInflater mInflater = null;
    private Context context;
    /**
     * Held by reference; the click handler writes enabled back into these maps, so the caller's
     * list sees each toggle.
     */
    private final List<Map<String, Object>> data;
    private SharedPreferences userLogin;
    private SharedPreferences jpushConfig;

    public ZhouqitixiangAdapter_hb(Context context, List<Map<String, Object>> data) {
        mInflater = LayoutInflater.from(context);
        this.data = data;
        this.context = context;
        userLogin = PreferenceUtil.getUserLogin(context);
        jpushConfig = PreferenceUtil.getJpushConfig(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the reminder map.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.zhouqitixing_item_hb, null);
            holder.idView = (TextView) convertView.findViewById(R.id.reid);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.ruleNameView = (TextView) convertView.findViewById(R.id.gua);
            holder.updateDateView = (TextView) convertView.findViewById(R.id.tian);
            holder.reminderDateView = (TextView) convertView.findViewById(R.id.ti);
            holder.contentView = (TextView) convertView.findViewById(R.id.nei);
            holder.switchButton = (EaseSwitchButton) convertView.findViewById(R.id.two);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each displayed key must map to a String, since any other value type makes the cast
        // throw.
        holder.idView.setText((String) data.get(position).get("reid"));
        holder.titleView.setText((String) data.get(position).get("title"));
        holder.ruleNameView.setText((String) data.get(position).get("rpName"));
        holder.updateDateView.setText((String) data.get(position).get("updateDate"));
        holder.reminderDateView.setText((String) data.get(position).get("reminderDate"));
        holder.contentView.setText((String) data.get(position).get("content"));

        // The enabled key must be present for equals to run; only exactly "N" shows the switch
        // closed, and "Y" or any other string shows it open.
        if (((String) data.get(position).get("enabled")).equals("N")) {
            holder.switchButton.closeSwitch();
        } else {
            holder.switchButton.openSwitch();
        }
        // A new listener is set on every bind, replacing the one from the row this view showed
        // before, and it captures this bind's position and holder.
        final ViewHolder finalHolder = holder;
        holder.switchButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The switch and the row's "enabled" value flip locally before the request is sent.
                // Type "1" asks for close and "0" asks for open, and the reply never moves them back.
                if (finalHolder.switchButton.isSwitchOpen()) {
                    finalHolder.switchButton.closeSwitch();
                    data.get(position).put("enabled", "N");
                    HashMap<String, String> params = new HashMap<String, String>();
                    // reminderId must be present, since toString is called on it here and again
                    // when building the parameters.
                    Log.e("---reminderId---->>>", data.get(position).get("reminderId").toString());
                    // A missing preference sends an empty string instead of leaving the field out.
                    params.put("loginId", userLogin.getString("loginId", ""));
                    params.put("reminderId", data.get(position).get("reminderId").toString());
                    params.put("registrationId", jpushConfig.getString("jpushId", ""));
                    params.put("type", "1");
                    // The reply comes back to this adapter, whose onDataDelivered handles code 25.
                    HttpUtil.request("https://www.clinic.example/home/reminder_on_close.htm", params, ZhouqitixiangAdapter_hb.this, 25);
                } else {
                    finalHolder.switchButton.openSwitch();
                    data.get(position).put("enabled", "Y");
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("loginId", userLogin.getString("loginId", ""));
                    params.put("reminderId", data.get(position).get("reminderId").toString());
                    params.put("registrationId", jpushConfig.getString("jpushId", ""));
                    params.put("type", "0");
                    // Same address and request code as the close branch; only the type value
                    // differs.
                    HttpUtil.request("https://www.clinic.example/home/reminder_on_close.htm", params, ZhouqitixiangAdapter_hb.this, 25);
                }

            }
        });
        return convertView;
    }

    @Override
    public void onDataDelivered(int requestCode, String result) {
        LogUtil.log(requestCode + "------->>" + result);
        switch (requestCode) {
            case 25:
                try {
                    JSONObject object = new JSONObject(result);
                    String message = object.get("message").toString();
                    // Both branches show the server's message as a long toast, so ret_code 0 and
                    // any other code look the same to the user; a reply without message or
                    // ret_code throws JSONException, and no toast is shown.
                    if (object.get("ret_code").toString().equals("0")) {
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    // The stack trace is printed only when AppConfig.DEBUG is set.
                    if (AppConfig.DEBUG) {
                        e.printStackTrace();
                    }
                }


                break;

            // Codes other than 25 are only logged.
            default:
                LogUtil.log(requestCode + "------->>" + result);
                break;
        }

    }

    @Override
    public void onErrorHappened(int requestCode, String errorCode, String errorMsg) {
        // Failures are only logged, with no toast, and errorCode is not included.
        LogUtil.log(requestCode + "------->>" + errorMsg);
    }

    /**
     * Static holder kept in each row's tag, so bound views are found without repeated lookups.
     */
    static class ViewHolder {
        public TextView titleView;
        public TextView ruleNameView;
        public TextView updateDateView;
        public TextView reminderDateView;
        public TextView contentView;
        public TextView idView;
        EaseSwitchButton switchButton;
    }
}
