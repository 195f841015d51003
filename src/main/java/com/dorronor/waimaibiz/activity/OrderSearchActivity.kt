/*
 * Hosts a HistoryOrderListFragment and feeds it search text: the fragment is attached in onCreate,
 * then the keyboard search action hands any non-empty query to its searchContent property. Cancel
 * only clears the field, and back closes the screen.
 */
package com.dorronor.waimaibiz.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.dorronor.waimaibiz.R
import com.dorronor.waimaibiz.fragment.HistoryOrderListFragment

class OrderSearchActivity : BaseActivity() {

    private lateinit var fragment: HistoryOrderListFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_search)

        // commitNow attaches the fragment at once, before the listeners below can reach it.
        fragment = HistoryOrderListFragment.newInstance(null)
        supportFragmentManager.beginTransaction()
                .replace(R.id.fm_container, fragment)
                .commitNow()

        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            findViewById<EditText>(R.id.et_search).setText(null)
        }
        findViewById<EditText>(R.id.et_search).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                with(findViewById<EditText>(R.id.et_search).text.toString()) {
                    // An empty query is ignored, so the fragment keeps its previous searchContent;
                    // true is returned either way to consume the search action.
                    if (!TextUtils.isEmpty(this)) {
                        fragment.searchContent = this
                    }
                }
                true
            } else {
                false
            }
        }

        findViewById<ImageView>(R.id.iv_back).setOnClickListener({finish()})
    }
}
