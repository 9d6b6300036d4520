/* Stand-in for the robot ball's SDK: the robot's facing counts as the heading from now on. */
package orbotix.robot.base;

public class SetHeadingCommand {

    public static void sendCommand(Robot robot, float heading) {
        robot.forward = ((robot.facing - heading) % 360 + 360) % 360;
    }
}
