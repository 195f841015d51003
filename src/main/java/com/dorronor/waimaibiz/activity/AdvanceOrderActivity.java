/*
 * Shows reservation orders in tabs: the first page lists every reservation and each further page
 * lists those for one date, starting today. The number of pages follows the advance_order_tabs
 * string array, and each tab takes its text from that array by position.
 */
package com.dorronor.waimaibiz.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.adapter.OrderFragmentAdapter;
import com.dorronor.waimaibiz.fragment.WaiMaiOrderListFragment;
import com.google.android.material.tabs.TabLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** The reservation orders: all of them, and those due today, tomorrow and the day after. */
public class AdvanceOrderActivity extends BaseActivity {
    TextView titleName;
    TabLayout tabLayout;
    ViewPager viewPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advance_order);
        ButterKnife.bind(this);
        titleName.setText(R.string.预订单);
        String[] titles = getResources().getStringArray(R.array.advance_order_tabs);
        List<Fragment> pages = new ArrayList<>();
        // The first page has a null date, so it lists all reservation orders.
        pages.add(WaiMaiOrderListFragment.newInstance(WaiMaiOrderListFragment.LIST_TYPE_BOOK, null, null));
        Calendar day = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // With four titles, pages 2 to 4 get today, tomorrow and the day after, each formatted as
        // yyyy-MM-dd.
        for (int i = 1; i < titles.length; i++) {
            pages.add(WaiMaiOrderListFragment.newInstance(WaiMaiOrderListFragment.LIST_TYPE_BOOK, null,
                    format.format(day.getTime())));
            // Calendar.add rolls over the end of a month or year, so the next date is always
            // correct.
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        viewPage.setAdapter(new OrderFragmentAdapter(getSupportFragmentManager(), pages));
        // Keeping every page in memory avoids reloading a list each time the user switches tabs.
        viewPage.setOffscreenPageLimit(titles.length);
        tabLayout.setupWithViewPager(viewPage);
        // setupWithViewPager builds the tabs from the adapter, so the texts are set afterwards;
        // the array must have at least as many entries as there are pages.
        for (int i = 0; i < titles.length; i++) {
            tabLayout.getTabAt(i).setText(titles[i]);
        }
    }

    public void onClick() {
        finish();
    }
}
