package com.dorronor.waimaibiz.fragment;

import com.google.gson.JsonObject;

/**
 * The completed takeaway orders that a search by order number finds, in a plain list (the older
 * search results); an empty result offers to search again.
 */
public class SearchCompletedFragment extends ReceiveOrderFragment {
    private String searchContent;

    /** Searches for the given order number; the list reloads from its first page. */
    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
        // refreshLayout is bound in onCreateView, so this must not be called before the view
        // exists. The refresh then requests page 1 with the new text.
        refreshLayout.startRefresh();
    }

    /** The history status of the orders listed (1 completed, 2 refunded, 3 cancelled). */
    @Override
    protected int status() {
        return 1;
    }

    @Override
    protected String api() {
        return "biz/order/items";
    }

    @Override
    protected String params(int page) {
        // Built with Gson, so the search text is escaped. Before any search, "search" is sent as
        // JSON null.
        JsonObject params = new JsonObject();
        params.addProperty("status", status());
        params.addProperty("page", page);
        params.addProperty("from", "waimai");
        params.addProperty("search", searchContent);
        return params.toString();
    }

    public void onViewClicked() {
        refreshLayout.startRefresh();
    }
}
