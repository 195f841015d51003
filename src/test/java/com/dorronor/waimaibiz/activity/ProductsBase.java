/*
 * Keeps a deep copy of the server's menu, taken before any test in the class runs, and puts a
 * fresh copy back before each login. That way one test's edits to server.state() never reach the
 * next. The helpers open the goods manager in delivery or dine-in mode and force a large fixed
 * layout on a RecyclerView so its rows exist. They also find products across both menus, confirm
 * dialogs, and pass activity results by hand, then run the main looper so posted work is done
 * before checks. Api.isTangshi is a static flag that openManager sets and leave resets.
 */
package com.dorronor.waimaibiz.activity;

import static com.dorronor.waimaibiz.Screens.idleUntil;
import static com.dorronor.waimaibiz.Screens.start;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.ServerBase;
import com.dorronor.waimaibiz.Session;
import com.dorronor.waimaibiz.model.Api;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.shadows.ShadowDialog;

/** The product screens' tests: a logged-in shop with the seed menu as each test starts. */
public abstract class ProductsBase extends ServerBase {
    private static JsonObject seedMenu;

    @BeforeClass
    public static void keepSeed() {
        // Runs once per subclass, before any of its tests can change the menu.
        seedMenu = server.state().getAsJsonObject("menu").deepCopy();
    }

    @Before
    public void logIn() {
        // A new copy each time, so the kept seed itself is never handed to the server and changed.
        server.state().add("menu", seedMenu.deepCopy());
        Session.login(server);
    }

    @After
    public void leave() {
        // The static mode flag would otherwise stay true after a dine-in test and reach the next
        // one.
        Api.isTangshi = false;
        Session.logout();
    }

    /** Opens the product manager as the dashboard does, once its menu is shown. */
    protected static GoodsManagerActivity openManager(boolean tangShi) {
        // Set before the screen starts, alongside the mode passed in the intent.
        Api.isTangshi = tangShi;
        GoodsManagerActivity manager = start(GoodsManagerActivity.class,
                GoodsManagerActivity.buildIntent(RuntimeEnvironment.getApplication(), tangShi));
        // The menu is shown once the category list has at least one row.
        idleUntil(() -> list(manager, R.id.rvClassification).getAdapter().getItemCount() > 0);
        return manager;
    }

    protected static RecyclerView list(Activity screen, int id) {
        RecyclerView list = screen.findViewById(id);
        // An exact 1080×4000 size gives the list room to bind rows.
        // findViewHolderForAdapterPosition only finds rows laid out within it, so row() throws a
        // NullPointerException for a position outside that area.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** The view of the list's row. */
    protected static View row(Activity screen, int listId, int position) {
        return list(screen, listId).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The product's state on the server, of either menu. */
    protected static JsonObject product(String productId) {
        for (String mode : new String[]{"waimai", "dinein"}) {
            // Searches the waimai menu before the dinein menu and returns the first id match as
            // the live server object. It returns null when neither menu has the id, in which case
            // field() throws.
            for (var p : server.state().getAsJsonObject("menu").getAsJsonObject(mode).getAsJsonArray("products")) {
                if (p.getAsJsonObject().get("product_id").getAsString().equals(productId)) {
                    return p.getAsJsonObject();
                }
            }
        }
        return null;
    }

    protected static String field(String productId, String key) {
        return product(productId).get(key).getAsString();
    }

    /** Confirms the question shown last. */
    protected static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands the result to the screen that asked for it, as Android does when the other one closes. */
    protected static void returnResult(Activity from, Activity to) {
        Intent asked = shadowOf(from).getNextStartedActivityForResult().intent;
        // Replays the result code and intent the second screen set, on the intent the first screen
        // asked with.
        shadowOf(from).receiveResult(asked, shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
