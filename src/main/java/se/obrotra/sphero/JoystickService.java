/*
 * Runs as a started service that shows a floating window with a joystick, a color picker,
 * calibration controls and move and close buttons, and drives a robot found by discovery. onCreate
 * inflates and adds the window, wires the move and close buttons, registers connection and
 * discovery listeners and starts discovery. onFound connects to the first robot in its list.
 * onConnected stores that robot in mRobot and calls connected, which hooks the color button, the
 * calibrator and the joystick up to it. mRobot is null until a connection and again after a
 * disconnect. onDestroy removes the listeners, disconnects and removes the window.
 */
package se.obrotra.sphero;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.List;

import orbotix.robot.base.Robot;
import orbotix.robot.base.RobotProvider;
import orbotix.sphero.ConnectionListener;
import orbotix.sphero.DiscoveryListener;
import orbotix.sphero.Sphero;
import orbotix.view.calibration.CalibrationView;

import se.obrotra.sphero.robot.widgets.HSBColorPickerView;
import se.obrotra.sphero.robot.widgets.joystick.JoystickView;

public class JoystickService extends Service {

    private Sphero mRobot;
    private View rootView;
    private WindowManager windowManager;

    private JoystickView joystick;
    private HSBColorPickerView colorSelector;
    private float density;
    private TextView textStatus;
    private boolean connecting = false;
    private String TAG = "SERVICE";
    private CalibrationView calibrator;
    private Calibrator mCalibrationButtonViewAbove;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    /**
     * Splits the picked ARGB color into red, green and blue and drops alpha, so 0xFF336699 gives
     * 51, 102 and 153. The joystick wheel is recolored even when no robot is connected.
     */
    HSBColorPickerView.OnColorChangedListener onColorChangedListener = new HSBColorPickerView.OnColorChangedListener() {
        @Override
        public void OnColorChanged(int new_color) {
            if (mRobot != null) {
                mRobot.setColor(Color.red(new_color), Color.green(new_color), Color.blue(new_color));
            }

            joystick.setWheelBackground(new_color);
            joystick.invalidate();
        }
    };

    /**
     * Reached from onConnected and relies on the views found in onCreate. Each connection sets the
     * listeners again, replacing the earlier ones.
     */
    private void connected() {
        Log.d(TAG, "Connected On Thread: " + Thread.currentThread().getName());
        Log.d(TAG, "Connected: " + mRobot);

        joystick.setVisibility(View.VISIBLE);
        textStatus.setVisibility(View.GONE);

        mRobot.setColor(0, 255, 0);


        // Toggles the picker; when opening it, seeds it with the robot's current color.
        rootView.findViewById(R.id.button_color).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (colorSelector.getVisibility() == View.VISIBLE) {
                    colorSelector.setVisibility(View.GONE);

                } else {
                    colorSelector.setVisibility(View.VISIBLE);

                    if (mRobot != null) {
                        colorSelector.setNewColor(mRobot.getColor());
                    }
                }
            }
        });

        colorSelector.setOnColorChangedListener(onColorChangedListener);

        mCalibrationButtonViewAbove = (Calibrator) rootView.findViewById(R.id.calibration_above);
        // The root view is passed as the view to centre on, so the circles are sized and placed
        // from the whole floating window.
        mCalibrationButtonViewAbove.setCalibrationButton(rootView.findViewById(R.id.calibration_button_above), rootView);
        mCalibrationButtonViewAbove.setRobot(mRobot);

        // Returns isCalibrating, so events are consumed only while calibration is running.
        mCalibrationButtonViewAbove.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mCalibrationButtonViewAbove.interpretMotionEvent(motionEvent);
                return mCalibrationButtonViewAbove.isCalibrating();
            }
        });

        joystick.setRobot(mRobot);

        // Consuming every event lets the joystick receive the whole gesture.
        joystick.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                joystick.interpretMotionEvent(motionEvent);
                return true;
            }
        });


    }

    /**
     * INVISIBLE rather than GONE keeps the joystick's space in the layout while the status text
     * shows.
     */
    private void setStatusText(int textId) {
        joystick.setVisibility(View.INVISIBLE);
        textStatus.setVisibility(View.VISIBLE);
        textStatus.setText(textId);
    }

    private void setStatusText(String text) {
        joystick.setVisibility(View.INVISIBLE);
        textStatus.setVisibility(View.VISIBLE);
        textStatus.setText(text);
    }

    WindowManager.LayoutParams params;
    @Override
    public void onCreate() {
        super.onCreate();

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        rootView = inflater.inflate(R.layout.floatingwindow, null);
        joystick = (JoystickView) rootView.findViewById(R.id.joystick);
        textStatus = (TextView) rootView.findViewById(R.id.textConnectStatus);
        setStatusText(R.string.startup_scanning);

        density = getResources().getDisplayMetrics().density;

        // The window is a 200 dp square placed 50 dp from the top-left corner; at density 2 that
        // is 400 px at (100, 100). FLAG_NOT_FOCUSABLE leaves key input to the windows underneath.
        final int size = (int) (density * 200);
        params = new WindowManager.LayoutParams(size, size, WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.x = (int) (density * 50);
        params.y = (int) (density * 50);

        windowManager.addView(rootView, params);
        colorSelector = (HSBColorPickerView)rootView.findViewById(R.id.color_selector);

        // Drag the floating window around the screen
        rootView.findViewById(R.id.button_move).setOnTouchListener(new View.OnTouchListener() {
            // Window position and raw touch position are captured at ACTION_DOWN, and each move
            // adds the finger's travel to them.
            private int initialX;
            private int initialY;
            private float initialTouchX;
            private float initialTouchY;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch(motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        initialX = params.x;
                        initialY = params.y;
                        // Raw screen coordinates are used because the button moves with the
                        // window, so view-relative coordinates would shift during the drag.
                        initialTouchX = motionEvent.getRawX();
                        initialTouchY = motionEvent.getRawY();

                        return true;

                    case MotionEvent.ACTION_UP:
                        return true;

                    case MotionEvent.ACTION_MOVE:
                        // Example: a window at (100, 100), pressed at raw (300, 400) and moved to
                        // (320, 380), ends up at (120, 80).
                        params.x = initialX + (int) (motionEvent.getRawX() - initialTouchX);
                        params.y = initialY + (int)(motionEvent.getRawY() - initialTouchY);

                        windowManager.updateViewLayout(rootView, params);
                        return true;
                }
                return false;
            }
        });


        // Close works in steps: it first hides an open picker, then stops a running calibration,
        // and only otherwise stops the service. The calibrator stays null until a robot connects.
        rootView.findViewById(R.id.button_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (colorSelector != null && colorSelector.getVisibility() == View.VISIBLE) {
                    colorSelector.setVisibility(View.GONE);
                } else if (mCalibrationButtonViewAbove != null && mCalibrationButtonViewAbove.isCalibrating()) {
                    mCalibrationButtonViewAbove.stopFromOutside();
                } else {
                    stopSelf();
                }
            }
        });



        RobotProvider.getDefaultProvider().addConnectionListener(new ConnectionListener() {
            @Override
            public void onConnected(Robot robot) {
                // Stored before connected() runs, because that method reads mRobot.
                mRobot = (Sphero) robot;
                connected();
            }

            @Override
            public void onConnectionFailed(Robot sphero) {
                Log.d(TAG, "Connection Failed: " + sphero);
                setStatusText(R.string.startup_connection_failed);
            }

            @Override
            public void onDisconnected(Robot robot) {
                Log.d(TAG, "Disconnected: " + robot);
                setStatusText(R.string.disconnected);
                // Clearing mRobot makes the color listener and the color button skip the robot;
                // the calibrator keeps the robot set in connected().
                mRobot = null;
            }
        });

        // Connect to the first robot found
        RobotProvider.getDefaultProvider().addDiscoveryListener(new DiscoveryListener() {
            @Override
            public void onBluetoothDisabled() {
                Log.d(TAG, "Bluetooth Disabled");
                setStatusText("Bluetooth is disabled");
            }

            @Override
            public void discoveryComplete(List<Sphero> spheros) {
                Log.d(TAG, "Found " + spheros.size() + " robots");

                if (spheros.size() > 0) {
                    setStatusText("Found: "+spheros.get(0).getName());
                } else {
                    setStatusText(R.string.startup_no_robots);
                }
            }

            @Override
            public void onFound(List<Sphero> sphero) {
                Log.d(TAG, "Found: " + sphero);
                setStatusText("Found: "+sphero.get(0).getName());
                RobotProvider.getDefaultProvider().connect(sphero.iterator().next());
            }
        });


        // A false result shows an error text, and the listeners registered above stay in place.
        boolean success = RobotProvider.getDefaultProvider().startDiscovery(this);

        if (!success) {
            setStatusText("Unable to start Discovery");
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Listeners are always removed; the robot is disconnected only when one is set.
        RobotProvider.getDefaultProvider().removeDiscoveryListeners();
        RobotProvider.getDefaultProvider().removeConnectionListeners();
        if (mRobot != null) {
            mRobot.disconnect();
        }

        if (joystick != null) {
            try {
                windowManager.removeView(rootView);
            } catch (Exception e) {
                // The view may already have been removed
            }
        }

    }

}
