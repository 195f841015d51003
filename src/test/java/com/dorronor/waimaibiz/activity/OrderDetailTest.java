/*
 * Drives OrderDetailActivity against the test shop server under Robolectric. Each test logs in,
 * opens one seeded order by id and presses bottom-bar buttons found by view tag. It then checks
 * both the stored order JSON in server.state() and the status label the screen shows.
 * waitForStatus joins those two checks, so a step only counts once the server change and the
 * screen reload have both happened. Other tests follow the hand-offs to the reason picker, the
 * reminder and review reply screens, the review list's paging, the pickup-code check, the dialer
 * and the map screens.
 */
package com.dorronor.waimaibiz.activity;

import static com.dorronor.waimaibiz.Screens.click;
import static com.dorronor.waimaibiz.Screens.idleUntil;
import static com.dorronor.waimaibiz.Screens.loaded;
import static com.dorronor.waimaibiz.Screens.next;
import static com.dorronor.waimaibiz.Screens.start;
import static com.dorronor.waimaibiz.Screens.waitFor;
import static com.dorronor.waimaibiz.Screens.waitForNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.MapView;
import com.dorronor.waimaibiz.MyApplication;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.ServerBase;
import com.dorronor.waimaibiz.Session;
import com.dorronor.waimaibiz.model.Api;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest extends ServerBase {
    /**
     * Runs before every test so each screen opens with a session; the matching logout after each
     * test keeps one test's login from reaching the next.
     */
    @Before
    public void login() {
        Session.login(server);
    }

    @After
    public void logout() {
        Session.logout();
    }

    /**
     * Scans the server's waimai_orders array, comparing order_id as a string, and returns the
     * first match. An unknown id fails the test with an AssertionError carrying the id instead of
     * returning null.
     */
    static JsonObject order(ShopServer server, String id) {
        for (JsonElement order : server.state().getAsJsonArray("waimai_orders")) {
            if (order.getAsJsonObject().get("order_id").getAsString().equals(id)) {
                return order.getAsJsonObject();
            }
        }
        throw new AssertionError(id);
    }

    /**
     * The cast is unchecked: the id must name a TextView, or a subclass such as EditText, on that
     * screen, or the test ends with an exception.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The order's detail, once loaded. */
    private OrderDetailActivity open(String orderId) {
        Context context = RuntimeEnvironment.getApplication();
        OrderDetailActivity detail = start(OrderDetailActivity.class, OrderDetailActivity.buildIntent(context, orderId));
        // The order-id view is only filled once the detail request has answered, so waiting for it
        // to end with the id marks the load as finished; endsWith lets a label precede the id.
        idleUntil(() -> text(detail, R.id.tv_order_id).endsWith(orderId));
        return detail;
    }

    /** Clicks the order's action button of the key, as shown from the server's flags. */
    private static void act(Activity detail, String key) {
        // The lookup goes by the tag set on each button inside ll_bottom, so these tests depend on
        // the tags the activity assigns, not on button text or order.
        View button = detail.findViewById(R.id.ll_bottom).findViewWithTag(key);
        // Fails with the missing key named, rather than with a NullPointerException inside click.
        assertTrue("no button " + key, button != null);
        click(button);
    }

    private static void waitForStatus(Activity detail, ShopServer server, String orderId, String status, String label) {
        // Both halves must hold at once. Checking only the server could pass before the screen
        // reloads. Checking only the label could match a stale label when two steps share one
        // status code, as order 1003 does, staying at "2" through two labels.
        idleUntil(() -> order(server, orderId).get("order_status").getAsString().equals(status)
                && text(detail, R.id.tv_order_status_label).endsWith(label));
    }

    @Test
    public void showsTheGoodsFeesCustomerIncomeBreakdownAndLog() {
        OrderDetailActivity detail = open("1008");
        assertEquals("已完成", text(detail, R.id.tv_order_status_label));
        assertEquals("郑女士", text(detail, R.id.tv_receive_person_name));
        ViewGroup goods = detail.findViewById(R.id.ll_goods_info_container);
        assertEquals("豆浆", ((TextView) goods.getChildAt(0).findViewById(R.id.tv_selected_classify)).getText().toString());
        assertEquals("13.00", text(detail, R.id.tv_customer_pay));
        // The gap between the customer's 13.00 and the expected 12.40 is 0.60, which is the -0.60
        // amount on the last of the five lines in the question dialog below.
        assertEquals("12.40", text(detail, R.id.tv_expect_income));

        click(detail, R.id.iv_question);
        // The question icon opens a dialog that lists the income lines; getLatestDialog picks it
        // as the newest one shown.
        LinearLayout lines = ShadowDialog.getLatestDialog().findViewById(R.id.ll_container_vertical);
        assertEquals(5, lines.getChildCount());
        assertEquals("-0.60", ((TextView) lines.getChildAt(4).findViewById(R.id.tv_discount_price)).getText().toString());

        click(detail, R.id.cl_order_status);
        // Tapping the status row starts a screen whose "url" extra is the server's base url, then
        // page/order_log_, then the order id.
        assertEquals(server.url() + "page/order_log_1008", shadowOf(detail).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void acceptingAReservationAsksFirst() {
        OrderDetailActivity detail = open("1002");
        // Order 1002 is a reservation, so accepting first shows a confirmation whose text begins
        // with the expected delivery time; only the positive button sends the accept.
        act(detail, "jiedan");
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) tip.findViewById(R.id.tv_text)).getText().toString().startsWith("预计送达时间"));
        click(tip.findViewById(R.id.tv_positive));
        waitForStatus(detail, server, "1002", "2", "已接单");
        assertEquals("接单成功", ShadowToast.getTextOfLatestToast());
        // After accepting, the bottom bar is rebuilt from the new state and now offers the
        // makeProduct button.
        assertTrue(detail.findViewById(R.id.ll_bottom).findViewWithTag("makeProduct") != null);
    }

    @Test
    public void cancelsWithTheChosenReason() {
        OrderDetailActivity detail = open("1001");
        act(detail, "cancel");
        // The cancel button opens SelectReasonActivity for a result rather than cancelling at
        // once.
        SelectReasonActivity reasons = (SelectReasonActivity) next(detail);
        click(reasons, R.id.right_tv);
        // Confirming with no reason picked is refused with a toast and returns nothing.
        assertEquals("请选择弃单原因", ShadowToast.getTextOfLatestToast());
        RecyclerView list = reasons.findViewById(R.id.rvList);
        // The list is measured and laid out by hand so its row views exist and getChildAt(1) can
        // be clicked; the second row's reason is the one later stored as cancel_reason.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        click(list.getChildAt(1));
        click(reasons, R.id.right_tv);
        // Robolectric does not carry results between activities on its own, so the test takes the
        // intent the detail screen started for a result and hands it the reasons screen's result
        // intent, as Android would on finish.
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                shadowOf(reasons).getResultIntent());
        // Status "-1" is the cancelled state in the server's order data.
        waitForStatus(detail, server, "1001", "-1", "已取消");
        assertEquals("店铺太忙", order(server, "1001").get("cancel_reason").getAsString());
    }

    @Test
    public void preparesTheMealThenMarksItReady() {
        OrderDetailActivity detail = open("1003");
        // Both steps keep order_status at "2"; only the label tells "preparing" from "waiting for
        // delivery", which is why waitForStatus also reads the label.
        act(detail, "makeProduct");
        waitForStatus(detail, server, "1003", "2", "备餐中");
        act(detail, "chucan");
        waitForStatus(detail, server, "1003", "2", "待配送");
        // Once the meal is marked ready, the bar offers setpei, the deliver-it-yourself action
        // used in the next test.
        assertTrue(detail.findViewById(R.id.ll_bottom).findViewWithTag("setpei") != null);
    }

    @Test
    public void deliversItYourself() {
        OrderDetailActivity detail = open("1004");
        act(detail, "setpei");
        // Self-delivery moves the order to status "3" and shows the shop's own name as the
        // delivery person.
        waitForStatus(detail, server, "1004", "3", "配送中");
        assertEquals("示例小馆", text(detail, R.id.tv_delivery_person_name));
        act(detail, "delivered");
        waitForStatus(detail, server, "1004", "4", "已完成");
        // A completed order shows no action bar at all.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_bottom).getVisibility());
    }

    @Test
    public void refundsOneItemThenRefusesTheRestOrAgrees() {
        OrderDetailActivity detail = open("1007");
        ViewGroup goods = detail.findViewById(R.id.ll_goods_info_container);
        click(goods.getChildAt(1).findViewById(R.id.tv_refund));
        Dialog count = ShadowDialog.getLatestDialog();
        ((EditText) count.findViewById(R.id.et_number)).setText("3");
        click(count.findViewById(R.id.tv_confirm));
        assertEquals("数量最大不能超过订单商品数量", ShadowToast.getTextOfLatestToast());
        ((EditText) count.findViewById(R.id.et_number)).setText("1");
        click(count.findViewById(R.id.tv_confirm));
        // The second product inside the first products group, read from server state; the wait
        // below looks for refund_number on this same object.
        JsonObject cola = order(server, "1007").getAsJsonArray("products").get(0).getAsJsonObject()
                .getAsJsonArray("product").get(1).getAsJsonObject();
        idleUntil(() -> cola.has("refund_number") && "1".equals(cola.get("refund_number").getAsString()));

        // Refusing takes a reply message; the server stores it as refund_reply and sets
        // refund_status to "3".
        act(detail, "refuse");
        Dialog note = ShadowDialog.getLatestDialog();
        ((EditText) note.findViewById(R.id.et_msg)).setText("已经送达两杯");
        click(note.findViewById(R.id.tv_confirm));
        idleUntil(() -> "3".equals(order(server, "1007").get("refund_status").getAsString()));
        assertEquals("已经送达两杯", order(server, "1007").get("refund_reply").getAsString());

        // A second order, 1009, covers the agree path; its dialog comes prefilled with a default
        // message that is sent unchanged.
        OrderDetailActivity other = open("1009");
        act(other, "agree");
        Dialog agree = ShadowDialog.getLatestDialog();
        assertEquals("同意退款", ((EditText) agree.findViewById(R.id.et_msg)).getText().toString());
        click(agree.findViewById(R.id.tv_confirm));
        // Status "5" with its label marks the order as refunded.
        waitForStatus(other, server, "1009", "5", "已退款");
    }

    @Test
    public void repliesToTheCustomersReminder() {
        OrderDetailActivity detail = open("1005");
        act(detail, "replyCui");
        ReplyReminderActivity reply = (ReplyReminderActivity) next(detail);
        // An empty reply is refused with a toast and the screen stays open.
        click(reply, R.id.bt_confirm);
        assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());
        // tv_reply2 is a ready-made reply; picking it fills the reply, and that text is what the
        // server stores as cui_reply.
        click(reply, R.id.tv_reply2);
        click(reply, R.id.bt_confirm);
        // The reply screen finishes itself once the server has accepted the reply.
        idleUntil(reply::isFinishing);
        assertEquals("骑手已经在路上了，请稍等", order(server, "1005").get("cui_reply").getAsString());
    }

    @Test
    public void repliesToTheReviewThenShowsIt() {
        OrderDetailActivity detail = open("1008");
        act(detail, "replyComment");
        EvaluationReplyActivity reply = (EvaluationReplyActivity) next(detail);
        // Waits for the reply screen to load and show the review text before typing the reply.
        idleUntil(() -> "很好吃，送得也快".equals(text(reply, R.id.tv_content)));
        ((EditText) reply.findViewById(R.id.et_reply)).setText("谢谢光临");
        click(reply, R.id.bt_reply);
        idleUntil(reply::isFinishing);

        JsonArray comments = server.state().getAsJsonArray("waimai_comments");
        // Adds 11 copies of the first review with ids 2 to 12. With the one seeded review that
        // makes twelve: a first page of 10 and a second page of 2.
        for (int i = 2; i <= 12; i++) {
            JsonObject more = comments.get(0).getAsJsonObject().deepCopy();
            more.addProperty("comment_id", String.valueOf(i));
            comments.add(more);
        }
        EvalueManagerActivity reviews = start(EvalueManagerActivity.class, new Intent());
        RecyclerView list = reviews.findViewById(R.id.rvList);
        // The first page holds 10 of the 12 reviews, which leaves 2 for load-more.
        idleUntil(() -> list.getAdapter().getItemCount() == 10);
        SmartRefreshLayout refresh = reviews.findViewById(R.id.srlRefresh);
        refresh.autoLoadMore();
        // Load-more appends the remaining 2, for 12; this wait also needs loaded(list).
        waitFor(() -> list.getAdapter().getItemCount() == 12 && loaded(list));
        refresh.autoRefresh();
        // A refresh drops back to the first page of 10 rather than adding to what was shown.
        idleUntil(() -> list.getAdapter().getItemCount() == 10);
        // Trims the comments back to the single seeded review so later tests see seed data; the
        // list already on screen keeps what it loaded.
        while (comments.size() > 1) {
            comments.remove(1);
        }
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // The first row shows the reply saved earlier in this test, with its prefix.
        assertEquals("商家回复：谢谢光临", ((TextView) list.getChildAt(0).findViewById(R.id.tv_reply)).getText().toString());
        click(list.getChildAt(0));
        Intent see = shadowOf(reviews).getNextStartedActivity();
        // Tapping a review opens it for viewing, marked by the viewComment extra set to true.
        assertTrue(see.getBooleanExtra("viewComment", false));
    }

    @Test
    public void checksAPickupCodeTypedIn() {
        OrderDetailActivity detail = open("1006");
        act(detail, "setSpend");
        Dialog code = ShadowDialog.getLatestDialog();
        ((EditText) code.findViewById(R.id.et_code)).setText("123");
        click(code.findViewById(R.id.tv_positive));
        // The short wrong code is refused by the server, which answers with the invalid-code
        // toast.
        idleUntil(() -> "核销码无效".equals(ShadowToast.getTextOfLatestToast()));

        // Opens the code dialog again and takes the newest one.
        act(detail, "setSpend");
        code = ShadowDialog.getLatestDialog();
        ((EditText) code.findViewById(R.id.et_code)).setText("886520");
        click(code.findViewById(R.id.tv_positive));
        // waitForNext returns the intent the detail screen started; the test starts
        // WaimaiResumeActivity with it itself so it can read the result text.
        Activity result = start(WaimaiResumeActivity.class, waitForNext(detail));
        assertEquals("核销成功", text(result, R.id.tv_status));
        // A valid code completes the order on the server, status "4".
        assertEquals("4", order(server, "1006").get("order_status").getAsString());
    }

    @Test
    public void callsTheRiderOrTheCustomer() {
        OrderDetailActivity detail = open("1005");
        click(detail, R.id.iv_customer_call);
        Dialog call = ShadowDialog.getLatestDialog();
        // The call dialog offers rider or customer. The rider choice only opens the dialer with
        // that number via ACTION_DIAL; it does not place the call.
        click(call.findViewById(R.id.bt_rider));
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13700007777", dial.getDataString());
    }

    @Test
    public void showsThePlaceAndTheRidingRouteAndHandsItToNavigation() {
        OrderDetailActivity detail = open("1005");
        click(detail, R.id.iv_to_map);
        // The map intent is taken before the map screen exists, so the last known location below
        // is in place when the screen starts with it.
        Intent intent = shadowOf(detail).getNextStartedActivity();
        // A faked last-known GPS fix gives the map a starting point for the riding route.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(23.1000);
        here.setLongitude(113.2500);
        LocationManager locations = (LocationManager) detail.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        ShopMapActivity map = start(ShopMapActivity.class, intent);
        MapView mapView = map.findViewById(R.id.map);
        // A single polyline on the map means the riding route has been drawn.
        idleUntil(() -> mapView.getMap().getPolylines().size() == 1);
        assertEquals(3, mapView.getMap().getMapScreenMarkers().size());
        // The first marker is at 23.1291, not at the faked fix's 23.1000, so it is not the current
        // position.
        assertEquals(23.1291, mapView.getMap().getMapScreenMarkers().get(0).getPosition().latitude, 1e-6);

        click(map, R.id.iv_go);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_gaode));
        assertEquals("market://details?id=com.autonavi.minimap", shadowOf(map).getNextStartedActivity().getDataString());

        // MyApplication.MAP is a static, shared choice of map API; with GOOGLE the same icon
        // starts ShopMapActivityGMS instead. The finally block puts GAODE back even if the
        // assertion fails, so later tests in the same run are unaffected.
        MyApplication.MAP = Api.GOOGLE;
        try {
            click(detail, R.id.iv_to_map);
            assertEquals(ShopMapActivityGMS.class.getName(),
                    shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        } finally {
            MyApplication.MAP = Api.GAODE;
        }
        // Choosing a navigation app leaves the map screen open.
        assertFalse(map.isFinishing());
    }
}
