/* Stand-in for the robot ball's SDK: told what a discovery found. */
package orbotix.sphero;

import java.util.List;

public interface DiscoveryListener {
    void onBluetoothDisabled();

    void onFound(List<Sphero> spheros);

    void discoveryComplete(List<Sphero> spheros);
}
