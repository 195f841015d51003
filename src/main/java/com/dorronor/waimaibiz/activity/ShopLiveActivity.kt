/*
 * Shows a paged list of live entries fetched from the server inside a pull-to-refresh layout.
 * Pull-to-refresh sets currentPage to 1, and load-more increments it, before either one requests
 * data. The shared response callback then reads currentPage to decide which indicator to stop and
 * whether to replace or append the adapter's rows. A successful response also stores kefuPhone,
 * which the apply button later formats into its dialog message.
 */
package com.dorronor.waimaibiz.activity

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.dorronor.waimaibiz.R
import com.dorronor.waimaibiz.adapter.ShopLiveAdapter
import com.dorronor.waimaibiz.dialog.LiveTipDialog
import com.dorronor.waimaibiz.model.MyLiveData
import com.dorronor.waimaibiz.utils.HttpUtils
import com.dorronor.waimaibiz.utils.OnRequestSuccessCallback
import com.dorronor.waimaibiz.utils.ToastUtil
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import kotlinx.android.synthetic.main.activity_shop_live.*
import org.json.JSONObject

class ShopLiveActivity : BaseActivity() {
    private val gson = Gson()
    private lateinit var adapter: ShopLiveAdapter
    /**
     * Page of the request in flight. The success callback reads it to choose between replacing and
     * appending rows, and a failed load-more steps it back.
     */
    private var currentPage = 1
    /**
     * Stays empty until the first successful response, so the apply dialog formats an empty value
     * if it is tapped before then.
     */
    private var kefuPhone = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shop_live)
        findViewById<TextView>(R.id.title_name).text = getString(R.string.商户直播)
        findViewById<ImageView>(R.id.title_back).setOnClickListener {
            finish()
        }
        srlRefresh.setRefreshHeader(ClassicsHeader(this))
        srlRefresh.setRefreshFooter(ClassicsFooter(this))
        // Going back to page 1 here is what makes the success callback clear the adapter instead
        // of appending.
        srlRefresh.setOnRefreshListener {
            currentPage = 1
            requestListData(currentPage)
        }
        // Incremented before the request, so after two load-mores the third request sends 4.
        srlRefresh.setOnLoadMoreListener {
            currentPage++
            requestListData(currentPage)
        }
        adapter = ShopLiveAdapter(this)
        // A reload asked for by the adapter goes through autoRefresh, so it takes the same page-1
        // path as a manual pull.
        adapter.onReloadListener = {
            srlRefresh.autoRefresh()
        }
        rvList.adapter = adapter
        rvList.layoutManager = LinearLayoutManager(this)

//        申请开播   联系客服提示框
        tv_applyLive.setOnClickListener {
            var tipDialog = LiveTipDialog(this, object : LiveTipDialog.setTipDialogCilck {
                override fun setPositiveListener() {

                }

                override fun setNegativeListener() {


                }
            })

            // The phone is read when the button is tapped, so the message reflects the latest
            // successful response.
            tipDialog.setMessage(String.format(getString(R.string.申请开播提示), kefuPhone))
            tipDialog.show()
        }


        // Starts the first load. autoRefresh triggers the refresh listener, which requests page 1.
        srlRefresh.autoRefresh()
    }

    private fun requestListData(page: Int) {
        val param = JSONObject()
        // The body sends currentPage, the same field the callbacks read back.
        param.put("page", currentPage)
        HttpUtils.postUrl(
            this@ShopLiveActivity,
            "biz/live/index/index",
            param.toString(),
            false,
            object : OnRequestSuccessCallback {
                override fun onSuccess(url: String?, response: String?) {
                    logd("请求直播数据成功 == $response")
                    // The indicator is stopped before any parsing, so it also stops when the body
                    // is empty or reports an error.
                    if (currentPage == 1) {
                        srlRefresh.finishRefresh()
                    } else {
                        srlRefresh.finishLoadMore()
                    }
                    response?.let {
                        if (!TextUtils.isEmpty(it)) {
                            var data = gson.fromJson(it, MyLiveData::class.java)
                            // Only an error value of "0" counts as success. For any other value
                            // the server's message is shown as a toast.
                            if (data != null && "0".equals(data.error)) {
                                kefuPhone = data.kefu_phone
                                val items = data.items
                                // On page 1 the old rows are cleared first. A refresh after three
                                // pages leaves only the fresh first page.
                                if (currentPage == 1) {
                                    adapter.clearData()
                                    adapter.addData(items)
                                } else {
                                    adapter.addData(items)
                                }
                                adapter.notifyDataSetChanged()
                            } else {
                                ToastUtil.show(this@ShopLiveActivity, data?.message)
                            }
                        }
                    }
                }

                // On failure the list already shown is kept and the indicator is stopped; a failed
                // load-more steps the counter back, so the next one asks for the same page again.
                override fun onErrorAnimate() {
                    logd("请求直播数据失败 == ")
                    if (currentPage == 1) {
                        srlRefresh.finishRefresh()
                    } else {
                        srlRefresh.finishLoadMore()
                        currentPage--
                    }
                }

                override fun onBeforeAnimate() {
                }

            }
        )
    }

    /**
     * Kept in the companion so the anonymous callback can log without referring to the activity.
     */
    companion object {
        fun logd(msg: String) {
            Log.d("jyw", msg)
        }
    }
}
