package com.dorronor.waimaibiz.fragment;

/** The takeaway orders to deliver, in a plain list. */
public class SendOrderFragment extends ReceiveOrderFragment {
    @Override
    protected int status() {
        // 2 is the server's status for orders to deliver, the same value WaiMaiOrderListFragment
        // gives LIST_TYPE_SEND.
        return 2;
    }
}
