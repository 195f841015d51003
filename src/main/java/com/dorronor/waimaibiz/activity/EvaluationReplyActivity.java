/*
 * Loads one comment by id with requestCommentDetail and lets the shop post a reply with
 * requestReplyComment. Both requests go through ApiService on the io scheduler, show a dialog
 * while running, and deliver on the main thread. json() builds the body for both, with a null
 * reply for the detail query. Every subscription is kept in requests, which onDestroy disposes so
 * that no callback reaches the views after the screen is gone. The reply input is hidden when
 * viewComment is set, and also once the loaded comment turns out to have a reply already.
 */
package com.dorronor.waimaibiz.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.biz.httputils.mode.BaseResponse;
import com.biz.httputils.mode.Data;
import com.biz.httputils.net.ResponseCheck;
import com.biz.httputils.net.RetrofitClient;
import com.common.utils.DialogTransformer;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.net.ApiService;
import com.dorronor.waimaibiz.net.ApiSubscriber;
import com.dorronor.waimaibiz.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * A customer's review (extra "comment_id"): its score and words, and the shop's reply; a review
 * not yet answered can be answered here, unless it is only to be seen ("viewComment").
 */
public class EvaluationReplyActivity extends BaseActivity {
    /**
     * Holds both the detail and the reply subscriptions so that onDestroy can dispose them
     * together.
     */
    private final CompositeDisposable requests = new CompositeDisposable();
    private ApiService apiService;
    private String commentId;
    private EditText etReply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation_reply);
        commentId = getIntent().getStringExtra("comment_id");
        boolean viewComment = getIntent().getBooleanExtra("viewComment", false);
        ((TextView) findViewById(com.yida.waimaibiz.R.id.title_name)).setText(viewComment ? R.string.查看评论 : R.string.回复评论);
        findViewById(com.yida.waimaibiz.R.id.title_back).setOnClickListener(v -> finish());
        etReply = findViewById(R.id.et_reply);
        // This first decision uses only the extra. The detail callback may hide the input again,
        // so the input stays visible only when viewComment is false and the comment has no reply.
        findViewById(R.id.ll_reply_input).setVisibility(viewComment ? View.GONE : View.VISIBLE);
        findViewById(R.id.bt_reply).setOnClickListener(v -> reply());
        apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        // ResponseCheck unwraps the response into the Data handed to onSuccess. The reply request
        // has no such step and reads the error code itself.
        requests.add(apiService.requestCommentDetail(json(null), "biz/waimai/comment/detail")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new DialogTransformer<>(this, true))
                .map(new ResponseCheck<>(false))
                .subscribeWith(new ApiSubscriber<Data>(true) {
                    @Override
                    public void onSuccess(Data comment) {
                        ((TextView) findViewById(R.id.tv_score)).setText(getString(R.string.评分format, comment.score));
                        ((TextView) findViewById(R.id.tv_content)).setText(comment.content);
                        // A null or empty reply counts as not yet answered.
                        boolean replied = !TextUtils.isEmpty(comment.reply);
                        ((TextView) findViewById(R.id.tv_reply)).setText(replied
                                ? getString(R.string.商家回复format, comment.reply) : getString(R.string.暂未回复));
                        if (replied) {
                            findViewById(R.id.ll_reply_input).setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        ToastUtil.show(EvaluationReplyActivity.this, t.getMessage());
                    }
                }));
    }

    /**
     * org.json's put drops the key when the value is null. The detail body therefore carries only
     * comment_id, and a null commentId leaves that key out as well.
     */
    private String json(String reply) {
        JSONObject json = new JSONObject();
        try {
            json.put("comment_id", commentId);
            json.put("reply", reply);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    private void reply() {
        String reply = etReply.getText().toString().trim();
        // A reply that is empty after trimming stops here with a toast, and no request is sent.
        if (TextUtils.isEmpty(reply)) {
            ToastUtil.show(this, R.string.请输入回复内容);
            return;
        }
        requests.add(apiService.requestReplyComment(json(reply), "biz/waimai/comment/reply")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new DialogTransformer<>(this, true))
                .subscribeWith(new ApiSubscriber<BaseResponse<Data>>(true) {
                    @Override
                    public void onSuccess(BaseResponse<Data> response) {
                        ToastUtil.show(EvaluationReplyActivity.this, response.getMessage());
                        // Only error "0" closes the screen. Any other error leaves the typed reply
                        // in place to send again, after its message has been toasted.
                        if ("0".equals(response.getError())) {
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        ToastUtil.show(EvaluationReplyActivity.this, t.getMessage());
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        // Disposing before super.onDestroy cancels pending requests, so their callbacks never
        // reach views that are going away.
        requests.dispose();
        super.onDestroy();
    }
}
