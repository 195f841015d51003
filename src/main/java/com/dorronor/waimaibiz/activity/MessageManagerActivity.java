/*
 * Shows four message-count badges and a paged, pull-to-refresh list of chats, each opening
 * ContactDialogueActivity for its order id. refresh fetches the counts and page 1 of the chats
 * together; load-more asks for the page after the last one that loaded. The page field moves only
 * when a page loads, so a failed load-more asks for the same page next time. Both the refresh and
 * load-more indicators are closed on success and failure alike.
 */
package com.dorronor.waimaibiz.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.listener.HttpRequestCallbackWithGenericity;
import com.biz.httputils.mode.BaseItems;
import com.biz.httputils.mode.BaseResponse;
import com.biz.httputils.mode.BizResponse;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.adapter.WechatMsgAdapter;
import com.dorronor.waimaibiz.model.MessageBean;
import com.dorronor.waimaibiz.utils.Utils;
import com.dorronor.waimaibiz.widget.NoSlideViewPager;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * The message centre: the counts of order, review, complaint and system messages, and the chats of
 * the shop's orders, newest first; a chat opens its conversation.
 */
public class MessageManagerActivity extends BaseActivity {
    ImageView titleBack;
    TextView titleName;
    TextView mTvChatTitle;
    TextView mTvRightTitle;
    TextView orderInfoMsg;
    LinearLayout orderInfo;
    TextView evaluateInfoMsg;
    LinearLayout evaluateInfo;
    TextView complaintInfoMsg;
    LinearLayout complaintInfo;
    LinearLayout llQun;
    LinearLayout llDef;
    TextView systemInfoMsg;
    LinearLayout systemInfo;
    NoSlideViewPager viewPager;
    SmartRefreshLayout srlRefresh;
    RecyclerView rvChatMessage;

    private WechatMsgAdapter adapter;
    /**
     * The last chat page that loaded; starts at 1 and changes only in the success callback.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_manager);
        ButterKnife.bind(this);
        titleName.setText(R.string.消息中心);
        adapter = new WechatMsgAdapter(this);
        // A tapped chat opens the conversation for that item's order_id.
        adapter.setOnItemClickListener((position, item) ->
                startActivity(ContactDialogueActivity.getIntent(this, item.order_id)));
        rvChatMessage.setLayoutManager(new LinearLayoutManager(this));
        rvChatMessage.setAdapter(adapter);
        srlRefresh.setRefreshHeader(new ClassicsHeader(this));
        srlRefresh.setRefreshFooter(new ClassicsFooter(this));
        // Pulling down reloads the counts as well as page 1 of the chats.
        srlRefresh.setOnRefreshListener(layout -> refresh());
        // Asks for the page after the last loaded one, e.g. page 2 when only the first has loaded.
        srlRefresh.setOnLoadMoreListener(layout -> requestChats(page + 1));
        refresh();
    }

    public void onClick(View view) {
        finish();
    }

    private void refresh() {
        // The badges change only in this success callback.
        HttpRequestUtil.httpRequest("biz/waimai/msg/getmsgcount", "{}", new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                showCount(orderInfoMsg, response.data.odrmsg_count);
                showCount(evaluateInfoMsg, response.data.pijmsg_count);
                showCount(complaintInfoMsg, response.data.tsumsg_count);
                showCount(systemInfoMsg, response.data.sysmsg_count);
            }
        });
        requestChats(1);
    }

    /**
     * A count that parses to zero or less hides its badge: "3" shows, "0" hides.
     */
    private void showCount(TextView badge, String count) {
        badge.setText(count);
        badge.setVisibility(Utils.parseInt(count) > 0 ? View.VISIBLE : View.GONE);
    }

    /** Page 1 replaces the chats; a later page adds to them. */
    private void requestChats(int page) {
        // The body is built by string concatenation, e.g. {"page":2} for the second page.
        HttpRequestUtil.httpRequestWithGenericity("biz/waimai/msg/getchatitems", "{\"page\":" + page + "}",
                new HttpRequestCallbackWithGenericity<BaseResponse<BaseItems<MessageBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<BaseItems<MessageBean>> response) {
                        // This is the requested page captured by the callback, not the field; page
                        // 1 replaces the list.
                        if (page == 1) {
                            adapter.clearData();
                        }
                        // The field is updated only after a successful load, so the next load-more
                        // continues from here.
                        MessageManagerActivity.this.page = page;
                        adapter.addData(response.getData().getItems());
                        // The empty view is shown only when no chat is held after this merge.
                        llDef.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                        // One callback serves both refresh and load-more, so both indicators are
                        // closed.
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
}
