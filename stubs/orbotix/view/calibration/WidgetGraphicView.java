/* Stand-in for the robot ball's SDK: a view that draws the calibration parts that show. */
package orbotix.view.calibration;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WidgetGraphicView extends View {

    private final List<WidgetPart> mParts = new ArrayList<WidgetPart>();

    public WidgetGraphicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addWidgetPart(WidgetPart part) {
        part.mView = this;
        mParts.add(part);
    }

    public void showAllWidgetParts() {
        for (WidgetPart part : mParts) part.mVisible = true;
        invalidate();
    }

    public void hideAllWidgetsParts() {
        for (WidgetPart part : mParts) part.mVisible = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (WidgetPart part : mParts) {
            if (part.mVisible) part.draw(canvas);
        }
    }
}
