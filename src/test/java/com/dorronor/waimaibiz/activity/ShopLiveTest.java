/*
 * Robolectric tests for the live-session list, run against the test server's "live.sessions" data.
 * A deep copy of that data is kept once per class, and each test starts from a fresh copy of it,
 * because several tests add, remove or replace sessions. Each test also fixes the mini-program id
 * and the default time zone, and restores both afterwards. The tests check the rows, the room
 * link, the QR screen, paging with a failed load-more, and the empty-list reload.
 */
package com.dorronor.waimaibiz.activity;

import static com.dorronor.waimaibiz.Screens.click;
import static com.dorronor.waimaibiz.Screens.idleUntil;
import static com.dorronor.waimaibiz.Screens.loaded;
import static com.dorronor.waimaibiz.Screens.next;
import static com.dorronor.waimaibiz.Screens.start;
import static com.dorronor.waimaibiz.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.Screens;
import com.dorronor.waimaibiz.ServerBase;
import com.dorronor.waimaibiz.Session;
import com.dorronor.waimaibiz.model.Api;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class ShopLiveTest extends ServerBase {
    private static JsonArray seed;
    private static TimeZone zone;

    @BeforeClass
    public static void keepSeed() {
        // Runs once, before any test changes the server, so seed keeps the sessions as first
        // loaded; the deep copy stops later edits to the live array from reaching it.
        seed = sessions().deepCopy();
    }

    @Before
    public void logIn() {
        Session.login(server);
        // Replacing the array with a new copy of seed undoes whatever the previous test added or
        // removed.
        server.state().getAsJsonObject("live").add("sessions", seed.deepCopy());
        Api.wxAppId = "wx_shop";
        // The previous default zone is kept here so leave() can put it back after the test.
        zone = TimeZone.getDefault();
        // The expected times in the tests, such as "2025-06-10 19:00-21:00", hold only when the
        // app formats them in this zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void leave() {
        Session.logout();
        Api.wxAppId = null;
        TimeZone.setDefault(zone);
    }

    /**
     * Returns the server's own array rather than a copy, so adding or removing through it changes
     * what the next request gets.
     */
    private static JsonArray sessions() {
        return server.state().getAsJsonObject("live").getAsJsonArray("sessions");
    }

    /** Opens the live sessions as the dashboard's live entry does, once the list has n rows. */
    private static ShopLiveActivity open(int rows) {
        ShopLiveActivity screen = start(ShopLiveActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopLiveActivity.class));
        // A count alone could be reached while a load is still running; loaded(...) also has to
        // hold before the screen is returned.
        waitFor(() -> list(screen).getAdapter().getItemCount() == rows && loaded(list(screen)));
        return screen;
    }

    private static RecyclerView list(ShopLiveActivity screen) {
        return screen.findViewById(R.id.rvList);
    }

    private static View row(ShopLiveActivity screen, int position) {
        RecyclerView list = list(screen);
        // The list gets an exact 1080 by 8000 size and is laid out so that RecyclerView binds its
        // rows; without a layout, findViewHolderForAdapterPosition has no holder to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void sessionsShowTheirStateAndTimesAndEnterTheRoom() {
        // The seed holds three sessions: row 0 is under review, row 1 runs past midnight, and row
        // 2 can be entered.
        ShopLiveActivity screen = open(3);
        View review = row(screen, 0);
        assertEquals("端午特惠", text(review, R.id.tv_liveName));
        assertEquals("审核中", text(review, R.id.tv_liveStatus));
        assertEquals("直播时间：2025-06-10 19:00-21:00", text(review, R.id.tv_liveTime));
        assertEquals("申请时间：2025-06-03 15:00", text(review, R.id.tv_applyTime));
        assertEquals("主播昵称：小明", text(review, R.id.tv_ancherNickName));
        assertEquals("主播微信号：xiaoming_live", text(review, R.id.tv_wechatNumber));
        // When a session ends on a later day, the end is shown with its full date, whereas row 0
        // ends on the same day and shows only "21:00".
        assertEquals("直播时间：2025-06-05 23:00-2025-06-06 01:00", text(row(screen, 1), R.id.tv_liveTime));

        click(review.findViewById(R.id.tv_enterLive));
        // Entering a session that is still under review starts no activity.
        assertNull("no room before review", shadowOf(screen).getNextStartedActivity());
        click(row(screen, 2).findViewById(R.id.tv_enterLive));
        // The room is opened through a Uri whose appid comes from Api.wxAppId, set in logIn, and
        // whose path carries the session id.
        Uri room = shadowOf(screen).getNextStartedActivity().getData();
        assertEquals("wx_shop", room.getQueryParameter("appid"));
        assertEquals("pages/live/room?id=101", room.getQueryParameter("path"));

        // The apply button only shows a tip dialog, and its positive button dismisses it.
        click(screen, R.id.tv_applyLive);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("申请开播请联系客服：4008008800", ((TextView) tip.findViewById(R.id.tip_message)).getText().toString());
        click(tip.findViewById(R.id.tip_positive));
        assertTrue(!tip.isShowing());
    }

    @Test
    public void qrCodeShowsFullScreenAndLongPressSavesIt() {
        ShopLiveActivity screen = open(3);
        click(row(screen, 1).findViewById(R.id.tv_seeLiveCode));
        LiveQrActivity qr = (LiveQrActivity) next(screen);
        ImageView image = qr.findViewById(R.id.ivQr);
        // The QR image arrives after the screen opens, so the long press waits until a drawable is
        // set.
        idleUntil(() -> image.getDrawable() != null);

        image.performLongClick();
        // Exactly one non-empty file in the app's pictures folder shows that the long press wrote
        // the image once.
        File[] saved = qr.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        assertEquals("二维码已保存至" + saved[0].getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        click(qr, R.id.ivClose);
        assertTrue(qr.isFinishing());
    }

    @Test
    public void laterPagesAppendAndRefreshStartsOver() {
        // Nine copies of the first seed session with distinct datelines bring the server to twelve
        // sessions, so the first page shows ten rows and a load-more fetches the other two.
        for (int i = 0; i < 9; i++) {
            JsonObject older = seed.get(0).getAsJsonObject().deepCopy();
            older.addProperty("dateline", String.valueOf(1748000000 + i));
            sessions().add(older);
        }
        ShopLiveActivity screen = open(10);
        SmartRefreshLayout refresh = screen.findViewById(R.id.srlRefresh);
        // a load-more that can't reach the server is asked for again
        Hawk.put("server_url", "http://127.0.0.1:1/");
        refresh.autoLoadMore();
        waitFor(() -> loaded(list(screen)));
        // Points the client back at the test server so the next load-more can succeed.
        Screens.useServer(server);
        refresh.autoLoadMore();
        // Twelve rows means the ten from page one plus two from page two, with no rows left over
        // from the failed attempt.
        waitFor(() -> list(screen).getAdapter().getItemCount() == 12);
        sessions().remove(2); // 端午特惠, the newest
        waitFor(() -> loaded(list(screen)));
        // Refresh reloads from the first page, so the eleven remaining sessions give ten rows
        // again, and the removed session no longer heads the list.
        refresh.autoRefresh();
        waitFor(() -> list(screen).getAdapter().getItemCount() == 10);
        assertEquals("深夜食堂", text(row(screen, 0), R.id.tv_liveName));
    }

    @Test
    public void anEmptyListOffersReload() {
        ShopLiveActivity screen = open(3);
        // With an empty array on the server, a refresh leaves a single row, the empty view with
        // its reload button.
        server.state().getAsJsonObject("live").add("sessions", new JsonArray());
        ((SmartRefreshLayout) screen.findViewById(R.id.srlRefresh)).autoRefresh();
        waitFor(() -> list(screen).getAdapter().getItemCount() == 1 && loaded(list(screen)));
        View empty = row(screen, 0);
        // The sessions are put back before reload is tapped, so the reload brings back all three.
        server.state().getAsJsonObject("live").add("sessions", seed.deepCopy());
        click(empty.findViewById(R.id.bt_reload));
        waitFor(() -> list(screen).getAdapter().getItemCount() == 3);
    }
}
