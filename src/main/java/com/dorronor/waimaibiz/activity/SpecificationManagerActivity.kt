/*
 * Edits a list of specs as data-bound rows in a vertical container and returns them to the caller
 * as an activity result. buildIntent packs the starting list and the isTangShi flag. onCreate
 * reads the flag before initView builds the rows, because every row and the add button depend on
 * it. Each row view carries its binding as its tag, and both checkSpecData and doFinish walk the
 * container's children to read the specs back, so the result keeps the on-screen order. Save
 * checks every row with checkIntegrity before returning. Confirming a delete at two or fewer rows
 * returns the remaining rows at once.
 */
@file:JvmName("SpecificationManagerActivityKt")

package com.dorronor.waimaibiz.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.dorronor.waimaibiz.R
import com.dorronor.waimaibiz.databinding.ItemSpecManagerLayoutBinding
import com.dorronor.waimaibiz.model.GoodsInfoBean
import com.dorronor.waimaibiz.model.SpecificationInfoBean
import com.dorronor.waimaibiz.utils.showAlterDialog
import com.dorronor.waimaibiz.utils.tipMessage
import kotlinx.android.synthetic.main.activity_specification_manager.*

class SpecificationManagerActivity : AppCompatActivity() {

    // When true, rows are bound with enable set to false and the add button is hidden.
    private var isTangShi = false

    companion object {
        /**
         * The same key carries the starting list in and the edited list back out in the result.
         */
        const val INTENT_PARAM_SPEC = "specs"

        private const val INTENT_PARAM_IS_TANG_SHI = "isTangShi"

        /**
         * With no specs given, the activity starts from an empty list and then pads it to two
         * blank rows.
         */
        @JvmStatic
        fun buildIntent(
            context: Context,
            specs: ArrayList<SpecificationInfoBean>? = null,
            isTangShi: Boolean = false
        ): Intent {
            val intent = Intent(context, SpecificationManagerActivity::class.java)
            intent.putExtra(INTENT_PARAM_SPEC, specs)
            intent.putExtra(INTENT_PARAM_IS_TANG_SHI, isTangShi)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_specification_manager)
        // Must run before initView, because getSpecView reads isTangShi while binding each row.
        isTangShi = intent.getBooleanExtra(INTENT_PARAM_IS_TANG_SHI, false)
        initView()
    }

    private fun initView() {
        title_back.setOnClickListener { finish() }
        title_name.setText(R.string.规格管理)
        right_tv.setText(R.string.保存)
        right_tv.visibility = View.VISIBLE
        right_tv.setOnClickListener {
            if (checkSpecData()) {
                doFinish()
            }
        }
        // The safe cast falls back to an empty list when the extra is missing or has another type.
        val specs: ArrayList<SpecificationInfoBean> = intent.getSerializableExtra(INTENT_PARAM_SPEC) as? ArrayList<SpecificationInfoBean> ?: arrayListOf()
        // Ensures at least two rows. Passing one spec adds one blank row, while passing three
        // leaves the list unchanged.
        while (specs.size < 2) {
            specs.add(SpecificationInfoBean())
        }

        val container = llContainer

        for (spec in specs) {
            container.addView(getSpecView(container, spec))
        }
        tvAdd.visibility = if (isTangShi) {
            View.GONE
        } else {
            View.VISIBLE
        }
        tvAdd.setOnClickListener {
            val container = llContainer
            container.addView(getSpecView(container, SpecificationInfoBean()))
        }
    }

    // Stops at the first incomplete row and reports its 1-based position, so a second row missing
    // its price shows 2. A child without a binding tag counts as incomplete, and an empty
    // container passes.
    private fun checkSpecData(): Boolean {
        var valid = true

        val childCount = llContainer.childCount

        if (childCount > 0) {
            var index = 0
            do {
                val child = llContainer.getChildAt(index)
                val spec = (child.tag as? ItemSpecManagerLayoutBinding)?.spec
                val isValid = spec?.checkIntegrity() ?: false
                if (!isValid) {
                    tipMessage(this, getString(R.string.spec_integrity_tip, index + 1))
                    valid = false
                    break
                }
                index++
            } while (index < childCount)
        }
        return valid
    }

    private fun showDeleteTipDialog(view: View) {
        // Once confirmed, the row is removed and the remaining rows are returned right away.
        showAlterDialog(R.string.delete_spec_tip) {
            llContainer.removeView(view)
            doFinish()
        }
    }

    // Children whose tag is not a binding are skipped, and the others are collected in container
    // order.
    private fun doFinish() {
        val specs = ArrayList<SpecificationInfoBean>()
        val childCount = llContainer.childCount

        if (childCount > 0) {
            var index = 0
            do {
                val child = llContainer.getChildAt(index)
                val spec = (child.tag as? ItemSpecManagerLayoutBinding)?.spec
                if (spec != null) {
                    specs.add(spec)
                }
                index++
            } while (index < childCount)
        }

        // Blank stock and packing fee are written as "0" on the same bean objects the rows are
        // bound to.
        for (spec in specs) {
            if (TextUtils.isEmpty(spec.sale_sku)) {
                spec.sale_sku = "0"
            }

            if (TextUtils.isEmpty(spec.package_price)) {
                spec.package_price = "0"
            }
        }

        val data = Intent()
        data.putExtra(INTENT_PARAM_SPEC, specs)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    private fun getSpecView(
        parent: ViewGroup,
        specificationInfoBean: SpecificationInfoBean
    ): View {
        // The view is not attached to the parent here; the caller adds it to the container.
        val binding: ItemSpecManagerLayoutBinding = DataBindingUtil.inflate(
            LayoutInflater.from(this),
            R.layout.item_spec_manager_layout,
            parent,
            false
        )
        // The row edits this bean directly, and doFinish later reads the same object back through
        // the tag.
        binding.spec = specificationInfoBean
        binding.enable = !isTangShi
        // Storing the binding as the tag is what lets checkSpecData and doFinish recover each
        // row's spec.
        binding.root.tag = binding
        binding.tvGuQing.setOnClickListener {
            binding.spec?.sale_sku = "0"
        }
        binding.tvZhiMan.setOnClickListener {
            binding.spec?.run {
                // Copies the current max_sku into sale_sku.
                sale_sku = max_sku
            }
        }
        binding.tvDelete.setOnClickListener {
            val count = llContainer.childCount
            // With three rows, a row is removed silently. With two, deletion goes through the
            // confirm dialog, which then finishes with one row.
            if (count <= 2) {
                showDeleteTipDialog(binding.root)
            } else {
                llContainer.removeView(binding.root)
            }
        }
        return binding.root
    }
}

/**
 * Only price, spec_name and max_sku are required; doFinish fills a blank sale_sku or package_price
 * with "0".
 */
fun SpecificationInfoBean.checkIntegrity(): Boolean {
    return !TextUtils.isEmpty(price) && !TextUtils.isEmpty(spec_name) && !TextUtils.isEmpty(max_sku)
}

/** A product's own spec, for a product that has no list of specs: its price, packing fee and stock. */
fun getSingleSpec(goodsInfo: GoodsInfoBean): SpecificationInfoBean = SpecificationInfoBean().apply {
    // The spec takes its name from the product's title.
    spec_name = goodsInfo.title
    price = goodsInfo.price
    package_price = goodsInfo.package_price
    sale_sku = goodsInfo.sale_sku
    max_sku = goodsInfo.max_sku
}
