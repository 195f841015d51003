/*
 * Simple menu screen: it binds the title, sets its text, and routes the clicks the binder forwards
 * either to finish or to one of two product screens.
 */
package com.dorronor.waimaibiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorronor.waimaibiz.R;

/**
 * 外卖商品管理
 */
@Deprecated
public class ProductManagerActivity extends BaseActivity {

    TextView titleName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_manager);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        titleName.setText(R.string.商品管理);
    }

    /**
     * Builds a fresh Intent on each click. The back case finishes, and each menu row sets the
     * intent's target class (OutDeliverProductManagerActivity or ProductCategoryManagerActivity)
     * and starts that screen.
     */
    public void onClick(View view) {
        Intent intent=new Intent();
        switch (view.getId()) {
            case com.yida.waimaibiz.R.id.title_back:
                finish();
                break;
            case R.id.ll_product_manager://外卖商品管理
                intent.setClass(this,OutDeliverProductManagerActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_product_category_manager://商品分类管理
                intent.setClass(this,ProductCategoryManagerActivity.class);
                startActivity(intent);
                break;
        }
    }
}
