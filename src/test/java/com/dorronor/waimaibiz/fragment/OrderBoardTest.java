/*
 * Tests the takeaway order board on MainActivity's first tab, the reservation screen, the reminder
 * list and pickup-code scanning against the server's "waimai_orders" state. login and logout only
 * open and close the session; settings a test stores through ValueStoreUtil are cleared in that
 * test's finally block. list picks a pager page either from the board fragment on the main screen
 * or from another screen's own fragments, then lays it out so rows exist. row finds a row by its
 * "#" day number and throws when it is absent, and hasRow and shows turn that throw into false so
 * idleUntil can poll with them.
 */
package com.dorronor.waimaibiz.fragment;

import static com.dorronor.waimaibiz.Screens.click;
import static com.dorronor.waimaibiz.Screens.idleUntil;
import static com.dorronor.waimaibiz.Screens.next;
import static com.dorronor.waimaibiz.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.clj.fastble.BleManager;
import com.common.activity.PrintSettingActivity;
import com.common.bleutils.ValueStoreUtil;
import com.common.service.BleService;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.ServerBase;
import com.dorronor.waimaibiz.Session;
import com.dorronor.waimaibiz.activity.AdvanceOrderActivity;
import com.dorronor.waimaibiz.activity.ContactDialogueActivity;
import com.dorronor.waimaibiz.activity.MainActivity;
import com.dorronor.waimaibiz.activity.ScanOrderActivity;
import com.dorronor.waimaibiz.activity.WaimaiResumeActivity;
import com.dorronor.waimaibiz.model.OrderRefreshEvent;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.Charset;

@RunWith(RobolectricTestRunner.class)
public class OrderBoardTest extends ServerBase {
    @Before
    public void login() {
        Session.login(server);
    }

    @After
    public void logout() {
        Session.logout();
    }

    /**
     * Returns the live server record; an unknown id fails the test.
     */
    private static JsonObject order(String id) {
        for (JsonElement order : server.state().getAsJsonArray("waimai_orders")) {
            if (order.getAsJsonObject().get("order_id").getAsString().equals(id)) {
                return order.getAsJsonObject();
            }
        }
        throw new AssertionError(id);
    }

    /** A new order arrives on the server: a copy of order 1001 under another id. */
    private static void newOrder(String id) {
        // Copying order 1001 gives the new order real products. Status "1" makes it a new order,
        // and day_num equal to the id makes its row show, for example, "#1010".
        JsonObject order = order("1001").deepCopy();
        order.addProperty("order_id", id);
        order.addProperty("order_status", "1");
        order.addProperty("day_num", id);
        server.state().getAsJsonArray("waimai_orders").add(order);
    }

    /** The list of the page of a screen's pager (the board's tabs, the reservation days). */
    private static RecyclerView list(FragmentActivity screen, int page) {
        Fragment board = screen.getSupportFragmentManager().getFragments().get(0);
        // On the main screen, the tab comes from the board fragment's own list. On other pager
        // screens, such as the reservations, the page is the fragment at that index in the
        // activity's manager.
        Fragment tab = screen instanceof MainActivity ? ((OrderMangerFragment) board).getmFragmentList().get(page)
                : screen.getSupportFragmentManager().getFragments().get(page);
        RecyclerView list = tab.requireView().findViewById(R.id.rvList);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 480, 5000);
        return list;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Counts orders with status "1", the number the receive count on tab 0 should show.
     */
    private static int newOrders() {
        int count = 0;
        for (JsonElement order : server.state().getAsJsonArray("waimai_orders")) {
            count += "1".equals(order.getAsJsonObject().get("order_status").getAsString()) ? 1 : 0;
        }
        return count;
    }

    /**
     * Polling helper: the row's absence comes back as false instead of an AssertionError.
     */
    private static boolean hasRow(RecyclerView list, String day) {
        try {
            row(list, day);
            return true;
        } catch (AssertionError e) {
            return false;
        }
    }

    private static int number(Activity screen, int id) {
        return Integer.parseInt(text(screen, id));
    }

    private static boolean shows(RecyclerView list, String day) {
        try {
            return row(list, day) != null;
        } catch (AssertionError notYet) {
            return false;
        }
    }

    /**
     * Unlike a null return, the thrown error names the missing day number when a test fails.
     */
    private static View row(RecyclerView list, String day) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView number = list.getChildAt(i).findViewById(R.id.tv_order_num);
            if (number != null && number.getText().toString().equals("#" + day)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row #" + day);
    }

    @Test
    public void listsTheOrdersOfEachTabWithTheirCounts() {
        MainActivity main = start(MainActivity.class, new Intent());
        int waiting = newOrders();
        // Tab 0 holds one row per new order plus one more, the readiness row that later tests read
        // as the last child.
        idleUntil(() -> number(main, R.id.tv_receive_num) == waiting && list(main, 0).getAdapter().getItemCount() == waiting + 1);
        assertTrue(number(main, R.id.tv_chucan_num) > 0);
        assertEquals("2", text(main, R.id.tv_back_order_num));
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_read_point).getVisibility());

        // The send tab is page 2, where rows #4 and #5 are expected.
        click(main, R.id.ll_send_order);
        assertTrue(main.findViewById(R.id.ll_send_order).isSelected());
        idleUntil(() -> hasRow(list(main, 2), "4") && hasRow(list(main, 2), "5"));
        click(row(list(main, 2), "5").findViewById(R.id.iv_chat));
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ContactDialogueActivity.class.getName(), chat.getComponent().getClassName());
        // The chat screen opened from row #5 receives order id 1005.
        assertEquals("1005", chat.getStringExtra(ContactDialogueActivity.PARAMS_ORDERID));
    }

    @Test
    public void acceptingFromARowMovesTheOrderAndPrintsItWhenAutoPrintIsOn() {
        // With Bluetooth on, a printer registered with BleManager and stored as the connected
        // device, a print count of 1 and auto print on, accepting an order should print it.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BleManager.addPrinter("票据打印机", "00:11:22:33:44:55");
        ValueStoreUtil.getInstance().putValue("connectedBluetooth", "00:11:22:33:44:55");
        ValueStoreUtil.getInstance().putValue("printCount", "1");
        ValueStoreUtil.getInstance().putValue("autoPrint", true);
        try {
            MainActivity main = start(MainActivity.class, new Intent());
            idleUntil(() -> hasRow(list(main, 0), "1") && number(main, R.id.tv_receive_num) == newOrders());
            int waiting = number(main, R.id.tv_receive_num);
            int preparing = number(main, R.id.tv_chucan_num);
            click(row(list(main, 0), "1").findViewWithTag("jiedan"));
            // Accepting moves one order from the receive count to the chucan count.
            idleUntil(() -> number(main, R.id.tv_receive_num) == waiting - 1 && number(main, R.id.tv_chucan_num) == preparing + 1);
            assertTrue(!hasRow(list(main, 0), "1"));
            assertEquals("2", order("1001").get("order_status").getAsString());

            // Robolectric records started services but does not run them, so the test takes the
            // BleService intent and runs the service itself.
            Intent print = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            idleUntil(() -> print != null);
            assertEquals(BleService.class.getName(), print.getComponent().getClassName());
            Robolectric.buildService(BleService.class, print).create().startCommand(0, 1);
            // The printer's received bytes are decoded as GBK, the encoding the receipt is checked
            // in, for a product name and the "外卖单 #1" header.
            idleUntil(() -> new String(BleManager.received("00:11:22:33:44:55"), Charset.forName("GBK")).contains("招牌奶茶"));
            assertTrue(new String(BleManager.received("00:11:22:33:44:55"), Charset.forName("GBK")).contains("外卖单 #1"));
        } finally {
            // These settings are cleared even when an assertion fails, so later tests do not
            // print.
            ValueStoreUtil.getInstance().putValue("autoPrint", null);
            ValueStoreUtil.getInstance().putValue("printCount", null);
            ValueStoreUtil.getInstance().putValue("connectedBluetooth", null);
            BleManager.clearPrinters();
        }
    }

    @Test
    public void aNewOrderRefreshesTheFirstTabAndIsAcceptedAtOnceWithAutoAccept() {
        MainActivity main = start(MainActivity.class, new Intent());
        // More than one item means at least one order is shown besides the readiness row.
        idleUntil(() -> list(main, 0).getAdapter().getItemCount() > 1);
        int before = list(main, 0).getAdapter().getItemCount();
        newOrder("1010");
        // Tab 0 reloads when an OrderRefreshEvent is posted on the default EventBus. Here it
        // carries the new order id, 0 and "waimai".
        EventBus.getDefault().post(new OrderRefreshEvent("1010", 0, "waimai"));
        idleUntil(() -> list(main, 0).getAdapter().getItemCount() == before + 1);

        RecyclerView list = list(main, 0);
        // The auto-accept switch is in the last row, the readiness row; clicking it stores true
        // under "autoReceiveOrder".
        click(list.getChildAt(list.getChildCount() - 1).findViewById(R.id.iv_auto_receive_order));
        try {
            assertEquals(true, ValueStoreUtil.getInstance().getValue("autoReceiveOrder"));
            newOrder("1011");
            EventBus.getDefault().post(new OrderRefreshEvent("1011", 0, "waimai"));
            // With auto-accept on, the event alone takes order 1011 to status "2" on the server,
            // with no click.
            idleUntil(() -> "2".equals(order("1011").get("order_status").getAsString()));
        } finally {
            ValueStoreUtil.getInstance().putValue("autoReceiveOrder", null);
        }
    }

    @Test
    public void theReadinessRowWarnsOfPrinterVolumeAndNotifications() {
        Context app = RuntimeEnvironment.getApplication();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // A music volume of 1 and disabled notifications, with no printer connected, should make
        // all three readiness warnings visible.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        MainActivity main = start(MainActivity.class, new Intent());
        idleUntil(() -> list(main, 0).getAdapter().getItemCount() > 1);
        RecyclerView list = list(main, 0);
        View setting = list.getChildAt(list.getChildCount() - 1);
        assertEquals(View.VISIBLE, setting.findViewById(R.id.cl_voice).getVisibility());
        assertEquals(View.VISIBLE, setting.findViewById(R.id.cl_push).getVisibility());
        assertEquals(View.VISIBLE, setting.findViewById(R.id.cl_print).getVisibility());

        click(setting.findViewById(R.id.tv_print_setting));
        assertEquals(PrintSettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(setting.findViewById(R.id.tv_print_ignore));
        try {
            // Confirming the ignore dialog hides the print warning; the flag it sets is cleared
            // with putValueInMemory.
            click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
            // The list is read again because the readiness row is bound anew after the change.
            RecyclerView again = list(main, 0);
            assertEquals(View.GONE, again.getChildAt(again.getChildCount() - 1).findViewById(R.id.cl_print).getVisibility());
        } finally {
            ValueStoreUtil.getInstance().putValueInMemory("ignorePrintSetting", null);
        }
    }

    @Test
    public void listsTheReservationOrdersByDay() {
        MainActivity main = start(MainActivity.class, new Intent());
        click(main, R.id.right_second_tv);
        AdvanceOrderActivity reservations = (AdvanceOrderActivity) next(main);
        idleUntil(() -> shows(list(reservations, 0), "2"));
        // Clicking the third day's tab creates page 2 before its list is read.
        click(((com.google.android.material.tabs.TabLayout) reservations.findViewById(R.id.tabLayout)).getTabAt(2).view);
        idleUntil(() -> shows(list(reservations, 2), "2"));
    }

    @Test
    public void theOlderListShowsTheRemindedOrders() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its list view can be found on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ReminderFragment()).commitNow();
        ListView list = host.findViewById(R.id.list_view);
        idleUntil(() -> list.getAdapter().getCount() == 1);
        // An entry starts with the "#5" day number and the customer's name; clicking it passes
        // order id 1005 under "orderId".
        assertTrue(list.getAdapter().getItem(0).toString().startsWith("#5  陈先生"));
        list.performItemClick(null, 0, 0);
        assertEquals("1005", shadowOf(host).getNextStartedActivity().getStringExtra("orderId"));
    }

    @Test
    public void checksAScannedPickupCode() {
        MainActivity main = start(MainActivity.class, new Intent());
        // title_back is taken from the com.yida.waimaibiz R class; on the main screen it opens
        // ScanOrderActivity.
        click(main.findViewById(com.yida.waimaibiz.R.id.title_back));
        ScanOrderActivity scan = (ScanOrderActivity) next(main);
        ((EditText) scan.findViewById(R.id.et_code)).setText("886520");
        click(scan, R.id.bt_confirm);
        idleUntil(scan::isFinishing);
        Intent result = shadowOf(scan).getNextStartedActivity();
        assertEquals(WaimaiResumeActivity.class.getName(), result.getComponent().getClassName());
        // A correct pickup code closes the scan screen, opens WaimaiResumeActivity, and sets order
        // 1006 to status "4" on the server.
        assertEquals("4", order("1006").get("order_status").getAsString());
    }
}
