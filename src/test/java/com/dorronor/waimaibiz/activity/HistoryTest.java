/*
 * Signs in with Session before each test and out after it, then opens the history or search
 * screens and checks their rows. The list helper forces a RecyclerView measure and layout so rows
 * exist as child views, and tab finds each pager page's fragment by its tag. Filters are picked in
 * FilterActivity, and its result intent is delivered to the paused history by hand before it
 * resumes, so the chosen tab reloads.
 */
package com.dorronor.waimaibiz.activity;

import static com.dorronor.waimaibiz.Screens.click;
import static com.dorronor.waimaibiz.Screens.idleUntil;
import static com.dorronor.waimaibiz.Screens.loaded;
import static com.dorronor.waimaibiz.Screens.next;
import static com.dorronor.waimaibiz.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.ServerBase;
import com.dorronor.waimaibiz.Session;
import com.dorronor.waimaibiz.fragment.SearchCancelFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The order history (completed, refunded, cancelled; filtered by days and kind) and the order search. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest extends ServerBase {
    @Before
    public void login() {
        Session.login(server);
    }

    @After
    public void logout() {
        Session.logout();
    }

    /**
     * Measures the list exactly 480 px wide and lays it out 5000 px tall, so the RecyclerView
     * creates its row views and getChildAt can reach them.
     */
    private static RecyclerView list(Fragment page) {
        RecyclerView list = page.requireView().findViewById(R.id.rvList);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 480, 5000);
        return list;
    }

    private static RecyclerView tab(FragmentActivity history, int page) {
        // The tag is the one FragmentPagerAdapter gives its pages: android:switcher:, the pager's
        // view id, then the page index.
        return list(history.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + page));
    }

    /** The order number the row shows, or null while the row is not an order (an empty list's row). */
    private static String number(RecyclerView list, int row) {
        TextView number = list.getChildAt(row).findViewById(R.id.tv_order_num);
        return number == null ? null : number.getText().toString();
    }

    /** Opens a row and tells which screen it opened, for which order or review. */
    private static String open(Activity history, View row) {
        click(row);
        Intent opened = shadowOf(history).getNextStartedActivity();
        // Order screens carry orderId and the review screen carries comment_id; the package is
        // stripped from the class name, giving results such as OrderDetailActivity 1008.
        String id = opened.hasExtra("orderId") ? opened.getStringExtra("orderId") : opened.getStringExtra("comment_id");
        return opened.getComponent().getClassName().replaceAll(".*\\.", "") + " " + id;
    }

    /** The filter screen that the history opened, with the days and the kind picked, confirmed. */
    private static Intent filter(Activity history, int[] days, int kind) {
        FilterActivity filter = (FilterActivity) next(history);
        // With days given, pass 0 sets the start and pass 1 the end, both in year days[0] and
        // 0-based month days[1], on day days[2] and days[3]; for {2000, 0, 1, 31} that is 1 to 31
        // January 2000. Null skips both dates.
        for (int i = 0; days != null && i < 2; i++) {
            click(filter, i == 0 ? R.id.tv_start_time : R.id.tv_end_time);
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            picker.updateDate(days[0], days[1], days[2 + i]);
            click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        }
        // kind is the id of the radio button to click, such as rb_dinein or rb_all.
        click(filter, kind);
        click(filter, R.id.bt_confirm);
        return shadowOf(filter).getResultIntent();
    }

    @Test
    public void theHistoryListsFinishedOrdersOfEachKindOpensThemAndFilters() {
        ActivityController<HistoryOrderActivity> screen = Robolectric.buildActivity(HistoryOrderActivity.class, new Intent()).setup();
        HistoryOrderActivity history = screen.get();
        waitFor(() -> tab(history, 0).getChildCount() == 3 && loaded(tab(history, 0)));
        assertEquals("#8", number(tab(history, 0), 0));
        // Each of the three rows opens a different detail screen for its order, and row 0's
        // replyComment view opens the review reply.
        assertEquals("OrderDetailActivity 1008", open(history, tab(history, 0).getChildAt(0)));
        assertEquals("TangShiOrderDetailActivity 2004", open(history, tab(history, 0).getChildAt(1)));
        assertEquals("ThreeOrderDetailActivity 2004", open(history, tab(history, 0).getChildAt(2)));
        assertEquals("EvaluationReplyActivity 1", open(history, tab(history, 0).getChildAt(0).findViewWithTag("replyComment")));

        // Tab 1 is picked through its TabLayout tab view; its row 1 shows the refunded status.
        click(((com.google.android.material.tabs.TabLayout) history.findViewById(R.id.tableLayout)).getTabAt(1).view);
        waitFor(() -> tab(history, 1).getChildCount() == 3 && loaded(tab(history, 1)));
        assertEquals("已退款", ((TextView) tab(history, 1).getChildAt(1).findViewById(R.id.tv_delivery_status)).getText().toString());

        click(history, R.id.tv_filter);
        Intent dineIn = filter(history, null, R.id.rb_dinein);
        // The filter result is delivered between pause and resume, and tab 1 then reloads with
        // only the dine-in order #6.
        screen.pause();
        shadowOf(history).receiveResult(new Intent(history, FilterActivity.class), Activity.RESULT_OK, dineIn);
        screen.resume();
        waitFor(() -> tab(history, 1).getChildCount() == 1 && "#6".equals(number(tab(history, 1), 0)) && loaded(tab(history, 1)));
        click(tab(history, 1).getChildAt(0));
        TextView refunded = next(history).findViewById(R.id.tv_order_status_label);
        idleUntil(() -> refunded.getText().length() > 0);
        assertEquals("已退款", refunded.getText().toString());

        click(history, R.id.tv_filter);
        Intent longAgo = filter(history, new int[]{2000, 0, 1, 31}, R.id.rb_all);
        // The end date comes back formatted as year-month-day, with the 0-based month 0 shown as
        // 01.
        assertEquals("2000-01-31", longAgo.getStringExtra("endTime"));
        screen.pause();
        shadowOf(history).receiveResult(new Intent(history, FilterActivity.class), Activity.RESULT_OK, longAgo);
        screen.resume();
        // With dates in 2000 no order matches, so the only row is the one holding the reload
        // button.
        idleUntil(() -> tab(history, 1).getChildCount() == 1 && tab(history, 1).getChildAt(0).findViewById(R.id.bt_reload) != null);
    }

    @Test
    public void theSearchFindsOrdersByNumberOrNothing() {
        HistoryOrderActivity history = Robolectric.buildActivity(HistoryOrderActivity.class, new Intent()).setup().get();
        // tv_order_num opens the order search, whose results live in the fragment inside
        // fm_container.
        click(history, R.id.tv_order_num);
        OrderSearchActivity search = (OrderSearchActivity) next(history);
        Fragment results = search.getSupportFragmentManager().findFragmentById(R.id.fm_container);
        EditText field = search.findViewById(R.id.et_search);
        field.setText("1021");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Searching 1021 finds a single order shown as #11; 9999 finds none and leaves only the
        // reload row.
        waitFor(() -> list(results).getChildCount() == 1 && "#11".equals(number(list(results), 0)) && loaded(list(results)));
        field.setText("9999");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> list(results).getChildCount() == 1 && list(results).getChildAt(0).findViewById(R.id.bt_reload) != null);
    }

    @Test
    public void theOlderSearchListShowsTheCancelledTakeawayOrdersFound() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SearchCancelFragment cancelled = new SearchCancelFragment();
        // The fragment is added with commitNow so its views exist before setSearchContent is
        // called.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, cancelled).commitNow();
        cancelled.setSearchContent("102");
        ListView list = host.findViewById(R.id.list_view);
        // Content 102 gives one cancelled order whose entry text starts with #11; 1020 gives none
        // and shows ll_no_data.
        idleUntil(() -> list.getAdapter().getCount() == 1 && list.getAdapter().getItem(0).toString().startsWith("#11  冯女士"));
        cancelled.setSearchContent("1020");
        idleUntil(() -> host.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
    }
}
