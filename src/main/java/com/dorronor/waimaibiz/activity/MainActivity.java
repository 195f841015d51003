package com.dorronor.waimaibiz.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dorronor.waimaibiz.R;

/**
 * The main screen: the takeaway board, the dine-in board, the dispatch list and the shop's
 * dashboard, one shown at a time by the tab bar.
 */
public class MainActivity extends BaseActivity {
    public static MainActivity instance;

    private static final int[] TAB_IDS = {R.id.tab_order, R.id.tab_tangshi, R.id.tab_send, R.id.tab_shop};
    private final Fragment[] tabs = new Fragment[TAB_IDS.length];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        instance = this;
        for (int i = 0; i < TAB_IDS.length; i++) {
            int index = i;
            findViewById(TAB_IDS[i]).setOnClickListener(v -> selectTab(index));
        }
        selectTab(0);
    }

    public void selectTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            findViewById(TAB_IDS[i]).setSelected(i == index);
            if (i != index && tabs[i] != null) {
                transaction.hide(tabs[i]);
            }
        }
        if (tabs[index] == null) {
            tabs[index] = createTab(index);
            if (tabs[index] != null) {
                transaction.add(R.id.fl_content, tabs[index]);
            }
        } else {
            transaction.show(tabs[index]);
        }
        transaction.commitNow();
    }

    /** The tab's page; a tab whose page is not in the app yet shows nothing. */
    private Fragment createTab(int index) {
        return null;
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
