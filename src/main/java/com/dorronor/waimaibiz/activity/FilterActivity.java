package com.dorronor.waimaibiz.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorronor.waimaibiz.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * The order history's filter: a start and an end date (yyyy-MM-dd, picked on a calendar) and an
 * order type (all, takeaway, dine-in, own delivery), returned as "startTime", "endTime" and
 * "orderType" (the orders' "from"; none for all, as for a date not picked).
 */
public class FilterActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        ((TextView) findViewById(R.id.title_name)).setText(R.string.筛选);
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        TextView start = findViewById(R.id.tv_start_time);
        TextView end = findViewById(R.id.tv_end_time);
        start.setOnClickListener(v -> pickDate(start));
        end.setOnClickListener(v -> pickDate(end));
        RadioGroup type = findViewById(R.id.rg_order_type);
        findViewById(R.id.bt_confirm).setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("startTime", date(start)).putExtra("endTime", date(end))
                    .putExtra("orderType", (String) findViewById(type.getCheckedRadioButtonId()).getTag()));
            finish();
        });
    }

    private static String date(TextView view) {
        // An empty field means no date was picked and goes back as null, not as an empty string.
        return view.getText().length() == 0 ? null : view.getText().toString();
    }

    private void pickDate(TextView view) {
        // The picker always opens on today, not on a date already chosen.
        Calendar today = Calendar.getInstance();
        // Calendar months count from 0, so month + 1 writes January as 01; Locale.US keeps the
        // digits ASCII whatever the device locale.
        new DatePickerDialog(this, (picker, year, month, day) -> view.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day)),
                today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
    }
}
