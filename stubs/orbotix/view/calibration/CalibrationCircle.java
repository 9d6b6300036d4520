/* Stand-in for the robot ball's SDK: a circle of the calibration view, size being its radius. */
package orbotix.view.calibration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

public class CalibrationCircle extends WidgetPart {

    private float mAngle;

    public CalibrationCircle(Context context) {
        this(context, 6);
    }

    public CalibrationCircle(Context context, int strokeWidth) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(strokeWidth);
    }

    public CalibrationCircle setAsDashed() {
        mPaint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));
        return this;
    }

    /** Turns the dash pattern by the angle, in degrees. */
    public void setAngle(float angle) {
        mAngle = angle;
        changed();
    }

    @Override
    protected void draw(Canvas canvas) {
        canvas.save();
        canvas.rotate(mAngle, mPosition.x, mPosition.y);
        canvas.drawCircle(mPosition.x, mPosition.y, mSize, mPaint);
        canvas.restore();
    }
}
