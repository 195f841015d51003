/*
 * Runs the screen that creates or edits one goods item, depending on whether a product id arrives
 * in the launching intent. onCreate sets up the binding and asks the view model for unit and time
 * options and, when an id is given, for the item's details; observers copy these into the binding
 * and into the spec and attribute row containers. Category, specification, attribute and photo
 * choices come back from other activities through onActivityResult and are written onto
 * databinding.goodsInfo and databinding.singleSpec. The title-bar confirm button runs buildParams,
 * which first calls checkDataIntegrity, and then sends the JSON to the view model. A create, edit
 * or delete result closes the screen with RESULT_OK.
 */
package com.dorronor.waimaibiz.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer

import com.dorronor.waimaibiz.BR
import com.dorronor.waimaibiz.R
import com.dorronor.waimaibiz.databinding.ActivityGoodsDetailBinding
import com.dorronor.waimaibiz.dialog.UnitSelectDialog
import com.dorronor.waimaibiz.dialog.UniversalItemDialog
import com.dorronor.waimaibiz.model.AttributeInfoBean
import com.dorronor.waimaibiz.model.GoodsInfoBean
import com.dorronor.waimaibiz.model.GoodsUnitAndTimeResponse
import com.dorronor.waimaibiz.model.SpecificationInfoBean
import com.dorronor.waimaibiz.model.SubCateInfoBean
import com.dorronor.waimaibiz.utils.ImageCaptureManager
import com.dorronor.waimaibiz.utils.obtainViewModel
import com.dorronor.waimaibiz.utils.showAlterDialog
import com.dorronor.waimaibiz.utils.tipMessage
import com.dorronor.waimaibiz.utils.selectPhoto
import com.dorronor.waimaibiz.utils.openCamera
import com.dorronor.waimaibiz.utils.parseResult
import com.dorronor.waimaibiz.viewmodel.GoodsInfoViewModel
import com.tbruyelle.rxpermissions2.RxPermissions

import kotlinx.android.synthetic.main.activity_goods_detail.*

import org.json.JSONArray
import org.json.JSONObject

class GoodsDetailActivity : AppCompatActivity() {

    private lateinit var databinding: ActivityGoodsDetailBinding

    private lateinit var goodsInfoViewModel: GoodsInfoViewModel

    private val imageCaptureManager = ImageCaptureManager(this)
    /**
     * Created when the activity is constructed; showPhotoDialog uses it to ask for the camera
     * permission before opening the camera.
     */
    private val rxPermission = RxPermissions(this)
    /**
     * True only when a non-null, non-empty product id was passed in. It picks the title, shows the
     * delete button, and tells the view model whether to edit or create.
     */
    private var isEdit = false
    /**
     * When true, editing is disabled, delete is hidden, the per-row sold-out and fill buttons do
     * nothing, tag30 is shown and the flag is passed on to the spec manager.
     */
    private var isTangShi = false

    private var productId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        databinding = DataBindingUtil.setContentView(this, R.layout.activity_goods_detail)
        goodsInfoViewModel = obtainViewModel(this, GoodsInfoViewModel::class.java)

        productId = intent.getStringExtra(INTENT_PARAM_PRODUCT_ID)
        isEdit = !productId.isNullOrEmpty()

        isTangShi = intent.getBooleanExtra(INTENT_PARAM_IS_TANG_SHI, false)
        goodsInfoViewModel.isTangShi = isTangShi

        // Worked cases: create gives true, edit of a normal item gives true, and edit of an item
        // with isTangShi set gives false, the only case that disables input.
        databinding.enable =
            if ((isEdit && !isTangShi) || !isEdit) true else false

        initView()
        initObserver()
        // The unit, meal-time and reset-time dialogs read this response, so until it arrives they
        // return without showing.
        goodsInfoViewModel.requestUnit()
        productId?.run { goodsInfoViewModel.requestGoodsDetail(this) }
        // In create mode the binding gets empty beans, so the checks and buildParams have objects
        // to fill.
        if (!isEdit) {
            databinding.goodsInfo = GoodsInfoBean()
            databinding.singleSpec = SpecificationInfoBean()
        }

        // The delete button is shown only when editing an item that does not have isTangShi set.
        databinding.tvDelete.visibility = if (isEdit && !isTangShi) View.VISIBLE else View.GONE
        databinding.tag30.visibility = if (isTangShi) View.VISIBLE else View.GONE
    }

    private fun initObserver() {
        // 商品详情
        goodsInfoViewModel.goodsDetail.observe(this, Observer {
            if (it != null) {
                databinding.goodsInfo = it
                val specs = it.spec_data
                // A non-empty spec list is shown as rows. Otherwise the item is treated as
                // single-spec, and getSingleSpec builds that spec from the goods info.
                if (!specs.isNullOrEmpty()) {
                    setSpecs(specs)
                } else {
                    databinding.singleSpec = getSingleSpec(it)
                }
                tvZhiManTime.text = it.reset_time_format
                // The tag holds the raw reset time that buildParams sends, while the text is the
                // server's display form of it.
                tvZhiManTime.tag = it.reset_time
                val attrs = it.specification
                if (attrs != null) {
                    setAttrs(attrs)
                }
            }
        })
        // 上传结果
        goodsInfoViewModel.uploadResult.observe(this, Observer {
            // photo_img is required by checkDataIntegrity and photo is what buildParams sends. If
            // goodsInfo is still null, the upload result is dropped.
            if (it != null) {
                val goodsInfo = databinding.goodsInfo
                if (goodsInfo != null) {
                    goodsInfo.photo_img = it.img
                    goodsInfo.photo = it.photo
                }
            }
        })
        // 创建或更改商品结果
        goodsInfoViewModel.createOrEditResult.observe(this, Observer {
            // Any emission closes the screen, whatever value it carries.
            setResult(Activity.RESULT_OK)
            finish()
        })
        goodsInfoViewModel.deleteResult.observe(this, Observer {
            setResult(Activity.RESULT_OK)
            finish()
        })
    }

    /**
     * Rebuilds the spec rows. The container's last child is never removed, so removing index 0
     * while more than one child remains leaves only that view.
     */
    private fun setSpecs(specs: List<SpecificationInfoBean>?) {
        // 清空原来的规格
        while (llSpecContainer.childCount > 1) {
            llSpecContainer.removeViewAt(0)
        }
        if (specs != null && specs.isNotEmpty()) {
            specs.forEach {
                // Each row is inserted at index 0, so the order is reversed: specs A, B, C end up
                // as rows C, B, A followed by the fixed last child.
                llSpecContainer.addView(getSpecItemView(llSpecContainer, it), 0)
            }
        }
    }

    /**
     * Builds a spec row that is not data-bound. Its buttons change the same spec object held in
     * spec_data, so those changes reach buildParams through toJson, and the row text has to be
     * refreshed by hand.
     */
    private fun getSpecItemView(parent: ViewGroup, spec: SpecificationInfoBean): View {
        val view = LayoutInflater.from(this).inflate(R.layout.item_spec_simple_layout, parent, false)
        view.findViewById<TextView>(R.id.tv_name).text =
            getString(R.string.simple_spec_name_format, spec.spec_name, spec.price)
        view.findViewById<TextView>(R.id.tv_stock).text =
            getString(R.string.simple_spec_stock_format, spec.sale_sku, spec.max_sku)
        view.findViewById<TextView>(R.id.tvGuQing).setOnClickListener {
            if (isTangShi) {
                return@setOnClickListener
            }
            // A sale stock of "0" marks the spec as sold out.
            spec.sale_sku = "0"
            view.findViewById<TextView>(R.id.tv_stock).text =
                getString(R.string.simple_spec_stock_format, spec.sale_sku, spec.max_sku)
        }
        view.findViewById<TextView>(R.id.tvZhiMan).setOnClickListener {
            if (isTangShi) {
                return@setOnClickListener
            }
            // Sets the sale stock equal to the maximum stock.
            spec.sale_sku = spec.max_sku
            view.findViewById<TextView>(R.id.tv_stock).text =
                getString(R.string.simple_spec_stock_format, spec.sale_sku, spec.max_sku)
        }
        view.tag = spec
        return view
    }

    /**
     * Same clearing and reversed insertion as setSpecs, but for attribute rows.
     */
    private fun setAttrs(attrs: List<AttributeInfoBean>?) {
        // 清空原来的属性
        while (llAttrContainer.childCount > 1) {
            llAttrContainer.removeViewAt(0)
        }
        if (attrs != null && attrs.isNotEmpty()) {
            attrs.forEach {
                llAttrContainer.addView(getAttrItemView(llAttrContainer, it), 0)
            }
        }
    }

    private fun getAttrItemView(parent: ViewGroup, attr: AttributeInfoBean): View {
        val view = LayoutInflater.from(this).inflate(R.layout.item_attr_simple_layout, parent, false)
        view.findViewById<TextView>(R.id.tv_attr_name)?.text = attr.key
        val tvSubName = view.findViewById<TextView>(R.id.tv_sub_name)
        if (tvSubName != null) {
            val sb = StringBuilder()
            // Joins the values with commas and then drops the trailing one. ["small","large"]
            // gives "small,large" and ["a"] gives "a"; an empty list leaves an empty builder, so
            // the text is "".
            attr.`val`.forEach {
                sb.append(it).append(",")
            }
            var result = sb.toString()
            if (sb.length > 1) {
                result = sb.substring(0, sb.length - 1)
            }
            tvSubName.text = result
        }

        return view
    }

    private fun initView() {
        title_name.setText(if (isEdit) R.string.修改商品 else R.string.添加商品)
        right_tv.setText(R.string.完成)
        right_tv.visibility = View.VISIBLE
        right_tv.setOnClickListener {
            // buildParams returns null, after showing a tip, when data is missing, so no request
            // is sent. The JSON travels as a string and isEdit picks create or edit.
            buildParams()?.run {
                goodsInfoViewModel.requestCreateOrEditGoods(this@GoodsDetailActivity, this.toString(), isEdit)
            }
        }
        tvDelete.setOnClickListener {
            productId?.let {
                goodsInfoViewModel.requestDeleteGoods(this, it)
            }
        }
        title_back.setOnClickListener { finish() }
        tvUnit.setOnClickListener { showUnitDialog() }
        tvChuCan.setOnClickListener { showChucanDialog() }
        // The current categories are passed along; the chosen list comes back under
        // REQUEST_CODE_CATE.
        tvCate.setOnClickListener { startActivityForResult(SelectCateActivity.buildIntent(this, databinding.goodsInfo?.cate_data), REQUEST_CODE_CATE) }
        tvGuQing.setOnClickListener {
            // The binding keeps the same object, so notifyPropertyChanged is what makes views
            // bound to singleSpec re-read the changed stock.
            databinding.singleSpec?.sale_sku = "0"
            databinding.notifyPropertyChanged(BR.singleSpec)
        }
        tvZhiMan.setOnClickListener { databinding.singleSpec?.run { this.sale_sku = this.max_sku } }
        // Sends the current single spec, named from etName, as a one-item list to the spec
        // manager. If neither singleSpec nor goodsInfo exists, the list is empty.
        tvAddMultiple.setOnClickListener {
            val list = ArrayList<SpecificationInfoBean>()
            var spec = databinding.singleSpec
            if (spec == null) {
                spec = databinding.goodsInfo?.run {
                    getSingleSpec(this)
                }
            }
            spec?.run {
                this.spec_name = etName.text.toString()
                list.add(this)
            }
            startActivityForResult(SpecificationManagerActivity.buildIntent(this, list), REQUEST_CODE_SPEC)
        }
        tvManagerSpec.setOnClickListener {
            // The intent builder takes an ArrayList, so the spec list is used directly when it
            // already is one and copied otherwise.
            val list: ArrayList<SpecificationInfoBean> =
                (databinding.goodsInfo?.spec_data ?: ArrayList<SpecificationInfoBean>())
                    .let { it as? ArrayList<SpecificationInfoBean> ?: ArrayList(it) }
            startActivityForResult(SpecificationManagerActivity.buildIntent(this, list, isTangShi), REQUEST_CODE_SPEC)
        }
        tvAddAttr.setOnClickListener {
            // Adding attributes starts the attribute manager with no existing list.
            startActivityForResult(ManageAttributeActivity.buildIntent(this, null), REQUEST_CODE_ATTR)
        }
        tvManagerAttr.setOnClickListener {
            // Does nothing when the item has no attribute list yet.
            databinding.goodsInfo?.specification?.run {
                startActivityForResult(ManageAttributeActivity.buildIntent(this@GoodsDetailActivity, this), REQUEST_CODE_ATTR)
            }
        }
        ivQuestion.setOnClickListener {
            showAlterDialog(R.string.置满提示)
        }
        // Shows the reset-time group only while the reset toggle is on. When it is on, a reset
        // time must be chosen before saving.
        tb_zhi_man.setOnCheckedChangeListener { buttonView, isChecked ->
            group_zhi_man.visibility = if (isChecked) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        ivGoodsPic.setOnClickListener { showPhotoDialog() }
        tvZhiManTime.setOnClickListener { showSelectTimeDialog() }
    }

    /**
     * The chosen option's time goes onto goodsInfo.chucan_time, which checkDataIntegrity requires,
     * and its label is shown in tvChuCan.
     */
    private fun showChucanDialog() {
        val options = goodsInfoViewModel.unitAndTime.value?.chucan_time
        if (options.isNullOrEmpty()) {
            return
        }
        val dialog = UnitSelectDialog<GoodsUnitAndTimeResponse.TimeInfo>(this)

        dialog.setOptions(options)
        dialog.title = getString(R.string.chu_can)
        dialog.setOnConfirmListener {
            databinding.goodsInfo?.run {
                this.chucan_time_label = it.label
                this.chucan_time = it.time
                tvChuCan.text = it.label
            }
        }
        dialog.show()
    }

    //显示置满时间选择弹框
    private fun showSelectTimeDialog() {
        val settime = goodsInfoViewModel.unitAndTime.value?.settime
        if (settime.isNullOrEmpty()) return
        // The picked option is stored as-is in the tag for checks and params, while the text shows
        // it through rest_time_format.
        val mUniversalItemDialog = UniversalItemDialog<String>(this).apply {
            this.setItems(settime)
            this.setOnItemSelectLisener { position, name ->
                this@GoodsDetailActivity.tvZhiManTime.text = getString(R.string.rest_time_format, name)
                this@GoodsDetailActivity.tvZhiManTime.tag = name
            }
        }
        mUniversalItemDialog.show()

    }

    private fun showPhotoDialog() {
        val dialog = UniversalItemDialog<String>(this)
        dialog.setItems(
            ArrayList<String>().apply {
                add(getString(R.string.相册))
                add(getString(R.string.拍照))
            }
        )
        // Position 0 opens the gallery and any other position opens the camera. Both return
        // through onActivityResult under their own request codes.
        dialog.setOnItemSelectLisener { position, str ->
            if (position == 0) {
                selectPhoto(this, REQUEST_CODE_SELECT_PIC, 1, 60)
            } else {
                rxPermission.request(Manifest.permission.CAMERA)
                    .subscribe {
                        if (it) {
                            openCamera(this, REQUEST_CODE_TAKE_PHOTO, 60)
                        } else {
                            // When the permission is denied, an explanation dialog is shown
                            // instead of the camera.
                            showAlterDialog(R.string.camera_permission, positiveRes = R.string.确定)
                        }
                    }

            }
        }
        dialog.show()
    }

    private fun showUnitDialog() {
        val units = goodsInfoViewModel.unitAndTime.value?.unit
        if (units.isNullOrEmpty()) {
            return
        }
        val dialog = UnitSelectDialog<String>(this)
        dialog.title = getString(R.string.选择单位)
        dialog.setOptions(units)
        // Only the displayed unit text changes here.
        dialog.setOnConfirmListener {
            tvUnit.text = it
        }
        dialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_CATE -> {
                    // A missing, wrongly typed or empty selection keeps the current categories.
                    val choseCateList = data?.getSerializableExtra("selectedCates")
                            as? java.util.ArrayList<SubCateInfoBean>
                            ?: return
                    if (choseCateList.isEmpty()) {
                        return
                    }
                    databinding.goodsInfo?.cate_data = choseCateList
                }
                REQUEST_CODE_SPEC -> {
                    val specs = data?.getSerializableExtra("specs")
                            as? java.util.ArrayList<SpecificationInfoBean>
                            ?: return
                    // Exactly one spec makes the item single-spec: spec_data is cleared so
                    // checkDataIntegrity checks singleSpec, and its name goes into etName. More
                    // than one spec fills spec_data instead. An empty list changes neither, but
                    // the rows are still redrawn.
                    if (specs.size == 1) {
                        databinding.goodsInfo?.spec_data = null
                        databinding.singleSpec = specs[0]
                        etName.setText(specs[0].spec_name)
                    } else if (specs.size > 1) {
                        // 多条规格
                        databinding.goodsInfo?.spec_data = specs
                        databinding.singleSpec = null
                    }
                    setSpecs(databinding.goodsInfo?.spec_data)
                }
                REQUEST_CODE_ATTR -> {
                    // A missing extra gives null, which clears the item's attributes and their
                    // rows.
                    val attrs = data
                            ?.getSerializableExtra("attributes")
                            as? java.util.ArrayList<AttributeInfoBean>
                    databinding.goodsInfo?.specification = attrs
                    setAttrs(attrs)
                }
                REQUEST_CODE_SELECT_PIC, REQUEST_CODE_TAKE_PHOTO -> {
                    // Only the first picked image is uploaded. The uploaded image comes back
                    // through the uploadResult observer.
                    val result = parseResult(data)
                            ?: return
                    if (result.isEmpty()) {
                        return
                    }
                    goodsInfoViewModel.uploadPhoto(this, result[0])
                }
            }
        }
    }

    // 检查数据完整性
    private fun checkDataIntegrity(): Boolean {
        // Requires a title, unit, uploaded photo and at least one category. When the reset toggle
        // is on, a reset time must be stored in the tag. A single-spec item must pass its spec's
        // own check, and a meal time must be set.
        val goodsInfo = databinding.goodsInfo ?: return false
        if (TextUtils.isEmpty(goodsInfo.title)
            || TextUtils.isEmpty(goodsInfo.unit)
            || TextUtils.isEmpty(goodsInfo.photo_img)
            || goodsInfo.cate_data.isNullOrEmpty()
        ) {
            return false
        }
        if (tb_zhi_man.isChecked && tvZhiManTime.tag == null) {
            return false
        }
        // 只检查是否是单规格（是否有默认规格）
        if (goodsInfo.spec_data == null) { // 默认规格
            // The name typed in etName is copied into the single spec before the check, so it is
            // also what gets sent.
            databinding.singleSpec?.run { this.spec_name = etName.text.toString() }
            val singleSpec = databinding.singleSpec
            if (singleSpec == null || !singleSpec.checkIntegrity()) {
                return false
            }
        }
        if (goodsInfo.chucan_time.isNullOrEmpty()) {
            return false
        }
        if (tb_zhi_man.isChecked && tvZhiManTime.tag as? String == null) {
            return false
        }
        return true
    }

    // 构建参数
    private fun buildParams(): JSONObject? {
        if (!checkDataIntegrity()) {
            tipMessage(this, R.string.请将信息补充完整)
            return null
        }
        val goodsInfo = databinding.goodsInfo ?: return null

        // 分类
        var cateArr = JSONArray()
        // Category ids are added in the same order as cate_data.
        for (subCate in goodsInfo.cate_data) {
            cateArr = cateArr.put(subCate.cate_id)
        }

        // 规格
        val specArray = goodsInfo.spec_data?.run {
            var specArray = JSONArray()
            forEach {
                specArray = specArray.put(it.toJson())
            }
            specArray
        }
        // 属性
        val attrArray = goodsInfo.specification?.run {
            var attrArray = JSONArray()
            forEach {
                attrArray = attrArray.put(it.toJson())
            }
            attrArray
        }

        val params = JSONObject()
        params.put("title", goodsInfo.title)
        params.put("unit", goodsInfo.unit)
        params.put("is_hot", if (tbHot.isChecked) 1 else 0)
        params.put("is_must", if (tbMust.isChecked) 1 else 0)
        params.put("is_tuijian", if (tbRecommend.isChecked) 1 else 0)
        params.put("is_reset", if (tb_zhi_man.isChecked) 1 else 0)
        params.put("is_dandian", if (tbDanDian.isChecked) 1 else 0)
        params.put("spec", specArray)
        params.put("cate_id", cateArr)
        params.put("specification", attrArray)
        params.put("photo", goodsInfo.photo)
        params.put("orderby", goodsInfo.orderby)
        params.put("chucan_time", goodsInfo.chucan_time)
        if (tb_zhi_man.isChecked) {
            val tag = tvZhiManTime.tag
            // A tag that is not a String gives null, so "reset_time" is left out.
            params.put("reset_time", if (tag is String) tag else null)
        }
        // 单规格默认规格
        databinding
                .run {
                    this@GoodsDetailActivity.databinding.singleSpec
                            ?: this@GoodsDetailActivity.run {
                                this.databinding.goodsInfo?.run { getSingleSpec(this) }
                            }
                }
                ?.apply {
                    if (TextUtils.isEmpty(this.sale_sku)) {
                        this.sale_sku = "0"
                    }
                    if (TextUtils.isEmpty(this.package_price)) {
                        this.package_price = "0"
                    }
                    params.put("price", this.price)
                    params.put("package_price", this.package_price)
                    params.put("sale_sku", this.sale_sku)
                    params.put("max_sku", this.max_sku)
                }
        // Only items loaded for editing carry a product_id, so a create request has none.
        goodsInfo.product_id?.run { params.put("product_id", this) }

        return params
    }

    companion object {
        private const val INTENT_PARAM_PRODUCT_ID = "productId"
        private const val INTENT_PARAM_IS_TANG_SHI = "isTangShi"

        /**
         * These request codes let onActivityResult tell apart the category, spec, attribute and
         * photo results.
         */
        private const val REQUEST_CODE_CATE = 18
        private const val REQUEST_CODE_SPEC = 19
        private const val REQUEST_CODE_ATTR = 20
        private const val REQUEST_CODE_SELECT_PIC = 21
        private const val REQUEST_CODE_TAKE_PHOTO = 22

        private const val REQUEST_CODE_CROP = 23

        @JvmStatic
        fun buildIntent(context: Context, productId: String? = null, isTangShi: Boolean = false): Intent {
            val intent = Intent(context, GoodsDetailActivity::class.java)
            if (productId != null) {
                intent.putExtra(INTENT_PARAM_PRODUCT_ID, productId)
            }
            intent.putExtra(INTENT_PARAM_IS_TANG_SHI, isTangShi)
            return intent
        }
    }

}
