/*
 * Draws a colour disc as three stacked circles (a hue sweep, a white-to-transparent fade for
 * saturation, and a black overlay that darkens as brightness falls) and turns touches into a
 * colour. mHsv holds all the state. setNewColor fills all three components, while a touch rewrites
 * only hue and saturation, so brightness stays as last set. onSizeChanged builds the centre,
 * radius and shaders that onDraw and onTouchEvent read.
 */
package se.obrotra.sphero.robot.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Disc of colors: hue by the angle around the center (red to the right, growing counterclockwise),
 * saturation by the distance from the center, at the brightness of the color last set.
 */
public class HSBColorPickerView extends View {

    public interface OnColorChangedListener {
        void OnColorChanged(int new_color);
    }

    private static final int MARKER_RADIUS = 8;

    /**
     * Hue in degrees, saturation and brightness from 0 to 1, as Color.colorToHSV fills it; the
     * initial values make white.
     */
    private final float[] mHsv = {0f, 0f, 1f};
    private final Paint mHuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSaturationPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBrightnessPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mMarkerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mCenterX;
    private float mCenterY;
    private float mRadius;
    private OnColorChangedListener mListener;

    public HSBColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMarkerPaint.setStyle(Paint.Style.STROKE);
        mMarkerPaint.setStrokeWidth(3);
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        mListener = listener;
    }

    /**
     * Sets brightness as well, and does not call the listener; only a touch does.
     */
    public void setNewColor(int color) {
        Color.colorToHSV(color, mHsv);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mCenterX = w / 2f;
        mCenterY = h / 2f;
        // Room is left around the disc for the marker.
        mRadius = Math.max(1, Math.min(w, h) / 2f - MARKER_RADIUS);
        // A sweep runs clockwise on screen, so the hues are listed backwards.
        mHuePaint.setShader(new SweepGradient(mCenterX, mCenterY, new int[]{Color.RED, Color.MAGENTA,
                Color.BLUE, Color.CYAN, Color.GREEN, Color.YELLOW, Color.RED}, null));
        mSaturationPaint.setShader(new RadialGradient(mCenterX, mCenterY, mRadius, Color.WHITE,
                Color.TRANSPARENT, Shader.TileMode.CLAMP));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                final double dx = event.getX() - mCenterX;
                final double dy = mCenterY - event.getY();
                // Straight above the centre, atan2 gives 90; straight below it gives -90, which
                // adding 360 before the modulo turns into 270.
                mHsv[0] = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360);
                // Past the rim, saturation is capped: a touch 150 px out on a 100 px radius gives
                // 1.5, kept as 1.
                mHsv[1] = (float) Math.min(1, Math.hypot(dx, dy) / mRadius);
                invalidate();
                if (mListener != null) mListener.OnColorChanged(Color.HSVToColor(mHsv));
                // Returning true keeps the gesture's later move events coming to this view; other
                // actions, such as up, go to View.
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(mCenterX, mCenterY, mRadius, mHuePaint);
        canvas.drawCircle(mCenterX, mCenterY, mRadius, mSaturationPaint);
        // Brightness 1 gives alpha 0 and leaves the disc as it is; brightness 0.5 gives (int)
        // 127.5 = 127.
        mBrightnessPaint.setColor(Color.argb((int) ((1 - mHsv[2]) * 255), 0, 0, 0));
        canvas.drawCircle(mCenterX, mCenterY, mRadius, mBrightnessPaint);

        final double angle = Math.toRadians(mHsv[0]);
        final float x = mCenterX + (float) (Math.cos(angle) * mHsv[1] * mRadius);
        // Subtracting undoes the flipped y of the touch handler, so the marker sits where the
        // touch was, or on the rim for a capped one.
        final float y = mCenterY - (float) (Math.sin(angle) * mHsv[1] * mRadius);
        mMarkerPaint.setColor(mHsv[2] > 0.5f ? Color.BLACK : Color.WHITE);
        canvas.drawCircle(x, y, MARKER_RADIUS, mMarkerPaint);
    }
}
