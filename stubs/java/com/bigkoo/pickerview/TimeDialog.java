// Part of the stand-in for the picker views: the base they share, a dialog of Android's DatePicker and/or TimePicker
// (res/layout/ease_picker_time.xml); setTime(Date) sets the time first shown, show() shows it, and its "确定" hands back the
// chosen time in a given pattern.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.daldelia.yiliaoapp.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

abstract class TimeDialog {
    public interface OnTimeSelectListener {
        void onTimeSelect(String time);
    }

    private final Context context;
    private final boolean withDate;
    private final boolean withTime;
    private final String pattern;
    private final Calendar time = Calendar.getInstance();
    private OnTimeSelectListener listener;

    TimeDialog(Context context, boolean withDate, boolean withTime, String pattern) {
        this.context = context;
        this.withDate = withDate;
        this.withTime = withTime;
        this.pattern = pattern;
    }

    public void setTime(Date date) {
        time.setTime(date);
    }

    /** Cyclic wheels: accepted, no effect on Android's pickers. */
    public void setCyclic(boolean cyclic) {
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    /**
     * The library shows its own scrolling wheels in a pop-up; this stub shows Android's DatePicker
     * and TimePicker in an AlertDialog, built anew on each call.
     */
    public void show() {
        View view = LayoutInflater.from(context).inflate(R.layout.ease_picker_time, null);
        final DatePicker datePicker = (DatePicker) view.findViewById(R.id.ease_picker_date);
        final TimePicker timePicker = (TimePicker) view.findViewById(R.id.ease_picker_time);
        datePicker.setVisibility(withDate ? View.VISIBLE : View.GONE);
        timePicker.setVisibility(withTime ? View.VISIBLE : View.GONE);
        datePicker.updateDate(time.get(Calendar.YEAR), time.get(Calendar.MONTH), time.get(Calendar.DAY_OF_MONTH));
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(time.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(time.get(Calendar.MINUTE));
        new AlertDialog.Builder(context)
                .setView(view)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (withDate) {
                            time.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                        }
                        if (withTime) {
                            time.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
                            time.set(Calendar.MINUTE, timePicker.getCurrentMinute());
                        }
                        if (listener != null) {
                            listener.onTimeSelect(new SimpleDateFormat(pattern, Locale.getDefault()).format(time.getTime()));
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
