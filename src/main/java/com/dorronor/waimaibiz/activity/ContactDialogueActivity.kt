/*
 * Runs the chat screen for one order. It loads the participants, the quick-reply phrases and a
 * paged message list from server endpoints, and it sends text, voice and image messages for the
 * order taken from the launching intent. ContactDialoguePage holds all the UI; this activity
 * registers as its action listener and pushes server data back into it. While the activity lives
 * it stays bound to MyMsgLooperService, whose callback reloads page 1 of the messages. Every
 * request carries the orderId read in onCreate, so that value must be set before any request goes
 * out.
 */
package com.dorronor.waimaibiz.activity

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.dorronor.waimaibiz.MyApplication
import com.dorronor.waimaibiz.R
import com.dorronor.waimaibiz.dialog.CallPhoneKefuDialog
import com.dorronor.waimaibiz.fragment.AddQuickTextDialog
import com.dorronor.waimaibiz.fragment.LookPhotoDialog
import com.dorronor.waimaibiz.model.ContactMsgRespBean
import com.dorronor.waimaibiz.model.ContactPersonsInfoBean
import com.dorronor.waimaibiz.model.ContactResponseBean
import com.dorronor.waimaibiz.service.MyMsgLooperService
import com.dorronor.waimaibiz.utils.HttpUtils
import com.dorronor.waimaibiz.utils.ImageCaptureManager
import com.dorronor.waimaibiz.utils.OnRequestSuccessCallback
import com.dorronor.waimaibiz.utils.ToastUtil
import com.dorronor.waimaibiz.utils.openCamera
import com.dorronor.waimaibiz.utils.parseResult
import com.dorronor.waimaibiz.utils.selectPhoto
import com.dorronor.waimaibiz.widget.ContactDialoguePage
import com.tbruyelle.rxpermissions2.RxPermissions
import org.json.JSONObject

class ContactDialogueActivity : AppCompatActivity(), ContactDialoguePage.OnContactDialogActionListener {

    /**
     * Used only to ask for the camera permission before showPhotoDialog opens the camera.
     */
    private val rxPermission = RxPermissions(this)
    private val imageCaptureManager = ImageCaptureManager(this)

    private val gson = Gson()

    /**
     * Size of the current batch in allPhotos. mHandler compares its private counter against this
     * value to decide when the batch is finished.
     */
    var photosize = 0;
    /**
     * Uploads one local image file with an order_id JSON body. mHandler calls it once per queued
     * path, and onActivityResult calls it once per returned path. Failures are only logged and
     * there is no retry; a success clears the page's input.
     */
    private fun requestUploadForCallBack(localurl: String) {
        //上传本地图片
        val mJSONObject = JSONObject()
        mJSONObject.put("order_id", orderId)
        HttpUtils.postUrlWithFile(
            this, "biz/waimai/msg/sendimgmsg",
            mJSONObject.toString(), localurl, false,
            object : OnRequestSuccessCallback {
                override fun onBeforeAnimate() {}

                override fun onSuccess(rurl: String?, resp: String?) {
                    logd("发送图片消息resp == $resp")
                    if (TextUtils.isEmpty(resp)) {
                        logd("发送图片消息失败")
                        return
                    }
                    // An error field of "0" is the only case this code treats as success; any
                    // other value, including null, is logged as a failure.
                    val msgBean = gson.fromJson(resp, ContactResponseBean::class.java)
                    if ("0" == msgBean.error) {
                        findViewById<ContactDialoguePage>(R.id.mContactDialoguePageView).resetInput()

                    } else {
                        logd("发送图片消息失败")
                    }
                }

                override fun onErrorAnimate() {
                    logd("发送图片消息失败")
                }
            }
        )

    }

    /**
     * Empty until onCreate reads the intent extra; sent as order_id by every message and
     * participant request.
     */
    private var orderId = ""

    /**
     * Starts as the "kefu_phone" extra and is overwritten by kefu_mobile once participant info
     * arrives; onClickCallKefu reads it.
     */
    private var mKefuPhone: String? = null
    private var mMsgServiceIntent: Intent? = null
    /**
     * Assigned in onServiceConnected; it stays null until the binding completes.
     */
    private var mMsgBinder: MyMsgLooperService.MsgBinder? = null
    /**
     * Fetches the order's participants. Every outcome (empty body, non-"0" error, success, network
     * error) ends in initShopAndStaffStatus, so the page always gets a staff status. If the
     * request fails, that status is whatever came from the intent.
     */
    private fun requestPersonsInfo() {

        val mJSONObject = JSONObject()
        mJSONObject.put("order_id", orderId)
        logd("获取参与人员信息json == $mJSONObject")
        HttpUtils.postUrl(
            this,
            "biz/waimai/msg/getmsgdetail",
            mJSONObject.toString(),
            false,
            object : OnRequestSuccessCallback {
                override fun onBeforeAnimate() {}

                override fun onSuccess(rurl: String?, resp: String?) {
                    logd("获取参与人员信息的数据 == $resp")
                    if (TextUtils.isEmpty(resp)) {
                        logd("获取参与人员信息失败")
                        initShopAndStaffStatus()
                        return
                    }
                    val personsInfoBean = gson.fromJson(resp, ContactPersonsInfoBean::class.java)
                    if ("0" == personsInfoBean.error) {
                        val personsItems = personsInfoBean.data?.items
                        if (personsItems != null) {
                            mKefuPhone = personsItems.kefu_mobile
                            // Marks the staff member as a receiver when staff_id is neither empty
                            // nor "0". For example, "15" gives "1", while "0" and "" give "0".
                            staffIsReceiver =
                                if ("" != personsItems.staff.staff_id && "0" != personsItems.staff.staff_id) {
                                    "1"
                                } else {
                                    "0"
                                }
                            findViewById<ContactDialoguePage>(R.id.mContactDialoguePageView).setPersonsData(
                                personsItems
                            )
                        }
                    } else {
                        logd("获取参与人员信息失败")
                    }
                    initShopAndStaffStatus()
                }

                override fun onErrorAnimate() {
                    logd("获取参与人员信息失败")
                    initShopAndStaffStatus()
                }


            }
        )

    }


    /**
     * Pushes only staffIsReceiver to the page; shopIsReceiver is read in onCreate but not passed
     * here.
     */
    private fun initShopAndStaffStatus() {
        findViewById<ContactDialoguePage>(R.id.mContactDialoguePageView).setShopAndStaffStatus(
            staffIsReceiver
        )
    }


    /**
     * Declared before the init block because Kotlin runs initializers in textual order, and the
     * block below assigns this val.
     */
    private val conn: ServiceConnection
    var shopIsReceiver = "0"
    var staffIsReceiver = "0"

    /**
     * Once the binding completes, the binder is cast to MsgBinder and its loop is started. The
     * registered callback reloads page 1 on each firing, so new messages replace the list instead
     * of being appended.
     */
    init {
        conn = object : ServiceConnection {
            override fun onServiceDisconnected(name: ComponentName?) {
                logd("与服务断开绑定...")
            }

            override fun onServiceConnected(name: ComponentName?, pBinder: IBinder?) {
                logd("与服务已建立绑定...")
                mMsgBinder = pBinder as MyMsgLooperService.MsgBinder
                mMsgBinder?.startLoopMsg()
                mMsgBinder?.service?.setCallBack {
                    requestMsgList(1)
                }
            }

        }
    }

    /**
     * Undoes the bindService from onCreate and frees the player that onStartSound reuses.
     */
    override fun onDestroy() {
        super.onDestroy()
        unbindService(conn)
        mMediaPlayer?.release()
    }

    /**
     * Order of steps: read the extras, hook up the listener and orderId, wire the views, load
     * phrases and page 1, start and bind the message service, create the player, then request
     * participants. The MediaPlayer exists only from this point on; before it, onStartSound does
     * nothing because of the null-safe apply.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_dialogue)
        // Any exception while reading extras is swallowed. Missing string extras become "" (note:
        // "", not "0", for the receiver flags), and mKefuPhone stays null.
        try {
            orderId = intent.getStringExtra(PARAMS_ORDERID) ?: ""
            shopIsReceiver = intent.getStringExtra("ShopIsReceiver") ?: ""
            staffIsReceiver = intent.getStringExtra("StaffIsReceiver") ?: ""
            mKefuPhone = intent.getStringExtra("kefu_phone")
        } catch (e: Exception) {
        }

        findViewById<ContactDialoguePage>(R.id.mContactDialoguePageView).setOnContactDialogActionListener(
            this
        )
        findViewById<ContactDialoguePage>(R.id.mContactDialoguePageView).initOrderId(orderId)


        initView()
        requestData()

        mMsgServiceIntent = Intent(this, MyMsgLooperService::class.java)
        startService(mMsgServiceIntent)
        bindService(mMsgServiceIntent, conn, Context.BIND_AUTO_CREATE)

        mMediaPlayer = MediaPlayer()
        requestPersonsInfo()

    }

    private var mMediaPlayer: MediaPlayer? = null
    /**
     * Created in initView; onAddQuickClicked and closeAddQuickDialog rely on initView having run
     * first.
     */
    private lateinit var mAddQuickTextDialog: AddQuickTextDialog
    private lateinit var mLookPhotoDialog: LookPhotoDialog

    /**
     * Creates the add-phrase dialog and makes the order-detail link inside the page open
     * OrderDetailActivity for the current orderId.
     */
    private fun initView() {


        mAddQuickTextDialog = AddQuickTextDialog()
        findViewById<ContactDialoguePage>(R.id.mContactDialoguePageView).findViewById<View>(R.id.tv_order_detail)
            .setOnClickListener {
                startActivity(
                    OrderDetailActivity.buildIntent(this, orderId)
                )
            }

    }

    /**
     * Reuses the single player. reset() clears the previous source so that setDataSource is
     * accepted again, and prepareAsync keeps loading off the calling thread. Each call replaces
     * both listeners, so only the latest callBack receives onStartPlay and onPlayComplete.
     */
    override fun onStartSound(recUrl: String, callBack: PlayCallBack) {
        mMediaPlayer?.apply {
            reset()
            setDataSource(recUrl)
            prepareAsync()

            setOnPreparedListener {
                logd("加载好了 准备播放...")
                it?.start()
                callBack?.onStartPlay()
            }
            setOnCompletionListener {
                callBack.onPlayComplete()
            }
        }
    }

    /**
     * A null or empty path drops the recording without sending. Otherwise the duration is turned
     * into a label first, and that label is sent as voice_length.
     */
    override fun onRecFinished(absolutePath: String?, duration: Long) {

        logd("录音结果返回了准备上传 ... $absolutePath")
        val time = calculateRecDuration(duration)
        if (!TextUtils.isEmpty(absolutePath)) {
            sendRecMsg(absolutePath!!, time)
        }
    }

    /**
     * Turns milliseconds into a short label. Traced: 800 and 1000 give "1s", 45500 gives "45s",
     * 125000 gives minutes=2 and seconds=(125000-120000)/1000=5, so "2m5s", and 3600000 or more
     * gives "1h+". Negative input falls into the first branch as "1s".
     */
    fun calculateRecDuration(duration: Long): String {
        var formatTime = "1s"
        when {
            duration <= 1000L -> {
                formatTime = "1s"
            }
            duration < 1000L * 60 -> {
                val second = (duration / 1000).toInt()
                formatTime = "${second}s"
            }
            // The earlier branches already took everything below 60000, so this branch covers
            // 60000 through 3599999.
            duration in 1000L * 60 until 1000L * 60 * 60 -> {
                val minutes = (duration / (1000L * 60)).toInt()
                val seconds = ((duration - (minutes * 1000L * 60)) / 1000).toInt()
                formatTime = "${minutes}m${seconds}s"
            }
            else -> {
                formatTime = "1h+"
            }
        }
        return formatTime
    }

    /**
     * Initial load: quick phrases first, then the first page of messages.
     */
    private fun requestData() {
        //快捷提示语
        requestQuickText()
        requestMsgList(1)
    }

    /**
     * Paging is the same for history and refresh: page 1 replaces the list and any other page
     * appends.
     */
    override fun onLoadHistory(page: Int) {

        requestMsgList(page)
    }

    override fun onMessageRefresh(page: Int) {
        requestMsgList(page)
    }

    /**
     * Loads one page of 10 messages. Page 1 replaces the page's list through setMessages; later
     * pages append through addMessages. Callers are onCreate, the page's history and refresh
     * actions, and the service callback. An empty body or a non-"0" error is only logged, and a
     * network error is ignored.
     */
    fun requestMsgList(page: Int) {
        val mJSONObject = JSONObject()
        mJSONObject.put("page", page)
        mJSONObject.put("limit", 10)
        mJSONObject.put("order_id", orderId)
        logd("获取消息列表传递json == $mJSONObject")
        HttpUtils.postUrl(
            this,
            "biz/waimai/msg/getmsgitems",
            mJSONObject.toString(),
            false,
            object : OnRequestSuccessCallback {
                override fun onBeforeAnimate() {}

                override fun onSuccess(rurl: String?, resp: String?) {
                    logd("获取到消息列表resp == $resp")
                    if (TextUtils.isEmpty(resp)) {
                        logd("获取消息列表失败")
                        return
                    }
                    val msgBean = gson.fromJson(resp, ContactMsgRespBean::class.java)
                    if ("0" == msgBean.error) {
                        logd("当前页面数 == $page")
                        // The early return keeps page 1 from also being appended after it has
                        // replaced the list.
                        if (page == 1) {
                            findViewById<ContactDialoguePage>(R.id.mContactDialoguePageView).setMessages(
                                msgBean?.data?.items
                            ) // 重置数据
                            return
                        }
                        findViewById<ContactDialoguePage>(R.id.mContactDialoguePageView).addMessages(
                            msgBean?.data?.items
                        )

                    } else {
                        logd("发送消息失败")
                    }
                }

                override fun onErrorAnimate() {

                }


            }
        )

    }

    /**
     * Paths queued for mHandler. The album and camera clicks clear it, and so does
     * onActivityResult; onActivityResult does not fill it.
     */
    private val allPhotos = ArrayList<String>()

    /**
     * Walks allPhotos one step per SEND_IMAGE_MSG message. Each step starts an upload for
     * allPhotos[count], increments count and posts the next message right away, without waiting
     * for the upload's callback. With photosize 3, three messages upload indices 0, 1 and 2, and a
     * fourth resets count to 0 so the next batch starts from the beginning.
     */
    private val mHandler: Handler = object : Handler() {
        private var count = 0;
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == SEND_IMAGE_MSG) {

                if (count < photosize) {
                    requestUploadForCallBack(allPhotos[count])
                    count++
                    sendEmptyMessage(SEND_IMAGE_MSG)
                } else {
                    Log.d("jyw", "上传结束了")
                    count = 0;
                }

            }
        }
    }

    /**
     * Keeps the batch and hands the sending over to mHandler, which starts one upload per path in turn.
     */
    fun sendImageMsg(paths: ArrayList<String>) {
        // An empty list sets photosize to 0, so the first handler message only resets the counter.
        logd("当前需要发送的图片路径 == $paths")
        allPhotos.clear()
        allPhotos.addAll(paths)
        photosize = paths.size
        mHandler?.sendEmptyMessage(SEND_IMAGE_MSG)
    }


    /**
     * Uploads the recorded file with order_id and the formatted length (for example "2m5s");
     * success clears the input and failures are only logged.
     */
    fun sendRecMsg(recFilePath: String, recTime: String) {
        val pJSONObject = JSONObject()
        pJSONObject.put("order_id", orderId)
        pJSONObject.put("voice_length", recTime)
        logd("计算过后的录音时长 == $recTime")
        logd("发送语音消息json == $pJSONObject")
        HttpUtils.postUrlWithFile(
            this,
            "biz/waimai/msg/sendvoicemsg",
            pJSONObject.toString(), recFilePath, false,
            object : OnRequestSuccessCallback {
                override fun onBeforeAnimate() {}

                override fun onSuccess(rurl: String?, resp: String?) {
                    logd("发送语音消息resp == $resp")
                    if (TextUtils.isEmpty(resp)) {
                        logd("发送语音消息失败")
                        return
                    }
                    val msgBean = gson.fromJson(resp, ContactResponseBean::class.java)
                    if ("0" == msgBean.error) {
                        findViewById<ContactDialoguePage>(R.id.mContactDialoguePageView).resetInput()

                    } else {
                        logd("发送语音消息失败")
                    }
                }

                override fun onErrorAnimate() {
                    logd("发送语音消息失败")
                }
            }
        )

    }


    /**
     * A null content is ignored, but an empty string is still sent. Success only clears the input;
     * the list is not reloaded here.
     */
    override fun sendTextMsg(content: String?) {

        if (content != null) {
            //发送消息
            val mJSONObject = JSONObject()
            mJSONObject.put("content", content)
            mJSONObject.put("order_id", orderId)
            logd("发送消息json == $mJSONObject")
            HttpUtils.postUrl(
                this,
                "biz/waimai/msg/sendtextmsg",
                mJSONObject.toString(),
                false,
                object : OnRequestSuccessCallback {
                    override fun onBeforeAnimate() {}

                    override fun onSuccess(rurl: String?, resp: String?) {
                        logd("发送消息resp == $resp")
                        if (TextUtils.isEmpty(resp)) {
                            logd("发送消息失败")
                            return
                        }
                        val msgBean = gson.fromJson(resp, ContactResponseBean::class.java)
                        if ("0" == msgBean.error) {
                            findViewById<ContactDialoguePage>(R.id.mContactDialoguePageView).resetInput()

                        } else {
                            logd("发送消息失败")
                        }
                    }

                    override fun onErrorAnimate() {
                        logd("发送消息失败")
                    }

                }
            )
        }
    }

    /**
     * Sends an empty JSON body and passes data.items to the page when present. Called from
     * requestData and again after every add attempt through closeAddQuickDialog.
     */
    private fun requestQuickText() {
        //获取快捷提示语
        HttpUtils.postUrl(
            this,
            "biz/waimai/phrase/items", JSONObject().toString(), false,
            object : OnRequestSuccessCallback {
                override fun onBeforeAnimate() {}

                override fun onSuccess(rurl: String?, resp: String?) {
                    logd("获取快捷提示语的数据 == $resp")
                    if (TextUtils.isEmpty(resp)) {
                        logd("获取提示语失败")
                        return
                    }
                    val quickBean = gson.fromJson(resp, ContactResponseBean::class.java)
                    if ("0" == quickBean.error) {
                        val quickItems = quickBean.data?.items
                        if (quickItems != null) {
                            findViewById<ContactDialoguePage>(R.id.mContactDialoguePageView).setQuickTextData(
                                quickItems
                            )
                        }
                    } else {
                        logd("获取提示语失败")
                    }
                }

                override fun onErrorAnimate() {
                    logd("获取快捷提示语失败")

                }
            }
        )
    }

    /**
     * Request codes matched in onActivityResult to tell album picks from camera shots.
     */
    private val REQUEST_CODE_SELECT_PIC = 21
    private val REQUEST_CODE_TAKE_PHOTO = 22

    /**
     * "album" opens the picker directly. Any other type first asks for the camera permission; if
     * it is denied, an alert with only a confirm button and no action is shown.
     */
    private fun showPhotoDialog(type: String) {
        if ("album" == type) { //相册
            selectPhoto(this, REQUEST_CODE_SELECT_PIC, 2, 60)

        } else { //拍照
            rxPermission.request(Manifest.permission.CAMERA).subscribe { granted ->
                if (granted) {
                    openCamera(this, REQUEST_CODE_TAKE_PHOTO, 60)
                } else
                    showAlterDialog(
                        R.string.camera_permission,
                        negativeText = null,
                        positiveText = R.string.确定, positiveAction = null
                    )
            }
        }
    }

    /**
     * A null negativeText leaves out the negative button. Button colors are set in the show
     * listener because getButton only returns the buttons once the dialog has been created.
     * positiveAction has no default, so callers must pass it, even as null.
     */
    fun showAlterDialog(
        message: Int,
        negativeText: Int? = R.string.cancel,
        positiveText: Int = R.string.确定,
        negativeColor: Int = ContextCompat.getColor(this, R.color.color_666666),
        positiveColor: Int = ContextCompat.getColor(this, R.color.color_0075FF),
        negativeAction: (() -> Unit)? = null,
        positiveAction: (() -> Unit)?
    ) {
        val builder = AlertDialog.Builder(
            this,
            R.style.LightDialog
        )
            .setMessage(message)
            .setPositiveButton(
                positiveText
            ) { dialog, _ ->
                positiveAction?.invoke()
                dialog.dismiss()
            }

        if (negativeText != null) {
            builder.setNegativeButton(negativeText) { dialog, _ ->
                negativeAction?.invoke()
                dialog.dismiss()
            }
        }
        builder.create()
            .apply {
                setOnShowListener {
                    getButton(AlertDialog.BUTTON_NEGATIVE)
                        ?.setTextColor(negativeColor)
                    getButton(AlertDialog.BUTTON_POSITIVE)
                        ?.setTextColor(positiveColor)
                }
            }.show()
    }

    /**
     * Replaces the dialog's listener on every click. Empty content shows a toast without calling
     * the server; anything else goes to addQuickText.
     */
    override fun onAddQuickClicked() {
        //点击添加
        mAddQuickTextDialog.onAddQuickTextListener = { content ->
            if (TextUtils.isEmpty(content)) {
                ToastUtil.show(MyApplication.getContext(), "添加失败")
            } else {
                addQuickText(content)
            }
        }
        mAddQuickTextDialog.show(supportFragmentManager, "add_quick_dialog")

    }

    /**
     * Every outcome calls closeAddQuickDialog, so the dialog always closes and the phrase list is
     * reloaded. Only success shows the server's message; every other outcome shows the generic
     * failure text.
     */
    private fun addQuickText(content: String?) {
        val mJSONObject = JSONObject()
        mJSONObject.put("content", content)
        HttpUtils.postUrl(
            this,
            "biz/waimai/phrase/create",
            mJSONObject.toString(),
            false,
            object : OnRequestSuccessCallback {
                override fun onBeforeAnimate() {}

                override fun onSuccess(rurl: String?, resp: String?) {
                    logd("添加快捷提示语返回 == $resp")
                    if (TextUtils.isEmpty(resp)) {
                        ToastUtil.show(this@ContactDialogueActivity, getString(R.string.添加失败))
                        closeAddQuickDialog()
                        return
                    }
                    val quickBean = gson.fromJson(resp, ContactResponseBean::class.java)
                    if ("0" == quickBean.error) {
                        ToastUtil.show(this@ContactDialogueActivity, quickBean.message)
                        closeAddQuickDialog()
                    } else {
                        ToastUtil.show(this@ContactDialogueActivity, getString(R.string.添加失败))
                        closeAddQuickDialog()
                    }

                }

                override fun onErrorAnimate() {
                    logd("添加快捷提示语失败")
                    ToastUtil.show(this@ContactDialogueActivity, getString(R.string.添加失败))
                    closeAddQuickDialog()
                }

            }
        )

    }

    /**
     * Dismisses the add dialog and refetches the phrases so a newly created one appears.
     */
    fun closeAddQuickDialog() {
        mAddQuickTextDialog.dismiss()
        requestQuickText()
    }

    /**
     * Empties any previous batch before the picker is launched.
     */
    override fun onClickAlBum() {
        allPhotos.clear()
        showPhotoDialog("album")
    }

    override fun onClickTakePhoto() {
        allPhotos.clear()
        showPhotoDialog("takephoto")
    }

    /**
     * A null URL is ignored; each click builds a new viewer dialog for that URL.
     */
    override fun onClickPicture(imageUrl: String?) {

        if (imageUrl != null) {
            mLookPhotoDialog = LookPhotoDialog.newInstance(imageUrl!!)
            mLookPhotoDialog?.show(supportFragmentManager, "see_photo")
        }
    }

    /**
     * Does nothing without a phone number; showCallDialog repeats the emptiness check for its own
     * callers.
     */
    override fun onClickCallKefu() {
        logd("联系客服")
        if (!TextUtils.isEmpty(mKefuPhone)) {
            showCallDialog(mKefuPhone!!)
        }
    }

    private fun showCallDialog(kefuPhone: String) {
        if (TextUtils.isEmpty(kefuPhone)) return
        val dialog = CallPhoneKefuDialog(this)
        dialog.setPhonenum(kefuPhone)
        dialog.show()
    }

    override fun onClickBack() {
        finish()
    }

    /**
     * Non-OK results are dropped. Both request codes parse the returned paths and upload each one
     * directly with requestUploadForCallBack, bypassing mHandler's queue.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            // 选择相册
            REQUEST_CODE_SELECT_PIC -> {
                allPhotos.clear()
                parseResult(data, resultCode)?.let { datas ->
                    datas.forEach {
                        requestUploadForCallBack(it)

                    }
                }

            }

            // 拍照
            REQUEST_CODE_TAKE_PHOTO -> {
                allPhotos.clear()
                parseResult(data, resultCode)?.let { datas ->
                    datas.forEach {
                        requestUploadForCallBack(it)
                    }
                }
                Log.d("jyw", "拍照后所有的照片" + allPhotos)

            }
        }

    }

    /**
     * PARAMS_ORDERID is the one extra key shared by getIntent and onCreate.
     */
    companion object {
        const val PARAMS_ORDERID = "params_orderid"


        /**
         * Every log line in this class goes through this helper under the tag "jyw".
         */
        fun logd(msg: String) {
            Log.d("jyw", msg)
        }


        /**
         * Sets only the order id. The receiver flags and phone extras stay unset, so onCreate
         * falls back to "" for the flags and null for the phone.
         */
        @JvmStatic
        fun getIntent(context: Context, orderId: String): Intent {
            val intent = Intent(context, ContactDialogueActivity::class.java)
            intent.putExtra(PARAMS_ORDERID, orderId)
            return intent
        }

        /**
         * Message code that mHandler reacts to; any other code is ignored.
         */
        private val SEND_IMAGE_MSG = 23

    }


    /**
     * Given to onStartSound. onStartPlay fires after the player is prepared and starts, and
     * onPlayComplete fires when playback ends.
     */
    interface PlayCallBack {
        fun onStartPlay()

        fun onPlayComplete()
    }
}
