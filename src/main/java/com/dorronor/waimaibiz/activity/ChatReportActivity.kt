/*
 * Collects a complaint about a chat and submits it. Order id and message ids come from intent
 * extras. Report types are loaded through ChatReportViewModel into a two-column grid where the
 * tapped cell is highlighted and its text becomes selectedType. Submit requires a non-blank
 * description and a chosen type before calling reportChat. A true submit result shows a toast and
 * closes the screen.
 */
package com.dorronor.waimaibiz.activity

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.common.adapter.BaseRvAdapter
import com.common.adapter.BaseViewHolder
import com.dorronor.waimaibiz.R
import com.dorronor.waimaibiz.utils.ToastUtil
import com.dorronor.waimaibiz.viewmodel.ChatReportViewModel

class ChatReportActivity : AppCompatActivity() {

    private lateinit var chatReportViewModel: ChatReportViewModel
    private lateinit var typeAdapter: ReportTypeAdapter

    /**
     * Empty when the ORDER_ID extra is missing; passed unchanged to reportChat.
     */
    var orderId: String = ""

    /**
     * Ids from the MESSAGE_IDS extra, or an empty list when it is absent.
     */
    private var selectedMessageIds = ArrayList<String>()

    /**
     * Stays empty until a type is tapped, and submit is refused while it is empty; a later tap
     * replaces it but nothing clears it.
     */
    var selectedType: String = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_report)
        orderId = intent.getStringExtra("ORDER_ID") ?: ""

        selectedMessageIds = intent.getStringArrayListExtra("MESSAGE_IDS") ?: ArrayList<String>()

        chatReportViewModel = ViewModelProviders.of(this).get(ChatReportViewModel::class.java)

        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }

        typeAdapter = ReportTypeAdapter(this).apply {
            setOnItemClickListener { position, content ->
                // 这里每次处于Selected状态
                selectedType = content
            }
        }

        findViewById<RecyclerView>(R.id.rvReportType).apply {
            layoutManager = GridLayoutManager(this@ChatReportActivity, 2)
            adapter = typeAdapter

            // Vertical and horizontal dividers with the same drawable together draw lines between
            // grid cells in both directions.
            val decoration = DividerItemDecoration(this@ChatReportActivity, DividerItemDecoration.VERTICAL)
            val hor = DividerItemDecoration(this@ChatReportActivity, DividerItemDecoration.HORIZONTAL)
            decoration.setDrawable(this@ChatReportActivity.resources.getDrawable(R.drawable.shape_item_decoration));
            hor.setDrawable(this@ChatReportActivity.resources.getDrawable(R.drawable.shape_item_decoration));
            addItemDecoration(decoration)
            addItemDecoration(hor)
        }

        chatReportViewModel.reportTypeList.observe(this) {
            // Null lists are ignored; each non-null list is appended to what the adapter already
            // holds.
            if (it != null) {
                typeAdapter.addData(it)
                typeAdapter.notifyDataSetChanged()
            }

        }

        chatReportViewModel.reportSubmitResult.observe(this) {
            // A false result leaves the screen open with no message.
            if (it) {
                ToastUtil.show(this, "提交成功，等待客服处理")
                finish()
            }
        }

        findViewById<TextView>(R.id.tvReportSubmit).setOnClickListener {
            // Trimmed, so text made only of whitespace counts as empty.
            val content = findViewById<EditText>(R.id.etContent).text.toString().trim()
            if (TextUtils.isEmpty(content)) {
                ToastUtil.show(this, "请描述举报的原因")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(selectedType)) {
                ToastUtil.show(this, "请选择违规类型")
                return@setOnClickListener
            }

            chatReportViewModel.reportChat(orderId, selectedType, content, selectedMessageIds, this)
        }

        // Requested after both observers are registered, so the loaded types reach the adapter.
        getReportTypeData()
    }


    class ReportTypeAdapter(context: Context) : BaseRvAdapter<String>(context) {

        /**
         * -1 means no cell is highlighted, so every cell starts with the disabled background.
         */
        var selectedIndex = -1

        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
            (holder.getView(R.id.tv_type) as TextView).setText(data[position])

            if (selectedIndex == position) {
                holder.itemView.setBackgroundResource(R.drawable.bg_btn_positive_shape_round)
            } else {
                holder.itemView.setBackgroundResource(R.drawable.bg_btn_disable_shape_round)
            }

            // The click uses the position captured at bind time. The listener is told first, then
            // selectedIndex moves and a full rebind repaints. For example, going from cell 1 to
            // cell 3 turns 1 disabled and 3 positive.
            holder.itemView.setOnClickListener {
                listener?.onItemClick(position, data[position])
                selectedIndex = position
                notifyDataSetChanged()
            }
        }

        override fun getLayoutResourceId(viewType: Int): Int {
            return R.layout.item_chat_report_type
        }
    }

    /**
     * 获取举报类型
     */
    private fun getReportTypeData() {
        chatReportViewModel.getReportTypeData(this)
    }
}
