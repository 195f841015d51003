/*
 * Drives the product editor through Robolectric: each test reaches GoodsDetailActivity, mostly
 * through the manager screen that openManager opens, fills or changes its fields, and follows it
 * into the category picker and the spec and attribute screens. It hands each child screen's result
 * back with returnResult, saves, and then checks the product's values by id through product and
 * field. Small helpers read and type into views by id, turn wheel dialogs and pick list-dialog
 * items, and openEditor reaches a given row's editor and waits for its details. Order matters: a
 * started screen is taken with next right after the click that starts it, and its result must go
 * back before the editor saves.
 */
package com.dorronor.waimaibiz.activity;

import static com.dorronor.waimaibiz.Screens.click;
import static com.dorronor.waimaibiz.Screens.idleUntil;
import static com.dorronor.waimaibiz.Screens.next;
import static com.dorronor.waimaibiz.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.Screens;
import com.dorronor.waimaibiz.databinding.ItemSpecManagerLayoutBinding;
import com.dorronor.waimaibiz.dialog.UnitSelectDialog;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTest extends ProductsBase {

    /**
     * Works for EditText fields too, since EditText is a TextView, so the tests use it to read
     * typed input as well as labels.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Replaces the field's whole content; an empty string clears it, which the tests use to empty
     * a required field and get the incomplete-form toast.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Opens the field's wheel, once its options have come, turns it to the option and confirms it. */
    private static void pick(Activity screen, int fieldId, int option) {
        // The click is repeated on each pass because one click could come before the options
        // exist; the wait ends only when the latest dialog is a UnitSelectDialog that is showing.
        idleUntil(() -> {
            click(screen, fieldId);
            return ShadowDialog.getLatestDialog() instanceof UnitSelectDialog && ShadowDialog.getLatestDialog().isShowing();
        });
        // The wheel's NumberPicker value is an index into its options: in the add test, index 2 on
        // the unit wheel gives the unit asserted next, and index 0 on the tvChuCan wheel is saved
        // as chucan_time 5.
        Dialog wheel = ShadowDialog.getLatestDialog();
        ((NumberPicker) wheel.findViewById(R.id.npOptions)).setValue(option);
        click(wheel.findViewById(R.id.tvConfirm));
    }

    /** Picks the item of the list dialog shown last. */
    private static void choose(int item) {
        // Items are llItems' children in display order: in the add test item 0 of the photo list
        // starts the gallery pick, and item 1 of the refill list gives the daily 06:00 refill.
        click(((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.llItems)).getChildAt(item));
    }

    /**
     * subCate and row are adapter positions in rvSubClassification and rvGoods. The wait for a
     * non-empty name field keeps the tests from reading or editing the form before the product's
     * details have filled it.
     */
    private static GoodsDetailActivity openEditor(GoodsManagerActivity manager, int subCate, int row) {
        click(row(manager, R.id.rvSubClassification, subCate));
        click(row(manager, R.id.rvGoods, row).findViewById(R.id.tvEdit));
        GoodsDetailActivity detail = (GoodsDetailActivity) next(manager);
        idleUntil(() -> !text(detail, R.id.etName).isEmpty());
        return detail;
    }

    @Test
    public void addsAProductThatTheManagerThenShows() throws Exception {
        // false opens the takeaway manager; the dine-in test passes true.
        GoodsManagerActivity manager = openManager(false);
        click(manager, R.id.tvAdd);
        GoodsDetailActivity detail = (GoodsDetailActivity) next(manager);
        assertEquals("添加商品", text(detail, R.id.title_name));
        // With every field blank, the save must only raise the incomplete-form toast.
        click(detail, R.id.right_tv);
        assertEquals("请将信息补充完整", ShadowToast.getTextOfLatestToast());

        click(detail, R.id.ivGoodsPic);
        choose(0);
        // A small temp .jpg is handed back as the gallery result's data, as a file Uri; the saved
        // photo path is later expected to start with upload/.
        File photo = File.createTempFile("dish", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        Intent gallery = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // receiveResult delivers RESULT_OK with that Uri to the editor for the ACTION_GET_CONTENT
        // intent it started.
        shadowOf(detail).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        type(detail, R.id.etName, "鱼香肉丝");
        pick(detail, R.id.tvUnit, 2);
        assertEquals("碗", text(detail, R.id.tvUnit));
        pick(detail, R.id.tvChuCan, 0);

        click(detail, R.id.tvCate);
        SelectCateActivity cates = (SelectCateActivity) next(detail);
        // The picker lists three top-level categories once loaded; confirming before choosing one
        // gives the choose-a-category toast.
        idleUntil(() -> list(cates, R.id.rvCate).getAdapter().getItemCount() == 3);
        click(cates, R.id.right_tv);
        assertEquals("请选择分类", ShadowToast.getTextOfLatestToast());
        // The first tag in the first category row's tag layout is the category saved as cate_id
        // ["111"].
        click(((ViewGroup) row(cates, R.id.rvCate, 0).findViewById(R.id.tfl_tag)).getChildAt(0));
        click(cates, R.id.right_tv);
        returnResult(detail, cates);
        assertEquals("川菜", text(detail, R.id.tvCate));

        // The refill switch is turned on before its time field is used; item 1 of the time list is
        // shown as daily 06:00 and saved as reset_time 06:00.
        click(detail, R.id.tb_zhi_man);
        click(detail, R.id.tvZhiManTime);
        choose(1);
        assertEquals("每天06:00置满", text(detail, R.id.tvZhiManTime));

        // Current stock 30 is what is saved as sale_sku; the max stock of 40 is not asserted here.
        type(detail, R.id.etPrice, "26");
        type(detail, R.id.etMaxStock, "40");
        type(detail, R.id.etCurrentStock, "30");
        click(detail, R.id.right_tv);
        // The editor finishing marks the save as done; only then is its result passed back to the
        // manager.
        idleUntil(detail::isFinishing);
        returnResult(manager, detail);
        // The new product is expected under id 1000.
        JsonObject added = product("1000");
        assertEquals("鱼香肉丝", added.get("title").getAsString());
        assertEquals("碗", added.get("unit").getAsString());
        assertEquals("5", added.get("chucan_time").getAsString());
        assertEquals("[\"111\"]", added.get("cate_id").toString());
        assertEquals("30", added.get("sale_sku").getAsString());
        assertEquals("06:00", added.get("reset_time").getAsString());
        assertTrue(added.get("photo").getAsString().startsWith("upload/"));
        // once the list is back, the sub-category shows the new product
        idleUntil(() -> {
            // The sub-category row is clicked on each pass so the goods list is rebuilt until the
            // refreshed data brings it to three products.
            click(row(manager, R.id.rvSubClassification, 1));
            return list(manager, R.id.rvGoods).getAdapter().getItemCount() == 3;
        });
    }

    @Test
    public void theEditorStaysOpenWhenItsChoicesCantLoad() {
        // Loopback port 1 is stored as the server URL, so the editor's option loads cannot reach a
        // server.
        Hawk.put("server_url", "http://127.0.0.1:1/");
        // The list that rxCrashes returns for the block must be empty: starting the editor and
        // letting its failed loads run for 500 ms must raise nothing.
        assertEquals(List.of(), Screens.rxCrashes(() -> {
            start(GoodsDetailActivity.class, GoodsDetailActivity.buildIntent(RuntimeEnvironment.getApplication(), null, false));
            Screens.idleFor(500);
        }));
    }

    @Test
    public void editsAndDeletesAProduct() {
        GoodsManagerActivity manager = openManager(false);
        // Sub-category 1, row 1 is product 102, whose name, price 18 and refill text are loaded
        // into the form.
        GoodsDetailActivity detail = openEditor(manager, 1, 1);
        assertEquals("麻婆豆腐", text(detail, R.id.etName));
        assertEquals("18", text(detail, R.id.etPrice));
        assertEquals("每天06:00置满", text(detail, R.id.tvZhiManTime));
        // Emptying the price alone is enough to block the save with the incomplete-form toast.
        type(detail, R.id.etPrice, "");
        click(detail, R.id.right_tv);
        assertEquals("请将信息补充完整", ShadowToast.getTextOfLatestToast());
        type(detail, R.id.etPrice, "19.5");
        type(detail, R.id.etName, "麻婆豆腐（小份）");
        click(detail, R.id.right_tv);
        idleUntil(detail::isFinishing);
        // field reads one saved value of a product as a string, so the edited price is checked as
        // 19.5.
        assertEquals("麻婆豆腐（小份）", field("102", "title"));
        assertEquals("19.5", field("102", "price"));
        // its refill time, shown as the server words it, is kept as it was
        assertEquals("06:00", field("102", "reset_time"));

        // Sub-category 2, row 0 is product 103; after Delete the editor finishes and product gives
        // null for that id.
        detail = openEditor(manager, 2, 0);
        click(detail, R.id.tvDelete);
        idleUntil(detail::isFinishing);
        assertNull(product("103"));
    }

    @Test
    public void aDineInProductKeepsItsNameAndTakesAPrice() {
        GoodsManagerActivity manager = openManager(true);
        GoodsDetailActivity detail = openEditor(manager, 0, 0);
        // In the dine-in editor the name field is disabled and Delete is gone, yet a new price of
        // 35 is saved with the title unchanged.
        assertFalse(detail.findViewById(R.id.etName).isEnabled());
        assertEquals(android.view.View.GONE, detail.findViewById(R.id.tvDelete).getVisibility());
        type(detail, R.id.etPrice, "35");
        click(detail, R.id.right_tv);
        idleUntil(detail::isFinishing);
        assertEquals("35", field("201", "price"));
        assertEquals("小炒肉", field("201", "title"));
    }

    @Test
    public void specsAreAddedCheckedRemovedAndSaved() {
        GoodsManagerActivity manager = openManager(false);
        // Category row 1 has no sub-categories, so rvGoods row 0 is directly product 105.
        click(row(manager, R.id.rvClassification, 1));
        click(row(manager, R.id.rvGoods, 0).findViewById(R.id.tvEdit));
        GoodsDetailActivity detail = (GoodsDetailActivity) next(manager);
        LinearLayout shown = detail.findViewById(R.id.llSpecContainer);
        // Three views in llSpecContainer mark the product's specs as loaded; the spec manager
        // opened below lists two rows.
        idleUntil(() -> shown.getChildCount() == 3);
        // the picker marks the product's own category, one without sub-categories
        click(detail, R.id.tvCate);
        SelectCateActivity cates = (SelectCateActivity) next(detail);
        idleUntil(() -> list(cates, R.id.rvCate).getAdapter().getItemCount() == 3);
        // The tag in category row 1 starts selected because it is the product's own category, so
        // confirming without a change returns that category.
        assertTrue(((ViewGroup) row(cates, R.id.rvCate, 1).findViewById(R.id.tfl_tag)).getChildAt(0).isSelected());
        click(cates, R.id.right_tv);
        returnResult(detail, cates);
        assertEquals("饮品", text(detail, R.id.tvCate));

        click(detail, R.id.tvManagerSpec);
        SpecificationManagerActivity specs = (SpecificationManagerActivity) next(detail);
        LinearLayout rows = specs.findViewById(R.id.llContainer);
        assertEquals(2, rows.getChildCount());
        // A blank third row blocks the save with a toast naming spec 3, so the toast numbers rows
        // from 1 while the layout counts from 0.
        click(specs, R.id.tvAdd);
        click(specs, R.id.right_tv);
        assertEquals("请将第3个规格填写完整", ShadowToast.getTextOfLatestToast());
        // Each row view carries its ItemSpecManagerLayoutBinding as its tag, which gives the test
        // that row's own fields and buttons.
        ItemSpecManagerLayoutBinding third = (ItemSpecManagerLayoutBinding) rows.getChildAt(2).getTag();
        click(third.tvDelete);
        assertEquals(2, rows.getChildCount());
        ItemSpecManagerLayoutBinding first = (ItemSpecManagerLayoutBinding) rows.getChildAt(0).getTag();
        // The first spec gets price 16, and its tvGuQing button is clicked; that spec is then
        // saved with sale_sku 0.
        first.etPrice.setText("16");
        click(first.tvGuQing);
        click(specs, R.id.right_tv);
        returnResult(detail, specs);

        click(detail, R.id.right_tv);
        idleUntil(detail::isFinishing);
        // spec_data index 0 is the first row edited in the spec manager.
        JsonObject large = product("105").getAsJsonArray("spec_data").get(0).getAsJsonObject();
        assertEquals("16", large.get("price").getAsString());
        assertEquals("0", large.get("sale_sku").getAsString());
        // the manager lists it at its lowest spec price and with all its specs' stock
        returnResult(manager, detail);
        // Stock 50 must come from the other specs, since the edited one now has 0; the price shown
        // is 12 because 16 is no longer the lowest.
        idleUntil(() -> {
            click(row(manager, R.id.rvClassification, 1));
            return "库存50".equals(((TextView) row(manager, R.id.rvGoods, 0).findViewById(R.id.tvKucun)).getText().toString());
        });
        assertEquals("¥12", ((TextView) row(manager, R.id.rvGoods, 0).findViewById(R.id.tvPrice)).getText().toString());
    }

    @Test
    public void attributesAreAddedAndRemoved() {
        GoodsManagerActivity manager = openManager(false);
        click(row(manager, R.id.rvClassification, 1));
        click(row(manager, R.id.rvGoods, 0).findViewById(R.id.tvEdit));
        GoodsDetailActivity detail = (GoodsDetailActivity) next(manager);
        // Two views in llAttrContainer mark the product as loaded; the attribute manager then
        // lists one existing attribute.
        idleUntil(() -> ((LinearLayout) detail.findViewById(R.id.llAttrContainer)).getChildCount() == 2);

        click(detail, R.id.tvManagerAttr);
        ManageAttributeActivity attrs = (ManageAttributeActivity) next(detail);
        assertEquals(1, attrs.llContainer.getChildCount());
        click(attrs, R.id.btn_create);
        NotifyAttrActivity attr = (NotifyAttrActivity) next(attrs);
        type(attr, R.id.et_attr_name, "温度");
        // Adding a value row while the only row is empty gives the fill-in toast; once row 0 holds
        // a value, a second row is added.
        click(attr, R.id.tv_add_attr);
        assertEquals("请填写字段名", ShadowToast.getTextOfLatestToast());
        ((EditText) attr.llAttr.getChildAt(0).findViewById(R.id.et_attr)).setText("冰");
        click(attr, R.id.tv_add_attr);
        ((EditText) attr.llAttr.getChildAt(1).findViewById(R.id.et_attr)).setText("热");
        click(attr, R.id.right_tv);
        returnResult(attrs, attr);
        assertEquals(2, attrs.llContainer.getChildCount());
        // Row 0 is the product's earlier attribute, so after its deletion only the new one is
        // saved.
        click(attrs.llContainer.getChildAt(0).findViewById(R.id.tv_delete));
        click(attrs, R.id.tv_right_text);
        returnResult(detail, attrs);

        click(detail, R.id.right_tv);
        idleUntil(detail::isFinishing);
        // specification is saved as a JSON array of key and val entries, with values in the order
        // they were entered.
        assertEquals("[{\"key\":\"温度\",\"val\":[\"冰\",\"热\"]}]", product("105").get("specification").toString());
    }

    @Test
    public void theOlderSpecScreenAddsASpec() {
        // This screen is started on its own with type add and the product id as extras, not
        // through the editor.
        AddSpecificationActivity add = start(AddSpecificationActivity.class,
                new Intent().putExtra("type", "add").putExtra("product_id", "105"));
        type(add, R.id.ed_product_name, "小杯");
        type(add, R.id.et_price, "10");
        click(add, R.id.right_tv);
        // Name and price alone still give the incomplete-form toast; group price, the
        // tv_customer_store choice and stock 20 complete the form.
        assertEquals("请将信息补充完整", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_group_price, "1");
        click(add, R.id.tv_customer_store);
        type(add, R.id.et_ku_num, "20");
        click(add, R.id.right_tv);
        idleUntil(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The new spec is third in spec_data, after the two the product already has.
        JsonObject small = product("105").getAsJsonArray("spec_data").get(2).getAsJsonObject();
        assertEquals("小杯", small.get("spec_name").getAsString());
        assertEquals("20", small.get("sale_sku").getAsString());
    }
}
