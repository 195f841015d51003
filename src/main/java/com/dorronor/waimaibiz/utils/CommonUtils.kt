package com.dorronor.waimaibiz.utils

import android.app.Application
import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import cn.jpush.android.api.JPushInterface
import com.dorronor.waimaibiz.viewmodel.BaseViewModel
import io.reactivex.disposables.Disposable

/**
 * Starts the third-party libraries; only after the privacy agreement was accepted.
 */
fun initThirdLibrary(application: Application) {
    JPushInterface.init(application)
}

/** Keeps the request with the view model, which drops it when its screen is gone. */
fun Disposable.register(viewModel: BaseViewModel) {
    viewModel.addDisposable(this)
}

fun <T : ViewModel> FragmentActivity.obtainViewModel(cls: Class<T>): T = ViewModelProviders.of(this).get(cls)

fun <T : ViewModel> Fragment.obtainViewModel(cls: Class<T>): T = ViewModelProviders.of(this).get(cls)

@JvmName("obtainActivityViewModel")
fun <T : ViewModel> obtainViewModel(activity: FragmentActivity, cls: Class<T>): T = activity.obtainViewModel(cls)

fun tipMessage(context: Context, message: String?) {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}

fun tipMessage(context: Context, @StringRes res: Int) = tipMessage(context, context.getString(res))

@JvmName("tipMessageOn")
fun Context.tipMessage(@StringRes res: Int) = tipMessage(this, res)

fun AndroidViewModel.tipMessage(@StringRes res: Int) = tipMessage(getApplication<Application>(), res)

fun AndroidViewModel.tipMessage(message: String?) = tipMessage(getApplication<Application>(), message)

/** A message with a confirm button, and a cancel button when there is an action to confirm. */
fun Context.showAlterDialog(@StringRes message: Int, @StringRes positiveRes: Int = com.dorronor.waimaibiz.R.string.确定, action: (() -> Unit)? = null) {
    val builder = androidx.appcompat.app.AlertDialog.Builder(this).setMessage(message)
        .setPositiveButton(positiveRes) { _, _ -> action?.invoke() }
    if (action != null) {
        builder.setNegativeButton(com.dorronor.waimaibiz.R.string.取消, null)
    }
    builder.show()
}
