/*
 * Tests the dashboard tab of MainActivity against the shop server, whose JSON state the tests edit
 * directly. login takes deep copies of the server's takeaway orders and first shop, and logout
 * puts them back, so one test's edits do not carry into the next. Most tests open the tab through
 * dashboard(), which waits for today's order count, then check the figures, which entries are
 * visible, and the intents that clicks start. The last test starts the main screen with no active
 * network and a server address that no longer answers, then follows the tip dialog that appears.
 */
package com.dorronor.waimaibiz.fragment;

import static com.dorronor.waimaibiz.Screens.click;
import static com.dorronor.waimaibiz.Screens.idleUntil;
import static com.dorronor.waimaibiz.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.biz.httputils.NetTipDialogActivity;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.ServerBase;
import com.dorronor.waimaibiz.Session;
import com.dorronor.waimaibiz.activity.BusinessHoursSettingActivity;
import com.dorronor.waimaibiz.activity.EvalueManagerActivity;
import com.dorronor.waimaibiz.activity.GoodsManagerActivity;
import com.dorronor.waimaibiz.activity.HistoryOrderActivity;
import com.dorronor.waimaibiz.activity.IdentifyWebViewActivity;
import com.dorronor.waimaibiz.activity.MainActivity;
import com.dorronor.waimaibiz.activity.ShopLiveActivity;
import com.dorronor.waimaibiz.activity.ShopSettingActivity;
import com.dorronor.waimaibiz.activity.ThirdPeiBindingActivity;
import com.dorronor.waimaibiz.model.Api;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import shopserver.ShopServer;

/** The dashboard tab of the main screen: today's figures, the shop's entries, where each leads; no network. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest extends ServerBase {
    /**
     * Snapshot of the server's "waimai_orders" array, taken in login and put back by logout.
     */
    private JsonArray orders;
    private JsonObject shop;

    @Before
    public void login() {
        Session.login(server);
        // deepCopy is needed because tests add orders to the live array; a plain reference would
        // change along with it and restore nothing.
        orders = server.state().getAsJsonArray("waimai_orders").deepCopy();
        shop = server.state().getAsJsonArray("shops").get(0).getAsJsonObject().deepCopy();
    }

    @After
    public void logout() {
        Session.logout();
        // JsonObject.add replaces the existing member, so the array that holds the test's extra
        // orders is dropped whole.
        server.state().add("waimai_orders", orders);
        // Putting the copy back at index 0 undoes the have_dinein, have_live and qiang_bills_url
        // edits, which were made on the live shop object.
        server.state().getAsJsonArray("shops").set(0, shop);
    }

    /** The main screen on its dashboard tab, once today's figures are in. */
    private static MainActivity dashboard() {
        MainActivity main = start(MainActivity.class, new Intent());
        click(main, R.id.tab_shop);
        // A non-empty order count means today's figures have arrived, so callers can parse
        // tv_order_count and tv_turnover without meeting an empty string.
        idleUntil(() -> text(main, R.id.tv_order_count).length() > 0);
        return main;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** A takeaway order of this moment, of 2 × 10.00 with 1.00 for the box and 4.00 for delivery. */
    private static JsonObject orderNow(String id, String status) {
        // dateline is the current time in seconds, so the order falls on today. Its total is 2 ×
        // 10.00 + 1.00 + 4.00 = 25.00, the amount the turnover test expects.
        return JsonParser.parseString("{\"order_id\": \"" + id + "\", \"shop_id\": \"1\", \"order_status\": \"" + status
                + "\", \"dateline\": \"" + System.currentTimeMillis() / 1000 + "\", \"package_price\": \"1.00\","
                + " \"freight\": \"4.00\", \"products\": [{\"product\": [{\"product_price\": \"10.00\", \"product_number\": \"2\"}]}]}")
                .getAsJsonObject();
    }

    @Test
    public void todaysFiguresAndTheShopsEntriesReloadWhenTheTabIsShownAgain() {
        MainActivity main = dashboard();
        int count = Integer.parseInt(text(main, R.id.tv_order_count));
        double amount = Double.parseDouble(text(main, R.id.tv_turnover));
        assertTrue(shown(main, R.id.iv_tangshi) && shown(main, R.id.tag5));
        assertTrue(shown(main, R.id.iv_live) && shown(main, R.id.tv_yBills));

        server.state().getAsJsonArray("waimai_orders").add(orderNow("9901", "0"));
        // Only count + 1 and amount + 25 are expected after both additions, so the order with
        // status "-1" must count toward neither the order count nor the turnover.
        server.state().getAsJsonArray("waimai_orders").add(orderNow("9902", "-1"));
        // flags is the live shop record, not a copy, so these properties change what the server
        // returns on the next load.
        JsonObject flags = server.state().getAsJsonArray("shops").get(0).getAsJsonObject();
        flags.addProperty("have_dinein", "0");
        flags.addProperty("have_live", "0");
        flags.addProperty("qiang_bills_url", "");
        // Leaving the tab and coming back makes the dashboard reload its data; the activity is not
        // restarted.
        click(main, R.id.tab_order);
        click(main, R.id.tab_shop);
        idleUntil(() -> text(main, R.id.tv_order_count).equals(String.valueOf(count + 1)));
        // The 25 added to the turnover comes from order 9901 alone.
        assertEquals(amount + 25, Double.parseDouble(text(main, R.id.tv_turnover)), 0.001);
        assertFalse(shown(main, R.id.iv_tangshi) || shown(main, R.id.tag5));
        assertFalse(shown(main, R.id.iv_live) || shown(main, R.id.tv_live));
        // An empty qiang_bills_url hides the bills entry and its label.
        assertFalse(shown(main, R.id.iv_yBills) || shown(main, R.id.tv_yBills));
        // The other two web tools stay visible, so only the bills entry depends on
        // qiang_bills_url.
        assertTrue(shown(main, R.id.iv_yOrder) && shown(main, R.id.iv_yGoods));
    }

    @Test
    public void eachEntryOpensItsScreen() {
        MainActivity main = dashboard();
        // Pairs of a clicked view id and the screen it should open. Both goods entries open
        // GoodsManagerActivity and differ only in the dine-in flag.
        Object[][] entries = {{R.id.iv_waimai, GoodsManagerActivity.class}, {R.id.iv_tangshi, GoodsManagerActivity.class},
                {R.id.iv_time, BusinessHoursSettingActivity.class}, {R.id.iv_evaluation, EvalueManagerActivity.class},
                {R.id.iv_history, HistoryOrderActivity.class}, {R.id.iv_shop_setting, ShopSettingActivity.class},
                {R.id.iv_live, ShopLiveActivity.class}, {R.id.iv_third_pei, ThirdPeiBindingActivity.class}};
        for (Object[] entry : entries) {
            click(main, (Integer) entry[0]);
            // getNextStartedActivity removes the intent it returns, so each pass of the loop sees
            // only the intent from its own click.
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) entry[1]).getName(), opened.getComponent().getClassName());
            if (entry[1] == GoodsManagerActivity.class) {
                boolean dineIn = (Integer) entry[0] == R.id.iv_tangshi;
                // The default is the opposite of the expected value, so the check fails if the
                // "isTangShi" extra is missing.
                assertEquals(dineIn, opened.getBooleanExtra("isTangShi", !dineIn));
                // The static Api.isTangshi must also match. It is checked after the takeaway entry
                // and then after the dine-in entry, so it must change both ways.
                assertEquals(dineIn, Api.isTangshi);
            }
        }
    }

    @Test
    public void theWebToolsOpenTheirPagesOfTheServer() {
        MainActivity main = dashboard();
        // The first three URLs come from Api constants; the last three are relative page paths on
        // the server.
        Object[][] tools = {{R.id.iv_activity, Api.ACTIVITYCENTER}, {R.id.iv_delivery, Api.DISTRIBUTIONCOOPERATION},
                {R.id.iv_duizhang, Api.RECONCILIATION}, {R.id.iv_yOrder, "page/qiang_order"},
                {R.id.iv_yBills, "page/qiang_bills"}, {R.id.iv_yGoods, "page/qiang_product"}};
        // After the loop, page holds the last intent, the qiang_product one, which is used to
        // start the web screen.
        Intent page = null;
        for (Object[] tool : tools) {
            click(main, (Integer) tool[0]);
            page = shadowOf(main).getNextStartedActivity();
            assertEquals(IdentifyWebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(tool[1], page.getStringExtra("url"));
        }
        WebView web = start(IdentifyWebViewActivity.class, page).findViewById(R.id.web_view);
        // The web screen puts server.url() in front of the relative path it was given.
        assertEquals(server.url() + "page/qiang_product", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void withNoNetworkARequestOpensTheTipWhoseButtonOpensTheWirelessSettings() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // A null active network makes the device appear offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // A second server is started only to get its address; it is then stopped, so requests to
        // that address, which Hawk's "server_url" now points to, get no server.
        ShopServer gone = new ShopServer();
        Hawk.put("server_url", gone.url());
        gone.stop();

        MainActivity main = start(MainActivity.class, new Intent());
        click(main, R.id.tab_shop);
        // A one-element array lets the lambda store the intent it finds, since a lambda cannot
        // assign to a local variable.
        Intent[] opened = new Intent[1];
        // Each poll takes one started intent and drops those that are not the tip dialog. The
        // component check skips intents that carry only an action.
        idleUntil(() -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null && opened[0].getComponent() != null
                && NetTipDialogActivity.class.getName().equals(opened[0].getComponent().getClassName()));
        // The dialog is started with the intent the app fired, so it gets the same extras.
        NetTipDialogActivity dialog = start(NetTipDialogActivity.class, opened[0]);
        click(dialog, R.id.tvCheck);
        // The wireless settings intent has an action and no component, so it is matched by action.
        idleUntil(() -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null
                && Settings.ACTION_WIRELESS_SETTINGS.equals(opened[0].getAction()));
        // The tip finishes itself once it has opened the settings.
        assertTrue(dialog.isFinishing());
    }
}
