/*
 * Holds a category's id, title and sort order as strings read from the server's JSON, with getters
 * only.
 */
package com.biz.httputils.mode;

import java.io.Serializable;

/** A product category of the older category manager. */
public class ClassifyModel implements Serializable {
    private String cate_id;

    public String getCate_id() {
        return cate_id;
    }

    private String title;
    private String orderby;

    public String getTitle() {
        return title;
    }

    public String getOrderby() {
        return orderby;
    }
}
