package com.biz.httputils.mode;

import java.util.ArrayList;

/** A page of list rows. */
public class BaseItems<T> {
    /**
     * Null, not empty, when the answer carries no "items".
     */
    private ArrayList<T> items;

    public ArrayList<T> getItems() {
        return items;
    }
}
