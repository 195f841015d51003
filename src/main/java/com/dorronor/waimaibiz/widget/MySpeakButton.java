/*
 * Turns touches on a text view into recording callbacks. A press starts recording. Crossing the
 * top edge toggles between the cancel prompt and normal recording. The lift then sends or cancels,
 * depending on which side of the edge the finger last was. Without a listener, the view handles
 * touches as a plain text view does.
 */
package com.dorronor.waimaibiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Hold to talk: pressing starts a recording, letting go sends it; sliding up out of the button
 * offers to cancel, and letting go there cancels it.
 */
public class MySpeakButton extends AppCompatTextView {
    private OnButtonOptChangedListener listener;
    /**
     * True while the finger is above the top edge; it is reset on each press so a new gesture
     * starts outside the cancel zone.
     */
    private boolean inCancelZone;

    public interface OnButtonOptChangedListener {
        void onRecording();

        void onStopRec();

        void onRecordingCancel();

        void showCancel();

        void resumeRecording();
    }

    public MySpeakButton(Context context) {
        super(context);
    }

    public MySpeakButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnButtonOptChangedListener(OnButtonOptChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                inCancelZone = false;
                setPressed(true);
                listener.onRecording();
                break;
            case MotionEvent.ACTION_MOVE:
                // Y is relative to the view, so only points above the top edge are negative;
                // sliding sideways or below never enters the cancel zone.
                boolean outside = event.getY() < 0;
                // Comparing with the stored flag sends showCancel or resumeRecording once per
                // crossing, not on every move event.
                if (outside != inCancelZone) {
                    inCancelZone = outside;
                    if (outside) {
                        listener.showCancel();
                    } else {
                        listener.resumeRecording();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                if (inCancelZone) {
                    listener.onRecordingCancel();
                } else {
                    listener.onStopRec();
                }
                break;
            // A gesture taken away by a parent or the system always cancels, wherever the finger
            // was.
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                listener.onRecordingCancel();
                break;
        }
        // Returning true for every action, the press included, keeps the later move and lift
        // events coming to this view.
        return true;
    }
}
