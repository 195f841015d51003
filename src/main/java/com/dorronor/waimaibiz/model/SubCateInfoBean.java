package com.dorronor.waimaibiz.model;

import java.io.Serializable;

/** A sub-category of a product category. */
public class SubCateInfoBean implements Serializable {
    public String cate_id;
    public String parent_id;
    public String title;
    /**
     * Whether the sub-category is ticked; false until set.
     */
    public boolean isSelected;
}
