/*
 * Settings screen whose seek bar sets the music-stream volume and keeps the chosen 0–100 value
 * under the Hawk key "voice". onCreate binds the views before initData uses them, and the back
 * button closes the screen.
 */
package com.dorronor.waimaibiz.activity;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorronor.waimaibiz.R;
import com.orhanobut.hawk.Hawk;
import com.xw.repo.BubbleSeekBar;

public class MessageSetActivity extends BaseActivity {

    TextView titleName;
    BubbleSeekBar bubbleSeekBar;
    private AudioManager am;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_set);
        ButterKnife.bind(this);

        initData();
    }

    private void initData() {
        titleName.setText(R.string.消息设置);
        am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The music stream's maximum scales the 0–100 slider onto the steps of the stream it sets.
        int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        bubbleSeekBar.setProgressRange(0, 100);
        bubbleSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(int progress) {
                super.onProgressChanged(progress);
                Hawk.put("voice", progress);
                // Integer scaling: with a maximum of 15 and progress 70, 15 * 70 / 100 = 1050 /
                // 100 = 10. The 0 flags ask for no volume UI.
                am.setStreamVolume(AudioManager.STREAM_MUSIC, max * progress / 100, 0);
            }
        });

        // Seventy is used when nothing has been saved yet.
        int progress = Hawk.get("voice", 70);
        bubbleSeekBar.setProgress(progress);

    }

    public void onClick(View view) {
        int id = view.getId();
        // The back id is compared against the com.yida.waimaibiz R class, the same one the binder
        // used to find title_back.
        if (id == com.yida.waimaibiz.R.id.title_back) {
            finish();
        }
    }
}
