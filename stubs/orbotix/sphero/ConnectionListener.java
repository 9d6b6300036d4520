/* Stand-in for the robot ball's SDK: told how a connection went. */
package orbotix.sphero;

import orbotix.robot.base.Robot;

public interface ConnectionListener {
    void onConnected(Robot robot);

    void onConnectionFailed(Robot robot);

    void onDisconnected(Robot robot);
}
