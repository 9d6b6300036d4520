/* Stand-in for the robot ball's SDK: what the calibration parts share. A part starts hidden. */
package orbotix.view.calibration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.View;

public abstract class WidgetPart {

    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Point mPosition = new Point();
    protected Integer[] mColors = {0xFFFFFFFF};
    protected int mSize;
    boolean mVisible;
    /** The view that draws this part, asked to draw again when the part changes. */
    View mView;

    public void setSize(int size) {
        mSize = size;
        changed();
    }

    public int getSize() {
        return mSize;
    }

    public void setPosition(Point position) {
        mPosition.set(position.x, position.y);
        changed();
    }

    public void setColor(Integer... colors) {
        mColors = colors;
        mPaint.setColor(colors[0]);
        changed();
    }

    public void hide() {
        mVisible = false;
        changed();
    }

    protected void changed() {
        if (mView != null) mView.invalidate();
    }

    protected abstract void draw(Canvas canvas);
}
