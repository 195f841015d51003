/*
 * Lists the shop's comments page by page from biz/waimai/comment/items into CommentAdapter, inside
 * a SmartRefreshLayout. Pulling down asks for page 1 and loading more asks for page + 1. page
 * records the last page that loaded, so a failed load-more leaves it unchanged and the next try
 * asks for the same page again. onResume reloads page 1 every time the screen returns, which picks
 * up replies posted in EvaluationReplyActivity. A tapped comment opens that activity, read-only
 * when the comment already has a reply.
 */
package com.dorronor.waimaibiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Item;
import com.common.adapter.BaseRvAdapter;
import com.common.adapter.BaseViewHolder;
import com.dorronor.waimaibiz.R;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** The customers' reviews of the shop; a review opens to be seen or answered. */
public class EvalueManagerActivity extends BaseActivity {
    private CommentAdapter adapter;
    private SmartRefreshLayout srlRefresh;
    /**
     * This is the last page that arrived. It starts at 1 to match the first request made from
     * onResume.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evalue_manager);
        ((TextView) findViewById(com.yida.waimaibiz.R.id.title_name)).setText(R.string.评价管理);
        findViewById(com.yida.waimaibiz.R.id.title_back).setOnClickListener(v -> finish());
        RecyclerView list = findViewById(R.id.rvList);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommentAdapter(this);
        adapter.setOnItemClickListener((position, item) -> startActivity(new Intent(this, EvaluationReplyActivity.class)
                .putExtra("comment_id", item.comment_id)
                .putExtra("viewComment", !TextUtils.isEmpty(item.reply))));
        list.setAdapter(adapter);
        srlRefresh = findViewById(R.id.srlRefresh);
        srlRefresh.setRefreshHeader(new ClassicsHeader(this));
        srlRefresh.setRefreshFooter(new ClassicsFooter(this));
        srlRefresh.setOnRefreshListener(layout -> request(1));
        // For example, after pages 1 and 2 have loaded, page is 2 and loading more asks for page
        // 3.
        srlRefresh.setOnLoadMoreListener(layout -> request(page + 1));
    }

    @Override
    protected void onResume() {
        super.onResume();
        request(1);
    }

    /** Page 1 replaces the reviews; a later page adds to them. */
    private void request(int page) {
        HttpRequestUtil.httpRequest("biz/waimai/comment/items", "{\"page\":" + page + "}", new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                // The list is cleared only when page 1's answer arrives, so the old comments stay
                // visible while a refresh is running.
                if (page == 1) {
                    adapter.clearData();
                }
                // page advances only on success. This is what makes a failed load-more retry the
                // same page.
                EvalueManagerActivity.this.page = page;
                adapter.addData(response.data.items);
                // The same callback serves both the pull-down and the load-more, so both
                // indicators are stopped on every outcome.
                srlRefresh.finishRefresh();
                srlRefresh.finishLoadMore();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                srlRefresh.finishRefresh();
                srlRefresh.finishLoadMore();
            }
        });
    }

    static class CommentAdapter extends BaseRvAdapter<Item> {
        CommentAdapter(android.content.Context context) {
            super(context);
        }

        @Override
        public int getLayoutResourceId(int viewType) {
            return R.layout.list_item_comment_layout;
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            Item item = data.get(position);
            holder.setText(item.nickname, R.id.tv_name);
            holder.setText(context.getString(R.string.评分format, item.score), R.id.tv_score);
            holder.setText(item.content, R.id.tv_content);
            holder.setText(TextUtils.isEmpty(item.reply) ? context.getString(R.string.暂未回复)
                    : context.getString(R.string.商家回复format, item.reply), R.id.tv_reply);
            // The click hands the row's position and Item to the listener set in onCreate, which
            // opens that comment.
            holder.itemView.setOnClickListener(v -> listener.onItemClick(position, item));
        }
    }
}
