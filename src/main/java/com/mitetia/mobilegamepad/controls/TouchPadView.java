/*
 * Turns touches on the gamepad surface into key and mouse commands sent through
 * GameState.mainActivity.commandQueue, while a RenderThread holds the control list and draws it.
 * dispatchTouchEvent records the kind of touch in touchAction and calls handleTouch once for each
 * pointer it affects. handleTouch walks every control by index. Index 16, and index 1 while the
 * game is not running, act as sticks whose base circle is the control just before them; the rest
 * act as buttons that remember which pointer holds them. The diagonal fields and mouseActive carry
 * stick state from one event to the next. renderThread exists only once surfaceCreated has run,
 * and handleTouch needs it.
 */
package com.mitetia.mobilegamepad.controls;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.mitetia.mobilegamepad.GameState;
import com.mitetia.mobilegamepad.crypto.GeometryUtils;
import com.mitetia.mobilegamepad.settings.Action;
import com.mitetia.mobilegamepad.settings.DataType;

public class TouchPadView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Created in surfaceCreated and replaced once it has terminated. handleTouch reads its
     * controls list by fixed positions.
     */
    RenderThread renderThread;
    /**
     * Last width reported by surfaceChanged. It stays zero until then, and surfaceCreated uses
     * that zero to fall back to the view's own size.
     */
    int surfaceWidth;
    int surfaceHeight;
    long startTime = 0;

    String tag = "GRAPHICS";

    // 0 = down, 1 = up, -1 = move
    private int touchAction;
    /**
     * Set to 1 while the mouse stick (index 16) is pushed past its dead zone. While it is 1,
     * handleTouch skips indices 7, 9 and 13.
     */
    private int mouseActive = 0;
    /**
     * Control indices (not ids) of the directional pair a stick is holding down, or -1 when none.
     * pressPair and releasePair keep these in step with the keys actually sent.
     */
    int diagonalFirst = -1;
    int diagonalSecond = -1;

    public TouchPadView(Context context) {
        super(context);
        getHolder().addCallback(this);
        startTime = System.currentTimeMillis();
    }

    /**
     * Sends "keyCode:state", where this class uses state 0 for a press and 1 for a release; for
     * example, pressing key id 42 sends "42:0".
     */
    private void sendKey(int keyCode, int state) {

        GameState.mainActivity.commandQueue.send(
                Action.set,
                DataType.keysData,
                String.valueOf(keyCode)+":"+String.valueOf(state));
        Log.i("Buttons", String.valueOf(keyCode)+","+String.valueOf(state));
    }

    /**
     * Sends "mode:x:y". handleTouch uses mode 0 with a movement step, and mode 1 with 0,0 when the
     * mouse stick is released or returns to its dead zone.
     */
    private void sendMouse(int zeroForMovementAndOneForClicking, int x, int y) {

        GameState.mainActivity.commandQueue.send(
                Action.set,
                DataType.mouseData,
                String.valueOf(zeroForMovementAndOneForClicking)
                        +":"+String.valueOf(x)+":"+String.valueOf(y));
    }

    private void handleTouch(Point p, int pointerId) {
        // Every control is visited on every call, so one pointer can press, release or drive
        // several controls in the same pass.
        for (int i = 0; i < renderThread.controls.size(); i++) {

            // Skip unused controls, and some buttons while the mouse stick is in use.
            if (i == 2 || i == 15 || (mouseActive == 1 && (i == 7 || i == 9 || i == 13))) {
                continue;
            }
            int id = renderThread.controls.get(i).id;

            // Index 0 is a button only while the game runs, where it drives GameState.ready;
            // otherwise it is the base circle of stick 1. While the game runs, stick 1 and
            // controls 3 to 6 get no touch handling.
            if ((i == 0 && !GameState.running)
                    || (GameState.running && ((i > 2 && i < 7)
                    || i == 1))) {
                continue;
            }
            else if ((i == 1 && !GameState.running) || i == 16) {

                // Stick released
                if (touchAction == MotionEvent.ACTION_UP
                        && renderThread.controls.get(i).pointerId == pointerId) {
                    // Releasing the stick re-enables the dpad for stick 1, centres the knob, and
                    // lets go of any held diagonal pair, so no key stays down after the finger
                    // lifts.
                    renderThread.controls.get(i).pressed = false;
                    renderThread.controls.get(i).pointerId = -1;
                    if (i == 1) renderThread.setDpadEnabled(true);
                    renderThread.updateControl(i, 0f, 0f, false);
                    if (diagonalFirst > -1 || diagonalSecond > -1) {
                        releasePair(diagonalFirst, diagonalSecond);
                    }
                    if (i == 16) {sendMouse(1,0,0); mouseActive = 0;}
                } else { // Down or move
                    Point circleCenter = new Point(
                            (int) renderThread.controls.get(i - 1).centerX,
                            (int) renderThread.controls.get(i - 1).centerY);

                    // A finger that lands on or slides onto the stick takes it over. A finger that
                    // already owns it keeps driving it even after it leaves the hit area.
                    if (renderThread.controls.get(i).hitTest(p)) {
                        if (i == 1) renderThread.setDpadEnabled(false);
                        renderThread.controls.get(i).pointerId = pointerId;
                        renderThread.controls.get(i).pressed = true;
                    }
                    if (renderThread.controls.get(i).pointerId == pointerId) {

                        // Init inner centered on finger
                        int x = p.x;
                        int y = p.y;

                        // But if finger not in circle, move the inner to range of clamped circle.
                        double distanceFromInputCenter = GeometryUtils.distance(
                                circleCenter, p);
                        double screenAngleDegrees = GeometryUtils.screenAngleDegrees(
                                circleCenter, p);
                        // Outside the base, the knob is clamped onto the rim along the finger's
                        // direction. Example: center (100,100), radius 50 and finger (200,100)
                        // give screenAngle 2π, which puts the knob at (150,100).
                        if (distanceFromInputCenter > renderThread.controls.get(i - 1).radius) {
                            double screenAngle = GeometryUtils.screenAngle(circleCenter, p);
                            x = (int) (circleCenter.x
                                    + (renderThread.controls.get(i - 1).radius * Math.cos(screenAngle)));
                            y = (int) (circleCenter.y
                                    + (renderThread.controls.get(i - 1).radius * Math.sin(screenAngle)));
                        }

                        renderThread.updateControl(i, x, y, true);

                        // Distance of the finger from the stick center
                        float dis = (float) GeometryUtils.distance(
                                circleCenter, p);

                        // dis is measured to the unclamped finger position, so it can exceed the
                        // radius.
                        if (i != 16) {
                            boolean oneButtonPressed = false;
                            // Stick directions are suppressed while any of controls 3 to 6 is held
                            // directly.
                            for (int keys = 3; keys < 7; keys++) {
                                if (renderThread.controls.get(keys).pressed) {
                                    oneButtonPressed = true;
                                    break;
                                }
                            }
                            // Past 60% of the radius, the finger's quadrant picks a pair.
                            // screenAngleDegrees is 0 to the left, 90 below and -90 above, so
                            // center (100,100) with finger (60,140) gives 45 and presses 6 and 3.
                            // Each check skips sending when that pair is already held, so moving
                            // within one quadrant sends nothing new.
                            if (!oneButtonPressed && dis > renderThread.controls.get(i - 1).radius * 0.6f) {
                                if (screenAngleDegrees >= 0 && screenAngleDegrees < 90) {
                                    if (!(diagonalFirst == 6 && diagonalSecond == 3))
                                        pressPair(6, 3);
                                } else if (screenAngleDegrees >= 90 && screenAngleDegrees < 180) {
                                    if (!(diagonalFirst == 6 && diagonalSecond == 4))
                                        pressPair(6, 4);
                                } else if (screenAngleDegrees <= -90 && screenAngleDegrees > -180) {
                                    if (!(diagonalFirst == 5 && diagonalSecond == 4))
                                        pressPair(5, 4);
                                } else if (screenAngleDegrees <= 0 && screenAngleDegrees > -90
                                        && !(diagonalFirst == 5 && diagonalSecond == 3))
                                    pressPair(5, 3);
                            } else if (diagonalFirst > -1) {
                                // Back near the centre: the held pair goes up.
                                releasePair(diagonalFirst, diagonalSecond);
                            }
                        } else {
                            // Mouse stick: past 45% of the radius, it sends the clamped knob
                            // offset divided by 10 with integer truncation. Example: radius 100 at
                            // (100,100) with the finger at (300,100) clamps x to 200 and sends
                            // 0:10:0.
                            if (dis > renderThread.controls.get(i - 1).radius * 0.45f) {
                                sendMouse(0, ((circleCenter.x - x)*-1) / 10, ((circleCenter.y - y)*-1) / 10);
                                // Vibrates only when the stick first leaves the dead zone, not on
                                // every move.
                                if (mouseActive == 0) {
                                    GameState.mainActivity.vibrate(); mouseActive = 1;
                                }
                            } else {
                                // Inside the dead zone, mode 1 is sent on every move event and the
                                // mouse state is cleared.
                                sendMouse(1, 0, 0); mouseActive = 0;
                            }
                        }
                    }
                }
                // Sticks never fall through to the button handling below.
                continue;
            }

            // Button branch: touching or sliding onto a button claims it for this pointer. The
            // press is sent only on the first claim, so move events over a held button send
            // nothing more.
            if (renderThread.controls.get(i).hitTest(p)) {
                renderThread.controls.get(i).pointerId = pointerId;
                if (!renderThread.controls.get(i).pressed) {
                    renderThread.controls.get(i).pressed = true;
                    GameState.mainActivity.vibrate();
                    // A direct button press cancels any diagonal pair a stick was holding.
                    if (diagonalFirst > -1 || diagonalSecond > -1) {
                        releasePair(diagonalFirst, diagonalSecond);
                    }
                    if (i == 0) {
                        GameState.ready = true;
                    } else {
                        sendKey(id, 0);
                    }
                }
            } else if (renderThread.controls.get(i).pointerId == pointerId) {
                // The owning finger has slid off the button, so the button is released without
                // waiting for the finger to lift.
                renderThread.controls.get(i).pointerId = -1;
                renderThread.controls.get(i).pressed = false;
                if (i == 0) {
                    GameState.ready = false;
                } else {
                    sendKey(id, 1);
                }
            }
            // This check is needed because, when the finger lifts over the button, the hit test
            // above still succeeds and keeps the button pressed; this step then releases it.
            if (touchAction == MotionEvent.ACTION_UP
                    && renderThread.controls.get(i).pointerId == pointerId) {
                renderThread.controls.get(i).pointerId = -1;
                renderThread.controls.get(i).pressed = false;
                if (i == 0) GameState.ready = false; else sendKey(id, 1);
            }
        }
    }

    /**
     * Releases the old pair first so at most one pair is down at a time, then records and presses
     * the new one. Indices map to key ids through the controls list.
     */
    private void pressPair(int first, int second) {
        if (diagonalFirst > -1) releasePair(diagonalFirst, diagonalSecond);
        diagonalFirst = first;
        diagonalSecond = second;
        int idF = renderThread.controls.get(diagonalFirst).id;
        int idS = renderThread.controls.get(diagonalSecond).id;
        sendKey(idF, 0);
        sendKey(idS, 0);
    }

    /**
     * Resets both fields to -1 whatever indices were passed, which lets callers test diagonalFirst
     * > -1 to see whether a pair is held.
     */
    private void releasePair(int first, int second) {
        int idF = renderThread.controls.get(first).id;
        int idS = renderThread.controls.get(second).id;
        sendKey(idF,1);
        sendKey(idS,1);
        diagonalFirst = diagonalSecond = -1;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int pointerCount = event.getPointerCount();
        int actionEventIndex = event.getActionIndex();
        int actionEventPointerId = event.getPointerId(actionEventIndex);
        Point p = new Point((int) event.getX(actionEventIndex),
                (int) event.getY(actionEventIndex));
        // Down and up events name one pointer, found through getActionIndex, and only that pointer
        // is handled. Move and cancel events carry all pointers, so each one is fed to
        // handleTouch.
        switch (event.getActionMasked()) {

            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN: {
                touchAction = MotionEvent.ACTION_DOWN;
                handleTouch(p, actionEventPointerId);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP: {
                touchAction = MotionEvent.ACTION_UP;
                handleTouch(p, actionEventPointerId);
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_MOVE: {
                // A cancel lifts every finger at once.
                touchAction = event.getActionMasked() == MotionEvent.ACTION_CANCEL
                        ? MotionEvent.ACTION_UP : -1;
                for (int index = 0; index < pointerCount; index++) {
                    int pointerId = event.getPointerId(index);
                    p = new Point((int) event.getX(index),
                            (int) event.getY(index));
                    handleTouch(p, pointerId);
                }
                break;
            }
        }
        // Requests a redraw. Returning true consumes the event, so the view keeps receiving the
        // rest of the gesture.
        postInvalidate();

        return true;
    }

    /**
     * Top edge of control 5's bounds, or 0 before the render thread exists.
     */
    public int getControlsTop() {
        if (renderThread != null) {
            return (int) renderThread.controls.get(5).bounds.top;
        }
        return 0;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        surfaceWidth = width;
        surfaceHeight = height;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A Java thread can be started only once, so a terminated thread is replaced with a new
        // one.
        if (renderThread == null || renderThread.getState() == Thread.State.TERMINATED) {
            renderThread = new RenderThread(getHolder(), this);
        }

        if (surfaceWidth == 0) { // surfaceChanged has not run yet.
            surfaceWidth = this.getWidth();
            surfaceHeight = this.getHeight();
        }

        // The size is passed before start, so the thread already has it when it begins running.
        renderThread.onSizeChanged(surfaceWidth, surfaceHeight);
        renderThread.setRunning(true);
        renderThread.start();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        try {
            if (renderThread != null) {
                // Clears the running flag first; join then waits for the thread to end, so it is
                // not left running after the surface is gone.
                renderThread.setRunning(false);
                renderThread.join();
            }
        } catch (InterruptedException e) {
        }
    }
}
