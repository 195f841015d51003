/*
 * A chat page for one order conversation: it inflates a single layout and drives a message list, a
 * bottom input bar and a report bar inside it. The bottom bar switches among four InputStatus
 * states (quick phrases, text input, photo options, hold-to-speak) through setCurrentInputStatus,
 * and each state shows and hides a fixed set of views. Every outward action goes to the
 * OnContactDialogActionListener: sending text, loading message pages, playing voice, opening
 * pictures, finishing a recording. The host answers by calling setMessages, addMessages and
 * setQuickTextData. Shared state is the current and previous input state, the history page
 * counter, the recording timestamps and the list of selected message ids.
 */
package com.dorronor.waimaibiz.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioFormat;
import android.os.Environment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.dorronor.waimaibiz.MyApplication;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.activity.ChatReportActivity;
import com.dorronor.waimaibiz.activity.ContactDialogueActivity;
import com.dorronor.waimaibiz.model.ContactPersonsInfoBean;
import com.dorronor.waimaibiz.model.MessageItemBean;
import com.dorronor.waimaibiz.utils.FileUtils;
import com.dorronor.waimaibiz.utils.ToastUtil;
import com.dorronor.waimaibiz.utils.Utils;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ContactDialoguePage extends LinearLayout implements View.OnClickListener {
    private static final String TAG = "jyw";
    /**
     * Built once, when the instance is created: the external storage root, then an app-name
     * folder, then "voice", ending in a separator. The same path is handed to the recorder in
     * initRec and emptied before each recording starts.
     */
    final String recordDir = Environment.getExternalStorageDirectory() + File.separator + MyApplication.getContext().getString(R.string.app_name) + File.separator + "voice" + File.separator;
    /**
     * Text appended to the input by the two @ buttons. Each is "@" plus two characters, which
     * matches the three-character range that getAitTextPosition colours for every "@".
     */
    private String aitShopText = "@客户";
    private String aitStaffText = "@骑手";

    private ImageView mIvAddPhoto;
    private ImageView mIvRecStatus;
    private TextView mTvRecStatus;
    private EditText mEtInput;
    private InputMethodManager mSoftInputMgr;
    private RecyclerView mRvQuick;
    private LRecyclerView mRvMsg;
    private LRecyclerViewAdapter mLRvAdapter;
    private RvMessageAdapter mRvMessageAdapter;
    private RvQuickAdapter mRvQuickAdapter;
    private TextView mTvAitShop;
    private TextView mTvAitStaff;
    private LinearLayout mllAit;
    /**
     * curInputStatus is the bottom bar's current state. preInputStatus is the state to go back to
     * when leaving PRE_SPEAK or QUICK_TIP_STATUS.
     */
    private InputStatus curInputStatus;
    private InputStatus preInputStatus;
    /**
     * One helper shared by the recording indicator and the voice icons in message rows, so at most
     * one of these views runs its frame animation at a time.
     */
    private AnimationUtil mAnimationUtil;
    private ImageView mIvRecordingBtn;
    private ImageView mIvResumeInputBtn;
    private ImageView mIvQuickTipBtn;

    private LinearLayout mllPhotoOpt;
    private LinearLayout mllAlBum;
    private LinearLayout mllTakePhoto;
    private MySpeakButton mBtnSpeakButton;

    private Context mContext;
    private ImageView mIvCallKefu;
    private OnContactDialogActionListener onContactDialogActionListener;
    private RelativeLayout mRlTitle;
    private CardView mCvShop;
    private CardView mCvStaff;
    private ImageView mIvStaffFace;
    private ImageView mIvShopFace;
    /**
     * Root view inflated in init and added as this layout's child; every findViewById in this
     * class goes through it.
     */
    private View mView;
    private View mLine1;


    /**
     * Tracks one view at a time whose background is an AnimationDrawable. Starting a different
     * view first stops the previous drawable and resets it to frame 0, so only the newest target
     * animates.
     */
    public class AnimationUtil {
        View mTempView;
        Animation animation;
        AnimationDrawable tempAnimationDrawable;

        public AnimationUtil(Context context) {
            animation = AnimationUtils.loadAnimation(context, R.anim.scale_rec_icon);
        }

        /**
         * Precondition: holder's background must be an AnimationDrawable, or the cast throws
         * ClassCastException. Calling this again on the same view, while it already runs, does not
         * restart it because of the isRunning check.
         */
        public void startAnim(View holder) {
            AnimationDrawable animationDrawable = (AnimationDrawable) holder.getBackground();
            if (mTempView != holder) {
                clearAnim(mTempView);
                if (tempAnimationDrawable != null && tempAnimationDrawable.isRunning()) {
                    tempAnimationDrawable.stop();
                    tempAnimationDrawable.selectDrawable(0);
                }
                mTempView = holder;
            }
            tempAnimationDrawable = animationDrawable;
            if (!animationDrawable.isRunning()) {
                animationDrawable.start();
            }
        }

        /**
         * Stops the drawable most recently passed to startAnim, which is not necessarily mView's
         * own background, and then clears any view animation on mView. A null view does nothing.
         */
        public void clearAnim(View mView) {
            if (mView != null) {
                if (tempAnimationDrawable != null && tempAnimationDrawable.isRunning()) {
                    tempAnimationDrawable.stop();
                    tempAnimationDrawable.selectDrawable(0);
                }
                mView.clearAnimation();
            }
        }
    }

    /**
     * Every constructor ends in init; init does not read attrs.
     */
    public ContactDialoguePage(Context context) {
        super(context);
        init(context, null);
    }

    public ContactDialoguePage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ContactDialoguePage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public ContactDialoguePage(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivCallKefu://呼叫客服
                if (onContactDialogActionListener != null) {
                    onContactDialogActionListener.onClickCallKefu();
                }
                break;
            case R.id.iv_addPhoto://添加图片
                // Tapping the photo button while already in PHOTO_STATUS does nothing, so the
                // keyboard-hide delay is not run twice.
                if (curInputStatus != InputStatus.PHOTO_STATUS) {
                    setCurrentInputStatus(InputStatus.PHOTO_STATUS);
                }
                break;

            case com.yida.waimaibiz.R.id.iv_back://返回
                if (onContactDialogActionListener != null) {
                    onContactDialogActionListener.onClickBack();
                }

                break;
            case R.id.ll_album://相册
                if (onContactDialogActionListener != null) {
                    onContactDialogActionListener.onClickAlBum();
                }
                break;
            case R.id.ll_takephoto:
                if (onContactDialogActionListener != null) {
                    onContactDialogActionListener.onClickTakePhoto();
                }
                break;

            // preInputStatus is saved only when entering PRE_SPEAK. Repeated taps therefore cannot
            // overwrite it with PRE_SPEAK itself, and the resume button can return to the real
            // earlier state.
            case R.id.iv_recording://录音
                if (curInputStatus != InputStatus.PRE_SPEAK) {
                    preInputStatus = curInputStatus;
                    setCurrentInputStatus(InputStatus.PRE_SPEAK);
                }
                break;

            case R.id.iv_resume_input://从录音切回输入状态
                // preInputStatus here is the state saved at the moment PRE_SPEAK was entered; it
                // is non-null because init starts the bar in QUICK_TIP_STATUS.
                if (curInputStatus == InputStatus.PRE_SPEAK) {
                    setCurrentInputStatus(preInputStatus);
                }
                break;

            case R.id.iv_quickTip://常用语
                // The quick-phrase button toggles. Example: from INPUT_STATUS one tap saves
                // INPUT_STATUS and shows the phrases; a second tap restores INPUT_STATUS. If
                // nothing was saved, it falls back to INPUT_STATUS.
                if (curInputStatus == InputStatus.QUICK_TIP_STATUS) {
                    if (preInputStatus == null) {
                        preInputStatus = InputStatus.INPUT_STATUS;
                        setCurrentInputStatus(preInputStatus);
                    } else {
                        setCurrentInputStatus(preInputStatus);
                    }
                } else {
                    preInputStatus = curInputStatus;
                    setCurrentInputStatus(InputStatus.QUICK_TIP_STATUS);//显示常用语
                }
                break;
            case R.id.tv_aitshop://@客户
                // The tag is added at the end of the current text, whatever the cursor position,
                // and then the whole field is rebuilt with colour spans.
                mEtInput.getText().append(aitShopText);
                checkIsBlueText();

                break;
            case R.id.tv_aitqishou://@骑手
                mEtInput.getText().append(aitStaffText);
                checkIsBlueText();

                break;

        }
    }

    /**
     * Trims the text, finds the @ ranges and rewrites the field with those ranges coloured.
     * Because of the trim, leading and trailing spaces are dropped from the field whenever it is
     * rewritten. Nothing changes when getAitTextPosition returns null (empty text, or no "@" or
     * tag word).
     */
    private void checkIsBlueText() {
        String inputText = mEtInput.getText().toString().trim();
        //检测@出现的位置
        List<PointBean> pointBeans = getAitTextPosition(inputText);
        if (pointBeans == null) {
            return;
        }
        //设置EditText中有关文本
        setBlueText(mEtInput, inputText, pointBeans);
    }

    /**
     * A span range in the input text: x is the start index (inclusive) and y the end index
     * (exclusive), as passed to setSpan.
     */
    public class PointBean {
        public int x = 0;
        public int y = 0;
    }


    /**
     * Replaces the EditText content with a spannable copy of inputText that carries one colour
     * span per range. The cursor then moves to the end, because setText would otherwise place it
     * at the start.
     */
    private void setBlueText(EditText editText, String inputText, List<PointBean> pointBeans) {
        if (pointBeans == null) {
            return;
        }
        //设置@文本的颜色

        SpannableString spannableString = new SpannableString(inputText);
        for (int wt = 0; wt < pointBeans.size(); wt++) {
            ForegroundColorSpan foreNoFollTopic = new ForegroundColorSpan(
                    ContextCompat.getColor(mContext, R.color.contact_sendtext_color));//设置颜色
            spannableString.setSpan(foreNoFollTopic, (pointBeans.get(wt).x), pointBeans.get(wt).y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        editText.setText(spannableString);
        editText.setSelection(spannableString.length());

    }

    /**
     * Clears the field and asks for page 1 again through loadNewMsg, which also resets the history
     * page counter.
     */
    public void resetInput() {
        mEtInput.setText("");
        loadNewMsg();

    }


    /**
     * The staff avatar loads only when the staff id is not "0" and a face URL is present; the
     * member avatar loads whenever its URL is non-empty. staff and member are dereferenced without
     * null checks.
     */
    public void setPersonsData(ContactPersonsInfoBean.DataBean.ItemsBean dataBean) {
        if (dataBean != null) {
            ContactPersonsInfoBean.DataBean.ItemsBean.StaffBean staff = dataBean.getStaff();
            ContactPersonsInfoBean.DataBean.ItemsBean.MemberBean member = dataBean.getMember();

            if (!"0".equals(staff.getStaff_id())) {
                if (!TextUtils.isEmpty(staff.getFace())) {
                    Utils.LoadRoundPicture(mContext, staff.getFace(), mIvStaffFace);
                }
            }

            if (!TextUtils.isEmpty(member.getFace())) {
                Utils.LoadRoundPicture(mContext, member.getFace(), mIvShopFace);
            }

        }
    }

    /**
     * Order matters. All views are looked up and wired first, the root is added, and only then is
     * QUICK_TIP_STATUS applied, because loadDefStatus touches the message list, the phrase list
     * and the input views. The report bar and recorder setup follow.
     */
    private void init(Context context, @Nullable AttributeSet attrs) {
        mContext = context;
        mAnimationUtil = new AnimationUtil(mContext);
        mSoftInputMgr = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // attachToRoot is false, so the inflated tree is added explicitly by addView further down.
        mView = LayoutInflater.from(mContext).inflate(R.layout.contact_dialogue_pageview, this, false);
        mLine1 = mView.findViewById(R.id.line1);
        mIvCallKefu = mView.findViewById(R.id.ivCallKefu);
        mIvCallKefu.setOnClickListener(this);

        mRlTitle = mView.findViewById(R.id.rl_title);

        mCvShop = mView.findViewById(R.id.cv_shop);
        mCvStaff = mView.findViewById(R.id.cv_staff);

        mIvStaffFace = mView.findViewById(R.id.iv_staff_face);
        mIvShopFace = mView.findViewById(R.id.iv_shop_face);

        mIvBack = mView.findViewById(com.yida.waimaibiz.R.id.iv_back);
        mIvBack.setOnClickListener(this);

        mEtInput = mView.findViewById(R.id.et_input);
        // Single-line mode makes the keyboard show an action key instead of a newline key. Turning
        // horizontal scrolling off afterwards lets long text wrap inside the field.
        mEtInput.setSingleLine(true);
        mEtInput.setHorizontallyScrolling(false);
        mEtInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the send action sends, and every action is consumed by returning true. Text
                // that is empty after trimming shows a toast instead. The field is not cleared
                // here; resetInput does that.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String s = mEtInput.getText().toString().trim();
                    Log.d(TAG, "onEditorAction: 点击了发送 == " + s);
                    if (TextUtils.isEmpty(s)) {
                        ToastUtil.show(mContext, mContext.getString(R.string.请输入发送内容));
                        return true;
                    }
                    requestSendMsg(s);
                }
                return true;
            }
        });
        mEtInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                Log.d(TAG, "onFocusChange: 输入框是否获取焦点 == " + hasFocus);
                // Gaining focus switches to text input. The click listener below covers taps on a
                // field that already has focus, since those do not fire a new focus change.
                if (hasFocus) {
                    setCurrentInputStatus(InputStatus.INPUT_STATUS);
                }
            }
        });
        mEtInput.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setCurrentInputStatus(InputStatus.INPUT_STATUS);
            }
        });

        mRvMsg = mView.findViewById(R.id.rv_msg);
        mRvMsg.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRvMessageAdapter = new RvMessageAdapter(mContext, mRvMsg);
        mLRvAdapter = new LRecyclerViewAdapter(mRvMessageAdapter);
        mRvMsg.setAdapter(mLRvAdapter);
        // Pull-down asks for older history. page is incremented before the callback, so starting
        // from 1 the first pull requests page 2. The host's reply goes through addMessages, which
        // puts those messages before the current ones.
        mRvMsg.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                page++;
                if (onContactDialogActionListener != null) {
                    onContactDialogActionListener.onLoadHistory(page);
                }
            }
        });
        //触碰底部刷新
        mRvMsg.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                //加载新消息
                loadNewMsg();
            }
        });
        mTvAitShop = mView.findViewById(R.id.tv_aitshop);
        mTvAitStaff = mView.findViewById(R.id.tv_aitqishou);
        mTvAitShop.setOnClickListener(this);
        mTvAitStaff.setOnClickListener(this);
        mIvRecordingBtn = mView.findViewById(R.id.iv_recording);
        mIvResumeInputBtn = mView.findViewById(R.id.iv_resume_input);
        mIvResumeInputBtn.setOnClickListener(this);
        mIvRecordingBtn.setOnClickListener(this);
        mIvAddPhoto = mView.findViewById(R.id.iv_addPhoto);
        mIvAddPhoto.setOnClickListener(this);
        mllRecStatus = mView.findViewById(R.id.ll_rec_status);
        mIvRecStatus = mView.findViewById(R.id.iv_rec_status);
        mTvRecStatus = mView.findViewById(R.id.tv_rec_status);
        mBtnSpeakButton = mView.findViewById(R.id.btn_speak);
        // The speak button's gestures map to showRecordingView codes: 0 recording, 1 the
        // release-to-cancel hint, 2 stopped, 4 cancelled.
        mBtnSpeakButton.setOnButtonOptChangedListener(new MySpeakButton.OnButtonOptChangedListener() {
            @Override
            public void onRecording() {
                Log.d(TAG, "onRecording: 开始录音");
                showRecordingView(0);
                isCancelRecFile = false;
                // Without RECORD_AUDIO the panel is hidden again and permission is requested with
                // request code 1; no recording starts and the start time stays unchanged. mContext
                // must be an Activity for this cast.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    showRecordingView(2);
                    //申请权限
                    ActivityCompat.requestPermissions(((Activity) mContext), new String[]{Manifest.permission.RECORD_AUDIO}, 1);
                } else {
                    // Any earlier recordings in recordDir are deleted before each start, so the
                    // folder holds only the current recording.
                    FileUtils.delAllFile(new File(recordDir).getAbsolutePath());
                    RecordManager.getInstance().start();
                    mRecStartTime = System.currentTimeMillis();
                }
            }

            @Override
            public void onStopRec() {
                Log.d(TAG, "onStopRec: 结束录音");
                showRecordingView(2);
                isCancelRecFile = false;
                RecordManager.getInstance().stop();
                mRecStopTime = System.currentTimeMillis();
            }

            @Override
            public void onRecordingCancel() {
                Log.d(TAG, "onRecordingCancel: 取消录音");
                showRecordingView(4);
                isCancelRecFile = true;
                RecordManager.getInstance().stop();
            }

            @Override
            public void showCancel() {
                Log.d(TAG, "onRecordingCancel: 显示取消录音");
                showRecordingView(1);
            }

            @Override
            public void resumeRecording() {
                showRecordingView(0);
            }
        });

        //常用语列表
        mIvQuickTipBtn = mView.findViewById(R.id.iv_quickTip);
        mIvQuickTipBtn.setOnClickListener(this);
        mllAit = mView.findViewById(R.id.ll_ait);
        //相册与拍照
        mllPhotoOpt = mView.findViewById(R.id.ll_photo_opt);
        mllAlBum = mView.findViewById(R.id.ll_album);
        mllTakePhoto = mView.findViewById(R.id.ll_takephoto);
        mllAlBum.setOnClickListener(this);
        mllTakePhoto.setOnClickListener(this);

        mRvQuick = mView.findViewById(R.id.rv_quick);
        mRvQuick.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRvQuickAdapter = new RvQuickAdapter(mContext, mRvQuick);
        mRvQuick.setAdapter(mRvQuickAdapter);

        addView(mView);
        setCurrentInputStatus(InputStatus.QUICK_TIP_STATUS);
        initReportActionView();
        initRec();

    }


    private boolean mStaffIsReceived;

    /**
     * Only the value "1" counts as a staff member being present. In that case the staff card, both
     * @ buttons and the @ row are shown; otherwise they are hidden, while the shop card stays
     * visible. staffId must be non-null. The flag is kept for the delayed step in loadInputStatus.
     */
    public void setShopAndStaffStatus(String staffId) {
        boolean isDisplay = staffId.equals("1") ? true : false;
        mTvAitShop.setVisibility(isDisplay ? View.VISIBLE : View.GONE);
        mTvAitStaff.setVisibility(isDisplay ? View.VISIBLE : View.GONE);
        mCvShop.setVisibility(View.VISIBLE);//总是显示
        mCvStaff.setVisibility(isDisplay ? View.VISIBLE : View.GONE);
        mllAit.setVisibility(isDisplay ? View.VISIBLE : View.GONE);
        mStaffIsReceived = isDisplay;
    }

    /**
     * Configures the shared RecordManager instance: MP3 output, a 16000 Hz sample rate, MP3
     * encoding and recordDir as the output folder. It also installs listeners; only the result
     * listener acts, the others log or do nothing.
     */
    private void initRec() {
        RecordManager.getInstance().changeFormat(RecordConfig.RecordFormat.MP3);
        //采样率
        RecordManager.getInstance().changeRecordConfig(RecordManager.getInstance().getRecordConfig().setSampleRate(16000));
        RecordManager.getInstance().changeRecordConfig(RecordManager.getInstance().getRecordConfig().setEncodingConfig(AudioFormat.ENCODING_MP3));
        RecordManager.getInstance().changeRecordDir(recordDir);
        RecordManager.getInstance().setRecordStateListener(new RecordStateListener() {
            @Override
            public void onStateChange(RecordHelper.RecordState state) {
                Log.d(TAG, "onStateChange: 录音状态 == " + state);
            }

            @Override
            public void onError(String error) {

            }
        });
        RecordManager.getInstance().setRecordResultListener(new RecordResultListener() {
            @Override
            public void onResult(File result) {
                // The duration comes from the button timestamps, not from the file. Example: start
                // 10000 and stop 13450 give 3450 ms, logged as 3 seconds by integer division; the
                // listener receives the 3450 ms value.
                long mTotalTime = (mRecStopTime - mRecStartTime);
                long mSeconds = mTotalTime / 1000;
                Log.d(TAG, "onResult: 返回文件 == " + result.getAbsolutePath() + "  时长 == " + mTotalTime + " 秒数 == " + mSeconds);
                mResultRecFile = result.getAbsolutePath();
                // The file path is stored even for a cancelled recording, but it is reported only
                // when the recording was not cancelled and a listener is set.
                if (onContactDialogActionListener != null && !isCancelRecFile) {
                    onContactDialogActionListener.onRecFinished(mResultRecFile, mTotalTime);
                }
            }
        });
        RecordManager.getInstance().setRecordSoundSizeListener(new RecordSoundSizeListener() {
            @Override
            public void onSoundSize(int db) {
                Log.d(TAG, "onSoundSize: " + db);

            }
        });
        RecordManager.getInstance().setRecordDataListener(new RecordDataListener() {
            @Override
            public void onData(byte[] data) {
            }
        });
    }

    /**
     * isCancelRecFile is written by the speak-button callbacks and read in onResult. The two
     * timestamps are System.currentTimeMillis values from onRecording and onStopRec.
     */
    private boolean isCancelRecFile = false;
    private long mRecStartTime;
    private long mRecStopTime;


    private LinearLayout mllRecStatus;
    private String mResultRecFile;

    /**
     * 语音处于拖动状态时，显示不同的View
     *
     * @param status 0 录音中   1 拖动状态   2结束 4取消
     */
    public void showRecordingView(int status) {
        // Any status other than 0 or 1, such as 2 or 4, takes the final branch and hides the
        // panel. In state 0 a new AnimationDrawable is set as the background before startAnim,
        // because startAnim casts the background to that type.
        if (status == 0) {
            mllRecStatus.setVisibility(View.VISIBLE);
            mllRecStatus.setSelected(false);
            AnimationDrawable recAnim = (AnimationDrawable) mContext.getDrawable(R.drawable.voice_recording_anim);
            mIvRecStatus.setBackground(recAnim);
            mAnimationUtil.startAnim(mIvRecStatus);
            mTvRecStatus.setText(mContext.getString(R.string.手指上滑取消));
        } else if (status == 1) {
            mllRecStatus.setVisibility(View.VISIBLE);
            // The selected state lets the panel's background drawable show its cancel look, while
            // the icon changes to a static cancel picture.
            mllRecStatus.setSelected(true);
            mIvRecStatus.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.icon_cancel_rec));
            mTvRecStatus.setText(mContext.getString(R.string.松开手指取消发送));
        } else {
            mllRecStatus.setVisibility(View.GONE);
            mllRecStatus.setSelected(false);
            mAnimationUtil.clearAnim(mIvRecStatus);
            mTvRecStatus.setText(mContext.getString(R.string.手指上滑取消));
        }
    }

    /**
     * Resetting page to 1 means the next pull-down requests page 2 again. The callback always
     * passes 1.
     */
    private void loadNewMsg() {
        Log.d(TAG, "loadNewMsg: 静默刷新一次 == ");
        page = 1;
        if (onContactDialogActionListener != null) {
            //静默刷新
            onContactDialogActionListener.onMessageRefresh(1);
        }
    }

    private void requestSendMsg(String sendMsg) {
        if (onContactDialogActionListener != null) {
            onContactDialogActionListener.sendTextMsg(sendMsg);
        }

    }

    /**
     * status must be non-null, because the switch in onInputStatusChanged throws
     * NullPointerException on a null enum.
     */
    private void setCurrentInputStatus(InputStatus status) {
        curInputStatus = status;
        onInputStatusChanged();
    }

    private void onInputStatusChanged() {
        switch (curInputStatus) {
            case QUICK_TIP_STATUS:
                loadDefStatus();
                break;
            case INPUT_STATUS:
                loadInputStatus();
                break;
            case PRE_SPEAK:
                loadSpeakStatus();
                break;
            case PHOTO_STATUS:
                loadAddPhotoStatus();
                break;
            default:
                break;

        }
    }

    /**
     * Voice mode hides the keyboard and replaces the text field and record button with the
     * hold-to-speak button and a resume button; the phrase, photo and @ areas are hidden.
     */
    private void loadSpeakStatus() {
        hideSoftInput(mContext, mEtInput);
        mIvResumeInputBtn.setVisibility(View.VISIBLE);
        mBtnSpeakButton.setVisibility(VISIBLE);
        mEtInput.setVisibility(View.GONE);
        mIvRecordingBtn.setVisibility(View.GONE);

        mllPhotoOpt.setVisibility(View.GONE);
        mRvQuick.setVisibility(View.GONE);
        mllAit.setVisibility(View.GONE);
        letMsgScrollToBottom();
    }

    private void loadAddPhotoStatus() {

        // isActive() is used here as the keyboard-shown check. When it reports true, the keyboard
        // is hidden and the photo panel appears 200 ms later on the UI thread. Otherwise the panel
        // is applied at once and the method returns.
        if (getSoftInputStatus()) {
            hideSoftInput(mContext, mEtInput);
        } else {
            runAddPhotoStatus();
            return;
        }
        new Thread() {
            @Override
            public void run() {
                super.run();
                //休眠200毫秒后再做键盘操作
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                //更新UI必须在主线程当中
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        runAddPhotoStatus();
                    }
                });
            }
        }.start();
    }

    /**
     * 加载相机拍照状态的UI
     */
    private void runAddPhotoStatus() {
        mllPhotoOpt.setVisibility(View.VISIBLE);
        mEtInput.setVisibility(View.VISIBLE);
        mIvRecordingBtn.setVisibility(View.VISIBLE);//显示语音输入状态的按钮
        mRvQuick.setVisibility(View.GONE);
        mIvResumeInputBtn.setVisibility(View.GONE);
        mBtnSpeakButton.setVisibility(View.GONE);
        mllAit.setVisibility(View.GONE);
        letMsgScrollToBottom();
    }

    /**
     * Shows the text field and the @ row at once. After 300 ms it sets the @ row to match
     * mStaffIsReceived and scrolls the list to the bottom. It does not open the keyboard itself;
     * focus on the field does that.
     */
    private void loadInputStatus() {
        Log.d(TAG, "loadInputStatus: 加载了输入状态...");

        mEtInput.setVisibility(View.VISIBLE);
        mIvRecordingBtn.setVisibility(View.VISIBLE);//显示语音输入状态的按钮
        mllAit.setVisibility(View.VISIBLE);//显示@按钮

        mRvQuick.setVisibility(View.GONE);
        mllPhotoOpt.setVisibility(View.GONE);
        mIvResumeInputBtn.setVisibility(View.GONE);
        mBtnSpeakButton.setVisibility(View.GONE);
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                //更新UI必须在主线程当中
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mllAit.setVisibility(mStaffIsReceived ? VISIBLE : GONE);
                        letMsgScrollToBottom();
                    }
                });
            }
        }.start();


    }

    private void loadDefStatus() {
        // The list is scrolled once here and again in runLoadDefStatus, which may run 200 ms
        // later, after the keyboard has been hidden.
        letMsgScrollToBottom();
        if (getSoftInputStatus()) {
            hideSoftInput(mContext, mEtInput);
        } else {
            runLoadDefStatus();
            return;
        }
        new Thread() {
            @Override
            public void run() {
                super.run();
                //休眠200毫秒后再做键盘操作
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                //更新UI必须在主线程当中
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        runLoadDefStatus();
                    }
                });
            }
        }.start();
    }


    /**
     * 底部展示常用语状态的UI
     */
    private void runLoadDefStatus() {
        // The state is written here as well as in setCurrentInputStatus, because this can run on
        // the delayed path; whenever the phrase panel is shown, curInputStatus reads
        // QUICK_TIP_STATUS.
        curInputStatus = InputStatus.QUICK_TIP_STATUS;
        mIvQuickTipBtn.setVisibility(View.VISIBLE);
        mEtInput.setVisibility(View.VISIBLE);
        mIvRecordingBtn.setVisibility(View.VISIBLE);
        mIvAddPhoto.setVisibility(VISIBLE);
        mRvQuick.setVisibility(View.VISIBLE);
        mBtnSpeakButton.setVisibility(View.GONE);
        mIvResumeInputBtn.setVisibility(View.GONE);
        mllPhotoOpt.setVisibility(GONE);
        mllAit.setVisibility(GONE);
        letMsgScrollToBottom();
    }

    private ImageView mIvBack;
    /**
     * page is the last history page requested; 1 is the newest. It is raised by pull-down and
     * reset by loadNewMsg.
     */
    private int page = 1;

    /**
     * Replaces every message and scrolls to the bottom. refreshComplete is given the batch size so
     * LRecyclerView ends its refresh or load indicator. A null list is ignored, and the indicator
     * is then left running.
     */
    public void setMessages(ArrayList<MessageItemBean> messages) {
        if (messages != null) {
            mRvMessageAdapter.setData(messages);
            mLRvAdapter.notifyDataSetChanged();
            mRvMsg.refreshComplete(messages.size());
            letMsgScrollToBottom();
        }
    }

    /**
     * Puts an older batch before the current messages without scrolling. An empty batch still ends
     * the indicator and shows a no-more-history toast; page is not lowered afterwards.
     */
    public void addMessages(ArrayList<MessageItemBean> messages) {
        if (messages != null) {
            mRvMessageAdapter.addData(messages);
            mLRvAdapter.notifyDataSetChanged();
            mRvMsg.refreshComplete(messages.size());
            if (messages.size() == 0) {
                ToastUtil.show(mContext, mContext.getString(R.string.没有更多历史消息了));
            }
        }
    }

    /**
     * A null list is accepted; the phrase list then shows only the add row.
     */
    public void setQuickTextData(ArrayList<QuickTextBean> allQuickTexts) {
        if (mRvQuickAdapter != null) {
            mRvQuickAdapter.setData(allQuickTexts);
        }

    }

    /**
     * 消息列表适配器
     */
    public class RvMessageAdapter extends RecyclerView.Adapter<RvMessageAdapter.RvMessageViewHolder> {

        private List<MessageItemBean> allMessages;
        private Context mContext;

        private LayoutInflater mInflater;

        private boolean isCalculateHeight = false;
        private RecyclerView mRv;
        private boolean isOnSelectedMode = false;

        public RvMessageAdapter(Context context, RecyclerView rv) {
            mContext = context;
            mRv = rv;

            mInflater = LayoutInflater.from(mContext);
        }

        /**
         * Leaves selection mode and rebinds so the checkboxes disappear; the outer cancelReport
         * clears the ids.
         */
        public void cancelReport() {
            isOnSelectedMode = false;
            notifyDataSetChanged();
        }

        //设置所有消息
        public void setData(ArrayList<MessageItemBean> allMessages) {
            this.allMessages = allMessages;
            notifyDataSetChanged();
        }


        //把新加载的消息放在原有消息之前
        public void addData(ArrayList<MessageItemBean> allMessages) {

            ArrayList<MessageItemBean> temp = null;
            if (this.allMessages != null && this.allMessages.size() > 0) {

                temp = new ArrayList<>();
                //1.备份原数据，并将原数据置空
                temp.addAll(this.allMessages);
                this.allMessages.clear();

            }
            //2.将新增的数据放进原数据中
            this.allMessages.addAll(allMessages);
            //3.将备份的数据放进新的数据中

            if (temp != null && temp.size() > 0) {
                this.allMessages.addAll(temp);
                //4.将备份的数据置空

                temp.clear();
            }
            notifyDataSetChanged();

        }

        @NonNull
        @Override
        public RvMessageViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = mInflater.inflate(R.layout.msg_item_view, viewGroup, false);
            return new RvMessageViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RvMessageViewHolder rvMessageViewHolder, int i) {
            // A long press on any row turns on selection mode and swaps the input bar for the
            // report bar. Returning false leaves the long press unconsumed. The listener is set
            // again on every bind because holders are reused.
            final MessageItemBean bean = allMessages.get(i);
            rvMessageViewHolder.itemView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    isOnSelectedMode = true;
                    setReportMode(true);
                    notifyDataSetChanged();
                    return false;
                }
            });
            if (bean != null) {
                toggleShow(rvMessageViewHolder, bean);
            }
        }


        public void toggleShow(RvMessageViewHolder holder, MessageItemBean bean) {
            // Types are compared as strings: "2" is the local user's side, "0" a system line, and
            // every other value, including null, goes to the shop or staff side.
            if ("2".equals(bean.type)) {//用户
                dealUserMsg(holder, bean);
            } else if ("0".equals(bean.type)) {//系统
                holder.mTvSystemStatus.setVisibility(View.VISIBLE);
                holder.mClSend.setVisibility(View.GONE);
                holder.mClReceived.setVisibility(View.GONE);
                holder.mTvSystemStatus.setText(bean.content.content);
            } else {//骑手或者店铺
                dealShopOrStaffMsg(holder, bean);
            }
        }

        /**
         * Received messages show a time label and the sender avatar. Each content kind shows one
         * of the text, voice or photo views and hides the others, so a reused holder does not keep
         * the previous row's view.
         */
        private void dealShopOrStaffMsg(RvMessageViewHolder holder, MessageItemBean bean) {
            initSelectedImageView(holder.mIvSelectReceiver, bean);
            holder.mClSend.setVisibility(View.GONE);
            holder.mClReceived.setVisibility(View.VISIBLE);

            holder.mTvSystemStatus.setVisibility(View.GONE);

            holder.mTvReceiverTime.setVisibility(View.VISIBLE);
            holder.mTvReceiverTime.setText(bean.dateline_label);

            if ("3".equals(bean.content.msg_type)) {
                holder.mTvReceiverText.setVisibility(View.GONE);
                holder.mIvReceivedPhoto.setVisibility(View.GONE);

                holder.mllReceiverSound.setVisibility(View.VISIBLE);
                holder.mTvReceiversoundDuration.setText(bean.content.voice_length);
                // Tapping a voice message hands content.content to the listener together with a
                // callback. The callback starts and clears the frame animation on this row's voice
                // icon, and the shared AnimationUtil stops any other icon that is playing.
                holder.mllReceiverSound.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onContactDialogActionListener != null) {
                            onContactDialogActionListener.onStartSound(bean.content.content, new ContactDialogueActivity.PlayCallBack() {
                                @Override
                                public void onStartPlay() {
                                    Log.d(TAG, "onStartPlay: 声音开始播放...");
                                    mAnimationUtil.startAnim(holder.mIvReceiversoundPic);
                                }

                                @Override
                                public void onPlayComplete() {
                                    Log.d(TAG, "onPlayComplete: 声音播放完成了...");
                                    mAnimationUtil.clearAnim(holder.mIvReceiversoundPic);
                                }
                            });
                        }
                    }
                });
            } else if ("2".equals(bean.content.msg_type)) {//图片

                holder.mTvReceiverText.setVisibility(View.GONE);
                holder.mllReceiverSound.setVisibility(View.GONE);
                holder.mIvReceivedPhoto.setVisibility(View.VISIBLE);
                Utils.LoadRoundPicture(mContext, bean.content.content, holder.mIvReceivedPhoto);

                // Tapping an image passes its URL (content.content) to the listener.
                holder.mIvReceivedPhoto.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onContactDialogActionListener != null) {
                            onContactDialogActionListener.onClickPicture(bean.content.content);
                        }
                    }
                });

            } else {//文字
                holder.mTvReceiverText.setVisibility(View.VISIBLE);
                holder.mllReceiverSound.setVisibility(View.GONE);
                holder.mIvReceivedPhoto.setVisibility(View.GONE);
                holder.mTvReceiverText.setText(bean.content.content);
            }

            Utils.LoadRoundPicture(mContext, bean.headimg, holder.mIvReceiverPic);

        }

        /**
         * Same layout logic as the receive side, drawn in the send part. The time label's
         * visibility is not changed here.
         */
        private void dealUserMsg(RvMessageViewHolder holder, MessageItemBean bean) {
            initSelectedImageView(holder.mIvSelectSend, bean);
            holder.mClReceived.setVisibility(View.GONE);
            holder.mTvSystemStatus.setVisibility(View.GONE);
            holder.mClSend.setVisibility(View.VISIBLE);
            //显示消息时间
            holder.mTvSendTime.setText(bean.dateline_label);

            if ("3".equals(bean.content.msg_type)) {//声音
                holder.mTvSendText.setVisibility(View.GONE);
                holder.mIvSendPhoto.setVisibility(View.GONE);

                holder.mllSendSound.setVisibility(View.VISIBLE);
                holder.mTvSendsoundDuration.setText(bean.content.voice_length);
                holder.mllSendSound.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onContactDialogActionListener != null) {
                            onContactDialogActionListener.onStartSound(bean.content.content, new ContactDialogueActivity.PlayCallBack() {
                                @Override
                                public void onStartPlay() {
                                    Log.d(TAG, "onStartPlay: 声音开始播放...");
                                    mAnimationUtil.startAnim(holder.mIvSendsoundPic);
                                }

                                @Override
                                public void onPlayComplete() {
                                    Log.d(TAG, "onPlayComplete: 声音播放完成了...");
                                    mAnimationUtil.clearAnim(holder.mIvSendsoundPic);
                                }
                            });
                        }
                    }
                });
            } else if ("2".equals(bean.content.msg_type)) {//图片
                holder.mTvSendText.setVisibility(View.GONE);
                holder.mllSendSound.setVisibility(View.GONE);
                holder.mIvSendPhoto.setVisibility(View.VISIBLE);
                Utils.LoadRoundPicture(mContext, bean.content.content, holder.mIvSendPhoto);

                holder.mIvSendPhoto.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onContactDialogActionListener != null) {
                            onContactDialogActionListener.onClickPicture(bean.content.content);
                        }
                    }
                });
            } else {//文字
                holder.mTvSendText.setVisibility(View.VISIBLE);
                holder.mllSendSound.setVisibility(View.GONE);
                holder.mIvSendPhoto.setVisibility(View.GONE);

                holder.mTvSendText.setText(bean.content.content);
            }
            Utils.LoadRoundPicture(mContext, bean.headimg, holder.mIvSendPic);


        }

        /**
         * The checkbox is visible only in selection mode, and its checked state comes from the
         * outer selectedMessageIds. A tap adds or removes this msg_id, so an id appears at most
         * once, and then all rows rebind.
         */
        private void initSelectedImageView(ImageView mIvSelectSend, MessageItemBean bean) {
            mIvSelectSend.setVisibility(isOnSelectedMode ? View.VISIBLE : View.GONE);
            mIvSelectSend.setSelected(selectedMessageIds.contains(bean.msg_id));
            mIvSelectSend.setOnClickListener(v -> {
                if (selectedMessageIds.contains(bean.msg_id)) {
                    selectedMessageIds.remove(bean.msg_id);
                } else {
                    selectedMessageIds.add(bean.msg_id);
                }
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so the adapter can be attached before setData.
            return allMessages == null ? 0 : allMessages.size();
        }


        private void calculateRvHeight(TextView itemText) {
            if (isCalculateHeight || mRv == null) {
                return;
            }
            isCalculateHeight = true;

        }

        /**
         * Every holder carries both the send and receive sub-views and a system label; the bind
         * methods choose which ones are visible.
         */
        public class RvMessageViewHolder extends RecyclerView.ViewHolder {

            TextView mTvSendTime;
            TextView mTvReceiverTime;
            TextView mTvSystemStatus;
            TextView mTvSendText;
            TextView mTvReceiverText;
            ImageView mIvSendPic;
            ImageView mIvReceiverPic;
            LinearLayout mllSendSound;
            LinearLayout mllReceiverSound;
            ImageView mIvSendsoundPic;
            ImageView mIvReceiversoundPic;
            TextView mTvSendsoundDuration;
            TextView mTvReceiversoundDuration;
            ConstraintLayout mClSend;
            ConstraintLayout mClReceived;
            ImageView mIvSendPhoto;
            ImageView mIvReceivedPhoto;
            ImageView mIvSelectSend, mIvSelectReceiver;

            public RvMessageViewHolder(@NonNull View itemView) {
                super(itemView);
                mTvSendTime = itemView.findViewById(R.id.tv_send_time);
                mTvReceiverTime = itemView.findViewById(R.id.tv_receiver_time);
                mTvSystemStatus = itemView.findViewById(R.id.tv_system_status);
                mTvSendText = itemView.findViewById(R.id.tv_send_text);
                mTvReceiverText = itemView.findViewById(R.id.tv_recever_text);
                mIvSendPic = itemView.findViewById(R.id.iv_send_pic);
                mIvReceiverPic = itemView.findViewById(R.id.iv_receiver_pic);

                mllSendSound = itemView.findViewById(R.id.ll_send_sound);
                mllReceiverSound = itemView.findViewById(R.id.ll_receiver_sound);
                mIvSendsoundPic = itemView.findViewById(R.id.iv_sendsound_pic);
                mIvReceiversoundPic = itemView.findViewById(R.id.iv_receiversound_pic);
                mTvSendsoundDuration = itemView.findViewById(R.id.tv_send_duration);
                mTvReceiversoundDuration = itemView.findViewById(R.id.tv_receiver_duration);

                mClSend = itemView.findViewById(R.id.cl_send_msg);
                mClReceived = itemView.findViewById(R.id.cl_receiver_msg);

                mIvSendPhoto = itemView.findViewById(R.id.iv_send_photo);
                mIvReceivedPhoto = itemView.findViewById(R.id.iv_receiver_photo);
                mIvSelectSend = itemView.findViewById(R.id.iv_select_send);
                mIvSelectReceiver = itemView.findViewById(R.id.iv_select_receiver);
            }
        }
    }

    /**
     * 常用语适配器
     */
    public class RvQuickAdapter extends RecyclerView.Adapter<RvQuickAdapter.RvQuickViewHolder> {

        private List<QuickTextBean> allQuickTexts;
        private Context mContext;
        private LayoutInflater mInflater;

        private int TYPE_ADDBTN = 0x10;
        private int TYPE_NORMAL = 0x11;
        private boolean isCalculateHeight = false;
        private RecyclerView mRv;

        public RvQuickAdapter(Context context, RecyclerView rv) {
            mContext = context;
            mRv = rv;
            mInflater = LayoutInflater.from(mContext);
        }

        public void setData(ArrayList<QuickTextBean> allQuickTexts) {
            this.allQuickTexts = allQuickTexts;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RvQuickViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Rows are plain TextViews built in code; all styling is applied in onBindViewHolder.
            TextView textView = new TextView(mContext);
            return new RvQuickViewHolder(textView);
        }

        @Override
        public void onBindViewHolder(@NonNull RvQuickViewHolder rvQuickViewHolder, int i) {
            final TextView itemText = (TextView) rvQuickViewHolder.itemView;
            itemText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            itemText.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
            // Fixed 48 dp rows. The params are LinearLayout.LayoutParams because calculateRvHeight
            // casts them back to that type.
            itemText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getDp(mContext, 48)));
            itemText.setGravity(Gravity.CENTER);
            // Only the first bind resizes the list; the flag in calculateRvHeight stops the later
            // ones.
            calculateRvHeight(itemText);


            if (getItemViewType(i) == TYPE_ADDBTN) {
                itemText.setText(mContext.getString(R.string.添加常用语));
                itemText.setTextColor(mContext.getResources().getColor(R.color.quicktext_addbtn_color));
                itemText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onContactDialogActionListener != null) {
                            onContactDialogActionListener.onAddQuickClicked();
                        }
                    }
                });
            } else {
                // For normal rows i is below the list size, since the last position is the add
                // row, so get(i) stays in range.
                final QuickTextBean quickTextBean = allQuickTexts.get(i);
                itemText.setText(quickTextBean.content);
                itemText.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                itemText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a phrase sends it at once through requestSendMsg, without
                        // putting it in the field; blank phrases are ignored.
                        if (!TextUtils.isEmpty(quickTextBean.content)) {
                            requestSendMsg(quickTextBean.content);
                        }
                    }
                });
            }
        }

        @Override
        public int getItemViewType(int position) {
            // With a null list the count is 1, so position 0 is the add row.
            if (position == getItemCount() - 1) {
                return TYPE_ADDBTN;
            } else {
                return TYPE_NORMAL;
            }
        }

        @Override
        public int getItemCount() {
            return allQuickTexts != null ? allQuickTexts.size() + 1 : 1;
        }

        public class RvQuickViewHolder extends RecyclerView.ViewHolder {

            public RvQuickViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }

        /**
         * Fixes the phrase list height to five rows, once. Example: 48 dp at density 3.0 is 144
         * px, so the list becomes 720 px high. The cast requires the list's parent to use
         * LinearLayout.LayoutParams.
         */
        private void calculateRvHeight(TextView itemText) {
            if (isCalculateHeight || mRv == null) {
                return;
            }
            isCalculateHeight = true;
            if (itemText != null) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemText.getLayoutParams();
                int itemHeight = layoutParams.height;
                // 列表高度固定为五行
                int allHeight = itemHeight * 5;
                LinearLayout.LayoutParams pams = (LinearLayout.LayoutParams) mRv.getLayoutParams();
                pams.height = allHeight;
                mRv.setLayoutParams(pams);
            }
        }
    }

    /**
     * Converts dp to pixels and rounds to the nearest pixel. Example: 15 dp at density 1.5 gives
     * 22.5 + 0.5 = 23.0, cast to 23.
     */
    public int getDp(Context context, float dpVal) {
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Phrase data filled in by the caller; this class reads only content.
     */
    public class QuickTextBean {
        public String phrase_id;
        public String content;
        public String dateline_label;
    }

    public void setOnContactDialogActionListener(OnContactDialogActionListener onContactDialogActionListener) {
        this.onContactDialogActionListener = onContactDialogActionListener;
    }

    /**
     * The four bottom-bar states handled by onInputStatusChanged. They are never null once init
     * has run.
     */
    private enum InputStatus {
        QUICK_TIP_STATUS,
        INPUT_STATUS,
        PHOTO_STATUS,
        PRE_SPEAK
    }


    /**
     * Host callbacks. onMessageRefresh is called with 1 for the newest page, and onLoadHistory
     * with page 2 or higher. sendTextMsg comes from the keyboard send key or a phrase tap.
     * onRecFinished receives the file path and the duration in milliseconds.
     */
    public interface OnContactDialogActionListener {
        void onAddQuickClicked();

        void onClickCallKefu();

        void onClickAlBum();

        void onClickTakePhoto();

        void onClickBack();

        void onMessageRefresh(int page);

        void sendTextMsg(String content);

        void onStartSound(String url, ContactDialogueActivity.PlayCallBack playCallBac);

        void onClickPicture(String url);

        void onRecFinished(String filePath, long totalTime);

        void onLoadHistory(int page);
    }

    public void showSoftInput(Context context, View view) {
        // Forces the keyboard open for the given view; the context parameter is not used.
        mSoftInputMgr.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    public void hideSoftInput(Context context, View view) {
        // Hides the keyboard only when isActive() reports true, using the view's window token.
        if (getSoftInputStatus()) {
            mSoftInputMgr.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public boolean getSoftInputStatus() {
        return mSoftInputMgr.isActive();
    }


    /**
     * Returns null for empty text, or when there is no "@" or neither tag word appears anywhere in
     * the string. Otherwise it adds one range per "@" that has at least one character after it,
     * covering the "@" and the next two characters. Example: "hi@客户" has "@" at index 2, giving
     * the range [2, 5). The contains checks look at the whole string, not at the text after each
     * "@".
     */
    public List<PointBean> getAitTextPosition(String sendText) {
        if (TextUtils.isEmpty(sendText)) {
            return null;
        }
        List<PointBean> pointBeans = null;


        if (!sendText.contains("@") || (!sendText.contains("客户") && !sendText.contains("骑手"))) {
            return pointBeans;
        }
        pointBeans = new ArrayList<>();
        for (int i = 0; i < sendText.length(); i++) {
            String item = String.valueOf(sendText.charAt(i));
            if (TextUtils.isEmpty(item)) {
                continue;
            }
            if (i <= sendText.length() - 2 && item.equals("@")) {
                PointBean pointBean = null;
                if (sendText.contains("@" + "客户")) {
                    pointBean = new PointBean();
                    pointBean.x = i;
                    pointBean.y = i + 3;
                } else if (sendText.contains("@" + "骑手")) {
                    pointBean = new PointBean();
                    pointBean.x = i;
                    pointBean.y = i + 3;
                }
                pointBeans.add(pointBean);
            }
        }
        return pointBeans;
    }

    /**
     * Scrolls to the position equal to the message count; any exception from the list is caught
     * and logged, not thrown.
     */
    public void letMsgScrollToBottom() {
        if (mRvMsg != null) {
            try {
                mRvMsg.scrollToPosition(mRvMessageAdapter.getItemCount());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * orderId is set by initOrderId; submitting is refused while it is empty.
     */
    String orderId = "";
    /**
     * Ids of the messages checked in selection mode. The message adapter fills it, and it is sent
     * as "MESSAGE_IDS" to ChatReportActivity.
     */
    private ArrayList<String> selectedMessageIds = new ArrayList<>();
    private LinearLayout llReport;
    private LinearLayout llInput;
    private TextView tvReportCancel;
    private TextView tvReportSubmit;

    // 举报

    public void initOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * The report bar and the input bar are never shown together.
     */
    private void setReportMode(boolean isReportMode) {
        llReport.setVisibility(isReportMode ? VISIBLE : GONE);
        llInput.setVisibility(isReportMode ? GONE : VISIBLE);

    }

    private void initReportActionView() {
        llReport = mView.findViewById(R.id.ll_report);
        llInput = mView.findViewById(R.id.ll_input);
        tvReportCancel = mView.findViewById(R.id.tv_report_cancel);
        tvReportSubmit = mView.findViewById(R.id.tv_report_submit);
        // The page starts outside report mode.
        setReportMode(false);

        tvReportCancel.setOnClickListener(v -> cancelReport());

        // Checks the order id first, then that at least one message is selected. It then starts
        // ChatReportActivity with both values and leaves report mode, which clears the selection.
        tvReportSubmit.setOnClickListener(v -> {
            if (TextUtils.isEmpty(orderId)) {
                ToastUtil.show(mContext, "订单号错误");
                return;
            }
            if (selectedMessageIds.isEmpty()) {
                ToastUtil.show(mContext, "请选择需要投诉的消息");
                return;
            }
            Intent intent = new Intent(mContext, ChatReportActivity.class);
            intent.putExtra("ORDER_ID", orderId);
            intent.putStringArrayListExtra("MESSAGE_IDS", selectedMessageIds);
            mContext.startActivity(intent);

            cancelReport();
        });
    }

    /**
     * Clears the selection, restores the input bar and hides the row checkboxes. It is used both
     * by the cancel button and after a submit.
     */
    private void cancelReport() {
        selectedMessageIds.clear();
        setReportMode(false);
        mRvMessageAdapter.cancelReport();
    }
}
