package com.dorronor.waimaibiz.model;

import java.util.ArrayList;
import java.util.List;

/** A category of the menu with its products, and its sub-categories with theirs. */
public class GoodsManagerItemsBean {
    public String cate_id;
    public String title;
    /**
     * The category's own products. Its sub-categories' products sit in childrens, not here.
     */
    public ArrayList<GoodsInfoBean> product;
    public List<SubCateGoodsBean> childrens;

    public static class SubCateGoodsBean {
        public String cate_id;
        public String parent_id;
        public String title;
        public ArrayList<GoodsInfoBean> product;
    }
}
