/* Stand-in for the robot ball's SDK: a roll turns the robot to forward + heading at the speed. */
package orbotix.robot.base;

public class RollCommand {

    public static void sendCommand(Robot robot, float heading, float speed, boolean stop) {
        robot.facing = (robot.forward + heading) % 360;
        robot.speed = stop ? 0 : speed;
        robot.stopped = stop;
    }
}
