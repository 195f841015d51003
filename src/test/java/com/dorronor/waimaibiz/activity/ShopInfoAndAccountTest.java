/*
 * Tests the shop's basic info, delivery slots, password change, account deletion, business hours
 * and notice volume screens against the test shop server. Before each test, it logs in through the
 * server's login endpoint with HttpRequestUtil and stores the token where the app keeps it. After
 * each test, it restores the shops array from a copy taken once per class and drops the SMS state,
 * so renames, new passwords and deleted accounts do not leak between tests. The login helper also
 * checks the outcome of a password change or deletion: "error" of "1" means refused and "0" means
 * accepted.
 */
package com.dorronor.waimaibiz.activity;

import static com.dorronor.waimaibiz.Screens.click;
import static com.dorronor.waimaibiz.Screens.idleUntil;
import static com.dorronor.waimaibiz.Screens.next;
import static com.dorronor.waimaibiz.Screens.start;
import static com.dorronor.waimaibiz.Screens.waitForNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.biz.httputils.App;
import com.biz.httputils.HttpRequestUtil;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.Screens;
import com.dorronor.waimaibiz.ServerBase;
import com.dorronor.waimaibiz.model.Api;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orhanobut.hawk.Hawk;
import com.xw.repo.BubbleSeekBar;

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
import java.io.IOException;
import java.nio.file.Files;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class ShopInfoAndAccountTest extends ServerBase {
    private static JsonArray seedShops;

    @BeforeClass
    public static void keepSeed() {
        seedShops = server.state().getAsJsonArray("shops").deepCopy();
    }

    @Before
    public void logIn() throws IOException {
        // Points the Screens helpers at this server before any request is made.
        Screens.useServer(server);
        // Uses the fixed mobile number and the seed password; the token sits under data in the
        // parsed answer.
        String token = login("123456").getAsJsonObject("data").get("token").getAsString();
        // The token goes into Api.TOKEN, App's token and Hawk under "token"; the deletion test
        // checks that the Hawk copy is cleared.
        Api.TOKEN = token;
        App.getInstance().setTOKEN(token);
        Hawk.put("token", token);
    }

    @After
    public void resetServer() {
        server.state().add("shops", seedShops.deepCopy());
        // Removing the SMS records keeps one test's sent codes and request times from affecting
        // the next test's code requests.
        server.state().remove("sms_sent");
        server.state().remove("sms_codes");
    }

    private static JsonObject login(String password) throws IOException {
        // The password goes into the JSON body as is, so it must contain no quote or backslash;
        // only digits are used here.
        return JsonParser.parseString(HttpRequestUtil.post("biz/account/login",
                "{\"mobile\":\"13800000000\",\"passwd\":\"" + password + "\"}").execute().body().string()).getAsJsonObject();
    }

    private static JsonObject shop() {
        return server.state().getAsJsonArray("shops").get(0).getAsJsonObject();
    }

    private static ShopBasicInfoActivity openBasicInfo(String title) {
        ShopBasicInfoActivity info = start(ShopBasicInfoActivity.class, new Intent());
        // The name field is filled once the shop loads, so waiting for the given title also marks
        // the load as done.
        idleUntil(() -> title.equals(text(info, R.id.tv_shop_name)));
        return info;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void chooseItem(int position) {
        // Picks an item in the newest framework AlertDialog, then runs the main looper so the
        // choice reaches the screen before it is read.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void pickTime(int hour, int minute) {
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        // The picked time is only applied through the positive button.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void basicInfoShowsTheShopAndSavesItsChangesWithAPickedLogo() throws IOException {
        ShopBasicInfoActivity info = openBasicInfo("示例小馆");
        assertEquals("13800000000", text(info, R.id.tv_service_mobile));
        assertEquals("全部支持", text(info, R.id.tv_pay_type));
        assertEquals("2天", text(info, R.id.tv_order_time));
        assertEquals("11:00-13:00,17:00-19:00", text(info, R.id.tv_send_time));
        assertTrue(((ToggleButton) info.findViewById(R.id.tb_ziti)).isChecked());

        ((EditText) info.findViewById(R.id.tv_shop_name)).setText("新小馆");
        click(info, R.id.ll_pay_type);
        chooseItem(1);
        assertEquals("仅支持在线支付", text(info, R.id.tv_pay_type));
        click(info, R.id.ll_order_time);
        chooseItem(0);
        assertEquals("不接受预订", text(info, R.id.tv_order_time));
        // Turning pickup off is what saves is_ziti as "0".
        click(info, R.id.tb_ziti);

        click(info, R.id.iv_shop_tag);
        // The second logo option opens the gallery through ACTION_GET_CONTENT for a result; a
        // three-byte temporary file is returned as if it had been picked.
        chooseItem(1);
        File logo = File.createTempFile("logo", ".jpg");
        Files.write(logo.toPath(), new byte[]{1, 2, 3});
        Intent gallery = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(logo)));

        click(info, R.id.bt_commit);
        idleUntil(info::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("新小馆", shop().get("title").getAsString());
        assertEquals("1", shop().get("online_pay").getAsString());
        assertEquals("0", shop().get("is_daofu").getAsString());
        assertEquals("0", shop().get("yuyue_day").getAsString());
        assertEquals("0", shop().get("is_ziti").getAsString());
        // The uploaded logo is stored as a url under the server's upload path.
        assertTrue(shop().get("logo").getAsString().startsWith(server.url() + "upload/"));
        // the next visit shows what was saved
        assertEquals("仅支持在线支付", text(openBasicInfo("新小馆"), R.id.tv_pay_type));

        // a shop of another delivery kind, with cash on delivery open, saves the mode it picks
        shop().addProperty("pei_type", "2");
        info = openBasicInfo("新小馆");
        click(info, R.id.ll_pay_type);
        // With this delivery kind, the third payment choice saves online_pay "0" and is_daofu "1".
        chooseItem(2);
        click(info, R.id.bt_commit);
        idleUntil(info::isFinishing);
        assertEquals("0", shop().get("online_pay").getAsString());
        assertEquals("1", shop().get("is_daofu").getAsString());
    }

    @Test
    public void basicInfoRefusesAnEmptyNameAndZeroPickupWithoutPickup() {
        ShopBasicInfoActivity info = openBasicInfo("示例小馆");
        click(info, R.id.tb_ziti);
        // With pickup turned off, the zero-pickup switch is refused with a toast and stays
        // unchecked.
        click(info, R.id.tb_zero_ziti);
        assertEquals("请先开启自提", ShadowToast.getTextOfLatestToast());
        assertFalse(((ToggleButton) info.findViewById(R.id.tb_zero_ziti)).isChecked());

        ((EditText) info.findViewById(R.id.tv_shop_name)).setText(" ");
        click(info, R.id.bt_commit);
        assertEquals("请将信息补充完整", ShadowToast.getTextOfLatestToast());
        assertFalse(info.isFinishing());
        assertEquals("示例小馆", shop().get("title").getAsString());
    }

    @Test
    public void deliverySlotsAreEditedSavedAndShown() {
        ShopBasicInfoActivity info = openBasicInfo("示例小馆");
        click(info, R.id.ll_send_time);
        // The intent asked for a result is started by hand as SetSendTimeActivity, and its result
        // is handed back at the end.
        Intent slots = shadowOf(info).getNextStartedActivityForResult().intent;
        SetSendTimeActivity send = start(SetSendTimeActivity.class, slots);
        // Deletes the first of the two seeded slots; the two picks below add 20:00 to 21:30, the
        // first pick setting the start time and the second the end time.
        click(((android.view.ViewGroup) send.findViewById(R.id.ll_times)).getChildAt(0).findViewById(R.id.tv_delete));
        click(send, R.id.bt_add);
        pickTime(20, 0);
        pickTime(21, 30);
        click(send, R.id.bt_save);
        idleUntil(send::isFinishing);
        JsonArray saved = shop().getAsJsonArray("yy_peitime");
        assertEquals(2, saved.size());
        assertEquals("20:00", saved.get(1).getAsJsonObject().get("stime").getAsString());

        shadowOf(info).receiveResult(slots, Activity.RESULT_OK, shadowOf(send).getResultIntent());
        // The basic info screen shows the slots it received: the remaining seeded one, then the
        // new one.
        assertEquals("17:00-19:00,20:00-21:30", text(info, R.id.tv_send_time));
    }

    @Test
    public void passwordChangesWithTheSmsCodeAndTheNextLoginNeedsIt() throws IOException {
        ModifyPasswordActivity modify = (ModifyPasswordActivity) nextAfter(openBasicInfo("示例小馆"), R.id.ll_modify_password);
        assertEquals("验证码将发送到手机138****0000", text(modify, R.id.tv_phone));
        click(modify, R.id.bt_obtain_code);
        // The button is disabled as soon as a code is asked for.
        assertFalse(modify.findViewById(R.id.bt_obtain_code).isEnabled());
        idleUntil(() -> server.state().has("sms_codes"));
        ((EditText) modify.findViewById(R.id.et_verify_code)).setText(smsCode());
        ((EditText) modify.findViewById(R.id.et_login_user_pwd)).setText("654321");
        click(modify, R.id.bt_confirm);
        idleUntil(modify::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The old password is now refused and the new one accepted.
        assertEquals("1", login("123456").get("error").getAsString());
        assertEquals("0", login("654321").get("error").getAsString());
    }

    private static Activity nextAfter(Activity screen, int id) {
        click(screen, id);
        return next(screen);
    }

    private static String smsCode() {
        return server.state().getAsJsonObject("sms_codes").get("13800000000").getAsString();
    }

    @Test
    public void anotherCodeWithinAMinuteNeedsTheImageCode() {
        ModifyPasswordActivity first = start(ModifyPasswordActivity.class,
                ModifyPasswordActivity.buildIntent(RuntimeEnvironment.getApplication(), "13800000000"));
        click(first, R.id.bt_obtain_code);
        idleUntil(() -> server.state().has("sms_codes"));
        String firstCode = smsCode();

        // A second screen with the same intent asks again soon after the first request; the server
        // then requires an image code, shown in a popup.
        ModifyPasswordActivity again = start(ModifyPasswordActivity.class, first.getIntent());
        click(again, R.id.bt_obtain_code);
        idleUntil(() -> popup() != null && server.state().has("img_code"));
        PopupWindow shown = popup();
        ((EditText) shown.getContentView().findViewById(R.id.et_image_code)).setText("0000");
        click(shown.getContentView().findViewById(R.id.bt_image_code));
        // a wrong image code brings another image
        idleUntil(() -> popup() != shown && server.state().has("img_code"));
        ((EditText) popup().getContentView().findViewById(R.id.et_image_code))
                .setText(server.state().get("img_code").getAsString());
        click(popup().getContentView().findViewById(R.id.bt_image_code));
        idleUntil(() -> !firstCode.equals(smsCode()));
        assertEquals("请稍等", ShadowToast.getTextOfLatestToast());
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void passwordChangeRefusesAWrongPhoneAnEmptyCodeAndAWrongCode() {
        ModifyPasswordActivity landline = start(ModifyPasswordActivity.class,
                ModifyPasswordActivity.buildIntent(RuntimeEnvironment.getApplication(), "02088886666"));
        // A number that is not 11 digits is refused on the device with a toast, and the button
        // stays enabled.
        click(landline, R.id.bt_obtain_code);
        assertEquals("手机号长度为11位", ShadowToast.getTextOfLatestToast());
        assertTrue(landline.findViewById(R.id.bt_obtain_code).isEnabled());

        ModifyPasswordActivity modify = start(ModifyPasswordActivity.class,
                ModifyPasswordActivity.buildIntent(RuntimeEnvironment.getApplication(), "13800000000"));
        ((EditText) modify.findViewById(R.id.et_login_user_pwd)).setText("654321");
        // With no code typed in, the change is refused on the device; a wrong code is refused by
        // the server, and the stored password stays "123456".
        click(modify, R.id.bt_confirm);
        assertEquals("请将信息补充完整", ShadowToast.getTextOfLatestToast());

        ((EditText) modify.findViewById(R.id.et_verify_code)).setText("000000");
        click(modify, R.id.bt_confirm);
        idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(modify.isFinishing());
        assertEquals("123456", shop().get("passwd").getAsString());
    }

    @Test
    public void deletingTheAccountAsksThenStopsPushAndGoesToLogin() throws IOException {
        ShopBasicInfoActivity info = openBasicInfo("示例小馆");
        click(info, R.id.ll_remove);
        // Declining keeps the shop. Accepting deletes it on the server, opens the login screen,
        // stops push, clears the token, and makes the seed login fail.
        click(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(1, server.state().getAsJsonArray("shops").size());

        click(info, R.id.ll_remove);
        click(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(NewLoginActivity.class.getName(), waitForNext(info).getComponent().getClassName());
        assertTrue(JPushInterface.isPushStopped(info));
        assertEquals(0, server.state().getAsJsonArray("shops").size());
        assertNull(Hawk.get("token"));
        assertEquals("1", login("123456").get("error").getAsString());
    }

    @Test
    public void businessHoursShowAndSaveTheOpenDaysAndTimes() {
        Context context = RuntimeEnvironment.getApplication();
        BusinessHoursSettingActivity hours = start(BusinessHoursSettingActivity.class,
                new Intent(context, BusinessHoursSettingActivity.class));
        RecyclerView week = hours.findViewById(R.id.rv_week);
        // The screen is ready once all 7 day rows exist and the start time has loaded as 09:00.
        idleUntil(() -> week.getAdapter().getItemCount() == 7 && "09:00".equals(text(hours, R.id.tv_start_time)));
        week.measure(0, 0);
        week.layout(0, 0, 1000, 1000);
        assertEquals(View.VISIBLE, day(week, 0).findViewById(R.id.iv_select).getVisibility());
        assertEquals(View.GONE, day(week, 6).findViewById(R.id.iv_select).getVisibility());

        // Each tap toggles a day. Positions 0 to 6 are saved as days 1 to 7, so turning position 0
        // off and position 6 on drops 1 and adds 7 in "2,3,4,5,7".
        click(day(week, 0));
        click(day(week, 6));
        click(hours, R.id.tv_start_time);
        pickTime(8, 30);
        click(hours, R.id.bt_save);
        idleUntil(hours::isFinishing);
        assertEquals("2,3,4,5,7", shop().get("yy_week").getAsString());
        assertEquals("08:30", shop().get("yy_stime").getAsString());
        // The closing time was not touched and keeps its 21:00.
        assertEquals("21:00", shop().get("yy_ltime").getAsString());
    }

    private static View day(RecyclerView week, int position) {
        return week.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void businessHoursRefuseNoOpenDay() {
        // Only day 3 is open, which is position 2; unselecting it leaves no open day, so saving is
        // refused and the server keeps "3".
        shop().addProperty("yy_week", "3");
        BusinessHoursSettingActivity hours = start(BusinessHoursSettingActivity.class, new Intent());
        RecyclerView week = hours.findViewById(R.id.rv_week);
        idleUntil(() -> week.getAdapter().getItemCount() == 7);
        week.measure(0, 0);
        week.layout(0, 0, 1000, 1000);
        click(day(week, 2));
        click(hours, R.id.bt_save);
        idleUntil(() -> "请将信息补充完整".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(hours.isFinishing());
        assertEquals("3", shop().get("yy_week").getAsString());
    }

    @Test
    public void noticeVolumeIsStoredAndSetsThePushSoundsStream() {
        MessageSetActivity set = start(MessageSetActivity.class, new Intent());
        AudioManager audio = (AudioManager) set.getSystemService(Context.AUDIO_SERVICE);
        // The stored default volume is 70.
        assertEquals(70, ((BubbleSeekBar) set.findViewById(R.id.bubble_seek_bar)).getProgress());
        ((BubbleSeekBar) set.findViewById(R.id.bubble_seek_bar)).setProgress(40);
        assertEquals(40, (int) Hawk.get("voice"));
        // The music stream volume is the stream's maximum times the percentage, over 100, using
        // integer division. For example, a maximum of 15 at 40 gives 600 / 100 = 6.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 40 / 100,
                audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
