/*
 * Edits one attribute: a name plus a variable list of value rows. Each row is inflated from
 * child_attr_view into llAttr and has its own delete button. initData fills the form from an
 * AttributeInfoBean passed as "ATTR" when editing, or starts with one blank row when adding.
 * Saving joins the name and values into one string and returns it with RESULT_OK under the extra
 * ATTR_INFO.
 */
package com.dorronor.waimaibiz.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.model.AttributeInfoBean;
import com.dorronor.waimaibiz.utils.ToastUtil;

public class NotifyAttrActivity extends AppCompatActivity {

    ImageView titleBack;
    TextView titleName;
    TextView rightTv;
    EditText etAttrName;
    LinearLayout llAttr;
    TextView tvAddAttr;
    /**
     * Set in initData and reused by the add button to inflate new rows.
     */
    private LayoutInflater inflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_attr);
        ButterKnife.bind(this);
        // initData must run after bind because it writes into titleName, etAttrName, llAttr and
        // rightTv.
        initData();
    }


    private void initData() {
        inflater = LayoutInflater.from(this);
        Intent intent = this.getIntent();
        AttributeInfoBean attr = (AttributeInfoBean) intent.getSerializableExtra("ATTR");
        if (attr != null) {
            //修改属性
            titleName.setText("修改属性");
            etAttrName.setText(attr.key);
            // Using the key's length as the selection puts the cursor after the last character.
            etAttrName.setSelection(attr.key.length());
            // Adds one prefilled row per value in attr.val, in list order; an empty list leaves
            // llAttr with no rows.
            for (int index = 0; index < attr.val.size(); index++) {
                final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Because it is inflated with a null parent, the row's layout parameters from the
                // XML root are dropped. They are set explicitly on the next line: full width,
                // wrapped height.
                final LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.child_attr_view, null);
                layout.setLayoutParams(params);
                // The edit text and delete button are looked up inside the row's first child, so
                // child_attr_view must have a LinearLayout at index 0 containing both.
                LinearLayout ll = (LinearLayout) layout.getChildAt(0);
                EditText et = (EditText) ll.findViewById(R.id.et_attr);
                et.setText(attr.val.get(index));
                TextView tvDeteleAttr = (TextView) ll.findViewById(R.id.tv_detele_attr);
                // Each listener captures its own row, so a delete always removes that row, even
                // after other rows have been added or removed.
                tvDeteleAttr.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        llAttr.removeView(layout);
                    }
                });
                llAttr.addView(layout);
            }
        } else {
            //添加新属性
            titleName.setText("添加新属性");
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            // Add mode starts with a single empty row, built the same way as the edit rows.
            final LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.child_attr_view, null);
            layout.setLayoutParams(params);
            LinearLayout ll = (LinearLayout) layout.getChildAt(0);
            TextView tvDeteleAttr = (TextView) ll.findViewById(R.id.tv_detele_attr);
            tvDeteleAttr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    llAttr.removeView(layout);
                }
            });
            llAttr.addView(layout);
        }

        // The right-hand text acts as the save button; tapping it runs the checks in
        // onViewClicked.
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText("保存");
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.yida.waimaibiz.R.id.title_back:
                finish();
                break;
            case com.yida.waimaibiz.R.id.right_tv:
                // The attribute name is required; blank or whitespace-only input stops the save
                // with a toast.
                if (TextUtils.isEmpty(etAttrName.getText().toString().trim())) {
                    ToastUtil.show(NotifyAttrActivity.this, "请填写属性名");
                    return;
                }
                // The result is the name, a colon, then the values joined by "-". For name "Size"
                // with rows "S" and "L" it is "Size:S-L"; with no rows it is "Size:".
                StringBuffer sb = new StringBuffer();
                sb.append(etAttrName.getText().toString().trim() + ":");
                // Rows are read in on-screen order, and any row that is empty after trimming
                // aborts the whole save with a toast, returning nothing.
                for (int index = 0; index < llAttr.getChildCount(); index++) {
                    LinearLayout ll = (LinearLayout) llAttr.getChildAt(index);
                    EditText et = (EditText) ll.findViewById(R.id.et_attr);
                    if (TextUtils.isEmpty(et.getText().toString().trim())) {
                        ToastUtil.show(NotifyAttrActivity.this, "请填写剩余的字段名");
                        return;
                    }
                    if (index == 0) {
                        sb.append(et.getText().toString().trim());
                    } else {
                        sb.append("-");
                        sb.append(et.getText().toString().trim());
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("ATTR_INFO", sb.toString());
                //通过intent对象返回结果，必须要调用一个setResult方法
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case R.id.tv_add_attr:
                // A new row is added only when every existing row has a value, so the user cannot
                // stack several blank rows.
                for (int index = 0; index < llAttr.getChildCount(); index++) {
                    LinearLayout linearLayout = (LinearLayout) llAttr.getChildAt(index);
                    EditText editText = (EditText) linearLayout.findViewById(R.id.et_attr);
                    if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                        ToastUtil.show(this, "请填写字段名");
                        return;
                    }
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                final LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.child_attr_view, null);
                layout.setLayoutParams(params);
                LinearLayout ll = (LinearLayout) layout.getChildAt(0);
                EditText et = (EditText) ll.findViewById(R.id.et_attr);
                TextView tvDeteleAttr = (TextView) ll.findViewById(R.id.tv_detele_attr);
                tvDeteleAttr.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        llAttr.removeView(layout);
                    }
                });
                // Rows added here show their delete button only while their text is non-empty.
                // Rows built in initData keep the visibility set by the layout.
                et.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (!TextUtils.isEmpty(s.toString())) {
                            tvDeteleAttr.setVisibility(View.VISIBLE);
                        } else {
                            tvDeteleAttr.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                llAttr.addView(layout);
                break;
        }
    }
}
