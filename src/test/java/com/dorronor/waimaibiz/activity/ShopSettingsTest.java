/*
 * Robolectric tests for the shop settings screens, run against the test server's shop data. Each
 * screen is reached through the settings menu as a user would, and the tests then check both what
 * the screen shows and what the server stored. The whole server state is copied once per class,
 * and only its "shops" and "ziti_addrs" parts are restored after each test, since those are the
 * parts these tests change. Picked photos and map picks are supplied by feeding result intents
 * back to the waiting screen.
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

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.ServerBase;
import com.dorronor.waimaibiz.Session;
import com.dorronor.waimaibiz.model.RefreshEvent;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.leyish.mapwrapper.AddressChooseActivity;

import org.greenrobot.eventbus.EventBus;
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

@RunWith(RobolectricTestRunner.class)
public class ShopSettingsTest extends ServerBase {
    private static JsonObject seed;

    @BeforeClass
    public static void keepSeed() {
        // A deep copy of the whole state, taken before any test runs; resetServer restores only
        // two of its keys.
        seed = server.state().deepCopy();
    }

    @Before
    public void logIn() {
        Session.login(server);
    }

    @After
    public void resetServer() {
        // Each key gets a fresh copy, so the next test's edits can't reach seed.
        server.state().add("shops", seed.get("shops").deepCopy());
        server.state().add("ziti_addrs", seed.get("ziti_addrs").deepCopy());
    }

    private static JsonObject shop() {
        // The first shop object is returned by reference, so a test that changes its properties
        // changes the server's later answers.
        return server.state().getAsJsonArray("shops").get(0).getAsJsonObject();
    }

    /** The settings menu as the dashboard opens it, once its answer arrived. */
    private static ShopSettingActivity openSettings() {
        ShopSettingActivity settings = start(ShopSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopSettingActivity.class));
        // tv_push stays empty until the settings answer has been shown, and that marks the menu as
        // ready.
        idleUntil(() -> text(settings, R.id.tv_push).length() > 0);
        return settings;
    }

    /**
     * row is the id of a menu entry; the activity it starts is returned.
     */
    private static Activity open(int row) {
        ShopSettingActivity settings = openSettings();
        click(settings, row);
        return next(settings);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Builds a picker result whose data Uri points to a small non-empty temp file, which stands in
     * for the chosen image.
     */
    private static Intent photoPicked() throws IOException {
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        return new Intent().setData(Uri.fromFile(photo));
    }

    @Test
    public void settingsShowThePushStateReloadOnAChangeAndOpenThePushPage() {
        ShopSettingActivity settings = openSettings();
        assertEquals("已开启", text(settings, R.id.tv_push));
        shop().addProperty("is_push", "0");
        // Posting a "shop_set" RefreshEvent makes the open settings screen fetch again, and it now
        // reads is_push "0".
        EventBus.getDefault().post(new RefreshEvent("shop_set"));
        idleUntil(() -> "未开启".equals(text(settings, R.id.tv_push)));

        click(settings, R.id.tv_push);
        Intent page = shadowOf(settings).getNextStartedActivity();
        assertEquals(IdentifyWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The push page URL is built from the server's base URL.
        assertEquals(server.url() + "page/push", page.getStringExtra("url"));
    }

    @Test
    public void identityShowsTheVerifiedOwnerAndIsSubmittedWhenNotVerified() throws IOException {
        // With the seeded shop verified, the name is read-only and the button is disabled and
        // reads "认证通过".
        Activity verified = open(R.id.ll_verify_identity);
        assertEquals("王小明", text(verified, R.id.et_name));
        assertFalse(verified.findViewById(R.id.et_name).isEnabled());
        assertEquals("认证通过", text(verified, R.id.bt_keep));
        assertFalse(verified.findViewById(R.id.bt_keep).isEnabled());

        // Clearing the verify flag means the next identity screen opens editable.
        shop().getAsJsonObject("verify").addProperty("verify", "0");
        Activity unverified = open(R.id.ll_verify_identity);
        assertEquals(View.VISIBLE, unverified.findViewById(R.id.bt_keep).getVisibility());
        assertTrue(unverified.findViewById(R.id.et_id_card_num).isEnabled());
        type(unverified, R.id.et_name, "李四");
        type(unverified, R.id.et_id_card_num, "440101199202022345");
        for (int photo : new int[]{R.id.fL_add_my_photo, R.id.fl_add_shop_photo}) {
            click(unverified, photo);
            // Picking the dialog's second item starts an activity for a result; the looper is then
            // idled so that start is recorded before it is read back.
            shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(unverified).receiveResult(shadowOf(unverified).getNextStartedActivityForResult().intent,
                    Activity.RESULT_OK, photoPicked());
        }
        click(unverified, R.id.bt_keep);
        // The screen finishes only after the submission succeeds, and then the server holds the
        // new id number.
        idleUntil(unverified::isFinishing);
        assertEquals("440101199202022345", shop().getAsJsonObject("verify").get("id_number").getAsString());
    }

    @Test
    public void licencesShowTheirVerification() {
        Activity business = open(R.id.ll_business_license);
        assertTrue(business instanceof BusinessLicenseActivity);
        assertEquals("认证通过", text(business, R.id.tv_status));

        // The same verify flag decides the licence status, so the catering licence shows "未认证".
        shop().getAsJsonObject("verify").addProperty("verify", "0");
        Activity catering = open(R.id.ll_catering_license);
        assertTrue(catering instanceof CateringLicenseActivity);
        assertEquals("餐饮许可证", text(catering, R.id.title_name));
        assertEquals("未认证", text(catering, R.id.tv_status));
    }

    @Test
    public void bankAccountIsPickedSavedAndRefusedWithoutANumber() {
        Activity bank = open(R.id.ll_bank_setting);
        // The bank details arrive after the screen opens, so the test waits for the bank name.
        idleUntil(() -> "招商银行".equals(text(bank, R.id.tv_bank_name)));
        assertEquals("6225880012345678", text(bank, R.id.et_account_number));
        click(bank, R.id.ll_bank);
        // Item 0 of the bank list is "中国工商银行".
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("中国工商银行", text(bank, R.id.tv_bank_name));

        // An empty account number is refused with a toast, and the screen stays open.
        type(bank, R.id.et_account_number, "");
        click(bank, R.id.bt_save);
        idleUntil(() -> "请将信息补充完整".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bank.isFinishing());

        type(bank, R.id.et_account_number, "6222020000000001");
        click(bank, R.id.bt_save);
        idleUntil(bank::isFinishing);
        assertEquals("中国工商银行", shop().getAsJsonObject("my_bank").get("bank_name").getAsString());
        assertEquals("6222020000000001", shop().getAsJsonObject("my_bank").get("account_number").getAsString());
    }

    @Test
    public void albumsShowTheirPhotosAndAddOne() throws IOException {
        Activity album = open(R.id.ll_album);
        assertEquals("环境相册", text(album, R.id.title_name));
        RecyclerView photos = album.findViewById(R.id.rv_photos);
        // right_tv starts the photo picker for a result; the picked file is handed back, and the
        // new photo appears both in the list and in the server's "albums" array under key "1".
        click(album, R.id.right_tv);
        shadowOf(album).receiveResult(shadowOf(album).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, photoPicked());
        idleUntil(() -> photos.getAdapter().getItemCount() == 1);
        assertEquals(1, shop().getAsJsonObject("albums").getAsJsonArray("1").size());

        // the album menu opens the product album
        AlbumManagerActivity manager = start(AlbumManagerActivity.class, new Intent());
        click(manager, R.id.ll_product_album);
        Activity products = next(manager);
        assertEquals("商品相册", text(products, R.id.title_name));
        // The product album starts with no photos.
        assertEquals(0, ((RecyclerView) products.findViewById(R.id.rv_photos)).getAdapter().getItemCount());
    }

    @Test
    public void bulletinIsEditedSavedAndHandedBack() {
        ShopSettingActivity settings = openSettings();
        click(settings, R.id.ll_bulletin);
        // The bulletin editor is opened for a result; it is started from that same intent so its
        // result intent can be read.
        Intent edit = shadowOf(settings).getNextStartedActivityForResult().intent;
        BulletinManagerActivity bulletin = start(BulletinManagerActivity.class, edit);
        assertEquals("欢迎光临", text(bulletin, R.id.et_info));
        type(bulletin, R.id.et_info, "今日休息");
        click(bulletin, R.id.bt_save);
        idleUntil(bulletin::isFinishing);
        assertEquals("今日休息", shop().get("info").getAsString());
        // Besides saving on the server, the editor hands the new text back in the "info" extra.
        assertEquals("今日休息", shadowOf(bulletin).getResultIntent().getStringExtra("info"));
    }

    private static View row(RecyclerView list, int position) {
        // A spec of 0 is UNSPECIFIED mode, so rows take their natural size; the layout then binds
        // them so their holders can be found.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static JsonArray places() {
        return server.state().getAsJsonArray("ziti_addrs");
    }

    @Test
    public void pickupPlacesAreListedAddedEditedAndDeleted() {
        Activity set = open(R.id.ll_address);
        RecyclerView list = set.findViewById(R.id.rvList);
        // The server starts with one place; the list shows one row per place plus one more row
        // that is used to add a place.
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("幸福路8号", ((TextView) row(list, 0).findViewById(R.id.tv_addr)).getText().toString());

        // Tapping the extra row turns it into an empty form at the same position.
        click(row(list, 1));
        View added = row(list, 1);
        ((EditText) added.findViewById(R.id.et_contact)).setText("李四");
        ((EditText) added.findViewById(R.id.et_house)).setText("2号门店");
        click(added.findViewById(R.id.tv_save));
        // Without an address, saving is refused with the "incomplete" toast.
        assertEquals("请将信息补充完整", ShadowToast.getTextOfLatestToast());

        click(added.findViewById(R.id.tv_addr));
        Intent pick = shadowOf(set).getNextStartedActivityForResult().intent;
        AddressChooseActivity map = start(AddressChooseActivity.class, pick);
        map.address.setText("和平路1号");
        map.latitude.setText("23.1");
        map.longitude.setText("113.3");
        // The fourth child of the address field's parent confirms the map pick; its result intent
        // is then handed back to the pickup screen.
        click(((ViewGroup) map.address.getParent()).getChildAt(3));
        shadowOf(set).receiveResult(pick, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        click(row(list, 1).findViewById(R.id.tv_save));
        // The new place is appended on the server at index 1, and the list grows to two places
        // plus the add row.
        idleUntil(() -> places().size() == 2 && list.getAdapter().getItemCount() == 3);
        assertEquals("和平路1号", places().get(1).getAsJsonObject().get("addr").getAsString());
        assertEquals("李四", places().get(1).getAsJsonObject().get("contact").getAsString());

        ((EditText) row(list, 0).findViewById(R.id.et_house)).setText("总店");
        click(row(list, 0).findViewById(R.id.tv_save));
        idleUntil(() -> "总店".equals(places().get(0).getAsJsonObject().get("house").getAsString()));

        // Deleting the first place leaves only the new one on the server, so "李四" moves to index
        // 0.
        click(row(list, 0).findViewById(R.id.tv_delete));
        idleUntil(() -> places().size() == 1 && list.getAdapter().getItemCount() == 2);
        assertEquals("李四", places().get(0).getAsJsonObject().get("contact").getAsString());
    }
}
