package com.biz.httputils.mode;

import java.util.List;

/** The rows of a list answer, as the older screens parse it. */
public class BaseDataModel<T> {
    /**
     * Null, not empty, when the answer has no "items" key.
     */
    private List<T> items;

    public List<T> getItems() {
        return items;
    }
}
