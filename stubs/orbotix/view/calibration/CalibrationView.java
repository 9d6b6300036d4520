/* Stand-in for the robot ball's SDK: its calibration view, of which the app keeps only a field. */
package orbotix.view.calibration;

public class CalibrationView {
}
