/*
 * Exercises the product manager's browsing, sale toggles, batch actions, sorting and search, each
 * on the takeaway (false) or dine-in (true) list that openManager opens. Tests act on views found
 * by adapter position, confirm dialogs with confirm, and check the outcome by product id and key
 * through field. Since the list is rebuilt after each change, the checks wait for a condition to
 * hold rather than reading right away.
 */
package com.dorronor.waimaibiz.activity;

import static com.dorronor.waimaibiz.Screens.click;
import static com.dorronor.waimaibiz.Screens.idleUntil;
import static com.dorronor.waimaibiz.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.common.bleutils.ValueStoreUtil;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.utils.ItemTouchCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GoodsManagerTest extends ProductsBase {

    /**
     * Reads the name shown on a rvGoods row at an adapter position.
     */
    private static String name(GoodsManagerActivity manager, int position) {
        return ((TextView) row(manager, R.id.rvGoods, position).findViewById(R.id.tvGoodsName)).getText().toString();
    }

    @Test
    public void browsesByCategoryAndPutsAProductOffSale() {
        GoodsManagerActivity manager = openManager(false);
        assertEquals("外卖商品", ((TextView) manager.findViewById(R.id.title_name)).getText().toString());
        // the category's own products come first, then its sub-categories
        assertEquals(3, list(manager, R.id.rvSubClassification).getAdapter().getItemCount());
        assertEquals("招牌拼盘", name(manager, 0));
        ImageView photo = row(manager, R.id.rvGoods, 0).findViewById(R.id.ivGoodsPic);
        // Waits until the first row's photo has been set on its ImageView.
        idleUntil(() -> photo.getDrawable() != null);
        // Sub-category row 1 lists product 101 first and 102 second.
        click(row(manager, R.id.rvSubClassification, 1));
        assertEquals("宫保鸡丁", name(manager, 0));
        assertEquals("麻婆豆腐", name(manager, 1));

        // The off-sale button on row 0, product 101, is saved as is_onsale 0; the wait polls field
        // until the value changes.
        click(row(manager, R.id.rvGoods, 0).findViewById(R.id.tvXiajia));
        idleUntil(() -> "0".equals(field("101", "is_onsale")));

        click(row(manager, R.id.rvClassification, 1));
        // Category row 1 has no sub-categories, so that list is hidden and the category's own
        // product shows first.
        assertEquals(View.GONE, manager.findViewById(R.id.rvSubClassification).getVisibility());
        assertEquals("柠檬茶", name(manager, 0));
    }

    @Test
    public void dineInShowsItsMenuAndItsInstructions() {
        // The instructions link lives in ValueStoreUtil's memory, so it is set before the manager
        // opens and reset to null after use so it does not carry into later tests.
        ValueStoreUtil.getInstance().putValueInMemory("tangShiInstructionLink", "page/dine_intro");
        GoodsManagerActivity manager = openManager(true);
        assertEquals("堂食商品", ((TextView) manager.findViewById(R.id.title_name)).getText().toString());
        assertEquals("小炒肉", name(manager, 0));
        click(row(manager, R.id.rvGoods, 1).findViewById(R.id.tvXiajia));
        // Row 1 is product 202; its tvShangJia button becoming visible shows the list has redrawn
        // the row after the change.
        idleUntil(() -> row(manager, R.id.rvGoods, 1).findViewById(R.id.tvShangJia).getVisibility() == View.VISIBLE);
        assertEquals("0", field("202", "is_onsale"));

        // The right title button opens IdentifyWebViewActivity with the stored link as the url
        // extra.
        click(manager, R.id.right_tv);
        Intent page = shadowOf(manager).getNextStartedActivity();
        assertEquals(IdentifyWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("page/dine_intro", page.getStringExtra("url"));
        ValueStoreUtil.getInstance().putValueInMemory("tangShiInstructionLink", null);

        // a product added here is a dine-in one
        click(manager, R.id.tvAdd);
        // The editor opened from the dine-in manager shows tag30.
        assertEquals(View.VISIBLE, next(manager).findViewById(R.id.tag30).getVisibility());
    }

    @Test
    public void batchActionsWorkOnTheSelectedProducts() {
        GoodsManagerActivity manager = openManager(false);
        click(manager, R.id.tvBatchManager);
        click(manager, R.id.tvXiajia);
        assertEquals("您还没有选择商品", ShadowToast.getTextOfLatestToast());
        // With batch mode on and nothing selected, the off-sale action only toasts and opens no
        // AlertDialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);

        // all products of the category's sub-categories too
        click(manager, R.id.ivSelectAll);
        // Select-all then tvSelectTag marks the rows; after confirming, 101, 103 and 104 are off
        // sale while 105, which sits under category row 1, stays on sale.
        click(manager, R.id.tvSelectTag);
        click(manager, R.id.tvXiajia);
        confirm();
        // the manager is back to browsing
        idleUntil(() -> manager.findViewById(R.id.tvXiajia).getVisibility() == View.GONE);
        assertEquals("0", field("103", "is_onsale"));
        assertEquals("0", field("101", "is_onsale"));
        assertEquals("0", field("104", "is_onsale"));
        assertEquals("1", field("105", "is_onsale"));

        click(manager, R.id.tvBatchManager);
        // In batch mode a row click selects it; row 0 here is product 104, whose sale_sku becomes
        // 0 while 101 keeps 50.
        click(row(manager, R.id.rvGoods, 0));
        click(manager, R.id.tvGuqing);
        confirm();
        idleUntil(() -> manager.findViewById(R.id.tvGuqing).getVisibility() == View.GONE);
        assertEquals("0", field("104", "sale_sku"));
        assertEquals("50", field("101", "sale_sku"));

        click(manager, R.id.tvBatchManager);
        click(row(manager, R.id.rvGoods, 0));
        click(manager, R.id.tvKucun);
        // An empty confirm on the stock dialog gives the enter-stock toast; 25 is then saved for
        // the selected product 104.
        Dialog stock = ShadowDialog.getLatestDialog();
        click(stock.findViewById(R.id.tvConfirm));
        assertEquals("请输入库存数", ShadowToast.getTextOfLatestToast());
        ((EditText) stock.findViewById(R.id.etStock)).setText("25");
        click(stock.findViewById(R.id.tvConfirm));
        idleUntil(() -> "25".equals(field("104", "sale_sku")));
    }

    @Test
    public void sortsByDragTopAndSalesAndSavesTheOrder() {
        GoodsManagerActivity manager = openManager(false);
        click(row(manager, R.id.rvSubClassification, 1));
        click(manager, R.id.tvSort);
        RecyclerView goods = list(manager, R.id.rvGoods);
        // onMove is called on the sort list as a drag would call it, moving row 0 to position 1,
        // and must return true.
        assertTrue(new ItemTouchCallBack().onMove(goods, goods.findViewHolderForAdapterPosition(0),
                goods.findViewHolderForAdapterPosition(1)));
        assertEquals("宫保鸡丁", name(manager, 1));
        // leaving without saving keeps the order
        manager.onBackPressed();
        assertEquals("宫保鸡丁", name(manager, 0));

        click(manager, R.id.tvSort);
        // tvTop on row 1 moves 102 to the front; sorting by sales and saving then stores orderby 1
        // for 102 and 2 for 101.
        click(row(manager, R.id.rvGoods, 1).findViewById(R.id.tvTop));
        assertEquals("麻婆豆腐", name(manager, 0));
        click(manager, R.id.tvSortBySales);
        click(manager, R.id.tvSave);
        confirm();
        idleUntil(() -> "1".equals(field("102", "orderby")));
        assertEquals("2", field("101", "orderby"));
    }

    @Test
    public void searchFindsProductsToToggleAndEdit() {
        GoodsManagerActivity manager = openManager(true);
        click(manager, R.id.tvSearch);
        SearchGoodsActivity search = (SearchGoodsActivity) next(manager);
        EditText keyword = search.findViewById(R.id.etSearch);
        // Searching with an empty keyword leaves the empty view hidden.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(View.GONE, search.findViewById(R.id.emptyView).getVisibility());
        keyword.setText("炒");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The keyword matches two dine-in products, the second shown by name.
        idleUntil(() -> list(search, R.id.rvGoods).getAdapter().getItemCount() == 2);
        assertEquals("农家炒蛋", ((TextView) row(search, R.id.rvGoods, 1).findViewById(R.id.tvGoodsName)).getText());

        // Toggling from the search list saves is_onsale 0 for 202 and then redraws its row.
        click(row(search, R.id.rvGoods, 1).findViewById(R.id.tvXiajia));
        idleUntil(() -> "0".equals(field("202", "is_onsale")));
        idleUntil(() -> row(search, R.id.rvGoods, 1).findViewById(R.id.tvShangJia).getVisibility() == View.VISIBLE);

        click(row(search, R.id.rvGoods, 0).findViewById(R.id.tvEdit));
        // Edit from search starts the editor for a result, with productId 201 and the isTangShi
        // extra true, as this search was opened from the dine-in manager.
        Intent edit = shadowOf(search).getNextStartedActivityForResult().intent;
        assertEquals("201", edit.getStringExtra("productId"));
        assertTrue(edit.getBooleanExtra("isTangShi", false));

        keyword.setText("没有的菜");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A keyword with no match brings up the empty view.
        idleUntil(() -> search.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
    }
}
