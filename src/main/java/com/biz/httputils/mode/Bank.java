package com.biz.httputils.mode;

import java.io.Serializable;

/** The shop's bank account that its takings are paid into. */
public class Bank implements Serializable {
    /**
     * Gson fills these by JSON key. Renaming a field loses its value.
     */
    public String bank_name;
    public String account_name;
    public String account_number;
}
