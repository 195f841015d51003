/*
 * Drives the chat screens under Robolectric against the server from ServerBase, checking both what
 * the screens show and what ends up in the server's JSON state. Before each test the session is
 * logged in, and the message-polling service's binder is registered so that the chat's bind call
 * reaches a real service instance. The shared helpers lay a RecyclerView out at a fixed size and
 * walk its visible views, joining their texts with a bar after each one. Tests use that text to
 * find rows and to wait for content with idleUntil. Tests also read and edit the server's message
 * array directly, both to check sent messages and to inject replies.
 */
package com.dorronor.waimaibiz.activity;

import static com.dorronor.waimaibiz.Screens.click;
import static com.dorronor.waimaibiz.Screens.idleUntil;
import static com.dorronor.waimaibiz.Screens.loaded;
import static com.dorronor.waimaibiz.Screens.next;
import static com.dorronor.waimaibiz.Screens.start;
import static com.dorronor.waimaibiz.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.ServerBase;
import com.dorronor.waimaibiz.Session;
import com.dorronor.waimaibiz.fragment.AddQuickTextDialog;
import com.dorronor.waimaibiz.fragment.OrderMangerFragment;
import com.dorronor.waimaibiz.service.MyMsgLooperService;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ChatTest extends ServerBase {
    /** Logs in, and hands the chat the polling service's binder as the device would bind it. */
    @Before
    public void login() {
        // Runs before each test, so every screen in the test starts logged in to this test's
        // server.
        Session.login(server);
        // Only create() is run on the service; the binder is taken by calling onBind directly,
        // since nothing here starts or binds it.
        MyMsgLooperService service = Robolectric.buildService(MyMsgLooperService.class).create().get();
        // After this, a bindService for that component name connects to this one service instance.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MyMsgLooperService.class), service.onBind(null));
    }

    @After
    public void logout() {
        // Clears the session after each test, so the next test's login starts from nothing.
        Session.logout();
    }

    /** The texts that the list shows, laid out as on a screen. */
    private static String shown(RecyclerView list) {
        // The width is fixed at 480 px, and a plain 0 height spec is UNSPECIFIED. The layout then
        // gives the list 20000 px, so every row within that height is attached and can be
        // collected; rows past it would be missed.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 480, 20000);
        StringBuilder texts = new StringBuilder();
        collect(list, texts);
        return texts.toString();
    }

    /**
     * Depth-first walk. A view whose own visibility is not VISIBLE is skipped together with its
     * whole subtree. A bar follows each text, so contains(text + "|") matches any text that ends
     * with the given one.
     */
    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // EditText and Button extend TextView, so their texts are collected too, and their
        // children are never visited.
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The row of the list that shows the text. */
    private static View row(RecyclerView list, String text) {
        // Lays the list out first, so its attached children reflect the current data.
        shown(list);
        // Only attached children are searched, and the first row whose collected texts match wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder texts = new StringBuilder();
            collect(list.getChildAt(i), texts);
            if (texts.toString().contains(text + "|")) {
                return list.getChildAt(i);
            }
        }
        // Fails with the text instead of returning null, so a missing row is reported at the
        // lookup.
        throw new AssertionError("no row " + text);
    }

    /** The last shown view of the list with the id. */
    private static View last(RecyclerView list, int id) {
        // A later match overwrites an earlier one, so the result is the last shown match in child
        // order, or null if there is none. isShown also requires every ancestor to be visible.
        shown(list);
        View found = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            found = view != null && view.isShown() ? view : found;
        }
        return found;
    }

    private static void touch(View view, int action, float y) {
        // Down time and event time are both "now", and x is 10; y is relative to the view, so a
        // negative y lies above it.
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, y, 0));
    }

    private static String toast() {
        // Returns the newest toast in the process, which means a check right after an action that
        // showed no toast reads an older one.
        return ShadowToast.getTextOfLatestToast();
    }

    private static JsonArray messages() {
        // This is the server's live array: what is added here is served to the screens, as the
        // reply injected later shows.
        return server.state().getAsJsonArray("waimai_msgs");
    }

    private static JsonObject lastMessage() {
        // Returns the "content" object of the newest message; on an empty array, get(-1) throws.
        return messages().get(messages().size() - 1).getAsJsonObject().getAsJsonObject("content");
    }

    private static ContactDialogueActivity chat(String orderId) {
        ContactDialogueActivity chat = start(ContactDialogueActivity.class,
                ContactDialogueActivity.getIntent(RuntimeEnvironment.getApplication(), orderId));
        // Waits until the message list shows any text at all, that is, until the first load has
        // arrived.
        idleUntil(() -> shown(chat.findViewById(R.id.rv_msg)).length() > 0);
        return chat;
    }

    @Test
    public void aRowOpensTheChatWhichShowsTheMessagesAndSendsText() {
        MainActivity main = start(MainActivity.class, new Intent());
        click(main, R.id.ll_send_order);
        Fragment board = main.getSupportFragmentManager().getFragments().get(0);
        // Takes the third fragment (index 2) of the order board and reads the list from its view,
        // which must already exist.
        RecyclerView rows = ((OrderMangerFragment) board).getmFragmentList().get(2).requireView().findViewById(R.id.rvList);
        // Waits for order "#5" to appear before its chat icon can be clicked.
        idleUntil(() -> shown(rows).contains("#5|"));
        click(row(rows, "#5").findViewById(R.id.iv_chat));
        // The chat is the screen that main started from the row's icon.
        ContactDialogueActivity chat = (ContactDialogueActivity) next(main);
        RecyclerView list = chat.findViewById(R.id.rv_msg);
        // Waits both for a message text and for tv_aitqishou to become visible, since both arrive
        // after the screen opens.
        idleUntil(() -> shown(list).contains("十分钟内送到") && chat.findViewById(R.id.tv_aitqishou).getVisibility() == View.VISIBLE);
        assertTrue(shown(list).contains("骑手已取餐|"));

        EditText input = chat.findViewById(R.id.et_input);
        int before = messages().size();
        // Input of spaces only is refused with a toast, and nothing is sent.
        input.setText("  ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("请输入发送内容", toast());
        // The mention click puts a mention into the input; the append keeps it, so the text that
        // is sent is the mention followed by the typed words.
        click(chat, R.id.tv_aitshop);
        input.append(" 马上到");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        idleUntil(() -> shown(list).contains("@客户 马上到|"));
        // Exactly one message reaches the server, and after sending the input is empty.
        assertEquals(before + 1, messages().size());
        assertEquals("", input.getText().toString());
        ((LRecyclerView) list).refresh();
        idleUntil(() -> "没有更多历史消息了".equals(toast()));

        // The reply is a copy of message index 1, so it has the same shape as a message the screen
        // already shows. Its id is size + 1: with 7 messages it gets "8".
        JsonObject reply = messages().get(1).getAsJsonObject().deepCopy();
        reply.addProperty("msg_id", String.valueOf(messages().size() + 1));
        reply.getAsJsonObject("content").addProperty("content", "好的谢谢");
        messages().add(reply);
        // Moves the main looper's clock on by six seconds, so delayed work posted there, such as
        // the next poll, can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        idleUntil(() -> shown(list).contains("好的谢谢|"));
    }

    @Test
    public void sendsAQuickPhraseAndAddsOne() {
        ContactDialogueActivity chat = chat("1001");
        RecyclerView phrases = chat.findViewById(R.id.rv_quick);
        // Waits for the quick-phrase list before clicking a phrase in it.
        idleUntil(() -> shown(phrases).contains("您好，餐品正在制作中|"));
        click(row(phrases, "您好，餐品正在制作中"));
        // Clicking a phrase sends it unchanged, and the newest server message then carries its
        // text.
        idleUntil(() -> "您好，餐品正在制作中".equals(lastMessage().get("content").getAsString()));

        click(row(phrases, "添加常用语"));
        // The add row opens a dialog fragment under the tag "add_quick_dialog".
        AddQuickTextDialog dialog = (AddQuickTextDialog) chat.getSupportFragmentManager().findFragmentByTag("add_quick_dialog");
        click(dialog.requireView().findViewById(R.id.tv_add));
        // Submitting with an empty field shows the failure toast, and the dialog stays open.
        assertEquals("添加失败", toast());
        ((EditText) dialog.requireView().findViewById(R.id.et_content)).setText("稍等片刻");
        click(dialog.requireView().findViewById(R.id.tv_add));
        idleUntil(() -> shown(phrases).contains("稍等片刻|"));
        assertEquals("添加成功", toast());
        // After a successful add, the dialog has been dismissed and is no longer attached.
        assertFalse(dialog.isAdded());
    }

    @Test
    public void sendsPhotosFromTheGalleryAndTheCameraAndShowsOne() throws IOException {
        ContactDialogueActivity chat = chat("1001");
        click(chat, R.id.iv_addPhoto);
        // The photo options only show after the add-photo click has been handled.
        idleUntil(() -> chat.findViewById(R.id.ll_photo_opt).isShown());
        click(chat, R.id.ll_album);
        // The album option starts a GET_CONTENT request for a result; the same intent is answered
        // below.
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = new File(chat.getCacheDir(), "picked.jpg");
        // The screen is handed a file Uri in its own cache dir; the bytes are never checked here.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        int before = messages().size();
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idleUntil(() -> messages().size() == before + 1);
        // Photo messages are stored with msg_type "2".
        assertEquals("2", lastMessage().get("msg_type").getAsString());

        // The permission is granted before the click, so the camera intent is recorded without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(chat, R.id.ll_takephoto);
        Intent camera = shadowOf(chat).getNextStartedActivityForResult().intent;
        // The result carries a Bitmap under the "data" extra, which is the shape of a camera
        // thumbnail result.
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        idleUntil(() -> messages().size() == before + 2);
        assertEquals("2", lastMessage().get("msg_type").getAsString());

        RecyclerView list = chat.findViewById(R.id.rv_msg);
        idleUntil(() -> last(list, R.id.iv_send_photo) != null);
        click(last(list, R.id.iv_send_photo));
        // Tapping a sent photo adds the "see_photo" fragment.
        assertTrue(chat.getSupportFragmentManager().findFragmentByTag("see_photo").isAdded());
    }

    @Test
    public void recordsAVoiceMessageAndPlaysItBack() throws InterruptedException {
        // The permission is granted before the chat starts, so recording is not blocked by a
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ContactDialogueActivity chat = chat("1001");
        click(chat, R.id.iv_recording);
        View speak = chat.findViewById(R.id.btn_speak);
        assertTrue(speak.isShown());
        int before = messages().size();
        // First press: drag to 100 px above the button and release there. That press adds no
        // message, since the count rises by only one after the second press.
        touch(speak, MotionEvent.ACTION_DOWN, 10);
        touch(speak, MotionEvent.ACTION_MOVE, -100);
        touch(speak, MotionEvent.ACTION_UP, -100);
        // Runs what the cancelled press left on the main looper before the next press begins.
        shadowOf(Looper.getMainLooper()).idle();
        touch(speak, MotionEvent.ACTION_DOWN, 10);
        Thread.sleep(2500); // the page times the press by the wall clock
        // Released inside the button: a press of about 2.5 s is stored as "2s", so the seconds are
        // rounded down.
        touch(speak, MotionEvent.ACTION_UP, 10);
        idleUntil(() -> messages().size() == before + 1);
        JsonObject voice = lastMessage();
        // Voice messages are stored with msg_type "3".
        assertEquals("3", voice.get("msg_type").getAsString());
        assertEquals("2s", voice.get("voice_length").getAsString());

        RecyclerView list = chat.findViewById(R.id.rv_msg);
        idleUntil(() -> last(list, R.id.ll_send_sound) != null);
        // Registers the recorded file's path with ShadowMediaPlayer as a 1000 ms clip that
        // prepares with no delay, so playback can start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.get("content").getAsString()),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        View sound = last(list, R.id.ll_send_sound);
        AnimationDrawable playing = (AnimationDrawable) sound.findViewById(R.id.iv_sendsound_pic).getBackground();
        click(sound);
        // The speaker icon's background animation runs while the clip plays.
        idleUntil(playing::isRunning);
        // Two seconds pass the 1 s clip, so playback completes and the animation stops.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(playing.isRunning());
    }

    @Test
    public void callsSupportAndOpensTheOrder() {
        ContactDialogueActivity chat = chat("1005");
        // The staff card shows only after order 1005's chat has loaded.
        idleUntil(() -> chat.findViewById(R.id.cv_staff).isShown());
        click(chat, R.id.ivCallKefu);
        Dialog call = ShadowDialog.getLatestDialog();
        click(call.findViewById(R.id.bt_call_customer));
        // The call button in the dialog starts a dial intent with a tel: Uri.
        assertEquals("tel:4008001234", shadowOf(chat).getNextStartedActivity().getDataString());
        click(chat, R.id.tv_order_detail);
        Intent order = shadowOf(chat).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        // Comparing the extras' toString checks that the order screen gets the same extras that
        // buildIntent makes.
        assertEquals(OrderDetailActivity.buildIntent(chat, "1005").getExtras().toString(), order.getExtras().toString());
    }

    @Test
    public void reportsPickedMessagesWithAReasonAndANote() {
        ContactDialogueActivity chat = chat("1005");
        RecyclerView list = chat.findViewById(R.id.rv_msg);
        idleUntil(() -> shown(list).contains("请问多久能到？|"));
        // A long press enters report mode, which shows ll_report.
        row(list, "请问多久能到？").performLongClick();
        assertTrue(chat.findViewById(R.id.ll_report).isShown());
        click(chat, R.id.tv_report_submit);
        assertEquals("请选择需要投诉的消息", toast());
        // With no message picked, submitting only shows a toast and starts no screen.
        assertNull(shadowOf(chat).getNextStartedActivity());
        click(row(list, "请问多久能到？").findViewById(R.id.iv_select_receiver));
        Instrumentation.ActivityMonitor parcel = new Instrumentation.ActivityMonitor() {
            /** Android copies the extras as a screen opens another; the host keeps the sender's objects. */
            @Override
            public Instrumentation.ActivityResult onStartActivity(Intent intent) {
                // Writes the extras into a Parcel and reads them back. Position 0 must be set
                // before reading, or readBundle would start from the end of what was written.
                Parcel copy = Parcel.obtain();
                copy.writeBundle(shadowOf(chat).peekNextStartedActivity().getExtras());
                copy.setDataPosition(0);
                shadowOf(chat).peekNextStartedActivity().replaceExtras(copy.readBundle());
                // Returning null lets the start go ahead as normal; the monitor only swaps the
                // extras.
                return null;
            }
        };
        // The monitor is added only around this one click, so it does not affect other starts.
        ShadowInstrumentation.getInstrumentation().addMonitor(parcel);
        click(chat, R.id.tv_report_submit);
        ShadowInstrumentation.getInstrumentation().removeMonitor(parcel);
        assertFalse(chat.findViewById(R.id.ll_report).isShown());
        ChatReportActivity report = (ChatReportActivity) next(chat);

        RecyclerView reasons = report.findViewById(R.id.rvReportType);
        idleUntil(() -> shown(reasons).contains("辱骂骚扰|"));
        // The description is checked before the reason type, so the two toasts appear in this
        // order.
        click(report, R.id.tvReportSubmit);
        assertEquals("请描述举报的原因", toast());
        ((EditText) report.findViewById(R.id.etContent)).setText("言语辱骂");
        click(report, R.id.tvReportSubmit);
        assertEquals("请选择违规类型", toast());
        click(row(reasons, "辱骂骚扰"));
        click(report, R.id.tvReportSubmit);
        idleUntil(report::isFinishing);
        assertEquals("提交成功，等待客服处理", toast());
        JsonObject filed = server.state().getAsJsonArray("chat_reports").get(0).getAsJsonObject();
        // The whole object is compared as a string, so the field order and msg_ids, the picked
        // message's id as a string, must match exactly.
        assertEquals("{\"order_id\":\"1005\",\"title\":\"辱骂骚扰\",\"content\":\"言语辱骂\",\"msg_ids\":\"2\"}", filed.toString());
    }

    @Test
    public void theMessageCentreShowsTheCountsAndOpensAChat() {
        MessageManagerActivity centre = start(MessageManagerActivity.class, new Intent());
        RecyclerView chats = centre.findViewById(R.id.rvChatMessage);
        idleUntil(() -> shown(chats).contains("张先生|") && shown(chats).contains("陈先生|"));
        // The badges show the server's unread counts for each category.
        assertEquals("2", ((TextView) centre.findViewById(R.id.orderInfo_msg)).getText().toString());
        assertEquals("1", ((TextView) centre.findViewById(R.id.evaluateInfo_msg)).getText().toString());
        assertEquals("1", ((TextView) centre.findViewById(R.id.systemInfo_msg)).getText().toString());
        // The complaint badge is not shown in this state.
        assertFalse(centre.findViewById(R.id.complaintInfo_msg).isShown());
        click(row(chats, "张先生"));
        // Tapping a chat row starts the chat with that row's order id.
        assertEquals("1001", shadowOf(centre).getNextStartedActivity().getStringExtra(ContactDialogueActivity.PARAMS_ORDERID));

        JsonArray msgs = server.state().getAsJsonArray("waimai_msgs");
        // Adds one copy of the first message for each order, each with its own order id. The ids
        // rise with the array: from 5 messages they go "6", "7", and so on.
        for (JsonElement order : server.state().getAsJsonArray("waimai_orders")) {
            JsonObject msg = msgs.get(0).getAsJsonObject().deepCopy();
            msg.addProperty("msg_id", String.valueOf(msgs.size() + 1));
            msg.addProperty("order_id", order.getAsJsonObject().get("order_id").getAsString());
            msgs.add(msg);
        }
        SmartRefreshLayout refresh = centre.findViewById(R.id.srlRefresh);
        refresh.autoRefresh();
        // After a refresh the list holds 10 chats, and one more arrives only on load-more, which
        // makes 11.
        waitFor(() -> chats.getAdapter().getItemCount() == 10 && loaded(chats));
        refresh.autoLoadMore();
        waitFor(() -> chats.getAdapter().getItemCount() == 11 && loaded(chats));
    }
}
