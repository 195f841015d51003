/*
 * Drives the category screens against the test server and checks what was saved in the server's
 * menu state. It covers sorting and saving the order, adding a dine-in category with times and
 * sub-categories and then deleting it, and editing a takeaway one whose products block deletion.
 * It also covers the older manager's add, edit and delete. Helpers look categories up by mode
 * ("waimai" or "dinein") and title.
 */
package com.dorronor.waimaibiz.activity;

import static com.dorronor.waimaibiz.Screens.click;
import static com.dorronor.waimaibiz.Screens.idleUntil;
import static com.dorronor.waimaibiz.Screens.next;
import static com.dorronor.waimaibiz.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.utils.ItemTouchCallBack;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CategoriesTest extends ProductsBase {

    /**
     * Reads the server's state anew on each call, so an assert sees whatever the app saved last.
     */
    private static JsonArray cates(String mode) {
        return server.state().getAsJsonObject("menu").getAsJsonObject(mode).getAsJsonArray("cates");
    }

    /**
     * Returns the first category with exactly this title, or null; the tests use null to show that
     * a delete went through.
     */
    private static JsonObject cate(String mode, String title) {
        for (var cate : cates(mode)) {
            if (cate.getAsJsonObject().get("title").getAsString().equals(title)) {
                return cate.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Judging by the modes each caller then reads, true opens dine-in and false opens takeaway.
     * Count is the number of rows expected, three for takeaway and two for dine-in. Waiting for
     * that count keeps taps off a list that is still loading.
     */
    private static ManagerClassificationActivity openCategories(boolean tangShi, int count) {
        GoodsManagerActivity manager = openManager(tangShi);
        click(manager, R.id.tvManagerClass);
        ManagerClassificationActivity categories = (ManagerClassificationActivity) next(manager);
        idleUntil(() -> list(categories, R.id.rvClassification).getAdapter().getItemCount() == count);
        return categories;
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void sortsTheCategoriesAndSavesTheOrder() {
        ManagerClassificationActivity categories = openCategories(false, 3);
        // The first tap on the right text relabels it 保存, and the second tap further down saves.
        click(categories, R.id.right_tv);
        assertEquals("保存", ((TextView) categories.findViewById(R.id.right_tv)).getText().toString());
        RecyclerView rows = list(categories, R.id.rvClassification);
        // Calls the drag callback directly, moving the first row onto the second as a drag would.
        new ItemTouchCallBack().onMove(rows, rows.findViewHolderForAdapterPosition(0), rows.findViewHolderForAdapterPosition(1));
        click(categories, R.id.right_tv);
        // Waiting on the server's state covers the save request; afterwards 饮品 has orderby 1 and
        // 热菜 has 2.
        idleUntil(() -> "1".equals(cate("waimai", "饮品").get("orderby").getAsString()));
        assertEquals("2", cate("waimai", "热菜").get("orderby").getAsString());
    }

    @Test
    public void addsACategoryWithTimesAndSubCategoriesThenDeletesIt() {
        ManagerClassificationActivity categories = openCategories(true, 2);
        click(categories, R.id.tvAdd);
        ClassificationEditActivity edit = (ClassificationEditActivity) next(categories);
        // A category that does not exist yet has nothing to delete, so its delete control is
        // hidden.
        assertEquals(View.GONE, edit.findViewById(R.id.tvDelete).getVisibility());
        click(edit, R.id.right_tv);
        assertEquals("请将内容填写完整", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.etName, "凉菜");
        type(edit, R.id.etSort, "3");
        click(edit, R.id.bg3);
        // Child 2 of the dialog's options is the one labelled 自定义展示, which is saved as show_type 1
        // below.
        click(((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.llItems)).getChildAt(2));
        assertEquals("自定义展示", ((TextView) edit.findViewById(R.id.tvShowType)).getText().toString());
        LinearLayout times = edit.findViewById(R.id.llTimeContainer);
        click(edit, R.id.tvAddTime);
        // Tapping the first time row opens the range dialog, whose two pickers are set to 11:00
        // and 14:30.
        click(times.getChildAt(0));
        TimePicker from = ShadowDialog.getLatestDialog().findViewById(R.id.tpStart);
        from.setCurrentHour(11);
        from.setCurrentMinute(0);
        TimePicker to = ShadowDialog.getLatestDialog().findViewById(R.id.tpEnd);
        to.setCurrentHour(14);
        to.setCurrentMinute(30);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm));

        click(edit, R.id.tvAddSubCate);
        click(row(edit, R.id.rvSubCate, 0).findViewById(R.id.tv_edit));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm));
        // An empty name is refused with a toast while the dialog stays open, so the same dialog
        // then takes the name.
        assertEquals("请输入子分类名称", ShadowToast.getTextOfLatestToast());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etName)).setText("拍黄瓜");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm));
        // a row deleted with a quick double tap goes once
        click(edit, R.id.tvAddSubCate);
        View extra = row(edit, R.id.rvSubCate, 1).findViewById(R.id.tv_delete);
        // Two performClick calls with no main-thread run between them act as the double tap; the
        // single-child check below shows that only the extra row went.
        extra.performClick();
        extra.performClick();
        click(edit, R.id.right_tv);
        // Waiting for the screen to finish covers the save round trip before the server's state is
        // read.
        idleUntil(edit::isFinishing);
        JsonObject added = cate("dinein", "凉菜");
        assertEquals("1", added.get("show_type").getAsString());
        // Times are stored as a list of stime/ltime objects in HH:mm.
        assertEquals("[{\"stime\":\"11:00\",\"ltime\":\"14:30\"}]", added.get("settime").toString());
        assertEquals(1, added.getAsJsonArray("childrens").size());
        assertEquals("拍黄瓜", added.getAsJsonArray("childrens").get(0).getAsJsonObject().get("title").getAsString());

        returnResult(categories, edit);
        // Once the edit screen's result reaches the list, the new category is the third row, at
        // position 2.
        idleUntil(() -> list(categories, R.id.rvClassification).getAdapter().getItemCount() == 3);
        click(row(categories, R.id.rvClassification, 2).findViewById(R.id.iv_edit));
        ClassificationEditActivity again = (ClassificationEditActivity) next(categories);
        assertEquals("凉菜", ((TextView) again.findViewById(R.id.etName)).getText().toString());
        assertEquals(2, ((LinearLayout) again.findViewById(R.id.llTimeContainer)).getChildCount());
        click(again, R.id.tvDelete);
        idleUntil(again::isFinishing);
        // A null lookup shows that the server removed the category.
        assertEquals(null, cate("dinein", "凉菜"));
    }

    @Test
    public void editsACategoryAndKeepsOneThatHoldsProducts() {
        ManagerClassificationActivity categories = openCategories(false, 3);
        // Row 2 still holds products, so the delete is refused with a toast and the edit screen
        // stays open for the rename.
        click(row(categories, R.id.rvClassification, 2).findViewById(R.id.iv_edit));
        ClassificationEditActivity edit = (ClassificationEditActivity) next(categories);
        click(edit, R.id.tvDelete);
        idleUntil(() -> "分类下还有商品，不能删除".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());

        type(edit, R.id.etName, "主食套餐");
        click(edit, R.id.bg3);
        // Option 1 is saved as show_type -1, as the assert after saving checks.
        click(((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.llItems)).getChildAt(1));
        click(edit, R.id.right_tv);
        idleUntil(edit::isFinishing);
        assertEquals("-1", cate("waimai", "主食套餐").get("show_type").getAsString());
    }

    @Test
    public void theOlderManagersListAddEditAndDeleteCategories() {
        ProductManagerActivity menu = start(ProductManagerActivity.class, new Intent());
        click(menu, R.id.ll_product_manager);
        OutDeliverProductManagerActivity products = (OutDeliverProductManagerActivity) next(menu);
        ListView productList = products.findViewById(R.id.lv_goods);
        idleUntil(() -> productList.getAdapter().getCount() == 6);
        // Each product item is its title, a space, ¥ and its price.
        assertEquals("宫保鸡丁 ¥28", productList.getAdapter().getItem(0));

        click(menu, R.id.ll_product_category_manager);
        ProductCategoryManagerActivity manager = (ProductCategoryManagerActivity) next(menu);
        ListView rows = manager.findViewById(R.id.lv_message);
        idleUntil(() -> rows.getAdapter().getCount() == 3);
        click(manager, R.id.fm_add);
        AddOrModifyClassify add = (AddOrModifyClassify) next(manager);
        type(add, R.id.et_name, "凉菜");
        type(add, R.id.et_sort, "4");
        click(add, R.id.right_tv);
        idleUntil(add::isFinishing);
        returnResult(manager, add);
        // The new category becomes the fourth row, at position 3, which the edit below opens.
        idleUntil(() -> rows.getAdapter().getCount() == 4);

        // getView builds a fresh row for position 3, so its edit button can be tapped without a
        // layout pass.
        click(rows.getAdapter().getView(3, null, rows).findViewById(R.id.tv_edit));
        AddOrModifyClassify modify = (AddOrModifyClassify) next(manager);
        assertEquals("凉菜", ((TextView) modify.findViewById(R.id.et_name)).getText().toString());
        type(modify, R.id.et_name, "凉拌菜");
        click(modify, R.id.right_tv);
        idleUntil(modify::isFinishing);
        assertTrue(cate("waimai", "凉拌菜") != null);

        click(manager, R.id.right_tv);
        click(manager, R.id.tv_delete);
        // With nothing selected, delete only shows a toast.
        assertEquals("你还没有选中", ShadowToast.getTextOfLatestToast());
        click(rows.getAdapter().getView(0, null, rows));
        click(manager, R.id.tv_delete);
        idleUntil(() -> "分类下还有商品，不能删除".equals(ShadowToast.getTextOfLatestToast()));
        // A second tap on row 0 deselects the category with products, so the delete removes only
        // the renamed row 3 and takeaway is back to three categories.
        click(rows.getAdapter().getView(0, null, rows));
        click(rows.getAdapter().getView(3, null, rows));
        click(manager, R.id.tv_delete);
        idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, cates("waimai").size());
    }
}
