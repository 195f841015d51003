/*
 * Hosts four tab fragments in fl_content and switches between them by hiding and showing them.
 * Each fragment is created only on its first selection, so its state survives tab changes. The
 * screen also listens for OrderRefreshEvent on EventBus. A new takeaway order is accepted through
 * WaiMaiOrderViewModel when the stored "autoReceiveOrder" flag is true. Orders are printed either
 * on the cloud printers the server lists or on the Bluetooth printer through BleService. The
 * static instance points at the live activity between onCreate and onDestroy, and getService
 * creates one BluetoothService lazily for the order screens.
 */
package com.dorronor.waimaibiz.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Item;
import com.common.bleutils.ValueStoreUtil;
import com.common.bleutils.print.WaimaiOrderPrint;
import com.common.service.BleService;
import com.common.utils.NumberParse;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.fragment.OrderMangerFragment;
import com.dorronor.waimaibiz.fragment.TangShiOrderFragment;
import com.dorronor.waimaibiz.fragment.SendOrderListFragment;
import com.dorronor.waimaibiz.fragment.ShopManagerFragment;
import com.dorronor.waimaibiz.model.OrderRefreshEvent;
import com.dorronor.waimaibiz.utils.CommonUtilsKt;
import com.dorronor.waimaibiz.utils.Utils;
import com.dorronor.waimaibiz.viewmodel.WaiMaiOrderViewModel;
import com.orhanobut.hawk.Hawk;
import com.zj.btsdk.BluetoothService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

/**
 * The main screen: the takeaway board, the dine-in board, the dispatch list and the shop's
 * dashboard, one shown at a time by the tab bar.
 */
public class MainActivity extends BaseActivity {
    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this activity, so an
     * older activity's destroy does not clear a newer one.
     */
    public static MainActivity instance;

    private static final int[] TAB_IDS = {R.id.tab_order, R.id.tab_tangshi, R.id.tab_send, R.id.tab_shop};
    /**
     * Entries follow the order of TAB_IDS and stay null until their tab is first selected.
     */
    private final Fragment[] tabs = new Fragment[TAB_IDS.length];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        instance = this;
        // The registration made here is paired with the unregister in onDestroy.
        listenToOrders();
        for (int i = 0; i < TAB_IDS.length; i++) {
            int index = i;
            findViewById(TAB_IDS[i]).setOnClickListener(v -> selectTab(index));
        }
        selectTab(0);
    }

    public void selectTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            // Each tab button's selected state follows the chosen index. All other created
            // fragments are hidden in the same transaction.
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
        // commitNow applies the hide, show or add at once, so the chosen fragment is attached by
        // the time selectTab returns.
        transaction.commitNow();
    }

    /** The tab's page. */
    private Fragment createTab(int index) {
        switch (index) {
            case 0:
                return new OrderMangerFragment();
            case 1:
                return new TangShiOrderFragment();
            case 2:
                return new SendOrderListFragment();
            case 3:
                return new ShopManagerFragment();
            default:
                return null;
        }
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private BluetoothService service;
    private WaiMaiOrderViewModel orderViewModel;

    /** Hears the order events; called from onCreate. */
    private void listenToOrders() {
        orderViewModel = CommonUtilsKt.obtainViewModel(this, WaiMaiOrderViewModel.class);
        // Every operation result refreshes the board's new orders, the auto-accept above included.
        // The emitted value itself is ignored.
        orderViewModel.getOperationResult().observe(this, accepted -> refreshNewOrders());
        EventBus.getDefault().register(this);
    }

    /** The classic-Bluetooth printer service that the order screens hand on. */
    public BluetoothService getService() {
        // Created once on the first call, with a Handler on the main looper so that its messages
        // arrive on the UI thread.
        if (service == null) {
            service = new BluetoothService(this, new Handler(Looper.getMainLooper()));
        }
        return service;
    }

    private void refreshNewOrders() {
        // Nothing happens until the takeaway tab has been created and while it has no view.
        if (tabs[0] instanceof OrderMangerFragment && tabs[0].getView() != null) {
            ((OrderMangerFragment) tabs[0]).refreshNewOrder();
        }
    }

    /**
     * A new takeaway order refreshes the board's new orders, and is accepted at once when the
     * board's auto-accept is on; an accepted order to print (12138) is printed.
     */
    @Subscribe
    public void onOrderRefreshEvent(OrderRefreshEvent event) {
        if (event.getType() == 0 && "waimai".equals(event.getFrom())) {
            // A value that was never stored comes back null and counts as off.
            Boolean autoReceive = (Boolean) ValueStoreUtil.getInstance().getValue("autoReceiveOrder");
            if (autoReceive != null && autoReceive) {
                orderViewModel.requestReceiveOrder(event.getOrderId(), null);
            }
            refreshNewOrders();
        } else if (event.getType() == 12138) {
            printOrder(event.getOrderId());
        }
    }

    /** Prints the order on the cloud printers when they are on, else on the connected printer. */
    private void printOrder(String orderId) {
        String json = "{\"order_id\":\"" + orderId + "\"}";
        // The "cloud" setting defaults to false, which leads to the Bluetooth path.
        if (Hawk.get("cloud", false)) {
            HttpRequestUtil.httpRequest("biz/printer/items", "{}", new HttpRequestCallback() {
                @Override
                public void onSuccess(BizResponse response) {
                    for (Item printer : response.data.items) {
                        // Only printers with status "1" print. Copies per printer come from Hawk
                        // under that printer's plat_id, defaulting to 1: a plat_id "p1" stored
                        // with 2 sends num 2.
                        if ("1".equals(printer.status)) {
                            HttpRequestUtil.httpRequest("biz/printer/printorder", "{\"order_id\":\"" + orderId
                                    + "\",\"num\":" + Hawk.get(printer.plat_id, 1) + ",\"plat_id\":\"" + printer.plat_id + "\"}",
                                    new HttpRequestCallback());
                        }
                    }
                }
            });
            return;
        }
        // The Bluetooth path stops before any request when no printer can be built from the stored
        // connected address.
        if (Utils.buildInstance((String) ValueStoreUtil.getInstance().getValue("connectedBluetooth")) == null) {
            return;
        }
        HttpRequestUtil.httpRequest("biz/waimai/order/detail", json, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                // Math.max keeps at least one copy, so a stored count that parses to 0 or less
                // still prints once.
                String count = (String) ValueStoreUtil.getInstance().getValue("printCount");
                BleService.startActionPrint(MainActivity.this,
                        new ArrayList<>(new WaimaiOrderPrint(response.data).getPrintData(MainActivity.this)),
                        Math.max(1, NumberParse.parseInt(count)));
            }
        });
    }
}
