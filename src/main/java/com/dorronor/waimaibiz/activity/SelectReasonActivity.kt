/*
 * Lets the user pick a reason for abandoning an order and returns it to the caller as an activity
 * result. When the request code extra is 19, the list is fetched from the server for the given
 * order id, and the chosen reason's code is returned as well. Otherwise the list comes from the
 * reason_list string array resource. ReasonListAdapter holds the selection that the confirm button
 * reads. reasonData is set only by a successful fetch and is read only on confirm in the 19 case.
 */
package com.dorronor.waimaibiz.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager

import com.biz.httputils.mode.BaseResponse
import com.biz.httputils.net.RetrofitClient
import com.common.utils.DialogTransformer
import com.dorronor.waimaibiz.R
import com.dorronor.waimaibiz.adapter.ReasonListAdapter
import com.dorronor.waimaibiz.model.ThirdOrderCancelReason
import com.dorronor.waimaibiz.net.ApiService
import com.dorronor.waimaibiz.net.ApiSubscriber
import com.dorronor.waimaibiz.utils.ToastUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_act_select_reason.*

import org.json.JSONObject

class SelectReasonActivity : AppCompatActivity() {

    companion object {
        const val INTENT_PARAM_REASON = "reason"
        const val INTENT_PARAM_ORDER_ID = "orderId"
        const val INTENT_PARAM_REASON_CODE = "reason_code"
        const val INTENT_PARAM_REQUEST_CODE = "requestCode"
        @JvmStatic
        fun buildIntent(context: Context, orderId: String): Intent {
            val intent = Intent(context, SelectReasonActivity::class.java)
            intent.putExtra(INTENT_PARAM_ORDER_ID,orderId)
            return intent
        }

        @JvmStatic
        fun buildIntent(context: Context,orderId: String,requestCode:Int):Intent{
            val intent = Intent(context,SelectReasonActivity::class.java)
            intent.putExtra(INTENT_PARAM_ORDER_ID,orderId)
            intent.putExtra(INTENT_PARAM_REQUEST_CODE,requestCode)
            return intent
        }
    }

    private lateinit var adapter: ReasonListAdapter
    /**
     * Stays -1 when the extra is absent, which means the local list path.
     */
    private var requestCode = -1
    /**
     * Assigned only in onSuccess. The list shown in the 19 case is built from the same response,
     * so adapter indices line up with reason_list.
     */
    private lateinit var reasonData: ThirdOrderCancelReason
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_act_select_reason)
        requestCode = intent.getIntExtra(INTENT_PARAM_REQUEST_CODE, -1)
        // 19: reasons are loaded from the server for a third-party order
        if (requestCode == 19) {
            tag.visibility = View.GONE
            val orderId = intent.getStringExtra(INTENT_PARAM_ORDER_ID)

            // A missing order id sends no request and leaves the list empty.
            orderId?.let {
                // This runs before adapter is assigned below. It works because the result is
                // delivered on the main thread after onCreate returns, by which time adapter
                // exists.
                getReason(it)
            }
        }
        title_back.setOnClickListener {
            finish()
        }
        title_name.setText(R.string.选择弃单原因)
        right_tv.visibility = View.VISIBLE
        right_tv.setText(R.string.confirm)
        right_tv.setOnClickListener {
            val reason = adapter.getSelectedReason()
            // The toast and early return happen only when there is neither a selected text nor a
            // selected index.
            if (reason == null && adapter.getSelectedReasonIndex() == -1) {
                ToastUtil.show(this, R.string.请选择弃单原因)
                return@setOnClickListener
            }
            if (requestCode == 19) {

                // The index maps straight into reason_list because the adapter was filled with
                // each entry's desc in the same order.
                intent.putExtra(INTENT_PARAM_REASON_CODE, reasonData.reason_list[adapter.getSelectedReasonIndex()].code)
            }
            // The result is written into the launching intent, so the caller also gets back the
            // order id and request code extras it sent.
            intent.putExtra(INTENT_PARAM_REASON, reason)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        rvList.layoutManager = LinearLayoutManager(this)
        adapter = ReasonListAdapter(this)
        rvList.adapter = adapter
        if (requestCode != 19) {
            val list = resources.getStringArray(R.array.reason_list).toList()

            adapter.addData(list)

        }

    }

    private fun getReason(orderId: String) {
        // Sends a JSON body holding only order_id. The call runs on the io scheduler, is observed
        // on the main thread and is wrapped by DialogTransformer with this activity.
        RetrofitClient.getRetrofit().create(ApiService::class.java).cancelThirdOrderReason(
            JSONObject().apply {
                put("order_id", orderId)
            }.toString()
        ).subscribeOn(
            Schedulers.io()
        ).observeOn(AndroidSchedulers.mainThread()).compose(DialogTransformer(this, true))
            .subscribeWith(object : ApiSubscriber<BaseResponse<ThirdOrderCancelReason>>(true) {
                // Nothing is done on failure, so the list stays empty.
                override fun onFailure(t: Throwable?) {

                }

                override fun onSuccess(t: BaseResponse<ThirdOrderCancelReason>?) {
                    // The whole data object is kept so confirm can turn the selected index back
                    // into a code.
                    reasonData = t!!.data
                    adapter.addData(t.data.reason_list.map {
                        it.desc
                    })
                    adapter.notifyDataSetChanged()
                }
            })
    }


}
