/*
 * Stand-in for the robot ball's SDK: the dot of the calibration view, size being the width of its glow.
 * The dot is half as wide; the glow is drawn in the last colour, faded.
 */
package orbotix.view.calibration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

public class GlowingDot extends WidgetPart {

    private final Paint mGlowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mShowGlow = true;

    public GlowingDot(Context context) {
    }

    public void setShowGlow(boolean showGlow) {
        mShowGlow = showGlow;
        changed();
    }

    @Override
    protected void draw(Canvas canvas) {
        if (mShowGlow) {
            mGlowPaint.setColor(mColors[mColors.length - 1]);
            mGlowPaint.setAlpha(mGlowPaint.getAlpha() / 3);
            canvas.drawCircle(mPosition.x, mPosition.y, mSize / 2f, mGlowPaint);
        }
        canvas.drawCircle(mPosition.x, mPosition.y, mSize / 4f, mPaint);
    }
}
