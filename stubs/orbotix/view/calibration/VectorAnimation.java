/*
 * Stand-in for the robot ball's SDK: an animation drawn from a view's onDraw. While it runs, each
 * frame gets the scale (0 to 1) of the time since start over the duration.
 */
package orbotix.view.calibration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.View;

public abstract class VectorAnimation {

    private final long mFrameDelay;
    private final long mDuration;
    private long mStartTime;
    private boolean mRunning;
    private float mScale;
    private boolean mFullInvalidation;
    private Runnable mEndCallback;

    public VectorAnimation(long frameDelay, long duration) {
        mFrameDelay = frameDelay;
        mDuration = duration;
    }

    public void start() {
        mStartTime = SystemClock.uptimeMillis();
        mScale = 0;
        mRunning = true;
    }

    public void run(Canvas canvas, View view) {
        if (!mRunning) return;

        mScale = Math.min(1f, (SystemClock.uptimeMillis() - mStartTime) / (float) mDuration);
        final Rect dirty = showFrame(canvas);

        if (mScale >= 1f) {
            mRunning = false;
            if (mEndCallback != null) mEndCallback.run();
        } else if (mFullInvalidation || dirty == null) {
            view.postInvalidateDelayed(mFrameDelay);
        } else {
            view.postInvalidateDelayed(mFrameDelay, dirty.left, dirty.top, dirty.right, dirty.bottom);
        }
    }

    public float getScale() {
        return mScale;
    }

    public void setEndCallback(Runnable endCallback) {
        mEndCallback = endCallback;
    }

    public void setFullInvalidation(boolean fullInvalidation) {
        mFullInvalidation = fullInvalidation;
    }

    protected abstract Rect showFrame(Canvas canvas);
}
