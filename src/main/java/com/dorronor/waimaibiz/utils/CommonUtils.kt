package com.dorronor.waimaibiz.utils

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.IntentFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import cn.jpush.android.api.JPushInterface
import com.biz.httputils.mode.ProductInfo
import com.common.bleutils.BluetoothStateReceiver
import com.common.bleutils.JHBleManager
import com.dorronor.waimaibiz.R
import com.dorronor.waimaibiz.viewmodel.BaseViewModel
import io.reactivex.disposables.Disposable

/**
 * Starts the third-party libraries; only after the privacy agreement was accepted. The Bluetooth
 * state receiver comes after the printer link it reads.
 */
fun initThirdLibrary(application: Application) {
    JPushInterface.init(application)
    JHBleManager.getInstance().init(application)
    // Registered on the application, the receiver lives as long as the process. It hears the
    // adapter turning on or off and devices connecting or disconnecting.
    application.registerReceiver(BluetoothStateReceiver(), IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED).apply {
        addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
        addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
    })
}

/** Keeps the request with the view model, which drops it when its screen is gone. */
fun Disposable.register(viewModel: BaseViewModel) {
    viewModel.addDisposable(this)
}

/**
 * ViewModelProviders.of(activity) scopes the instance to the activity, so fragments that ask with
 * their activity share it. The Fragment overload below scopes to the fragment alone.
 */
fun <T : ViewModel> FragmentActivity.obtainViewModel(cls: Class<T>): T = ViewModelProviders.of(this).get(cls)

fun <T : ViewModel> Fragment.obtainViewModel(cls: Class<T>): T = ViewModelProviders.of(this).get(cls)

/**
 * The extension above compiles to obtainViewModel(FragmentActivity, Class), so this function needs
 * its own JVM name to avoid a clash.
 */
@JvmName("obtainActivityViewModel")
fun <T : ViewModel> obtainViewModel(activity: FragmentActivity, cls: Class<T>): T = activity.obtainViewModel(cls)

fun tipMessage(context: Context, message: String?) {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}

fun tipMessage(context: Context, @StringRes res: Int) = tipMessage(context, context.getString(res))

/**
 * Context.tipMessage(res) compiles to tipMessage(Context, int), the same signature as the function
 * above, so it needs another JVM name.
 */
@JvmName("tipMessageOn")
fun Context.tipMessage(@StringRes res: Int) = tipMessage(this, res)

fun AndroidViewModel.tipMessage(@StringRes res: Int) = tipMessage(getApplication<Application>(), res)

fun AndroidViewModel.tipMessage(message: String?) = tipMessage(getApplication<Application>(), message)

/** A message with a confirm button, and a cancel button when there is an action to confirm. */
fun Context.showAlterDialog(@StringRes message: Int, @StringRes positiveRes: Int = com.dorronor.waimaibiz.R.string.确定, action: (() -> Unit)? = null) {
    val builder = androidx.appcompat.app.AlertDialog.Builder(this).setMessage(message)
        .setPositiveButton(positiveRes) { _, _ -> action?.invoke() }
    // Without an action the dialog is a plain notice with one button. With an action, confirm runs
    // it and cancel only closes.
    if (action != null) {
        builder.setNegativeButton(com.dorronor.waimaibiz.R.string.取消, null)
    }
    builder.show()
}

/** Density-independent pixels in screen pixels. */
fun dp2px(dp: Int, context: Context): Float = dp * context.resources.displayMetrics.density

/** The product's name with its chosen specifications, e.g. "奶茶(大杯/少糖)". */
fun getSpliceName(productInfo: ProductInfo): String {
    // Null or empty spec values are dropped. With none left, the bare name shows, and a null name
    // becomes "".
    val specs = productInfo.specification?.mapNotNull { it.`val` }?.filter { it.isNotEmpty() }.orEmpty()
    return if (specs.isEmpty()) productInfo.product_name ?: "" else "${productInfo.product_name}(${specs.joinToString("/")})"
}

/** One goods row of a dine-in order: name, count and the line's total. */
fun LayoutInflater.getTangShiProductView(productInfo: ProductInfo, container: ViewGroup): View {
    val productView = inflate(R.layout.adapter_product, container, false)
    productView.findViewById<TextView>(R.id.tv_selected_classify).text = getSpliceName(productInfo)
    productView.findViewById<TextView>(R.id.tv_product_num).text = String.format("x%s", productInfo.product_number)
    // Unit price times count; for example, "12.5" and "3" give 37.50.
    val total = Utils.parseDouble(productInfo.product_price) * Utils.parseInt(productInfo.product_number)
    productView.findViewById<TextView>(R.id.tv_product_price).text = NumberFormatUtils.getInstance().format(total)
    // The shared row layout's refund tag is hidden for dine-in goods.
    productView.findViewById<View>(R.id.tv_refund).visibility = View.GONE
    return productView
}
