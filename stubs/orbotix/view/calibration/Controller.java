/* Stand-in for the robot ball's SDK: a view that steers a robot from touches. */
package orbotix.view.calibration;

import android.view.MotionEvent;

import orbotix.robot.base.Robot;

public interface Controller {
    void disable();

    void enable();

    void setRobot(Robot robot);

    void interpretMotionEvent(MotionEvent motionEvent);
}
