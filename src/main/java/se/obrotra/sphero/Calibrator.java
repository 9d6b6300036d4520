/*
 * Turns a press on a separate button into a drag around a circle that sets a robot's heading. A
 * touch-down on the button sizes and centres dashed circles, a glowing circle and a dot on a given
 * view. The inner TouchGestureDetector then follows that one pointer through events passed to
 * interpretMotionEvent. Each move turns the pointer's position into an angle about the centre,
 * moves the dot, counter-rotates the dashed circles and, when a robot is set, sends a zero-speed
 * roll command. Lifting the pointer sends the final heading and starts OutroAnimation, which grows
 * the circles and then hides them. Every step after the press relies on the centre point and
 * radius set at touch-down.
 */
package se.obrotra.sphero;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import orbotix.robot.base.BackLEDOutputCommand;
import orbotix.robot.base.Robot;
import orbotix.robot.base.RollCommand;
import orbotix.robot.base.SetHeadingCommand;
import orbotix.view.calibration.CalibrationCircle;
import orbotix.view.calibration.Controller;
import orbotix.view.calibration.GlowingDot;
import orbotix.view.calibration.VectorAnimation;
import orbotix.view.calibration.WidgetGraphicView;

public class Calibrator extends WidgetGraphicView implements Controller {

    /**
     * Each animation here runs on every onDraw, before the widget parts are drawn; only the outro
     * animation is ever added.
     */
    private final List<VectorAnimation> mAnimations = new ArrayList<VectorAnimation>();
    private final OutroAnimation mOutroAnimation = new OutroAnimation();

    /**
     * The on color is applied when calibration starts and the off color when the outro animation
     * ends; both stay 0 until setBackgroundColors is called.
     */
    private int mBackgroundColor = 0;
    private int mBackgroundOnColor = 0;
    /**
     * Mirrors setEnabled. While false, a touch-down on the calibration button is not claimed and
     * move events are ignored.
     */
    private boolean mEnabled = true;
    private Robot mRobot = null;
    /**
     * Optional callbacks run after the matching start, rotation and end steps; each is skipped
     * when null.
     */
    private  Runnable mOnStartRunnable = null;
    private  Runnable mOnRotationRunnable = null;
    private  Runnable mOnEndRunnable = null;

    private TouchGestureDetector mTouchGestureDetector = new TouchGestureDetector();
    /**
     * True from startRotation until endRotation or stopFromOutside. The service returns this from
     * its touch listener, so events are consumed only while calibration is running.
     */
    private boolean mIsCalibrating = false;
    /**
     * The circles and the dot's orbit use half of this value. The default of 200 gives circles of
     * 100, 90 and 110, and each button press replaces it with two thirds of the aligned view's
     * width.
     */
    int mCalibrationViewRadius = 200;

    private final CalibrationCircle mGlowingCircle;
    private final CalibrationCircle mInnerDashedCircle;
    private final CalibrationCircle mOuterDashedCircle;
    private final GlowingDot mDot;

    @SuppressWarnings("UnusedDeclaration")
    public Calibrator(final Context context) {
        // Delegates with null attributes, so both constructors build the same widget parts.
        this(context, null);
    }

    @SuppressWarnings("UnusedDeclaration")
    public Calibrator(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        mGlowingCircle = new CalibrationCircle(context);
        mInnerDashedCircle = new CalibrationCircle(context, 2).setAsDashed();
        mOuterDashedCircle = new CalibrationCircle(context, 2).setAsDashed();

        // Starting sizes come from the default radius of 200: 100, (int)(100*0.9)=90 and
        // (int)(100*1.1)=110.
        mGlowingCircle.setSize(mCalibrationViewRadius / 2);
        mInnerDashedCircle.setSize((int) ((mCalibrationViewRadius / 2) * 0.9));
        mOuterDashedCircle.setSize((int) ((mCalibrationViewRadius / 2) * 1.1));

        mOutroAnimation.setFullInvalidation(true);

        mAnimations.add(mOutroAnimation);

        mDot = new GlowingDot(context);
        mCenterPoint = new Point();

        addWidgetPart(mInnerDashedCircle);
        addWidgetPart(mOuterDashedCircle);
        addWidgetPart(mGlowingCircle);
        addWidgetPart(mDot);

        // Default positions and colors
        final Point pos = new Point(200, 150);
        mGlowingCircle.setPosition(pos);
        mInnerDashedCircle.setPosition(pos);
        mOuterDashedCircle.setPosition(pos);
        // setColor paints every part alike, so it has to run before the dot and glowing-circle
        // overrides below, or it would overwrite them.
        setColor(0xBBEEEEEE, 0xBBEEEEEE);
        setDotSize(40);
        mDot.setShowGlow(false);
        mDot.setColor(0xFF0A8CCC, 0xFF0A8CCC);
        mGlowingCircle.setColor(0x88EEEEEE, 0x88EEEEEE);
    }
    /**
     * The listener goes on the button view, while pos_view only supplies the size and the centre.
     * It returns true for every event that reaches the button, but only ACTION_DOWN does anything.
     */
    public void setCalibrationButton(final View above, final View pos_view) {
        above.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if (!mEnabled) return false;

                    // Size and center the calibration widgets on the aligned view
                    mCalibrationViewRadius = (int) (pos_view.getWidth() / 1.5f);
                    setDotSize(mCalibrationViewRadius);
                    mCenterPoint.x = pos_view.getLeft() + pos_view.getWidth() / 2;
                    mCenterPoint.y = pos_view.getTop() + pos_view.getHeight() / 2;
                    mDot.setPosition(new Point(mCenterPoint.x, mCenterPoint.y + mCalibrationViewRadius / 2));
                    mInnerDashedCircle.setPosition(mCenterPoint);
                    mOuterDashedCircle.setPosition(mCenterPoint);
                    mGlowingCircle.setPosition(mCenterPoint);
                    mGlowingCircle.setSize(mCalibrationViewRadius / 2);
                    mInnerDashedCircle.setSize((int) ((mCalibrationViewRadius / 2) * 0.9));
                    mOuterDashedCircle.setSize((int) ((mCalibrationViewRadius / 2) * 1.1));

                    // No angle is computed until the pointer moves, so the dot stays where it was
                    // just placed.
                    mTouchGestureDetector.startCalibration(motionEvent);

                }
                return true;
            }
        });
    }
    /**
     * Only stores the value. The parts are resized with it on the next doRotation, and the next
     * button press overwrites it.
     */
    public void setRadius(final int radius) {
        mCalibrationViewRadius = radius;
    }

    public void setDotSize(final int sizePixels) {
        mDot.setSize(sizePixels);
    }

    public void setDotColor(Integer... colors) {
        mDot.setColor(colors);
    }

    public void setCircleColor(Integer... colors) {
        mGlowingCircle.setColor(colors);
        mInnerDashedCircle.setColor(colors);
        mOuterDashedCircle.setColor(colors);
    }

    /**
     * The same color array is passed to all three circles and to the dot.
     */
    public void setColor(Integer... colors) {
        setCircleColor(colors);
        setDotColor(colors);
    }

    public void setBackgroundColors(final int color_off, final int color_on) {
        mBackgroundColor = color_off;
        mBackgroundOnColor = color_on;
    }

    public void setOnStartRunnable(Runnable on_start) {
        mOnStartRunnable = on_start;
    }
    public void setOnEndRunnable(Runnable on_end) {
        mOnEndRunnable = on_end;
    }
    public void setOnRotationRunnable(Runnable on_rotation) { mOnRotationRunnable = on_rotation; }

    @Override
    public void setEnabled(final boolean val) {
        super.setEnabled(val);

        mEnabled = val;
    }

    @Override
    public void disable() {
        setEnabled(false);
    }

    @Override
    public void enable() {
        setEnabled(true);
    }

    public boolean isCalibrating() {
        return mIsCalibrating;
    }

    @Override
    public void setRobot(final Robot robot) {
        mRobot = robot;
    }

    @Override
    public void interpretMotionEvent(final MotionEvent motionEvent) {
        mTouchGestureDetector.onTouchEvent(motionEvent);
    }


    /**
     * Follows a single pointer by its pointer id, from the press until that pointer lifts or the
     * gesture is cancelled.
     */
    private class TouchGestureDetector {

        /**
         * Last known position and id of the tracked pointer; the id is -1 when nothing is tracked.
         */
        private Point mP1;
        private int mP1Id;
        boolean detectingP1 = false;

        public TouchGestureDetector() {
        }

        public void startCalibration(final MotionEvent event) {
            int ptridx = event.getActionIndex();
            int ptrid = event.getPointerId(ptridx);

            // Checking detectingP1 keeps the first pointer's id when another press arrives before
            // that pointer lifts.
            if (mEnabled && !detectingP1) {
                mP1Id = ptrid;
                mP1 = new Point((int) event.getX(ptridx), (int) event.getY(ptridx));

                detectingP1 = true;

                startRotation(mP1);
            }
        }

        public boolean onTouchEvent(MotionEvent event) {

            boolean consumed = true;

            int ptridx = event.getActionIndex();
            int ptrid = event.getPointerId(ptridx);

            switch (event.getActionMasked()) {
                // For ACTION_MOVE the action index names no particular pointer, so each pointer in
                // the event is checked against the tracked id.
                case MotionEvent.ACTION_MOVE:

                    if (mEnabled) {
                        final int pointers = event.getPointerCount();

                        for (int i = 0; i < pointers; i++) {
                            ptrid = event.getPointerId(i);

                            if (detectingP1 && ptrid == mP1Id) {
                                mP1 = new Point((int) event.getX(i), (int) event.getY(i));
                                calculateRotation();
                            }
                        }
                    }
                    break;

                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Tracking ends when the tracked pointer lifts or the gesture is cancelled.
                    // Other action types return false, meaning not consumed.
                    if (detectingP1 && ptrid == mP1Id) {
                        // The lift-off position is read at the action index, which for
                        // ACTION_POINTER_UP names the pointer that left.
                        mP1 = new Point((int) event.getX(ptridx), (int) event.getY(ptridx));
                        detectingP1 = false;
                        mP1Id = -1;

                        stopRotating();
                    }
                    break;

                // ACTION_DOWN lands here as well, because presses are started through
                // startCalibration instead.
                default:
                    consumed = false;
            }

            return consumed;
        }

        /**
         * Drops tracking without computing an angle, so no robot commands or end callbacks follow;
         * stopFromOutside relies on this.
         */
        public void clear() {
            detectingP1 = false;
            mP1Id = -1;
        }

        private void calculateRotation() {
            final double totalRotationAngle = calculateAngle();
            doRotation(totalRotationAngle, mP1);
        }

        /**
         * Screen y grows downwards, so subtracting atan2 from 2π makes the angle run
         * counter-clockwise as seen on screen. Example: a touch 50 px straight above the centre
         * gives atan2(-50, 0) = -π/2, so the angle is 5π/2 (90 degrees after conversion). A touch
         * below the centre gives 3π/2. Results lie from π up to just under 3π.
         */
        private double calculateAngle() {
            final double y1 = mP1.y - mCenterPoint.y;

            final double x1 = mP1.x - mCenterPoint.x;

            double angle = (Math.PI * 2) - Math.atan2(y1, x1);
            if (angle < 0) {
                angle += (Math.PI * 2);
            }

            return angle;
        }

        private void stopRotating() {
            final double totalRotationAngle = calculateAngle();

            endRotation(totalRotationAngle, mP1);
        }
    }

    /**
     * Grows the three circles toward a size of 300, starting from whatever size they have at the
     * first frame. Its end callback hides every part and switches to the off background color.
     */
    private class OutroAnimation extends VectorAnimation {

        private static final int sTargetRadius = 300;

        /**
         * A value of -1 means the start size is not captured yet. The first frame records the
         * glowing circle's size, and the end callback resets the value so the next run captures it
         * again.
         */
        private volatile int mStartRadius = -1;

        public OutroAnimation() {
            super(240 / 6, 150);
            setEndCallback(new Runnable() {
                @Override
                public void run() {
                    mStartRadius = -1;
                    hideAllWidgetsParts();
                    setBackgroundColor(mBackgroundColor);
                }
            });
        }

        @Override
        protected Rect showFrame(Canvas canvas) {
            if (mStartRadius == -1) {
                mStartRadius = mGlowingCircle.getSize();
            }

            final float scale = getScale();

            // Example: with a start of 100 the gap is 200. At scale 0.5 the circles become 200,
            // (int)(90+100)=190 and (int)(110+100)=210.
            final int radiusAddition = sTargetRadius - mStartRadius;

            mGlowingCircle.setSize(mStartRadius + (int) (radiusAddition * scale));
            mInnerDashedCircle.setSize((int) (mStartRadius * 0.9F + radiusAddition * scale));
            mOuterDashedCircle.setSize((int) (mStartRadius * 1.1F + radiusAddition * scale));


            return null;
        }
    }

    /**
     * Brings values outside 0 to 360 back into range by adding or subtracting 2π and calling
     * itself again. Example: 5π/2 gives 450 degrees, so the call repeats with π/2 and returns 90.
     */
    private float convertAngleToDegrees(final double radians) {
        float angle = (float) Math.toDegrees(radians);
        if (!(angle >= 0 && angle < 360)) {
            if (angle < 0) {
                angle = convertAngleToDegrees(radians + Math.PI * 2);
            } else if (angle > 360) {
                angle = convertAngleToDegrees(radians - Math.PI * 2);
            } else {
                angle = Math.abs(angle);
            }
        }
        return angle;
    }

    private void startRotation(final Point p) {

        mIsCalibrating = true;
        showAllWidgetParts();
        setBackgroundColor(mBackgroundOnColor);

        // With a robot set, sends back LED output 1 and heading 0 before any of doRotation's roll
        // commands.
        if (mRobot != null) {
            BackLEDOutputCommand.sendCommand(mRobot, 1.f);
            SetHeadingCommand.sendCommand(mRobot, 0.f);
        }

        // Passes a copy so the hook cannot change the detector's tracked point.
        onRotationStarted(new Point(p));
        if (mOnStartRunnable != null) mOnStartRunnable.run();
    }

    private static final float ROTATION_SCALE_FACTOR = 100;

    private void doRotation(final double totalRotationAngle, final Point p) {

        // The dot orbits at half the radius. The y term is subtracted because screen y grows
        // downwards: an angle of 5π/2 with radius 200 puts the dot 100 px above the centre.
        Point dotPoint = new Point();
        dotPoint.x = (int) (mCenterPoint.x + (mCalibrationViewRadius / 2) * Math.cos(totalRotationAngle));
        dotPoint.y = (int) (mCenterPoint.y - (mCalibrationViewRadius / 2) * Math.sin(totalRotationAngle));
        mDot.setPosition(dotPoint);

        final float newAngle = convertAngleToDegrees(totalRotationAngle);

        // Centre and sizes are set again on every move, so a radius changed through setRadius
        // shows up here.
        mGlowingCircle.setPosition(mCenterPoint);
        mInnerDashedCircle.setPosition(mCenterPoint);
        mOuterDashedCircle.setPosition(mCenterPoint);
        mGlowingCircle.setSize(mCalibrationViewRadius / 2);
        mInnerDashedCircle.setSize((int) ((mCalibrationViewRadius / 2) * 0.9));
        mOuterDashedCircle.setSize((int) ((mCalibrationViewRadius / 2) * 1.1));

        // The dashed circles turn in opposite directions, scaled by radius/100 in float. Example:
        // 90 degrees with radius 200 gives 180 for the inner circle and -180 for the outer one.
        mInnerDashedCircle.setAngle((-(newAngle - 180f)) * (mCalibrationViewRadius / ROTATION_SCALE_FACTOR));
        mOuterDashedCircle.setAngle(((newAngle - 180f)) * (mCalibrationViewRadius / ROTATION_SCALE_FACTOR));

        // The heading mirrors the on-screen angle, so 90 degrees becomes 270.
        int heading = 360 - (int) newAngle;
        if (heading < 0) heading += 360;

        if (mRobot != null) {
            RollCommand.sendCommand(mRobot, heading, 0.f, false);
        }

        onRotation(totalRotationAngle, p);
        if (mOnRotationRunnable != null) mOnRotationRunnable.run();
    }

    /**
     * Runs once, when the tracked pointer lifts or the gesture is cancelled.
     */
    private void endRotation(final double totalRotationAngle, final Point p) {

        mIsCalibrating = false;

        mDot.hide();
        mOutroAnimation.start();

        if (mRobot != null) {
            // The final roll passes true as its last argument, unlike the false sent while moving.
            // Back LED output 0 and heading 0 follow, in that order.
            RollCommand.sendCommand(mRobot, 360 - (int) convertAngleToDegrees(totalRotationAngle), 0.f, true);
            BackLEDOutputCommand.sendCommand(mRobot, 0.f);
            SetHeadingCommand.sendCommand(mRobot, 0.f);
        }

        onRotationEnded(totalRotationAngle, p);
        if (mOnEndRunnable != null) mOnEndRunnable.run();
    }

    @SuppressWarnings("UnusedDeclaration")
    public void stopFromOutside() {

        mIsCalibrating = false;
        mDot.hide();
        mOutroAnimation.start();

        mTouchGestureDetector.clear();
    }

    /**
     * Empty hooks for subclasses; each runs before the matching runnable.
     */
    protected void onRotationStarted(final Point p) {
    }

    protected void onRotation(final double totalRotationAngle, final Point p) {
    }

    protected void onRotationEnded(final double totalRotationAngle, final Point p) {
    }

    @Override
    public void onDraw(final Canvas canvas) {
        for (final VectorAnimation animation : mAnimations) {
            animation.run(canvas, this);
        }

        super.onDraw(canvas);
    }

    public void setShowGlow(boolean val) {
        mDot.setShowGlow(val);
    }

    /**
     * Centre of the circles and of the dot's orbit. It is set at each button press and read by
     * calculateAngle and doRotation.
     */
    Point mCenterPoint;
}
