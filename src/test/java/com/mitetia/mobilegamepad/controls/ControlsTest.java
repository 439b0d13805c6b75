/*
 * Robolectric tests of the gamepad screen's touch controls, tilt keys and volume keys, checked
 * through the command strings a RecordingConnection collects. start() builds MainActivity, finds
 * its TouchPadView, sizes and creates the surface, then plugs in the recording link and reports it
 * connected. Tests touch controls by their index in the render thread's list and compare link.sent
 * with the expected commands. Key commands end in ":0" on press and ":1" on release, as the
 * asserts pair them. GameState is static, so stopSurface() resets its flags after each test.
 */
package com.mitetia.mobilegamepad.controls;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Emulator_Pro_For_PS2.emulator.R;
import com.mitetia.mobilegamepad.GameState;
import com.mitetia.mobilegamepad.MainActivity;
import com.mitetia.mobilegamepad.RulesTest.RecordingConnection;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ControlsTest {

    MainActivity activity;
    TouchPadView pad;
    /**
     * Collects every command the screen sends, in order; start() clears it so each test sees only
     * its own.
     */
    final RecordingConnection link = new RecordingConnection();

    /** Starts the gamepad screen and its surface, as a device does, with a link connected as the app connects one. */
    void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup panel = activity.findViewById(R.id.panelMid);
        // If several TouchPadViews sit in the panel, the last one is used; with none, pad stays
        // null and the surface calls below throw.
        for (int i = 0; i < panel.getChildCount(); i++) {
            if (panel.getChildAt(i) instanceof TouchPadView) {
                pad = (TouchPadView) panel.getChildAt(i);
            }
        }
        // Sizes the surface to the display width and a height of 400 before creating it; the
        // centres and radii the tests read come from pad.renderThread.controls.
        pad.surfaceChanged(pad.getHolder(), 0, pad.getResources().getDisplayMetrics().widthPixels, 400);
        pad.surfaceCreated(pad.getHolder());
        activity.connection = link;
        // onConnected may send commands of its own, which the next line drops.
        activity.callback.onConnected();
        link.sent.clear();
    }

    @After
    public void stopSurface() {
        if (pad != null) {
            pad.surfaceDestroyed(pad.getHolder());
        }
        // Both flags are static and would otherwise carry over into the next test.
        GameState.running = GameState.ready = false;
    }

    void touch(int action, float x, float y) {
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    Control control(int index) {
        // Indexes follow the order of the render thread's list, so the numbers in the tests depend
        // on that layout.
        return pad.renderThread.controls.get(index);
    }

    void tap(int index) {
        touch(MotionEvent.ACTION_DOWN, control(index).centerX, control(index).centerY);
        touch(MotionEvent.ACTION_UP, control(index).centerX, control(index).centerY);
    }

    @Test
    public void faceButtonPressesAndReleasesItsKey() {
        start();
        // Control 7 sends key 6, down on press and up on release, and the press sets off a 50 ms
        // vibration.
        tap(7);
        assertEquals(List.of("1|0|6:0", "1|0|6:1"), link.sent);
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(50, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void cancelReleasesTheButtonsOfEveryFinger() {
        start();
        MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        for (int i = 0; i < 2; i++) {
            fingers[i].id = i;
            at[i].x = control(7 + i).centerX;
            at[i].y = control(7 + i).centerY;
        }
        touch(MotionEvent.ACTION_DOWN, at[0].x, at[0].y);
        // POINTER_DOWN with pointer index 1 in the index bits: 5 | (1 << 8) = 261, so the second
        // finger goes down on control 8.
        int secondDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, secondDown, 2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
        // A cancel lifts both fingers at once; the keys go up in the order they went down.
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
        assertEquals(List.of("1|0|6:0", "1|0|7:0", "1|0|6:1", "1|0|7:1"), link.sent);
    }

    @Test
    public void joystickDragPressesTheArrowPairAndLiftReleasesIt() {
        start();
        // d is 0.57 of control 0's radius on each axis, about 0.81 of it along the diagonal,
        // applied around control 1's centre.
        float x = control(1).centerX, y = control(1).centerY, d = control(0).radius * 0.57f;
        touch(MotionEvent.ACTION_DOWN, x, y);
        // Up and to the right: the up (4) and right (3) arrows.
        touch(MotionEvent.ACTION_MOVE, x + d, y - d);
        // Sweeping on to up and left lets the right arrow go before the left (2) goes down.
        touch(MotionEvent.ACTION_MOVE, x - d, y - d);
        // Back to the centre with the finger down lets the pair go; the lift then sends nothing.
        touch(MotionEvent.ACTION_MOVE, x, y);
        assertEquals(List.of("1|0|4:0", "1|0|3:0", "1|0|4:1", "1|0|3:1", "1|0|4:0", "1|0|2:0", "1|0|4:1", "1|0|2:1"), link.sent);
        touch(MotionEvent.ACTION_UP, x, y);
        assertEquals(8, link.sent.size());
        // Dragging leaves the stick's centre where it was.
        assertEquals(x, control(1).centerX, 0.01);
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp")
    public void mouseStickMovesAndClicksOnRelease() {
        start();
        float x = control(16).centerX, y = control(16).centerY, d = control(15).radius * 0.8f;
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_MOVE, x + d, y);
        touch(MotionEvent.ACTION_UP, x + d, y);
        // The move is the whole-pixel x distance, divided by 10 with integer division: with x =
        // 500.5 and d = 80, (580 - 500) / 10 = 8 gives "1|1|0:8:0". "1|1|1:0:0" is sent on both
        // down and up.
        assertEquals(List.of("1|1|1:0:0", "1|1|0:" + (int) ((int) (x + d) - (int) x) / 10 + ":0", "1|1|1:0:0"), link.sent);
    }

    @Test
    public void tiltButtonsFlipSettingIconAndRunning() {
        start();
        View accel = activity.findViewById(R.id.tBtn_Accel);
        View gyro = activity.findViewById(R.id.tBtn_Gyro);
        accel.performClick();
        assertTrue(GameState.settings.accelerometer && GameState.running);
        assertEquals(R.drawable.accel_on, shadowOf(accel.getBackground()).getCreatedFromResId());
        // With gyro on, turning accel off leaves running true; the later gyro click turns the last
        // mode off and running goes false.
        gyro.performClick();
        accel.performClick();
        assertFalse(GameState.settings.accelerometer);
        assertTrue(GameState.running);
        assertEquals(R.drawable.accel_off, shadowOf(accel.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.gyro_on, shadowOf(gyro.getBackground()).getCreatedFromResId());
        gyro.performClick();
        assertFalse(GameState.running);
    }

    @Test
    public void tiltWhileHoldingTheJoypadPressesKeys() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The sensor is added before start() so it exists when the activity starts.
        shadowOf(sensors).addSensor(accelerometer);
        start();
        activity.findViewById(R.id.tBtn_Accel).performClick();
        touch(MotionEvent.ACTION_DOWN, control(0).centerX, control(0).centerY);
        // Holding control 0 sets GameState.ready.
        assertTrue(GameState.ready);
        // Tilting forward raises the pitch: key 3 goes down, stays down through a drop smaller than
        // the tolerance that the sensitivity sets (5 / 250), and goes up on a larger one. Tilting
        // back presses key 2, which a rise smaller than the tolerance leaves held.
        float[] pitches = {10, 1.96f, 0, -10, -0.7f};
        for (int i = 0; i < pitches.length; i++) {
            // Each reading follows the last by at least 15 ms of real time.
            Thread.sleep(15);
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer).setValues(new float[] {0, pitches[i], 9}).build());
            if (i == 1) assertEquals(List.of("1|0|3:0"), link.sent);
        }
        assertEquals(List.of("1|0|3:0", "1|0|3:1", "1|0|2:0"), link.sent);

        // Letting go of the joypad releases every tilt key once.
        touch(MotionEvent.ACTION_UP, control(0).centerX, control(0).centerY);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[] {0, 5, 9}).build());
        // After the lift, the reading with pitch 5 adds no command.
        assertEquals(List.of("1|0|3:0", "1|0|3:1", "1|0|2:0", "1|0|2:1", "1|0|3:1", "1|0|4:1", "1|0|5:1"), link.sent);

        // Holding it again, a further tilt back presses key 2 anew.
        touch(MotionEvent.ACTION_DOWN, control(0).centerX, control(0).centerY);
        Thread.sleep(15);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[] {0, -10, 9}).build());
        assertEquals("1|0|2:0", link.sent.get(link.sent.size() - 1));
    }

    @Test
    public void volumeKeysSendStepsOnlyWithAudioControl() throws Exception {
        start();
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, null);
        // A volume-up press shows the step as 10% with the notification visible, and sends +10.
        assertEquals("10%", ((TextView) activity.findViewById(R.id.settings_theme_text)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.settings_notification).getVisibility());
        activity.onKeyUp(KeyEvent.KEYCODE_VOLUME_UP, null);
        assertEquals(View.GONE, activity.findViewById(R.id.settings_notification).getVisibility());
        // After a wait of over half a second, the down key sends -10.
        Thread.sleep(510);
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, null);
        assertEquals(List.of("1|5|200:+10", "1|5|200:-10"), link.sent);

        GameState.settings.audio = false;
        Thread.sleep(510);
        // With audio off, the key is still consumed and returns true, but no step is sent.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, null));
        assertEquals(2, link.sent.size());
    }
}
