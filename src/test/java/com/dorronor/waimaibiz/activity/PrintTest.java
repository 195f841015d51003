/*
 * Tests Bluetooth and cloud ticket printing under Robolectric against the test shop server. setUp
 * logs in, starts the app's libraries, turns the default Bluetooth adapter on and registers one
 * named printer with BleManager. tearDown removes the printers, clears the stored connection, copy
 * count and auto-print values, and turns cloud printing off, so every test starts with nothing
 * connected. The helpers find list rows by printer name, read bindings and cloud print logs from
 * server.state(), and decode the bytes a printer received. connect and settle order the steps, so
 * that no late answer from the server can overwrite a later change.
 */
package com.dorronor.waimaibiz.activity;

import static com.dorronor.waimaibiz.Screens.click;
import static com.dorronor.waimaibiz.Screens.idleUntil;
import static com.dorronor.waimaibiz.Screens.next;
import static com.dorronor.waimaibiz.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.common.activity.PrintSettingActivity;
import com.common.bleutils.ValueStoreUtil;
import com.common.service.BleService;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.ServerBase;
import com.dorronor.waimaibiz.Session;
import com.dorronor.waimaibiz.model.OrderRefreshEvent;
import com.dorronor.waimaibiz.utils.CommonUtilsKt;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.orhanobut.hawk.Hawk;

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
public class PrintTest extends ServerBase {
    /**
     * The address of the printer added in setUp; it is compared against the server's bindings and
     * against the stored connectedBluetooth value.
     */
    private static final String MAC = "00:11:22:33:44:55";
    private final Application app = RuntimeEnvironment.getApplication();

    /** A logged-in shop whose libraries started (consent given), with a printer in reach. */
    @Before
    public void setUp() {
        Session.login(server);
        CommonUtilsKt.initThirdLibrary(app);
        // The default adapter is marked enabled so the setup screen starts with Bluetooth on and
        // can list the printer.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BleManager.addPrinter("票据打印机", MAC);
    }

    @After
    public void tearDown() {
        Session.logout();
        BleManager.clearPrinters();
        // Clears the three stored keys, so a connection, copy count or auto-print choice does not
        // carry into the next test.
        for (String key : new String[]{"connectedBluetooth", "printCount", "autoPrint"}) {
            ValueStoreUtil.getInstance().putValue(key, null);
        }
        Hawk.put("cloud", false);
    }

    /**
     * Matches rows on the text of their tv_name view and skips rows without one. Only children the
     * list has laid out are searched. It returns null when nothing matches, which the callers use
     * as a wait condition.
     */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
            if (name != null && name.getText().toString().equals(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Scans, connects the printer, and waits until it is bound to this device on the server and the app has heard so. */
    private PrintSettingActivity connect(PrintSettingActivity setup) {
        RecyclerView ble = setup.findViewById(R.id.rv_ble);
        idleUntil(() -> row(ble, "票据打印机") != null);
        click(row(ble, "票据打印机").findViewById(R.id.iv_connect));
        // A connection counts only when the server binds this printer to the device named
        // Build.MODEL and the row's connect icon is selected; either one alone could still be in
        // progress.
        idleUntil(() -> MAC.equals(bound(Build.MODEL)) && row(ble, "票据打印机").findViewById(R.id.iv_connect).isSelected());
        settle();
        return setup;
    }

    /** Waits until no request is in flight, so that its answer can't arrive after a later change. */
    private static void settle() {
        // A showing dialog is taken as the sign of a running request. getShownDialogs also keeps
        // dialogs already dismissed, so the check is on isShowing and not on the list being empty.
        idleUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    /**
     * Returns the printer address the server binds to that device name, first match first, or null
     * when the device has no binding.
     */
    private static String bound(String device) {
        for (JsonElement p : server.state().getAsJsonArray("bound_printers")) {
            if (p.getAsJsonObject().get("device_name").getAsString().equals(device)) {
                return p.getAsJsonObject().get("bluetooth_mac").getAsString();
            }
        }
        return null;
    }

    /**
     * An unknown plat_id fails the test rather than returning null; the returned array holds the
     * order ids printed on that cloud printer.
     */
    private static JsonArray printed(String platId) {
        for (JsonElement p : server.state().getAsJsonArray("cloud_printers")) {
            if (p.getAsJsonObject().get("plat_id").getAsString().equals(platId)) {
                return p.getAsJsonObject().getAsJsonArray("printed");
            }
        }
        throw new AssertionError(platId);
    }

    private static String ticket() {
        // The printer's bytes are decoded as GBK so the Chinese text on the ticket can be
        // compared.
        return new String(BleManager.received(MAC), Charset.forName("GBK"));
    }

    private static int count(String text, String part) {
        // The -1 limit keeps trailing empty strings, so a match at the very end still counts. For
        // example, "x1001" split on "1001" gives ["x", ""], length 2, count 1; without -1 the
        // trailing "" is dropped and the count is 0.
        return text.split(part, -1).length - 1;
    }

    private OrderDetailActivity detail(String orderId) {
        OrderDetailActivity detail = start(OrderDetailActivity.class, OrderDetailActivity.buildIntent(app, orderId));
        // the title's right text shows at once; it prints once the order is loaded
        idleUntil(() -> detail.findViewById(R.id.right_tv).hasOnClickListeners());
        return detail;
    }

    private TangShiOrderDetailActivity dineInDetail(String orderId) {
        TangShiOrderDetailActivity detail = start(TangShiOrderDetailActivity.class, TangShiOrderDetailActivity.buildIntent(app, orderId));
        // Same wait as detail, for the dine-in order screen.
        idleUntil(() -> detail.findViewById(R.id.right_tv).hasOnClickListeners());
        return detail;
    }

    @Test
    public void setupConnectsAndBindsAPrinterSetsItsCopiesAndTheNewOrderSettings() {
        // a printer listed after this one is connected first, and dropped when this one connects
        String kitchen = "00:11:22:33:44:66";
        // A second printer for the kitchen, connected first so the test can check that connecting
        // the main printer replaces it.
        BleManager.addPrinter("后厨打印机", kitchen);
        PrintSettingActivity setup = start(PrintSettingActivity.class, new Intent());
        RecyclerView ble = setup.findViewById(R.id.rv_ble);
        idleUntil(() -> row(ble, "后厨打印机") != null);
        click(row(ble, "后厨打印机").findViewById(R.id.iv_connect));
        idleUntil(() -> kitchen.equals(bound(Build.MODEL)));
        settle();
        connect(setup);
        // Connecting the main printer drops the kitchen one both in the list and in BleManager's
        // connection.
        assertFalse(row(ble, "后厨打印机").findViewById(R.id.iv_connect).isSelected());
        assertFalse(BleManager.getInstance().isConnected(new BleDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(kitchen))));
        assertEquals(MAC, ValueStoreUtil.getInstance().getValue("connectedBluetooth"));
        View printer = row(setup.findViewById(R.id.rv_ble), "票据打印机");
        // Each add raises the copy count by one: from the starting 1, two clicks give 3, which is
        // stored as the string "3" and shown in the row.
        click(printer.findViewById(R.id.iv_add));
        click(printer.findViewById(R.id.iv_add));
        assertEquals("3", ValueStoreUtil.getInstance().getValue("printCount"));
        assertEquals("3", ((TextView) row(setup.findViewById(R.id.rv_ble), "票据打印机").findViewById(R.id.tv_count)).getText().toString());
        // rv_other lists printers bound on other devices, named as "device - printer".
        assertTrue(row(setup.findViewById(R.id.rv_other), "收银台平板 - 后厨打印机") != null);

        // Follow-print is saved on the server's shop as "1", while auto-print is only stored
        // locally as the boolean true.
        click(setup, R.id.iv_follow_print);
        idleUntil(() -> setup.findViewById(R.id.iv_follow_print).isSelected());
        assertEquals("1", server.state().getAsJsonArray("shops").get(0).getAsJsonObject().get("follow_print").getAsString());
        click(setup, R.id.iv_auto_print);
        assertEquals(true, ValueStoreUtil.getInstance().getValue("autoPrint"));
    }

    @Test
    public void aDroppedPrinterBluetoothOffAndABindPushShowInSetup() {
        PrintSettingActivity setup = connect(start(PrintSettingActivity.class, new Intent()));
        RecyclerView ble = setup.findViewById(R.id.rv_ble);
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC);
        // Disconnecting and then broadcasting the ACL drop imitates the printer going out of
        // reach; the row must lose its selected connect icon.
        BleManager.getInstance().disconnect(new BleDevice(device));
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        idleUntil(() -> !row(ble, "票据打印机").findViewById(R.id.iv_connect).isSelected());
        // the drop reads the bindings again; that answer must not come after the push's
        settle();

        // Adds another device's binding straight into server state. The mac_bind push broadcast
        // then makes setup read the bindings again. The finally block removes the binding even if
        // the wait fails, so shared state returns to the seed.
        JsonObject other = new JsonObject();
        other.addProperty("shop_id", "1");
        other.addProperty("device_name", "前台手机");
        other.addProperty("bluetooth_name", "前台打印机");
        other.addProperty("bluetooth_mac", "66:55:44:33:22:00");
        server.state().getAsJsonArray("bound_printers").add(other);
        try {
            app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED").setPackage(app.getPackageName())
                    .putExtra("cn.jpush.android.EXTRA", "{\"type\":\"mac_bind\"}"));
            idleUntil(() -> row(setup.findViewById(R.id.rv_other), "前台手机 - 前台打印机") != null);
        } finally {
            server.state().getAsJsonArray("bound_printers").remove(other);
        }

        // An adapter STATE_OFF broadcast makes setup show the Bluetooth-off text.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        idleUntil(() -> "蓝牙已关闭".equals(((TextView) setup.findViewById(R.id.tv_ble_state)).getText().toString()));
    }

    @Test
    public void printingWithNoPrinterOpensSetupThenTheTicketPrintsInTheCopiesSet() {
        // With no printer and no cloud printing, printing first asks a question. Declining on the
        // dine-in order leaves that screen; accepting on the delivery order opens the print setup
        // screen.
        click(dineInDetail("2001"), R.id.right_tv);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE));
        OrderDetailActivity detail = detail("1001");
        click(detail, R.id.right_tv);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        PrintSettingActivity setup = connect((PrintSettingActivity) next(detail));
        // Raises the copies to 2, so each part of the ticket should appear twice.
        click(row(setup.findViewById(R.id.rv_ble), "票据打印机").findViewById(R.id.iv_add));

        click(detail, R.id.right_tv);
        // Printing now starts BleService. Robolectric does not run started services on its own, so
        // the test builds the service from that intent and delivers the start command itself.
        Intent print = shadowOf(app).getNextStartedService();
        assertEquals(BleService.class.getName(), print.getComponent().getClassName());
        Robolectric.buildService(BleService.class, print).create().startCommand(0, 1);
        // Two copies mean two totals; the order id, each item and the 49.00 sum also appear twice
        // each.
        idleUntil(() -> count(ticket(), "合计") == 2);
        String ticket = ticket();
        assertEquals(2, count(ticket, "1001"));
        assertEquals(2, count(ticket, "招牌奶茶"));
        assertEquals(2, count(ticket, "鸡腿饭"));
        assertEquals(2, count(ticket, "49.00"));
    }

    @Test
    public void cloudPrintingPrintsOnEachPrinterThatIsOnAndStopsWhenNoneIs() {
        PrintSettingActivity setup = start(PrintSettingActivity.class, new Intent());
        // Turns cloud printing on from the setup screen.
        click(setup, R.id.iv_cloud);
        // The printed array may already hold earlier prints, so the test counts from its size here
        // rather than from zero.
        int before = printed("1").size();
        click(detail("1001"), R.id.right_tv);
        idleUntil(() -> printed("1").size() == before + 1);
        assertEquals("1001", printed("1").get(before).getAsString());
        // Printer 2 receives nothing, while printer 1 receives the order.
        assertEquals(0, printed("2").size());
        click(dineInDetail("2001"), R.id.right_tv);
        idleUntil(() -> printed("1").contains(new JsonPrimitive("2001")));

        start(MainActivity.class, new Intent());
        // With MainActivity running, posting an order event for 1002 is enough to send that order
        // to the cloud printer, without opening any detail screen.
        EventBus.getDefault().post(new OrderRefreshEvent("1002", 12138, "order"));
        idleUntil(() -> printed("1").contains(new JsonPrimitive("1002")));

        JsonObject on = server.state().getAsJsonArray("cloud_printers").get(0).getAsJsonObject();
        // With the only cloud printer the test turns off at status "0", printing switches cloud
        // printing off in Hawk. The finally block restores status "1" for later tests.
        on.addProperty("status", "0");
        try {
            click(detail("1001"), R.id.right_tv);
            // The default of true means a missing value never passes as "off".
            idleUntil(() -> !Hawk.get("cloud", true));
        } finally {
            on.addProperty("status", "1");
        }
        assertFalse(Hawk.get("cloud", true));
    }
}
