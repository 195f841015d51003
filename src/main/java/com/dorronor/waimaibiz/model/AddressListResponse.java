package com.dorronor.waimaibiz.model;

import java.util.List;

/** The self-pickup addresses, as the server's whole answer. */
public class AddressListResponse {
    /**
     * Any part the answer leaves out is null, items included.
     */
    public String error;
    public String message;
    public List<AddressInfoBean> items;
}
