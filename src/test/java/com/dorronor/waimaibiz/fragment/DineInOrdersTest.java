/*
 * Tests the dine-in board on MainActivity's dine-in tab and TangShiOrderDetailActivity against the
 * server's "dinein_orders" state. login snapshots that array and logout puts the snapshot back,
 * which undoes accepts, payments, cancellations and added orders. The helpers find a tab's list
 * inside the board fragment, lay it out so its rows exist, and locate a row by the "#" day number
 * it shows; status reads an order from server state as "order_status/pay_status". Tests click row
 * buttons found by their view tag, then check both the list and the server's record.
 */
package com.dorronor.waimaibiz.fragment;

import static com.dorronor.waimaibiz.Screens.click;
import static com.dorronor.waimaibiz.Screens.idleUntil;
import static com.dorronor.waimaibiz.Screens.loaded;
import static com.dorronor.waimaibiz.Screens.next;
import static com.dorronor.waimaibiz.Screens.start;
import static com.dorronor.waimaibiz.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.ServerBase;
import com.dorronor.waimaibiz.Session;
import com.dorronor.waimaibiz.activity.IdentifyWebViewActivity;
import com.dorronor.waimaibiz.activity.MainActivity;
import com.dorronor.waimaibiz.activity.TangShiOrderDetailActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The dine-in tab of the main screen: the board's three tabs, the row actions, the order detail. */
@RunWith(RobolectricTestRunner.class)
public class DineInOrdersTest extends ServerBase {
    private JsonArray seed;

    @Before
    public void login() {
        Session.login(server);
        seed = server.state().getAsJsonArray("dinein_orders").deepCopy();
    }

    @After
    public void logout() {
        Session.logout();
        server.state().add("dinein_orders", seed);
    }

    /**
     * Returns the live server record, so changing it changes what the server does next; an unknown
     * id fails the test.
     */
    private static JsonObject order(String id) {
        for (JsonElement order : server.state().getAsJsonArray("dinein_orders")) {
            if (order.getAsJsonObject().get("order_id").getAsString().equals(id)) {
                return order.getAsJsonObject();
            }
        }
        throw new AssertionError(id);
    }

    private static String status(String id) {
        // For example, order 2001 reads "2/0" once it has been accepted but not yet paid.
        return order(id).get("order_status").getAsString() + "/" + order(id).get("pay_status").getAsString();
    }

    /** The main screen on its dine-in tab. */
    private static MainActivity board() {
        MainActivity main = start(MainActivity.class, new Intent());
        click(main, R.id.tab_tangshi);
        return main;
    }

    /** The list of a tab of the dine-in board (0 to accept, 1 to be paid, 2 paid). */
    private static RecyclerView list(MainActivity main, int page) {
        // Index 1 among the main screen's fragments is taken to be the dine-in board.
        Fragment board = main.getSupportFragmentManager().getFragments().get(1);
        // "android:switcher:<pager id>:<page>" is the tag FragmentPagerAdapter gives its page
        // fragments, so a tab can be found without a reference to the adapter.
        Fragment tab = board.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vpList + ":" + page);
        RecyclerView list = tab.requireView().findViewById(R.id.rvList);
        // An explicit measure and layout, 480 px wide and 5000 tall, makes the RecyclerView create
        // child views for its rows so getChildAt can reach them.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 480, 5000);
        return list;
    }

    /**
     * Returns null when no child shows "#" + day, which lets tests poll until a row disappears.
     */
    private static View row(RecyclerView list, String day) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView number = list.getChildAt(i).findViewById(R.id.tv_order_num);
            if (number != null && number.getText().toString().equals("#" + day)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theBoardAcceptsConfirmsPaymentAndCancelsAndEachOrderMovesOn() {
        MainActivity main = board();
        // Both seeded rows must be present and the list loaded before the item count of 2 is
        // checked.
        waitFor(() -> row(list(main, 0), "1") != null && row(list(main, 0), "2") != null && loaded(list(main, 0)));
        assertEquals(2, list(main, 0).getAdapter().getItemCount());
        assertEquals("A1桌", ((TextView) row(list(main, 0), "1").findViewById(R.id.tv_table_num)).getText().toString());

        // The "jie" button accepts order 2001 (row #1). It moves to status 2 and stays unpaid, so
        // it leaves the accept tab.
        click(row(list(main, 0), "1").findViewWithTag("jie"));
        idleUntil(() -> row(list(main, 0), "1") == null);
        assertEquals("2/0", status("2001"));

        click(main, R.id.tvWaitePay);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ivWaitePay).getVisibility());
        // Page 1 holds accepted, unpaid orders: #1 just accepted and #3 from the seed.
        waitFor(() -> row(list(main, 1), "1") != null && row(list(main, 1), "3") != null && loaded(list(main, 1)));
        // Confirming payment takes 2001 to "2/1", and it leaves the to-be-paid tab.
        click(row(list(main, 1), "1").findViewWithTag("pay"));
        waitFor(() -> row(list(main, 1), "1") == null && loaded(list(main, 1)));
        assertEquals("2/1", status("2001"));
        // Cancelling order 2003 sets its status to -1 and leaves pay_status at 0.
        click(row(list(main, 1), "3").findViewWithTag("cancel"));
        idleUntil(() -> row(list(main, 1), "3") == null);
        assertEquals("-1/0", status("2003"));

        click(main, R.id.tvPayed);
        idleUntil(() -> row(list(main, 2), "1") != null && row(list(main, 2), "4") != null);
        // A paid row has its button container hidden, so it offers no actions.
        assertEquals(View.GONE, row(list(main, 2), "1").findViewById(R.id.ll_btn_container).getVisibility());
    }

    @Test
    public void theDetailShowsTheOrderAndAcceptsIt() {
        MainActivity main = board();
        waitFor(() -> row(list(main, 0), "2") != null && loaded(list(main, 0)));
        // Clicking the row itself, not a button, opens the detail screen for order 2002.
        click(row(list(main, 0), "2"));
        TangShiOrderDetailActivity detail = (TangShiOrderDetailActivity) next(main);
        idleUntil(() -> text(detail, R.id.tvTableNum).equals("A2桌"));
        assertEquals("4人", text(detail, R.id.tvCustomerNum));
        assertEquals("在线支付", text(detail, R.id.tv_pay_way));
        // This order is already paid, which is why accepting it below gives "2/1" where accepting
        // 2001 on the board gave "2/0".
        assertEquals("客户已支付", text(detail, R.id.tv_tag1));
        assertEquals("58.00", text(detail, R.id.tv_customer_need_pay));
        assertEquals("55.10", text(detail, R.id.tv_expect_income));
        ViewGroup goods = detail.findViewById(R.id.ll_goods_info_container);
        assertEquals("水煮鱼", ((TextView) goods.getChildAt(0).findViewById(R.id.tv_selected_classify)).getText().toString());

        click(detail, R.id.iv_question);
        Dialog breakdown = ShadowDialog.getLatestDialog();
        assertTrue(breakdown.isShowing());
        // The price breakdown dialog is dismissed before the accept button is clicked.
        breakdown.dismiss();

        click(detail.findViewById(R.id.ll_btn_container).findViewWithTag("jie"));
        idleUntil(() -> text(detail, R.id.tv_order_status_label).equals("已支付"));
        assertEquals("2/1", status("2002"));
        // After the accept, the detail hides its action buttons just as the paid tab does.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_btn_container).getVisibility());

        click(detail, R.id.cl_order_status);
        Intent log = shadowOf(detail).getNextStartedActivity();
        assertEquals(IdentifyWebViewActivity.class.getName(), log.getComponent().getClassName());
        // The order log opens as a web page whose URL ends with "dinein_log_" followed by the
        // order id.
        assertTrue(log.getStringExtra("url").endsWith("dinein_log_2002"));
    }

    @Test
    public void aTabLoadsItsNextPageAtTheEnd() {
        // Ten copies of order 2004 are added with ids "300" to "309". They keep its status, so
        // they join row #4 on the paid tab, giving 11 paid orders.
        for (int i = 0; i < 10; i++) {
            JsonObject copy = order("2004").deepCopy();
            copy.addProperty("order_id", "30" + i);
            server.state().getAsJsonArray("dinein_orders").add(copy);
        }
        MainActivity main = board();
        click(main, R.id.tvPayed);
        // Only 10 of the 11 paid orders appear before loading more, so the first page holds 10.
        waitFor(() -> list(main, 2).getAdapter().getItemCount() == 10 && loaded(list(main, 2)));
        // The list's parent is the SmartRefreshLayout; autoLoadMore asks for the next page, which
        // adds the eleventh order.
        SmartRefreshLayout refresh = (SmartRefreshLayout) list(main, 2).getParent();
        refresh.autoLoadMore();
        idleUntil(() -> list(main, 2).getAdapter().getItemCount() == 11);
    }

    @Test
    public void anActionTheOrderNoLongerAllowsIsRefusedAndTheRowStays() {
        MainActivity main = board();
        waitFor(() -> row(list(main, 0), "1") != null && loaded(list(main, 0)));
        // The server's record now says cancelled while the list still shows order 2001 as waiting
        // to be accepted.
        order("2001").addProperty("order_status", "-1");
        click(row(list(main, 0), "1").findViewWithTag("jie"));
        idleUntil(() -> "订单状态已变化，请刷新".equals(ShadowToast.getTextOfLatestToast()));
        // The refused action does not reload the list, so row #1 stays.
        assertTrue(row(list(main, 0), "1") != null);
    }
}
