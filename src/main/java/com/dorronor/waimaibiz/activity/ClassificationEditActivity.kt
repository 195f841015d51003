/*
 * Creates a new category or edits an existing one, depending on whether a CateInfoBean arrives in
 * the launching intent. Time ranges live as inflated rows in llTimeContainer, each carrying its
 * TimeInfoBean as the view tag. The sub-categories live in SubCateInfoListAdapter, which supports
 * drag sorting. Saving turns the form, the tagged time beans and the adapter data into one JSON
 * object for ClassificationManagerViewModel. A true result from either the create/edit or the
 * delete request sets RESULT_OK and closes the screen.
 */
package com.dorronor.waimaibiz.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager

import com.dorronor.waimaibiz.R
import com.dorronor.waimaibiz.adapter.SubCateInfoListAdapter
import com.dorronor.waimaibiz.dialog.EditSubCateDialog
import com.dorronor.waimaibiz.dialog.TimePickerDialog
import com.dorronor.waimaibiz.dialog.UniversalItemDialog
import com.dorronor.waimaibiz.model.CateInfoBean
import com.dorronor.waimaibiz.model.SubCateInfoBean
import com.dorronor.waimaibiz.model.TimeInfoBean
import com.dorronor.waimaibiz.utils.ItemTouchCallBack
import com.dorronor.waimaibiz.utils.obtainViewModel
import com.dorronor.waimaibiz.viewmodel.ClassificationManagerViewModel
import com.orhanobut.hawk.Hawk

import kotlinx.android.synthetic.main.activity_classification_edit.*
import kotlinx.android.synthetic.main.item_time_set_layout.view.*

import org.json.JSONArray
import org.json.JSONObject

class ClassificationEditActivity : AppCompatActivity() {

    private lateinit var classifyViewModel: ClassificationManagerViewModel
    /**
     * Stays null in create mode, so buildParams then leaves out "cate_id" and the delete button
     * does nothing.
     */
    private var cateId: String? = null

    /**
     * True only when the intent carried a CateInfoBean; it chooses the title, shows the delete
     * button and decides how getSubCateArray fills empty sub-category ids.
     */
    private var isEditType = false
    lateinit var subCateAdapter: SubCateInfoListAdapter

    /**
     * Read once, when the activity is constructed; a later change to the stored "tmpl_type" has no
     * effect on this instance.
     */
    private val isWaiMai = "waimai" == Hawk.get<String?>("tmpl_type")
    /**
     * Lazy so that getString runs only once the activity has resources, on the first show of the
     * state dialog; the texts must match those compared in buildParams and initData.
     */
    private val showTypeItems: ArrayList<String> by lazy {
        val retValue = arrayListOf<String>()
        retValue.add(getString(R.string.全天展示))
        retValue.add(getString(R.string.不展示))
        retValue.add(getString(R.string.自定义展示))
        retValue
    }

    companion object {
        const val INTENT_PARAM_SUB_CATE = "subCate"

        /**
         * Puts the extra only for a non-null category, and its absence is what makes initView open
         * in create mode.
         */
        @JvmStatic
        fun buildIntent(context: Context, subCate: CateInfoBean? = null): Intent {
            val intent = Intent(context, ClassificationEditActivity::class.java)
            subCate?.let {
                intent.putExtra(INTENT_PARAM_SUB_CATE, it)
            }
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_classification_edit)
        classifyViewModel = obtainViewModel(ClassificationManagerViewModel::class.java)
        initView()
        initObserver()
    }

    private fun initObserver() {
        // A false result is ignored, so the screen stays open and the user can retry.
        classifyViewModel.createOrEditResult.observe(this, {
            if (it) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        })

        classifyViewModel.deleteResult.observe(this, {
            if (it) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        })
    }

    private fun initView() {
        this.groupSubCate.visibility = if (isWaiMai) View.GONE else View.VISIBLE

        // A missing extra or one of another type gives null here, which leaves both cateId and
        // isEditType unset.
        val cateInfo = this.intent.getSerializableExtra(INTENT_PARAM_SUB_CATE) as? CateInfoBean
        cateId = cateInfo?.cate_id
        isEditType = cateInfo != null
        this.right_tv.setText(R.string.保存)
        this.right_tv.visibility = View.VISIBLE
        this.title_name.setText(if (isEditType) R.string.修改分类 else R.string.添加分类)
        tvDelete.visibility = if (isEditType) View.VISIBLE else View.GONE
        title_back.setOnClickListener {
            finish()
        }
        rvSubCate.layoutManager = LinearLayoutManager(this)
        subCateAdapter = SubCateInfoListAdapter(this)
        rvSubCate.adapter = subCateAdapter

        // The adapter keeps a reference to the helper, presumably so that it can start drags
        // itself while in sort mode.
        val touchHelper = ItemTouchHelper(ItemTouchCallBack())
        subCateAdapter.touchHelper = touchHelper
        touchHelper.attachToRecyclerView(rvSubCate)

        subCateAdapter.setOnItemClickListener { position, item ->
            showEditDialog(position, item)
        }

        tvAddSubCate.setOnClickListener {
            subCateAdapter.appendItem()
        }

        tvSort.setOnClickListener {
            // The toggle state lives in the view tag; the first click sees no tag, treats it as
            // false, switches to sort mode and stores true, and the next click goes back to edit
            // mode.
            val isCurrent = (it.tag as? Boolean) ?: false
            (it as TextView).setText(if (!isCurrent) R.string.完成 else R.string.排序)
            subCateAdapter.currentShowType = if (!isCurrent) SubCateInfoListAdapter.SHOW_TYPE_SORT else SubCateInfoListAdapter.SHOW_TYPE_EDIT
            subCateAdapter.notifyDataSetChanged()
            it.tag = !isCurrent
        }

        bg3.setOnClickListener {
            showStateDialog()
        }

        //点击添加时间
        tvAddTime.setOnClickListener {

            val timeBean = TimeInfoBean()
            val inflater = LayoutInflater.from(this)
            val timeItemView = buildTimeItemView(timeBean, inflater)
            // Inserting at childCount - 1 keeps the container's existing last child at the end; on
            // an empty container the index is -1, which ViewGroup treats as appending.
            llTimeContainer.addView(timeItemView, llTimeContainer.childCount - 1)
        }

        // Runs after all listeners and the adapter exist, because initData adds time rows and
        // adapter data.
        cateInfo?.let {
            initData(it)
        }

        right_tv.setOnClickListener {
            val buildParamObj = buildParams()
            if (buildParamObj != null) {
                // The JSON travels as a string, and isEditType tells the view model whether to
                // edit or create.
                classifyViewModel.requestEditOrCreateCate(this, buildParamObj.toString(), isEditType)
            } else {
                Toast.makeText(this, R.string.请将内容填写完整, Toast.LENGTH_SHORT).show()
            }
        }
        tvDelete.setOnClickListener {
            cateId?.let { cateId ->
                classifyViewModel.requestDeleteCate(this, cateId)
            }
        }
    }

    private fun initData(cateInfo: CateInfoBean) {
        etName.setText(cateInfo.title)
        etSort.setText(cateInfo.orderby)

        // "1" maps to the custom option and "-1" to the hidden one; any other value, including
        // null, falls back to the first option.
        tvShowType.setText(when (cateInfo.show_type) {//0 全天展示
            "1" -> R.string.自定义展示
            "-1" -> R.string.不展示
            else -> R.string.全天展示
        })
        // Time rows are still built when the container is hidden, so stored ranges are kept if the
        // user switches back to the custom option.
        llTimeContainer.visibility = if ("1" == cateInfo.show_type) View.VISIBLE else View.GONE
        initTime(cateInfo.settime)

        subCateAdapter.addData(cateInfo.childrens)
    }


    private fun initTime(times: List<TimeInfoBean>?) {
        val inflater = LayoutInflater.from(this)
        times?.forEach {
            llTimeContainer.addView(buildTimeItemView(it, inflater), llTimeContainer.childCount - 1)
        }
    }

    private fun buildTimeItemView(timeInfoBean: TimeInfoBean, inflater: LayoutInflater): View {
        val timeItemView = inflater.inflate(R.layout.item_time_set_layout, llTimeContainer, false)
        // The tag is the only link between the row and its data, and getTimeArray reads the tag
        // rather than the text views.
        timeItemView.tag = timeInfoBean
        timeItemView.tvStartTime.setText(timeInfoBean.stime)
        timeItemView.tvEndTime.setText(timeInfoBean.ltime)
        timeItemView.tvDelete.setOnClickListener {

            //删除
            timeItemView.parent.let { parent ->
                (parent as? ViewGroup)?.removeView(timeItemView)
            }
        }

        timeItemView.setOnClickListener {
            showSelectTimeDialog(it)
        }
        return timeItemView
    }

    //获取时间
    private fun getTimeArray(): JSONArray {
        // Walks every child in order; children whose tag is not a TimeInfoBean add nothing, and
        // rows inside a hidden container are still included.
        val jsonArray = JSONArray()
        val childCount = llTimeContainer.childCount
        if (childCount > 0) {
            var index = 0
            do {
                val timeItemView = llTimeContainer.getChildAt(index++)
                val timeBean = timeItemView.tag as? TimeInfoBean

                timeBean?.let {
                    val jsonObject = JSONObject()
                    jsonObject.put("stime", it.stime)
                    jsonObject.put("ltime", it.ltime)
                    jsonArray.put(jsonObject)
                }

            } while (index < childCount)
        }
        return jsonArray
    }

    //子分类
    private fun getSubCateArray(): JSONArray {
        val jsonArray = JSONArray()
        subCateAdapter.data.forEach {
            val jsonObject = JSONObject()
            jsonObject.put("title", it.title)
            // A sub-category without an id becomes "0" when editing and gets no "cate_id" key when
            // creating; the bean itself is changed, so a later save sees the new value.
            if (it.cate_id.isNullOrEmpty()) {
                it.cate_id = if (isEditType) "0" else null
            }
            it.cate_id?.let { cateId ->
                jsonObject.put("cate_id", cateId)
            }
            jsonArray.put(jsonObject)
        }
        return jsonArray
    }


    //显示时间选择器对话框
    private fun showSelectTimeDialog(timeItemView: View) {
        val timePickerDialog = TimePickerDialog(this)
        timePickerDialog.setOnConfirmListener { startTime, endTime ->

            timeItemView.tvStartTime.setText(startTime)
            timeItemView.tvEndTime.setText(endTime)
            // Updating the tagged bean, not just the labels, is what makes the picked times reach
            // getTimeArray.
            val tag = timeItemView.tag
            (tag as? TimeInfoBean)?.let {
                it.stime = startTime
                it.ltime = endTime
            }
        }
        timePickerDialog.show()
    }

    private fun showStateDialog() {
        val dialog = UniversalItemDialog<String>(this)
        dialog.setItems(showTypeItems)
        dialog.setOnItemSelectLisener { _, bean ->
            tvShowType.text = bean
            // The container is shown only when the picked text equals the custom option's string,
            // the same test buildParams applies.
            llTimeContainer.visibility = if (getString(R.string.自定义展示) == bean) View.VISIBLE else View.GONE
        }
        dialog.show()
    }

    private fun showEditDialog(position: Int, subCate: SubCateInfoBean) {
        val dialog = EditSubCateDialog(this, subCate.title)
        // The bean is changed in place, so the adapter data that getSubCateArray reads already
        // holds the new title.
        dialog.onConfirmClickListener = {
            subCate.title = it
            subCateAdapter.notifyItemChanged(position)
        }
        dialog.show()
    }

    private fun buildParams(): JSONObject? {
        val title = etName.text.toString()
        val orderby = etSort.text.toString()
        // Any other field may stay empty; only an empty name or sort value returns null, which the
        // save click turns into a toast.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(orderby)) {
            return null
        }

        val params = JSONObject()

        // Works back from the displayed text: the custom text gives 1, the hidden text gives -1,
        // and any other text gives 0, the reverse of the mapping in initData.
        val show_type = let {
            val showType = tvShowType.text.toString()
            when (showType) {
                getString(R.string.自定义展示) -> 1
                getString(R.string.不展示) -> -1
                else -> 0
            }
        }

        params.put("title", title)
        params.put("orderby", orderby)
        params.put("show_type", show_type)
        // Sent under "time", although initData reads the ranges from "settime" on the bean.
        params.put("time", getTimeArray())
        params.put("childrens", getSubCateArray())
        // Present only in edit mode, where it names the category being changed.
        cateId?.let {
            params.put("cate_id", it)
        }
        return params
    }
}
