/*
 * Robolectric tests that feed the app push broadcasts shaped like JPush's and check what follows:
 * OrderRefreshEvents caught from EventBus, shown notifications, starts of MediaPlayerService and
 * the sounds its players are given, started activities, and the registration id stored on the fake
 * server's first shop. setUp makes every asset descriptor a DataSource keyed "asset@" plus its
 * offset and records each source a player prepares, so sound() can build an equal key to compare.
 * The tests share the server's JSON state: those that swap "waimai_orders" restore it in finally,
 * and tearDown clears both token copies and the shop's register_id so each test starts logged out
 * and unbound.
 */
package com.dorronor.waimaibiz.service;

import static com.dorronor.waimaibiz.Screens.click;
import static com.dorronor.waimaibiz.Screens.idleUntil;
import static com.dorronor.waimaibiz.Screens.start;
import static com.dorronor.waimaibiz.Screens.waitForNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.biz.httputils.App;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.Screens;
import com.dorronor.waimaibiz.ServerBase;
import com.dorronor.waimaibiz.activity.MainActivity;
import com.dorronor.waimaibiz.activity.NewLoginActivity;
import com.dorronor.waimaibiz.activity.OpenClickActivity;
import com.dorronor.waimaibiz.model.Api;
import com.dorronor.waimaibiz.model.OrderRefreshEvent;
import com.dorronor.waimaibiz.utils.CommonUtilsKt;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class PushTest extends ServerBase {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by onOrderEvent while this test is registered with EventBus in setUp; cleared only by
     * a new instance per test.
     */
    private final List<OrderRefreshEvent> events = new ArrayList<>();
    /** What the players were given to play: "asset@" and the file's offset in the app's package. */
    private final List<DataSource> played = new ArrayList<>();

    @Before
    public void setUp() {
        Screens.useServer(server);
        EventBus.getDefault().register(this);
        // The key ignores the descriptor and keeps only the start offset, so two opens of the same
        // asset give equal DataSources.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        // Each prepared source is recorded and reported as 100 ms long with no prepare delay,
        // which is why one second of looper time later ends the sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(100, 0);
        });
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // Both token copies are cleared so the next test's login() starts from a logged-out app.
        Api.TOKEN = "";
        App.getInstance().setTOKEN("");
        // Without this a later registration test would find register_id already present and pass
        // its wait on the old value.
        server.state().getAsJsonArray("shops").get(0).getAsJsonObject().remove("register_id");
    }

    @Subscribe
    public void onOrderEvent(OrderRefreshEvent event) {
        events.add(event);
    }

    @Test
    public void theRegistrationIdIsKeptAndBoundWhenLoggedIn() {
        // One idle of the main looper after init must already have copied the push store's id into
        // both Api.REGISTRATION_ID and App.
        CommonUtilsKt.initThirdLibrary(app);
        ShadowLooper.idleMainLooper();
        String id = JPushInterface.getRegistrationID(app);
        assertEquals(id, Api.REGISTRATION_ID);
        assertEquals(id, App.getInstance().getRegistrationID());

        login();
        // Init runs again once logged in; the test waits until the first shop on the server gains
        // register_id and checks it equals the device's id.
        CommonUtilsKt.initThirdLibrary(app);
        JsonObject shop = server.state().getAsJsonArray("shops").get(0).getAsJsonObject();
        idleUntil(() -> shop.has("register_id"));
        assertEquals(id, shop.get("register_id").getAsString());

        // the Xiaomi channel's results reach its receiver
        app.sendBroadcast(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").setPackage(app.getPackageName())
                .putExtra("command", "register").putExtra("result_code", 0L));
        // The broadcast has no "reason" extra, so both logged lines end in null; a "register"
        // command reaches both callbacks.
        ShadowLooper.idleMainLooper();
        assertTrue(logged("onReceiveRegisterResult: register,0,null"));
        assertTrue(logged("onCommandResult: register,0,null"));
    }

    @Test
    public void aNewOrderPushPostsTheEventShowsTheNotificationAndPlaysItsSound() throws IOException {
        // push() idles the main looper, so the receiver has run and posted before these asserts.
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "{\"type\":\"newOrder\",\"order_id\":\"7\",\"from\":\"waimai\"}");
        assertEquals(1, events.size());
        assertEquals("7", events.get(0).getOrderId());
        // A newOrder push is expected to post type 0.
        assertEquals(0, events.get(0).getType());
        assertEquals("waimai", events.get(0).getFrom());
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals("新订单", shadowOf(shown.get(0)).getContentTitle());
        // The receiver only asks for the service; runNextService runs that start, and preparing
        // the sound is what records it in played.
        ServiceController<MediaPlayerService> service = runNextService();
        assertEquals(List.of(sound("neworder.mp3")), played);
        service.destroy();
    }

    @Test
    public void eachTypePlaysItsOwnSoundUnlessNoticesAreOffAndAPrinterBindPlaysNone() throws IOException {
        // cancelOrder plays its own file but posts no event, as the isEmpty check below shows.
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "{\"type\":\"cancelOrder\",\"order_id\":\"7\",\"from\":\"waimai\"}");
        runNextService().destroy();
        assertEquals(List.of(sound("cancelOrder.mp3")), played);
        assertTrue(events.isEmpty());

        // With order_notice off in Hawk, played stays at one entry after the cuiOrder push.
        Hawk.put("order_notice", false);
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "{\"type\":\"cuiOrder\",\"order_id\":\"7\",\"from\":\"waimai\"}");
        runNextService().destroy();
        assertEquals(1, played.size());

        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "{\"type\":\"mac_bind\"}");
        // events.get(0) is the mac_bind event because neither earlier push posted one; no service
        // start is queued for it.
        assertEquals(10011, events.get(0).getType());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void thePollReplaysTheNewOrderSoundWhileNewOrdersWait() throws IOException {
        // The seeded orders are set aside so the poll sees exactly the one new order
        // pollForOneNewOrder adds.
        JsonElement seeded = server.state().remove("waimai_orders");
        try {
            ServiceController<MediaPlayerService> service = pollForOneNewOrder();
            // Thirty seconds of main-looper time let the service's poll come due; the wait below
            // then lasts until one sound was prepared.
            ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
            idleUntil(() -> played.size() == 1);
            assertEquals(sound("neworder.mp3"), played.get(0));

            // the order was accepted
            server.state().getAsJsonArray("waimai_orders").get(0).getAsJsonObject().addProperty("order_status", "2");
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the sound ends
            ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
            // Waits for the logged answer with no new orders, then idles once more so any play it
            // could trigger would have run.
            idleUntil(() -> logged("{\"error\":\"0\",\"message\":\"\",\"data\":{\"neworders\":\"0\"}}"));
            ShadowLooper.idleMainLooper();
            assertEquals(1, played.size());
            service.destroy();
        } finally {
            server.state().add("waimai_orders", seeded);
        }
    }

    @Test
    public void aPollThatAnswersAfterTheServiceStoppedPlaysNothing() {
        JsonElement seeded = server.state().remove("waimai_orders");
        try {
            ServiceController<MediaPlayerService> service = pollForOneNewOrder();
            // the server answers only once the service has stopped
            synchronized (server) {
                ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
                // The "run: " log shows the poll has sent its request, so the service is destroyed
                // while that request is held back.
                idleUntil(() -> logged("run: "));
                service.destroy();
            }
            idleUntil(() -> logged("{\"error\":\"0\",\"message\":\"\",\"data\":{\"neworders\":\"1\"}}"));
            // The late answer still reports one new order; half a second is left for a play that
            // must not come.
            Screens.idleFor(500);
            assertTrue(played.isEmpty());
        } finally {
            server.state().add("waimai_orders", seeded);
        }
    }

    @Test
    public void openingANotificationGoesToLoginOrWhenLoggedInToTheMainScreen() {
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "{\"type\":\"newMsg\",\"order_id\":\"7\",\"from\":\"waimai\"}");
        // what the push said was heard when it arrived, not again when it is opened
        assertNull(shadowOf(app).getNextStartedService());
        Intent opened = shadowOf(app).getNextStartedActivity();
        // Not logged in, opening leads to NewLoginActivity and keeps the push's title extra.
        assertEquals(NewLoginActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("新订单", opened.getStringExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE"));
        assertEquals(NewLoginActivity.class.getName(),
                waitForNext(start(OpenClickActivity.class, new Intent())).getComponent().getClassName());

        login();
        // After login the same push leads to MainActivity, carrying the push's extras.
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "{\"type\":\"newMsg\",\"order_id\":\"7\",\"from\":\"waimai\"}");
        opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getStringExtra("cn.jpush.android.EXTRA").contains("newMsg"));
        assertEquals(MainActivity.class.getName(),
                waitForNext(start(OpenClickActivity.class, new Intent())).getComponent().getClassName());
    }

    /** With one new order in place of the seed's, logs in and starts the sound service's poll. */
    private ServiceController<MediaPlayerService> pollForOneNewOrder() {
        // One order for shop "1" in status "1", which the poll counts as new.
        server.state().add("waimai_orders", JsonParser.parseString("[{\"order_id\":\"7\",\"shop_id\":\"1\",\"order_status\":\"1\"}]"));
        login();
        // Starts the service directly with the sound-check command, flags 0 and start id 1, not
        // through a push.
        return Robolectric.buildService(MediaPlayerService.class,
                MediaPlayerService.buildIntent(app, MediaPlayerService.SOUND_FILE_CHECK)).create().startCommand(0, 1);
    }

    /** JPush hands a push to the app: its broadcast with the push's title, text and extras. */
    private void push(String action, String extras) {
        // The broadcast is limited to the app's own package, so only its receivers get it; the
        // extras use JPush's key names.
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", "新订单")
                .putExtra("cn.jpush.android.ALERT", "您有新的订单")
                .putExtra("cn.jpush.android.EXTRA", extras));
        ShadowLooper.idleMainLooper();
    }

    /** Runs the sound service as Android would for the start the push asked for. */
    private ServiceController<MediaPlayerService> runNextService() {
        // Takes the next queued service start and removes it from the queue, so each call handles
        // one start in order.
        Intent intent = shadowOf(app).getNextStartedService();
        return Robolectric.buildService(MediaPlayerService.class, intent).create().startCommand(0, 1);
    }

    private DataSource sound(String file) throws IOException {
        // Builds the same "asset@offset" key as the transform in setUp, so it equals what a player
        // recorded for that file.
        return DataSource.toDataSource("asset@" + app.getAssets().openFd(file).getStartOffset());
    }

    private static boolean logged(String message) {
        // The whole logged message must match, not a part of it.
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.equals(message));
    }

    private void login() {
        NewLoginActivity login = start(NewLoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.cet_phone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.cet_passwd)).setText("123456");
        ((CheckBox) login.findViewById(R.id.cb_check)).setChecked(true);
        click(login, R.id.btn_login);
        // Returns once the screen that login() leads to has started.
        waitForNext(login);
    }
}
