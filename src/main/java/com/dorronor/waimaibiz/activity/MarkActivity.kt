/*
 * Edits an order note and returns it to the caller. The text is prefilled from the "mark" extra, a
 * live character count is shown, and quick marks fetched from the server appear as tappable tags
 * that append their text. Tapping the title's right button returns the note under the same key as
 * RESULT_OK, unless the note is empty. The quick marks load asynchronously after the view is set
 * up, so the screen is usable before they arrive.
 */
package com.dorronor.waimaibiz.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.biz.httputils.net.RetrofitClient
import com.dorronor.waimaibiz.R
import com.dorronor.waimaibiz.net.ApiService
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.JvmStatic
import kotlinx.android.synthetic.main.activity_mark.*

class MarkActivity : AppCompatActivity() {

    companion object {
        const val INTENT_PARAM_MARK = "mark"

        /**
         * Build intent for [MarkActivity]
         */
        @JvmStatic
        fun buildIntent(context: Context, mark: String?): Intent {
            return Intent(context, MarkActivity::class.java).apply {
                // With a null mark no extra is added, so onCreate finds null and leaves the field
                // empty.
                mark?.also {
                    putExtra(INTENT_PARAM_MARK, mark)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mark)

        initView()
    }

    private fun initView() {
        title_back.setOnClickListener { finish() }
        title_name.setText(R.string.备注)
        right_tv.setText(R.string.完成)
        right_tv.visibility = View.VISIBLE
        right_tv.setOnClickListener {
            val mark = etMark.text.toString()
            // TextUtils.isEmpty checks only for zero length, so a note of spaces still passes.
            if (TextUtils.isEmpty(mark)) {
                Toast.makeText(this, R.string.请填写备注信息, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            val intent = Intent().apply {
                putExtra(INTENT_PARAM_MARK, mark)
            }
            setResult(RESULT_OK, intent)
            finish()
        }

        // Moving the selection to the length places the cursor after the prefilled text.
        intent.getStringExtra(INTENT_PARAM_MARK)?.also {
            etMark.setText(it)
            etMark.setSelection(etMark.text.toString().length)
        }

        etMark.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Typing "abc" gives a length of 3, which fills the text_index format.
                tvCountIndex.text = getString(R.string.text_index, s?.length ?: 0)
            }

        })

        // The prefill happened before the watcher was added, so the counter is set once here to
        // match it.
        tvCountIndex.text = getString(R.string.text_index, etMark.text.length)

        requestMarks()
    }

    /**
     * 获取快捷标记
     */
    private fun requestMarks() {
        // The request runs on the io scheduler and its result is handled on the main thread. An
        // error code of "0" means success; any other code shows the server message, and a network
        // failure is only printed.
        RetrofitClient.getRetrofit().create(ApiService::class.java)
                .requestMarks()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    when (it.error) {
                        "0" -> {
                            initMarks(it.items)
                        }
                        else -> {
                            Toast.makeText(this, it.message, Toast.LENGTH_SHORT).show()
                        }
                    }
                }, { it.printStackTrace() })
    }

    private fun initMarks(itemList: ArrayList<String>?) {
        // For a null or empty list, tflTag gets neither an adapter nor a click listener.
        if (itemList == null || itemList.size == 0) {
            return
        }
        val inflater = LayoutInflater.from(this)
        tflTag.adapter = object : TagAdapter<String>(itemList) {
            override fun getView(parent: FlowLayout, position: Int, s: String): View {
                val tv = inflater.inflate(R.layout.item_order_marks_layout, parent, false) as TextView
                tv.text = s
                return tv
            }

        }

        tflTag.setOnTagClickListener { view, position, parent ->
            val txt = (view as ViewGroup).getChildAt(0) as TextView
            // A tag "x" is appended as "x " so that several tags stay separated; returning true
            // marks the click as handled.
            etMark.append(txt.text.toString() + " ")
            true
        }
    }
}
