package com.dorronor.waimaibiz.fragment;

/** The cancelled takeaway orders that a search by order number finds, in a plain list. */
public class SearchCancelFragment extends SearchCompletedFragment {
    @Override
    protected int status() {
        // Status 3 is the cancelled one among the history statuses.
        return 3;
    }
}
