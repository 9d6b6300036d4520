package se.obrotra.sphero;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Activity;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.time.Duration;
import java.util.LinkedHashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import orbotix.robot.base.Robot;
import orbotix.robot.base.RobotProvider;
import orbotix.sphero.ConnectionListener;

/**
 * Starts the app here, where Robolectric is its host; it asserts nothing and is not part of the test run:
 * <pre>mvn -q test -Dtest=Launch -Dpaired=Sphero-RGB,Sphero-YBR [-Dbluetooth=off] [-Dtouch="..."]</pre>
 * It does Android's part and no more: Bluetooth on (or off) with the paired robots named, StartActivity
 * launched as the home screen would, the service that it asked for started, the main looper run. Then
 * each touch of -Dtouch, "VIEW ACTION X Y" separated by commas (VIEW an id of floatingwindow, ACTION
 * down, move or up, X and Y fractions of that view's size), goes to the window as a finger's would.
 * It prints what the window shows and the robot's state at the start and after each step.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    static ServiceController<? extends Service> service;
    static View window;
    static Robot robot;

    @Test
    public void run() throws Exception {
        final String bluetooth = System.getProperty("bluetooth", "on");
        ShadowBluetoothAdapter.setIsBluetoothSupported(!bluetooth.equals("none"));
        pair(bluetooth.equals("on"), System.getProperty("paired", "").split(","));
        start();
        print("started");
        run("main looper");
        for (String step : System.getProperty("touch", "").split(",")) {
            final String[] part = step.trim().split("\\s+");
            if (part.length < 4) continue;
            final int id = R.id.class.getField(part[0]).getInt(null);
            final int action = part[1].equals("down") ? MotionEvent.ACTION_DOWN
                    : part[1].equals("move") ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            touch(id, action, Float.parseFloat(part[2]), Float.parseFloat(part[3]));
            print(step.trim());
            run("main looper");
        }
    }

    /** Runs the main looper a task at a time, printing what changes, and for the frames of 1 s. */
    static void run(String when) {
        String shown = shows();
        while (!shadowMainLooper().isIdle()) {
            shadowMainLooper().runOneTask();
            shown = printIfChanged(when, shown);
        }
        shadowMainLooper().idleFor(Duration.ofSeconds(1));
        printIfChanged(when, shown);
    }

    private static String printIfChanged(String when, String shown) {
        final String now = shows();
        if (!now.equals(shown)) System.out.println("[" + when + "] " + now);
        return now;
    }

    /** Sets Bluetooth, where there is any, on or off with the devices of these names paired, in order. */
    static void pair(boolean on, String... names) {
        final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) return;
        shadowOf(adapter).setEnabled(on);
        final Set<BluetoothDevice> paired = new LinkedHashSet<BluetoothDevice>();
        for (String name : names) {
            if (name.isEmpty()) continue;
            final BluetoothDevice device = ShadowBluetoothDevice.newInstance(
                    String.format("00:11:22:33:44:%02X", paired.size()));
            shadowOf(device).setName(name);
            paired.add(device);
        }
        shadowOf(adapter).setBondedDevices(paired);
    }

    /** Launches StartActivity, starts the service that it asked for and finds the window it added. */
    static Activity start() throws Exception {
        robot = null;
        RobotProvider.getDefaultProvider().addConnectionListener(new ConnectionListener() {
            @Override
            public void onConnected(Robot connected) {
                robot = connected;
            }

            @Override
            public void onConnectionFailed(Robot failed) {
            }

            @Override
            public void onDisconnected(Robot disconnected) {
            }
        });
        final Activity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        final Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        service = Robolectric.buildService(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class), intent);
        // Called as Android calls them, leaving what they post to the main looper for later.
        service.get().onCreate();
        service.get().onStartCommand(intent, 0, 1);
        for (View view : windowManager().getViews()) {
            if (view.findViewById(R.id.joystick) != null) window = view;
        }
        return activity;
    }

    /** Touches the view of this id at (x, y), fractions of its size. */
    static void touch(int id, int action, float x, float y) {
        final View view = window.findViewById(id);
        final int[] at = new int[2];
        view.getLocationInWindow(at);
        touch(action, at[0] + x * view.getWidth(), at[1] + y * view.getHeight());
    }

    /**
     * Touches the window at (x, y) px, runs the main looper for a frame, and destroys the service once
     * it has stopped itself, as Android does.
     */
    static void touch(int action, float x, float y) {
        final long now = SystemClock.uptimeMillis();
        final MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        window.dispatchTouchEvent(event);
        event.recycle();
        shadowMainLooper().idleFor(Duration.ofMillis(20));
        if (service != null && shadowOf(service.get()).isStoppedBySelf()) {
            service.destroy();
            service = null;
        }
    }

    /** Whether the window is still added to the WindowManager. */
    static boolean shown() {
        return windowManager().getViews().contains(window);
    }

    private static ShadowWindowManagerImpl windowManager() {
        return Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Service.WINDOW_SERVICE));
    }

    /** The status text, or null while it is hidden. */
    static String status() {
        final TextView status = window.findViewById(R.id.textConnectStatus);
        return visible(R.id.textConnectStatus) ? status.getText().toString() : null;
    }

    static boolean visible(int id) {
        return window.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static void print(String when) {
        System.out.println("[" + when + "] " + shows());
    }

    /** What the window shows and the robot's state. */
    static String shows() {
        if (!shown()) return "window removed" + robot();
        final StringBuilder shows = new StringBuilder();
        if (status() != null) shows.append("status \"").append(status()).append("\"; ");
        if (visible(R.id.joystick)) shows.append("joystick shows; ");
        if (visible(R.id.color_selector)) shows.append("colour picker shows; ");
        if (((Calibrator) window.findViewById(R.id.calibration_above)).isCalibrating()) shows.append("calibrating; ");
        final WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
        return "window " + params.width + "x" + params.height + " px at (" + params.x + ", " + params.y + "): "
                + shows + robot();
    }

    static String robot() {
        return robot == null ? "" : String.format("%n    %s: %s, light (%d, %d, %d), facing %.1f, forward %.1f,"
                + " speed %.2f%s, back LED %.1f", robot, robot.connected ? "connected" : "disconnected",
                robot.color >> 16 & 0xFF, robot.color >> 8 & 0xFF, robot.color & 0xFF, robot.facing, robot.forward,
                robot.speed, robot.stopped ? " (stopped)" : "", robot.backLedBrightness);
    }
}
