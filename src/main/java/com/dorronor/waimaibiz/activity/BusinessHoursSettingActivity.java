/*
 * Loads the shop record, builds a list of weekday toggles and fills in the two times, then on save
 * posts the chosen days and times back. Day numbers come from position, so load and save rely on
 * the week_days array being in the same order. Opening and closing times are chosen with
 * SetSendTimeActivity.pickTime and sent as the text shown.
 */
package com.dorronor.waimaibiz.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.adapter.WeekAdapter;
import com.dorronor.waimaibiz.model.Week;
import com.dorronor.waimaibiz.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The shop's business hours: the weekdays it opens on ("yy_week", days 1 to 7 joined by commas)
 * and its opening and closing times ("yy_stime", "yy_ltime").
 */
public class BusinessHoursSettingActivity extends BaseActivity {
    /**
     * This list is empty until the load returns, and position i stands for day i + 1.
     */
    private final ArrayList<Week> weeks = new ArrayList<>();
    private WeekAdapter adapter;
    private TextView tvStartTime;
    private TextView tvEndTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_hours_setting);
        ((TextView) findViewById(R.id.title_name)).setText(R.string.营业时间);
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        tvStartTime = findViewById(R.id.tv_start_time);
        tvEndTime = findViewById(R.id.tv_end_time);
        // The picker writes the chosen time straight into the text view; save reads it from there.
        tvStartTime.setOnClickListener(v -> SetSendTimeActivity.pickTime(this, tvStartTime::setText));
        tvEndTime.setOnClickListener(v -> SetSendTimeActivity.pickTime(this, tvEndTime::setText));
        RecyclerView rvWeek = findViewById(R.id.rv_week);
        // Four columns lay the seven days out in two rows.
        rvWeek.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new WeekAdapter(this, weeks);
        rvWeek.setAdapter(adapter);
        findViewById(R.id.bt_save).setOnClickListener(v -> save());
        HttpRequestUtil.httpRequest("biz/shop/shop/index", "{}", new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                // Adding "" turns a null yy_week into "null", which matches no day, so every day
                // starts unselected. For "1,3,5" the first, third and fifth entries start
                // selected.
                List<String> open = Arrays.asList(TextUtils.split(response.data.yy_week + "", ","));
                String[] days = getResources().getStringArray(R.array.week_days);
                // The number of toggles comes from the string array, not from the server.
                for (int i = 0; i < days.length; i++) {
                    weeks.add(new Week(days[i], open.contains(String.valueOf(i + 1))));
                }
                adapter.notifyDataSetChanged();
                tvStartTime.setText(response.data.yy_stime);
                tvEndTime.setText(response.data.yy_ltime);
            }
        });
    }

    private void save() {
        // Checked positions become day numbers: the first and third checked gives "1,3".
        List<String> open = new ArrayList<>();
        // A save before the load returns finds the list empty and sends an empty yy_week.
        for (int i = 0; i < weeks.size(); i++) {
            if (weeks.get(i).isSelect()) {
                open.add(String.valueOf(i + 1));
            }
        }
        JSONObject json = new JSONObject();
        try {
            json.put("yy_week", TextUtils.join(",", open));
            // The times are sent exactly as shown, including any text that was loaded and left
            // unchanged.
            json.put("yy_stime", tvStartTime.getText().toString());
            json.put("yy_ltime", tvEndTime.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestUtil.httpRequest("biz/shop/shop/hours", json.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ToastUtil.show(BusinessHoursSettingActivity.this, R.string.保存成功);
                // The screen finishes without setting a result, so the caller gets no signal that
                // the hours changed.
                finish();
            }
        });
    }
}
