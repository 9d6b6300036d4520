/* Stand-in for the robot ball's SDK: sets the back LED's brightness (0 to 1). */
package orbotix.robot.base;

public class BackLEDOutputCommand {

    public static void sendCommand(Robot robot, float brightness) {
        robot.backLedBrightness = brightness;
    }
}
