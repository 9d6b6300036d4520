package se.obrotra.sphero.robot.widgets.joystick;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import orbotix.robot.base.Robot;
import orbotix.robot.base.RollCommand;

/**
 * Round pad with a JoystickWheel puck. Dragging the puck rolls the robot toward it, heading clockwise
 * from up and speed by the distance from the center; releasing stops the robot and centers the puck.
 */
public class JoystickView extends View {

    private final JoystickWheel mWheel = new JoystickWheel();
    private final Paint mPadPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Point mCenter = new Point();
    private int mPadRadius;
    /** How far the puck's center may go from the pad's: the puck stays inside the pad. */
    private int mReach;
    private Robot mRobot;
    private float mHeading;

    public JoystickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPadPaint.setColor(0x55FFFFFF);
    }

    public void setRobot(Robot robot) {
        mRobot = robot;
    }

    public void setWheelBackground(int color) {
        mWheel.setColor(color);
        mWheel.setAlpha(255);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mCenter.set(w / 2, h / 2);
        mPadRadius = Math.min(w, h) / 2;
        mWheel.setRadius(mPadRadius / 3);
        mReach = mPadRadius - mPadRadius / 3;
        mWheel.setPosition(mCenter);
    }

    public void interpretMotionEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                final float dx = event.getX() - mCenter.x;
                final float dy = mCenter.y - event.getY();
                final float distance = (float) Math.hypot(dx, dy);
                final float speed = Math.min(1f, distance / mReach);
                final float scale = distance > mReach ? mReach / distance : 1f;
                mWheel.setPosition(new Point(mCenter.x + (int) (dx * scale), mCenter.y - (int) (dy * scale)));

                // dy grows upward: up is 0, right 90, down 180, left 270.
                mHeading = (float) ((Math.toDegrees(Math.atan2(dx, dy)) + 360) % 360);
                if (mRobot != null) {
                    RollCommand.sendCommand(mRobot, mHeading, speed, false);
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mWheel.setPosition(mCenter);
                if (mRobot != null) {
                    RollCommand.sendCommand(mRobot, mHeading, 0f, true);
                }
                break;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(mCenter.x, mCenter.y, mPadRadius, mPadPaint);
        mWheel.draw(canvas);
    }
}
