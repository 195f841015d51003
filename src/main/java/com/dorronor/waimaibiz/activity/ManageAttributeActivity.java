/*
 * Keeps an editable list of attribute beans received through the "attributes" extra and redraws
 * one row per bean into the container after every change. Adding and editing both go through
 * NotifyAttrActivity under one request code. The shared editIndex field tells onActivityResult
 * whether the returned "name:value1-value2" text replaces a row or is appended. Save hands the
 * current list back as the result under the same extra key, while back finishes with no result.
 */
package com.dorronor.waimaibiz.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.model.AttributeInfoBean;

import java.util.ArrayList;
import java.util.Arrays;

import butterknife.ButterKnife;

/**
 * A product's attributes (a taste, say, and the values it can take): NotifyAttrActivity adds or
 * edits one, a row's delete removes it, save returns them as "attributes".
 */
public class ManageAttributeActivity extends AppCompatActivity {
    /**
     * One key serves both the incoming extra in buildIntent and the outgoing result in
     * onViewClicked, so a caller reads its result back under it.
     */
    private static final String INTENT_PARAM_ATTRIBUTES = "attributes";
    /**
     * Shared by the add and edit launches; onActivityResult ignores results under any other code.
     */
    private static final int REQUEST_CODE_ATTR = 18;

    ImageButton ibBack;
    TextView tvTitle;
    TextView tvRightText;
    Button btnCreate;
    LinearLayout llContainer;

    private ArrayList<AttributeInfoBean> attributes;
    /** The row being edited in NotifyAttrActivity, or -1 while one is added. */
    private int editIndex = -1;

    /**
     * The list travels as a Serializable extra; onCreate reads it back and falls back to an empty
     * list when it is absent.
     */
    public static Intent buildIntent(Context context, ArrayList<AttributeInfoBean> attributes) {
        return new Intent(context, ManageAttributeActivity.class).putExtra(INTENT_PARAM_ATTRIBUTES, attributes);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_attribute);
        ButterKnife.bind(this);
        tvTitle.setText(R.string.属性管理);
        tvRightText.setText(R.string.保存);
        // The cast is unchecked, hence the suppressed warning; a missing extra yields null, which
        // is replaced below so later add calls have a list.
        attributes = (ArrayList<AttributeInfoBean>) getIntent().getSerializableExtra(INTENT_PARAM_ATTRIBUTES);
        if (attributes == null) {
            attributes = new ArrayList<>();
        }
        showAttributes();
    }

    private void showAttributes() {
        // Clearing first makes every call a full redraw, so the index each row captures below
        // matches the list's current order.
        llContainer.removeAllViews();
        for (int i = 0; i < attributes.size(); i++) {
            AttributeInfoBean attr = attributes.get(i);
            View row = LayoutInflater.from(this).inflate(R.layout.item_attr_manage_layout, llContainer, false);
            ((TextView) row.findViewById(R.id.tv_attr_name)).setText(attr.key);
            ((TextView) row.findViewById(R.id.tv_sub_name)).setText(TextUtils.join(",", attr.val));
            // Copied to an effectively final local so the lambda can capture it; each row
            // remembers its own position.
            int index = i;
            row.findViewById(R.id.tv_edit).setOnClickListener(v -> {
                // Set before launching so the returned attribute is written back to this position.
                editIndex = index;
                startActivityForResult(new Intent(this, NotifyAttrActivity.class).putExtra("ATTR", attr), REQUEST_CODE_ATTR);
            });
            row.findViewById(R.id.tv_delete).setOnClickListener(v -> {
                // Removes by the bean itself rather than by index, then redraws so the remaining
                // rows capture fresh indexes.
                attributes.remove(attr);
                showAttributes();
            });
            llContainer.addView(row);
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_right_text:
                // The result carries the list as it stands, with every add, edit and delete made
                // here.
                setResult(Activity.RESULT_OK, new Intent().putExtra(INTENT_PARAM_ATTRIBUTES, attributes));
                finish();
                break;
            case R.id.btn_create:
                // Reset so the result is appended instead of overwriting the row that was last
                // edited.
                editIndex = -1;
                startActivityForResult(new Intent(this, NotifyAttrActivity.class), REQUEST_CODE_ATTR);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or unrelated results leave the list unchanged.
        if (requestCode != REQUEST_CODE_ATTR || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // "name:value1-value2"
        String info = data.getStringExtra("ATTR_INFO");
        // Example: "Taste:mild-hot" splits at the first colon into key "Taste" and the values
        // "mild" and "hot".
        int colon = info.indexOf(':');
        AttributeInfoBean attr = new AttributeInfoBean();
        attr.key = info.substring(0, colon);
        // Arrays.asList gives a fixed-size list, so it is copied into an ArrayList that can grow.
        attr.val = new ArrayList<>(Arrays.asList(info.substring(colon + 1).split("-")));
        // Zero or more means an edit launched from a row; -1 means the create button started it.
        if (editIndex >= 0) {
            attributes.set(editIndex, attr);
        } else {
            attributes.add(attr);
        }
        showAttributes();
    }
}
