/*
 * Stand-in for the robot ball's SDK: finds the paired robots through Android's Bluetooth adapter and
 * connects to one, telling the listeners.
 */
package orbotix.robot.base;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import orbotix.sphero.ConnectionListener;
import orbotix.sphero.DiscoveryListener;
import orbotix.sphero.Sphero;

public class RobotProvider {

    private static final RobotProvider sDefaultProvider = new RobotProvider();

    private final List<ConnectionListener> mConnectionListeners = new ArrayList<ConnectionListener>();
    private final List<DiscoveryListener> mDiscoveryListeners = new ArrayList<DiscoveryListener>();

    public static RobotProvider getDefaultProvider() {
        return sDefaultProvider;
    }

    public void addConnectionListener(ConnectionListener listener) {
        mConnectionListeners.add(listener);
    }

    public void addDiscoveryListener(DiscoveryListener listener) {
        mDiscoveryListeners.add(listener);
    }

    public void removeConnectionListeners() {
        mConnectionListeners.clear();
    }

    public void removeDiscoveryListeners() {
        mDiscoveryListeners.clear();
    }

    /**
     * Returns false when there is no Bluetooth adapter. Else the listeners are told later on the main
     * thread, as a discovery does: the paired devices named "Sphero..." are the robots found.
     */
    public boolean startDiscovery(Context context) {
        final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) return false;

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                final List<DiscoveryListener> listeners = new ArrayList<DiscoveryListener>(mDiscoveryListeners);
                if (!adapter.isEnabled()) {
                    for (DiscoveryListener listener : listeners) listener.onBluetoothDisabled();
                    return;
                }
                final List<Sphero> found = new ArrayList<Sphero>();
                for (BluetoothDevice device : adapter.getBondedDevices()) {
                    if (device.getName() != null && device.getName().startsWith("Sphero")) {
                        found.add(new Sphero(device));
                    }
                }
                for (DiscoveryListener listener : listeners) {
                    if (!found.isEmpty()) listener.onFound(found);
                    listener.discoveryComplete(found);
                }
            }
        });
        return true;
    }

    /** Completes later on the main thread, as a Bluetooth connection does. */
    public void connect(final Robot robot) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                // In this stub, connecting opens no Bluetooth link: the robot counts as connected
                // only if the adapter is on and the device is among the bonded ones, whereas the
                // robot ball's real SDK connects to the robot over Bluetooth.
                robot.connected = adapter.isEnabled() && adapter.getBondedDevices().contains(robot.device);
                for (ConnectionListener listener : new ArrayList<ConnectionListener>(mConnectionListeners)) {
                    if (robot.connected) {
                        listener.onConnected(robot);
                    } else {
                        listener.onConnectionFailed(robot);
                    }
                }
            }
        });
    }

    void disconnected(Robot robot) {
        for (ConnectionListener listener : new ArrayList<ConnectionListener>(mConnectionListeners)) {
            listener.onDisconnected(robot);
        }
    }
}
