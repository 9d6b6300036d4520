/*
 * Drives the whole app through Launch. Each test pairs named Bluetooth devices, starts
 * StartActivity and its service, runs the main looper so the stub provider's posted discovery and
 * connection tasks happen, then touches views by id at fractions of their size. Assertions read
 * the window's status text, view visibility and layout params, and the stub Robot's plain fields.
 * Launch keeps service, window and robot in static fields, so setUp clears the service and the
 * provider's listeners, and Launch.start resets robot. Pairing has to come before start, and a
 * robot is connected only after the looper has run.
 */
package se.obrotra.sphero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothAdapter;

import orbotix.robot.base.Robot;
import orbotix.robot.base.RobotProvider;

/** Each job of the app, run from StartActivity and touched through the window, as Launch does. */
@RunWith(RobolectricTestRunner.class)
public class JoystickServiceTest {

    @Before
    public void setUp() {
        // The provider outlives a test, and a service that still runs keeps its listeners on it.
        RobotProvider.getDefaultProvider().removeConnectionListeners();
        RobotProvider.getDefaultProvider().removeDiscoveryListeners();
        // Cleared so that the first restart in a test destroys no service left over from an
        // earlier test.
        Launch.service = null;
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * The old service is destroyed before the pairing changes, so only one service listens to the
     * provider at a time.
     */
    private static void restart(boolean bluetooth, String... paired) throws Exception {
        if (Launch.service != null) Launch.service.destroy();
        Launch.pair(bluetooth, paired);
        Launch.start();
    }

    /**
     * With two robots paired, the first one, Sphero-RGB, has to be chosen. Idling runs the posted
     * discovery and connection, after which Launch's listener has set robot.
     */
    private static Robot connect() throws Exception {
        restart(true, "Sphero-RGB", "Sphero-YBR");
        shadowMainLooper().idle();
        return Launch.robot;
    }

    /**
     * Down, then up, at the view's centre, which View turns into a click.
     */
    private static void click(int id) {
        Launch.touch(id, MotionEvent.ACTION_DOWN, 0.5f, 0.5f);
        Launch.touch(id, MotionEvent.ACTION_UP, 0.5f, 0.5f);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void launchStartsTheServiceWhoseWindowShowsScanning() throws Exception {
        Launch.pair(true, "Sphero-RGB");
        final Activity start = Launch.start();

        // StartActivity finishes itself once it has asked for the service.
        assertTrue(start.isFinishing());
        assertEquals(JoystickService.class, Launch.service.get().getClass());
        final WindowManager.LayoutParams params = (WindowManager.LayoutParams) Launch.window.getLayoutParams();
        // These pixel values hold under the xhdpi qualifier set on this test.
        assertEquals(400, params.width);
        assertEquals(400, params.height);
        assertEquals(100, params.x);
        assertEquals(100, params.y);
        assertEquals(Gravity.TOP | Gravity.LEFT, params.gravity);
        // Scanning shows at once because the stub posts the discovery to the main looper, which
        // has not run yet.
        assertEquals(string(R.string.startup_scanning), Launch.status());
        assertFalse(Launch.visible(R.id.joystick));
    }

    @Test
    public void discoveryConnectsTheFirstRobotFound() throws Exception {
        restart(true, "Sphero-RGB", "Sphero-YBR");
        while (string(R.string.startup_scanning).equals(Launch.status())) shadowMainLooper().runOneTask();
        assertEquals("Found: Sphero-RGB", Launch.status());

        shadowMainLooper().idle();
        assertEquals("Sphero-RGB", Launch.robot.getName());
        assertTrue(Launch.robot.connected);
        // The stub robot starts black, so green comes from the app on connecting.
        assertEquals(Color.GREEN, Launch.robot.getColor());
        assertNull(Launch.status());
        assertTrue(Launch.visible(R.id.joystick));
    }

    @Test
    public void eachFailureShowsItsStatusWithTheJoystickHidden() throws Exception {
        restart(false, "Sphero-RGB");
        shadowMainLooper().idle();
        assertEquals("Bluetooth is disabled", Launch.status());

        // A paired device whose name does not start with Sphero is not taken as a robot, so
        // discovery ends with none.
        restart(true, "Headset");
        shadowMainLooper().idle();
        assertEquals(string(R.string.startup_no_robots), Launch.status());

        restart(true, "Sphero-RGB");
        while (string(R.string.startup_scanning).equals(Launch.status())) shadowMainLooper().runOneTask();
        // Unpairing every device after Found but before the posted connection runs makes the
        // stub's connect see the device as not bonded and report failure.
        Launch.pair(true);
        shadowMainLooper().idle();
        assertEquals(string(R.string.startup_connection_failed), Launch.status());
        assertFalse(Launch.visible(R.id.joystick));

        final Robot robot = connect();
        robot.disconnect();
        assertEquals(string(R.string.disconnected), Launch.status());
        assertFalse(Launch.visible(R.id.joystick));
        // Closed without a robot, the service hears no later connection.
        click(R.id.button_close);
        RobotProvider.getDefaultProvider().connect(robot);
        shadowMainLooper().idle();
        assertEquals(string(R.string.disconnected), Launch.status());

        // With no Bluetooth support the default adapter is null, so pair returns at once and the
        // stub's startDiscovery returns false without posting; no looper run is needed for the
        // status.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        restart(true);
        assertEquals("Unable to start Discovery", Launch.status());
    }

    @Test
    public void draggingThePuckRollsTheRobotAndReleasingStopsIt() throws Exception {
        final Robot robot = connect();

        Launch.touch(R.id.joystick, MotionEvent.ACTION_DOWN, 0.5f, 0.5f);
        // The pad fills the smaller side of the view, so the right edge lies past the puck's
        // reach. Speed is capped at 1, and atan2(dx, 0) gives heading 90, which the stub roll adds
        // to forward 0.
        Launch.touch(R.id.joystick, MotionEvent.ACTION_MOVE, 1f, 0.5f);
        assertEquals(90, robot.facing, 0.5);
        assertEquals(1, robot.speed, 0.001);
        assertFalse(robot.stopped);

        Launch.touch(R.id.joystick, MotionEvent.ACTION_MOVE, 0.5f, 0.4f);
        final float near = robot.speed;
        Launch.touch(R.id.joystick, MotionEvent.ACTION_MOVE, 0.5f, 0.3f);
        assertEquals(0, robot.facing, 0.5);
        // Doubling holds while both points lie within the reach, where speed is distance over
        // reach; the tolerance absorbs the integer centre and reach.
        assertEquals(2 * near, robot.speed, 0.02);

        Launch.touch(R.id.joystick, MotionEvent.ACTION_MOVE, 0.4f, 0.6f);
        // Down and left of the centre, dx and dy are both negative: atan2 gives -135, and adding
        // 360 gives 225.
        assertEquals(225, robot.facing, 0.5);

        Launch.touch(R.id.joystick, MotionEvent.ACTION_UP, 0.4f, 0.6f);
        // Release sends a stop at the last heading, and the stub then sets speed 0.
        assertTrue(robot.stopped);
        assertEquals(0, robot.speed, 0);
    }

    @Test
    public void thePickerSetsTheRobotsLightFromItsColour() throws Exception {
        final Robot robot = connect();
        robot.setColor(0, 128, 0);

        click(R.id.button_color);
        assertTrue(Launch.visible(R.id.color_selector));
        // At the brightness of the robot's colour: its right edge is red, its centre grey.
        Launch.touch(R.id.color_selector, MotionEvent.ACTION_DOWN, 0.999f, 0.5f);
        // At brightness 128/255 with full saturation, hue 0 converts back to red 128; at the
        // centre, saturation 0 gives 128 on every channel.
        assertEquals(Color.rgb(128, 0, 0), robot.getColor());
        Launch.touch(R.id.color_selector, MotionEvent.ACTION_MOVE, 0.5f, 0.5f);
        assertEquals(Color.rgb(128, 128, 128), robot.getColor());
        Launch.touch(R.id.color_selector, MotionEvent.ACTION_UP, 0.5f, 0.5f);

        // The wheel follows the picker with no robot.
        robot.disconnect();
        Launch.touch(R.id.color_selector, MotionEvent.ACTION_DOWN, 0.5f, 0.999f);
        // The light keeps the grey it had before the disconnect.
        assertEquals(Color.rgb(128, 128, 128), robot.getColor());

        click(R.id.button_color);
        assertFalse(Launch.visible(R.id.color_selector));
        click(R.id.button_color);
        assertTrue(Launch.visible(R.id.color_selector));
    }

    @Test
    public void calibratingTurnsTheRobotAndMakesItsFacingForward() throws Exception {
        final Robot robot = connect();
        final Calibrator calibrator = Launch.window.findViewById(R.id.calibration_above);

        click(R.id.calibration_button_above);
        assertTrue(calibrator.isCalibrating());
        assertEquals(1, robot.backLedBrightness, 0);

        Launch.touch(R.id.calibration_above, MotionEvent.ACTION_DOWN, 0.5f, 0.5f);
        Launch.touch(R.id.calibration_above, MotionEvent.ACTION_MOVE, 0.5f, 0.1f);
        assertEquals(270, robot.facing, 0.5);
        assertEquals(0, robot.speed, 0);

        Launch.touch(R.id.calibration_above, MotionEvent.ACTION_UP, 0.5f, 0.1f);
        assertFalse(calibrator.isCalibrating());
        assertEquals(270, robot.facing, 0.5);
        // Forward takes the facing, so a later stub roll (forward + heading) at heading 0 goes the
        // way the robot now faces.
        assertEquals(270, robot.forward, 0.5);
        assertEquals(0, robot.backLedBrightness, 0);

        // A cancelled drag ends the calibration too.
        click(R.id.calibration_button_above);
        Launch.touch(R.id.calibration_above, MotionEvent.ACTION_DOWN, 0.5f, 0.5f);
        Launch.touch(R.id.calibration_above, MotionEvent.ACTION_CANCEL, 0.5f, 0.1f);
        assertFalse(calibrator.isCalibrating());
        assertEquals(0, robot.backLedBrightness, 0);
    }

    @Test
    public void draggingMoveMovesTheWindowByTheFingersTravel() throws Exception {
        // No robots are paired, because this test needs only the window.
        Launch.pair(true);
        Launch.start();
        shadowMainLooper().idle();

        Launch.touch(MotionEvent.ACTION_DOWN, 10, 10);
        Launch.touch(MotionEvent.ACTION_MOVE, 40, 50);
        final WindowManager.LayoutParams params = (WindowManager.LayoutParams) Launch.window.getLayoutParams();
        // 80 and 90 are a start of (50, 50) px plus the finger's travel of (30, 40) px; this test
        // sets no xhdpi qualifier.
        assertEquals(80, params.x);
        assertEquals(90, params.y);
    }

    @Test
    public void closeHidesThePickerElseStopsCalibratingElseStopsTheService() throws Exception {
        final Robot robot = connect();
        final Calibrator calibrator = Launch.window.findViewById(R.id.calibration_above);

        click(R.id.button_color);
        click(R.id.button_close);
        assertFalse(Launch.visible(R.id.color_selector));
        // The first close only hides the picker and leaves the window shown.
        assertTrue(Launch.shown());

        click(R.id.calibration_button_above);
        click(R.id.button_close);
        // With no picker showing, close ends the calibration, and the robot stays connected.
        assertFalse(calibrator.isCalibrating());
        assertEquals(1, robot.backLedBrightness, 0);
        assertTrue(robot.connected);

        click(R.id.button_close);
        // With nothing open, close stops the service, and Launch.touch destroys it. After that the
        // window is gone and the robot is disconnected.
        assertFalse(Launch.shown());
        assertFalse(robot.connected);
    }
}
