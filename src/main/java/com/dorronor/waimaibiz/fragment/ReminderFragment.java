package com.dorronor.waimaibiz.fragment;

/** The takeaway orders the customers reminded the shop of, in a plain list. */
public class ReminderFragment extends ReceiveOrderFragment {
    @Override
    protected int status() {
        // Status 4 on the same route as the new orders.
        return 4;
    }
}
