/*
 * Draws a filled circle with a light two-pixel outline, centred on a point the caller sets; bounds
 * follow from that point and the radius at the time setPosition runs. setAlpha scales the fill
 * only, against a base alpha of 102.
 */
package se.obrotra.sphero.robot.widgets.joystick;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class JoystickWheel extends Drawable {

	private final Point position = new Point();
	private final Paint paint = new Paint();
	private final Paint outline = new Paint();
	private int radius = 75;
	private int alpha = 102;

	/**
	 * Sets up a black filled wheel with a light outline.
	 */
	public JoystickWheel() {
		paint.setStyle(Style.FILL);
		setColor(0xFF000000);

		outline.setStyle(Style.STROKE);
		outline.setStrokeWidth(2);
		outline.setColor(0xEEFFFFFF);
	}

	public void setRadius(int radius) {
		this.radius = radius;
	}

	public void setColor(int color) {
		paint.setColor(color);
	}

	public void setPosition(Point position) {
		this.position.set(position.x, position.y);
		// Bounds are a square of side 2 × radius; for example, position (100, 100) with radius 75
		// gives 25, 25, 175, 175.
		setBounds(new Rect(this.position.x - radius, this.position.y - radius,
				this.position.x + radius, this.position.y + radius));
	}

	public Point getPosition() {
		// Returns a copy, so changing it does not move the wheel.
		return new Point(position);
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawCircle(position.x, position.y, radius, paint);
		// The outline is drawn after the fill so it sits on top.
		canvas.drawCircle(position.x, position.y, radius, outline);
	}

	@Override
	public void setAlpha(int alpha) {
		// Scales the requested alpha by the wheel's own base alpha
		final float percent = Math.abs(alpha & 0xFF) / 255.0F;
		// For example, 255 gives 102 and 128 gives about 51.
		int newAlpha = (int) (this.alpha * percent);

		paint.setAlpha(newAlpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		paint.setColorFilter(cf);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

}
