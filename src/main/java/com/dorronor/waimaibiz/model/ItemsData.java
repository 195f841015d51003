package com.dorronor.waimaibiz.model;

import java.util.ArrayList;

/** A list as the server's whole answer. */
public class ItemsData<T> {
    public String error;
    public String message;
    /**
     * T is fixed by the caller's type. items is null when the answer carries none.
     */
    public ArrayList<T> items;
}
