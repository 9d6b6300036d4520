/*
 * Stand-in for the robot ball's SDK (not served by any registry here): the robot is a device, so this
 * one only keeps what it was told, in plain fields that a run can read.
 */
package orbotix.robot.base;

import android.bluetooth.BluetoothDevice;
import android.graphics.Color;

public class Robot {

    public final BluetoothDevice device;
    /** The light's colour, as an Android colour int. */
    public int color = Color.BLACK;
    public float backLedBrightness;
    /** The way it faces and the way it counts as forward, in degrees clockwise. */
    public float facing;
    public float forward;
    /** The speed of the last roll (0 to 1), and whether that roll was a stop. */
    public float speed;
    public boolean stopped = true;
    public boolean connected;

    public Robot(BluetoothDevice device) {
        this.device = device;
    }

    public String getName() {
        return device.getName();
    }

    public void setColor(int red, int green, int blue) {
        color = Color.rgb(red, green, blue);
    }

    public int getColor() {
        return color;
    }

    public void disconnect() {
        connected = false;
        RobotProvider.getDefaultProvider().disconnected(this);
    }

    @Override
    public String toString() {
        return "Robot " + getName() + " (" + device.getAddress() + ")";
    }
}
