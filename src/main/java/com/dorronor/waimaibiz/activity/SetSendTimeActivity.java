/*
 * Edits a list of delivery slots, each a start and an end time as "HH:mm" text. It starts from the
 * "pei_times" extra and redraws one row per slot after each add or delete. Save posts the whole
 * list as JSON under "yy_peitime", and only after the server accepts does it return the list as
 * "pei_times" in the result.
 */
package com.dorronor.waimaibiz.activity;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.PeiTime;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.utils.ToastUtil;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The shop's delivery time slots ("pei_times"): add a slot by its start and end, delete one, and
 * save, which stores them on the server and hands them back.
 */
public class SetSendTimeActivity extends BaseActivity {
    /**
     * Starts as an empty list so a missing extra still leaves something to add to.
     */
    private List<PeiTime> peiTimes = new ArrayList<>();
    private LinearLayout llTimes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_send_time);
        ((TextView) findViewById(R.id.title_name)).setText(R.string.配送时间);
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        // Unchecked cast of the Serializable extra; null when the caller passes none.
        List<PeiTime> given = (List<PeiTime>) getIntent().getSerializableExtra("pei_times");
        if (given != null) {
            peiTimes.addAll(given);
        }
        llTimes = findViewById(R.id.ll_times);
        showTimes();
        // Two dialogs in turn: the end picker opens only after a start is set, and a slot is added
        // only once both are; cancelling either dialog adds nothing.
        findViewById(R.id.bt_add).setOnClickListener(v -> pickTime(this, stime -> pickTime(this, ltime -> {
            PeiTime time = new PeiTime();
            time.stime = stime;
            time.ltime = ltime;
            peiTimes.add(time);
            showTimes();
        })));
        findViewById(R.id.bt_save).setOnClickListener(v -> save());
    }

    private void showTimes() {
        llTimes.removeAllViews();
        // Every call is a full redraw of all slots.
        for (PeiTime time : peiTimes) {
            View row = LayoutInflater.from(this).inflate(R.layout.item_send_time, llTimes, false);
            ((TextView) row.findViewById(R.id.tv_time)).setText(time.stime + "-" + time.ltime);
            row.findViewById(R.id.tv_delete).setOnClickListener(v -> {
                // Removes the slot object itself, then redraws the rest.
                peiTimes.remove(time);
                showTimes();
            });
            llTimes.addView(row);
        }
    }

    interface OnTime {
        void picked(String time);
    }

    /** Asks for a time of day, given as "HH:mm". */
    static void pickTime(Context context, OnTime onTime) {
        // The dialog opens at 09:00 in 24-hour mode; hour 7 and minute 5 become "07:05".
        new TimePickerDialog(context, (view, hour, minute) -> onTime.picked(
                String.format(Locale.CHINA, "%02d:%02d", hour, minute)), 9, 0, true).show();
    }

    private void save() {
        // Gson serializes the slot list, which is then wrapped by hand in an object under
        // "yy_peitime".
        String json = "{\"yy_peitime\":" + new Gson().toJson(peiTimes) + "}";
        HttpRequestUtil.httpRequest("biz/shop/shop/peitime", json, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ToastUtil.show(SetSendTimeActivity.this, R.string.保存成功);
                // Cast because List is not Serializable as a type; the list here is an ArrayList,
                // which is.
                setResult(RESULT_OK, new Intent().putExtra("pei_times", (Serializable) peiTimes));
                finish();
            }
        });
    }
}
