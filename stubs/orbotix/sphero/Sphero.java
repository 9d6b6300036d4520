/* Stand-in for the robot ball's SDK: the robot ball. */
package orbotix.sphero;

import android.bluetooth.BluetoothDevice;

import orbotix.robot.base.Robot;

public class Sphero extends Robot {

    public Sphero(BluetoothDevice device) {
        super(device);
    }
}
