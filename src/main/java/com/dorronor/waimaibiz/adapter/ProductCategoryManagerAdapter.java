/*
 * A ListView adapter over a private copy of the categories, with a second list, selected, for rows
 * picked in batch mode. setCheckboxStatus switches between two modes. In normal mode each row
 * shows an edit action that reports "modify" to the change listener. In batch mode a row tap
 * toggles the row's selection and reports whether everything is now selected. The screen reads the
 * picks with getSelectedItem and can drop them with deleteSelectedItem.
 */
package com.dorronor.waimaibiz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.biz.httputils.mode.ClassifyModel;
import com.dorronor.waimaibiz.R;

import java.util.ArrayList;
import java.util.List;

/** The older category manager's rows: a category's title and edit; in batch mode a check box to select it. */
public class ProductCategoryManagerAdapter extends BaseAdapter {
    public interface OnChangeListener {
        void onChange(String classifyFunction, int position, ClassifyModel model);
    }

    public interface OnSelectAllChangedListener {
        void onSelectAllChanged(boolean isSelectedAll);
    }

    private final Context context;
    /**
     * selected holds only models that are also in datas. setDatas and setCheckboxStatus empty it,
     * and deleteSelectedItem removes the same models from both lists.
     */
    private final List<ClassifyModel> datas = new ArrayList<>();
    private final List<ClassifyModel> selected = new ArrayList<>();
    private boolean showCheckbox;
    private OnChangeListener changeListener;
    private OnSelectAllChangedListener selectAllChangedListener;

    public ProductCategoryManagerAdapter(Context context) {
        this.context = context;
    }

    public void setChangeListener(OnChangeListener listener) {
        changeListener = listener;
    }

    public void setOnSelectAllChangedListener(OnSelectAllChangedListener listener) {
        selectAllChangedListener = listener;
    }

    /**
     * The list is copied, so later changes to the caller's list are not seen here. No redraw is
     * requested, so the view shows the new rows only after something calls notifyDataSetChanged.
     */
    public void setDatas(List<ClassifyModel> list) {
        datas.clear();
        datas.addAll(list);
        selected.clear();
    }

    public void setCheckboxStatus(boolean show) {
        showCheckbox = show;
        selected.clear();
        notifyDataSetChanged();
    }

    /**
     * An empty list never counts as all selected. The size comparison relies on selected holding
     * only rows from datas.
     */
    public boolean isSelecedAll() {
        return !datas.isEmpty() && selected.size() == datas.size();
    }

    public void allSelecteOrNot(boolean selectAll) {
        selected.clear();
        if (selectAll) {
            selected.addAll(datas);
        }
        notifyDataSetChanged();
    }

    /** The selected categories in the list's order. */
    public List<ClassifyModel> getSelectedItem() {
        // Walking datas rather than selected is what gives row order instead of tap order. For
        // example, tapping row 3 and then row 1 yields row 1 followed by row 3.
        List<ClassifyModel> list = new ArrayList<>();
        for (ClassifyModel model : datas) {
            if (selected.contains(model)) {
                list.add(model);
            }
        }
        return list;
    }

    /**
     * Removes by equals from both lists and redraws. The select-all listener is not told about the
     * change here.
     */
    public void deleteSelectedItem(List<ClassifyModel> list) {
        datas.removeAll(list);
        selected.removeAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public ClassifyModel getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused through convertView, so the check icon, the edit visibility and both
        // listeners are set again on every call.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.list_item_product_category_layout, parent, false);
        ClassifyModel model = datas.get(position);
        ImageView ivCheck = row.findViewById(R.id.iv_check);
        ivCheck.setVisibility(showCheckbox ? View.VISIBLE : View.GONE);
        ivCheck.setImageResource(selected.contains(model) ? R.mipmap.checkbox_on_bg : R.mipmap.checkbox_off_bg);
        ((TextView) row.findViewById(R.id.tv_name)).setText(model.getTitle());
        View tvEdit = row.findViewById(R.id.tv_edit);
        tvEdit.setVisibility(showCheckbox ? View.GONE : View.VISIBLE);
        tvEdit.setOnClickListener(v -> {
            if (changeListener != null) {
                changeListener.onChange("modify", position, model);
            }
        });
        row.setOnClickListener(v -> {
            if (!showCheckbox) {
                return;
            }
            // remove returns false when the model was not selected, so this one call toggles: a
            // selected row is removed and any other row is added.
            if (!selected.remove(model)) {
                selected.add(model);
            }
            // Redraws to update the icons, then tells the listener whether this tap completed the
            // full selection or broke it.
            notifyDataSetChanged();
            if (selectAllChangedListener != null) {
                selectAllChangedListener.onSelectAllChanged(isSelecedAll());
            }
        });
        return row;
    }
}
