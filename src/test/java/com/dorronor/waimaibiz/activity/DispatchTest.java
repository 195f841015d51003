/*
 * Exercises the delivery side: sending a takeaway order to couriers for its address, cancelling
 * such a dispatch, the courier account list, the shop's own delivery orders on the dispatch tab,
 * creating a delivery order, and the address book. Screens run under Robolectric against
 * ServerBase's server. Tests seed its JSON state beforehand and look entries up by id afterwards
 * through entry. Screens that return a result are chained by taking the intent the opener recorded
 * for a result and feeding back the code and intent the second screen set. Lists are laid out at a
 * fixed size before their rows are searched.
 */
package com.dorronor.waimaibiz.activity;

import static com.dorronor.waimaibiz.Screens.click;
import static com.dorronor.waimaibiz.Screens.idleUntil;
import static com.dorronor.waimaibiz.Screens.loaded;
import static com.dorronor.waimaibiz.Screens.next;
import static com.dorronor.waimaibiz.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.ServerBase;
import com.dorronor.waimaibiz.Screens;
import com.dorronor.waimaibiz.Session;
import com.dorronor.waimaibiz.fragment.SendOrderListFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.leyish.mapwrapper.model.AddressModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class DispatchTest extends ServerBase {
    @Before
    public void login() {
        // Runs before each test, so every screen starts logged in to this test's server.
        Session.login(server);
    }

    @After
    public void logout() {
        // Clears the session after each test, so the next test's login starts from nothing.
        Session.logout();
    }

    /**
     * Linear scan of the named array; the first object whose idKey text equals id is returned.
     * That object is the server's own, so edits to it change what the screens load, as the cleared
     * address shows.
     */
    private static JsonObject entry(String key, String idKey, String id) {
        for (JsonElement e : server.state().getAsJsonArray(key)) {
            if (e.getAsJsonObject().get(idKey).getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        // Fails with the id as the message when no entry matches.
        throw new AssertionError(id);
    }

    private static String text(View view, int id) {
        // Throws if the id is missing or the view is not a TextView.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // The width is fixed at 480 px, with an UNSPECIFIED height spec and 5000 px of layout. The
        // list is returned so that calls can be chained.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 480, 5000);
        return list;
    }

    /** The row of the list that shows the text in the view of the id. */
    private static View row(RecyclerView list, int id, String shown) {
        // Lays the list out first, so the search sees current rows.
        laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View number = list.getChildAt(i).findViewById(id);
            // The match is on exact text equality, not a substring.
            if (number instanceof TextView && ((TextView) number).getText().toString().equals(shown)) {
                return list.getChildAt(i);
            }
        }
        // Returns null instead of failing, so tests can also wait for a row to disappear.
        return null;
    }

    /** The button of the text among the row's or the screen's order buttons. */
    private static View button(View parent, String label) {
        ViewGroup buttons = parent.findViewById(com.yida.waimaibiz.R.id.ll_btn_container);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            // Only TextView children are compared, and on their exact label.
            if (buttons.getChildAt(i) instanceof TextView && label.equals(((TextView) buttons.getChildAt(i)).getText().toString())) {
                return buttons.getChildAt(i);
            }
        }
        throw new AssertionError("no button " + label);
    }

    private static OrderDetailActivity detail(String orderId) {
        OrderDetailActivity detail = start(OrderDetailActivity.class,
                OrderDetailActivity.buildIntent(RuntimeEnvironment.getApplication(), orderId));
        // The screen counts as loaded once its order-id text ends with the requested id.
        idleUntil(() -> text(detail.getWindow().getDecorView(), R.id.tv_order_id).endsWith(orderId));
        return detail;
    }

    /** The dispatch tab of the main screen, and the list of its page. */
    private static RecyclerView dispatchList(MainActivity main, int page) {
        // The main screen's second fragment (index 1) is the dispatch tab.
        SendOrderListFragment tab = (SendOrderListFragment) main.getSupportFragmentManager().getFragments().get(1);
        ViewPager pager = tab.requireView().findViewById(R.id.vpList);
        // requireView throws unless the fragment that getItem returns already has a view, so the
        // page must have been created.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).requireView().findViewById(R.id.rvList);
    }

    /**
     * Lets time pass on the main thread until the condition holds, and a second more: the address
     * book's pull-to-refresh starts after a delay and ends with an animation.
     */
    private static void waitFor(BooleanSupplier condition) {
        Screens.waitFor(condition);
        // The extra second runs only after the condition holds, so it lengthens the wait and never
        // shortens it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Answers the screen's last request with the result the given screen set. */
    private static void answer(Activity from, Activity to) {
        // Takes the opener's next request for a result and removes it, so each request is answered
        // once, in the order it was made.
        shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivityForResult().intent,
                shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
    }

    @Test
    public void dispatchesATakeawayOrderToTheCouriersQuotedForItsAddress() {
        // the order came without an address; one is picked on the map
        entry("waimai_orders", "order_id", "1004").addProperty("addr", "");
        OrderDetailActivity detail = detail("1004");
        // Dispatch is offered by the bottom button tagged "thirdpei".
        click(detail.findViewById(R.id.ll_bottom).findViewWithTag("thirdpei"));
        SendOrderActivity send = (SendOrderActivity) next(detail);
        RecyclerView couriers = send.findViewById(R.id.rcv_third);
        // Two couriers are listed for this order.
        idleUntil(() -> couriers.getAdapter().getItemCount() == 2);
        // With no address, the first courier row shows an error in place of a price.
        assertEquals("超出配送范围", text(laidOut(couriers).getChildAt(0), R.id.tv_error));
        click(send, R.id.iv_hint);
        assertEquals("发单说明", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_title));

        click(send, R.id.tv_receive_address);
        // The map picker's result carries an AddressModel under "address".
        shadowOf(send).receiveResult(shadowOf(send).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("address", new AddressModel("天河路1号", 23.125, 113.31)));
        // Once the address is set, the first row shows its quoted price.
        idleUntil(() -> laidOut(couriers).getChildAt(0).findViewById(R.id.layout_price).getVisibility() == View.VISIBLE);
        click(send, R.id.tv_select_all);
        click(send, R.id.tv_create_order);
        idleUntil(send::isFinishing);
        String placed = entry("waimai_orders", "order_id", "1004").get("delivery_order").getAsString();
        // delivery_order holds one id for each selected courier, joined by a comma, and each id
        // carries the order id.
        assertTrue(placed.startsWith("dada-1004-") && placed.contains(",shansong-1004-"));

        OrderDetailActivity again = detail("1004");
        // Once dispatched, the detail screen offers cancelling the dispatch.
        assertTrue(again.findViewById(R.id.ll_bottom).findViewWithTag("thirdcancel") != null);
        // Gives order 1004 a non-empty address again before the test ends.
        entry("waimai_orders", "order_id", "1004").addProperty("addr", "花城大道66号");
    }

    @Test
    public void cancelsADispatchWithTheCouriersReasonAndOpensItsLog() {
        JsonObject order = entry("waimai_orders", "order_id", "1007");
        // Seeds order 1007 as already dispatched and gives it a log page.
        order.addProperty("delivery_order", "shansong-1007-9");
        order.addProperty("thirdlog_url", "page/thirdlog_1007");
        OrderDetailActivity detail = detail("1007");
        click(detail.findViewById(R.id.ll_bottom).findViewWithTag("thirdlog"));
        // The log button opens the given page under the "url" extra.
        assertEquals("page/thirdlog_1007", shadowOf(detail).getNextStartedActivity().getStringExtra("url"));

        click(detail.findViewById(R.id.ll_bottom).findViewWithTag("thirdcancel"));
        SelectReasonActivity reasons = (SelectReasonActivity) next(detail);
        RecyclerView list = reasons.findViewById(R.id.rvList);
        // The cancel-reason screen lists three reasons.
        idleUntil(() -> list.getAdapter().getItemCount() == 3);
        click(row(list, R.id.tv_name, "顾客取消订单"));
        click(reasons, R.id.right_tv);
        // The reason screen's result goes back to the detail screen, which then sends the
        // cancellation.
        answer(detail, reasons);
        // Cancelling removes delivery_order from the order and records the reason's code.
        idleUntil(() -> !order.has("delivery_order"));
        assertEquals("2", order.get("third_cancel_code").getAsString());
        // With the dispatch gone, the dispatch button comes back.
        idleUntil(() -> detail.findViewById(R.id.ll_bottom).findViewWithTag("thirdpei") != null);
    }

    @Test
    public void showsTheCourierAccountsAndOpensTheBindingPage() {
        ThirdPeiBindingActivity accounts = start(ThirdPeiBindingActivity.class, new Intent());
        RecyclerView list = accounts.findViewById(R.id.rcv_data);
        // Three courier accounts are listed, and each row shows its binding status.
        idleUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("已绑定", text(row(list, R.id.tv_name, "闪送"), R.id.tv_status));
        View unbound = row(list, R.id.tv_name, "蜂鸟跑腿");
        assertEquals("未绑定", text(unbound, R.id.tv_status));
        click(unbound);
        Intent page = shadowOf(accounts).getNextStartedActivity();
        assertEquals(IdentifyWebViewActivity.class.getName(), page.getComponent().getClassName());
        // An unbound account opens the web binding screen with that account's page.
        assertEquals("page/bind_fengniao", page.getStringExtra("url"));
    }

    @Test
    public void actsOnTheOwnDeliveryOrdersFromTheTabAndTheDetail() {
        MainActivity main = start(MainActivity.class, new Intent());
        click(main, R.id.tab_send);
        RecyclerView waiting = dispatchList(main, 0);
        // Waits both for order "#2" and for the list to finish loading, so the row is not read
        // mid-refresh.
        waitFor(() -> row(waiting, com.yida.waimaibiz.R.id.tv_order_num, "#2") != null && loaded(waiting));
        View refund = row(waiting, com.yida.waimaibiz.R.id.tv_order_num, "#2");
        assertEquals("顾客申请退款：送错了", text(refund, R.id.tv_refund_tip));
        click(button(refund, "同意退款"));
        // After the refund is agreed, the row leaves the waiting page and the order's status
        // becomes "306".
        waitFor(() -> row(waiting, com.yida.waimaibiz.R.id.tv_order_num, "#2") == null && loaded(waiting));
        assertEquals("306", entry("own_orders", "order_id", "2002").get("order_status").getAsString());

        click(button(row(waiting, com.yida.waimaibiz.R.id.tv_order_num, "#1"), "追加小费"));
        Dialog tip = ShadowDialog.getLatestDialog();
        // The tip dialog shows the current fee of 6.00.
        assertEquals("当前配送费：6.00", text(tip.getWindow().getDecorView(), R.id.tv_price));
        ((EditText) tip.findViewById(R.id.et_msg)).setText("2");
        click(tip.findViewById(R.id.tv_confirm));
        // Adding a tip of 2 gives 6.00 + 2.00 = 8.00, shown with the tip amount.
        waitFor(() -> row(waiting, R.id.tv_delivery_price, "8.00（含小费2.00）") != null && loaded(waiting));

        click(row(waiting, com.yida.waimaibiz.R.id.tv_order_num, "#1"));
        ThreeOrderDetailActivity detail = (ThreeOrderDetailActivity) next(main);
        RecyclerView logs = detail.findViewById(R.id.rv_logs);
        // The order's log has two entries, one of them for the added tip.
        idleUntil(() -> logs.getAdapter().getItemCount() == 2);
        assertTrue(row(logs, R.id.tv_name, "商家追加小费2.00元") != null);
        click(button(detail.getWindow().getDecorView(), "取消订单"));
        idleUntil(() -> "已取消".equals(text(detail.getWindow().getDecorView(), R.id.tv_delivery_status)));

        // Leaves the dispatch tab and comes back, then opens the completed page.
        click(main, R.id.tab_order);
        click(main, R.id.tab_send);
        click(main, R.id.tvComplete);
        RecyclerView done = dispatchList(main, 2);
        // Both the cancelled order "#1" and the refunded order "#2" are listed as completed.
        idleUntil(() -> row(done, com.yida.waimaibiz.R.id.tv_order_num, "#1") != null
                && row(done, com.yida.waimaibiz.R.id.tv_order_num, "#2") != null);
    }

    @Test
    public void leavingTheDispatchTabWhileItsListLoadsEndsQuietly() {
        // An ActivityController is used so the test can pause, stop and destroy the screen itself.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        click(main.get(), R.id.tab_send);
        RecyclerView waiting = dispatchList(main.get(), 0);
        // The list's parent is the SmartRefreshLayout that drives its refresh.
        SmartRefreshLayout refresh = (SmartRefreshLayout) waiting.getParent();
        waitFor(() -> loaded(waiting));
        // rxCrashes collects errors that escape during the block; an empty list means the late
        // answer was dropped without one.
        assertEquals(List.of(), Screens.rxCrashes(() -> {
            // the list's answer comes only once the screen is gone
            synchronized (server) {
                refresh.autoRefresh();
                // The refresh must be in progress while the lock is held, so the request is in
                // flight when the screen is destroyed.
                Screens.waitFor(() -> refresh.getState() == RefreshState.Refreshing);
                main.pause().stop().destroy();
            }
            // After the lock is released, half a second lets the late answer arrive and be
            // handled.
            Screens.idleFor(500);
        }));
    }

    @Test
    public void placesANewDeliveryOrderWithAddressesTipAndRemark() {
        MainActivity main = start(MainActivity.class, new Intent());
        click(main, R.id.tab_send);
        click(main, R.id.ivAddOrder);
        // The create screen is started from the intent that main requested for a result. It is
        // peeked, not taken, so the request can still be answered at the end.
        CreateNewOrderActivity create = (CreateNewOrderActivity) start(CreateNewOrderActivity.class,
                shadowOf(main).peekNextStartedActivityForResult().intent);
        click(create, R.id.tv_create_order);
        // Ordering with nothing filled in is refused, and the sender is asked for first.
        assertEquals("请选择发货人", ShadowToast.getTextOfLatestToast());
        // The sender takes the book's first address and the receiver its second.
        for (int[] pick : new int[][]{{R.id.tv_sender, 0}, {R.id.tv_receiver, 1}}) {
            click(create, pick[0]);
            AddressListActivity book = (AddressListActivity) next(create);
            RecyclerView list = book.findViewById(R.id.rvAddress);
            waitFor(() -> list.getAdapter().getItemCount() == 2);
            click(laidOut(list).getChildAt(pick[1]));
            answer(create, book);
        }
        assertEquals("林先生 13700001111\n天河路200号3楼", text(create.getWindow().getDecorView(), R.id.tv_receiver));
        ((EditText) create.findViewById(R.id.et_pei_amount)).setText("6");
        click(create, R.id.tv_tip);
        Dialog tip = ShadowDialog.getLatestDialog();
        // The tip dialog shows the fee that was typed, formatted with two decimals.
        assertEquals("当前配送费：6.00", text(tip.getWindow().getDecorView(), R.id.tv_delivery_amount));
        ((EditText) tip.findViewById(R.id.et_add_tip)).setText("3");
        click(tip.findViewById(R.id.tv_positive));

        click(create, R.id.tv_mark);
        MarkActivity mark = (MarkActivity) next(create);
        TagFlowLayout tags = mark.findViewById(R.id.tflTag);
        idleUntil(() -> tags.getChildCount() == 3);
        click(tags.getChildAt(1));
        // The picked tag's text fills the remark: five characters including a trailing space, as
        // the delivering list shows later.
        assertEquals("5/100", text(mark.getWindow().getDecorView(), R.id.tvCountIndex));
        click(mark, R.id.right_tv);
        answer(create, mark);

        click(create, R.id.tv_create_order);
        idleUntil(create::isFinishing);
        // The new order is found by its day number, 7.
        JsonObject placed = entry("own_orders", "day_num", "7");
        assertEquals("3.00", placed.get("tip").getAsString());
        assertEquals("王小明", placed.getAsJsonObject("sender").get("contact").getAsString());
        // Answers main's create request with RESULT_OK. The delivering page then shows the order,
        // and the pager moves to page 1.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        RecyclerView delivering = dispatchList(main, 1);
        idleUntil(() -> row(delivering, R.id.tv_mark, "轻拿轻放 ") != null);
        assertEquals(1, ((ViewPager) main.findViewById(R.id.vpList)).getCurrentItem());
    }

    @Test
    public void keepsTheAddressBook() {
        AddressListActivity book = start(AddressListActivity.class, new Intent());
        RecyclerView list = book.findViewById(R.id.rvAddress);
        // The book starts with two addresses.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        click(book, R.id.right_tv);
        EditAddressActivity add = (EditAddressActivity) next(book);
        click(add, R.id.tv_save);
        // Saving with fields empty is refused with a toast.
        assertEquals("请将信息补充完整", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_contact)).setText("陈先生");
        ((EditText) add.findViewById(R.id.et_mobile)).setText("13700009999");
        ((EditText) add.findViewById(R.id.et_house)).setText("5号");
        click(add, R.id.tv_addr);
        // The location comes from the map picker's result under "address".
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("address", new AddressModel("黄埔大道1号", 23.13, 113.35)));
        click(add, R.id.tv_save);
        idleUntil(add::isFinishing);
        // The add screen's result makes the book reload, which then shows three addresses; the new
        // one is stored with addr_id "3".
        answer(book, add);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("黄埔大道1号", entry("shop_addrs", "addr_id", "3").get("addr").getAsString());

        // Rows are found by their combined contact and mobile text.
        click(row(list, R.id.tvContact, "陈先生 13700009999").findViewById(R.id.tvEdit));
        EditAddressActivity edit = (EditAddressActivity) next(book);
        // The edit screen opens with the saved house number filled in.
        assertEquals("5号", ((EditText) edit.findViewById(R.id.et_house)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_house)).setText("6号");
        click(edit, R.id.tv_save);
        idleUntil(edit::isFinishing);
        assertEquals("6号", entry("shop_addrs", "addr_id", "3").get("house").getAsString());

        click(row(list, R.id.tvContact, "陈先生 13700009999").findViewById(R.id.tvDelete));
        // Deleting removes the row from both the list and the server, and the book stays open.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && server.state().getAsJsonArray("shop_addrs").size() == 2);
        assertFalse(book.isFinishing());
    }
}
