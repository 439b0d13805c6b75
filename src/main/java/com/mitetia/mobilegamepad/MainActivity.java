/*
 * Runs the gamepad's main screen. It builds the touch pad, command queue, connection dialog,
 * server protocol and sensor handler, loads the shared settings into GameState, and wires the
 * toolbar buttons to their listeners. User input leaves as text commands through commandQueue:
 * volume keys send "200:" steps, sensitivity sends "50:" and control mode sends "51:".
 * Accelerometer readings go to SensorHandler while the screen is resumed. Settings live in
 * GameState.settings, are loaded in onCreate before setupButtons reads them, and are saved in
 * onStop; the active connection is detached and closed in onDestroy.
 */
package com.mitetia.mobilegamepad;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Emulator_Pro_For_PS2.emulator.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.mitetia.mobilegamepad.settings.AboutDialog;
import com.mitetia.mobilegamepad.settings.Action;
import com.mitetia.mobilegamepad.settings.DataType;
import com.mitetia.mobilegamepad.settings.Settings;
import com.mitetia.mobilegamepad.command.CommandQueue;
import com.mitetia.mobilegamepad.command.bluetooth.BluetoothClient;
import com.mitetia.mobilegamepad.command.connection.Connection;
import com.mitetia.mobilegamepad.command.connection.ConnectionCallback;
import com.mitetia.mobilegamepad.command.wifi.WifiConnection;
import com.mitetia.mobilegamepad.controls.TouchPadView;
import com.mitetia.mobilegamepad.server.ServerProtocol;
import com.mitetia.mobilegamepad.server.SensorHandler;
import com.mitetia.mobilegamepad.tutorial.CompletionCallback;
import com.mitetia.mobilegamepad.tutorial.TutorialActivity;

public class MainActivity extends Activity implements SensorEventListener {
    TouchPadView gameView;
    public Connection connection;
    public CommandQueue commandQueue;
    /**
     * Percentage shown in the volume popup, kept within 0 to 100 by adjustVolume; it is a local
     * tally that starts at 0.
     */
    public int volumeLevel;
    private SensorManager sensorManager;
    private Sensor accelerometer;
    private LinearLayout baseLayout;
    private RelativeLayout panelMid;
    private LinearLayout panelBottom;
    LinearLayout settingsNotification;
    TextView notificationText;
    private Vibrator vibrator;
    private InterstitialAd interstitialAd;
    ImageButton connectionButton;
    ImageButton accelButton;
    ImageButton gyroButton;
    private ImageButton listButton;
    private ImageButton pauseButton;
    private ImageButton startButton;
    private ImageButton menuButton;
    ConnectionDialog connectionDialog;
    ServerProtocol serverProtocol;
    private SensorHandler sensorHandler;
    boolean menuOpened;
    /**
     * Set once the interstitial has been shown; it blocks further ads from this activity and stops
     * onResume from re-arming autoConnect.
     */
    private boolean adShown;
    private long lastVolumeChangeTime;
    public ConnectionCallback callback;

    public MainActivity() {
        adShown = false;
        menuOpened = false;
        callback = new MainConnectionListener(this);
    }

    /**
     * Steps the local level by 10 in the key's direction and clamps it to 0 to 100, but always
     * sends a fixed step of 10 to the remote side. Example: at 95, volume up gives 105, which is
     * clamped to 100, sends "200:+10" and shows "100%". Nothing happens while audio is disabled in
     * settings.
     */
    private void adjustVolume(int direction) {
        // Ignore repeats within 500 ms of the last change
        if (GameState.settings.audio && System.currentTimeMillis() - lastVolumeChangeTime >= 500) {
            if (direction < 0) {
                volumeLevel -= 10;
                if (volumeLevel < 0) {
                    volumeLevel = 0;
                }
                commandQueue.send(Action.set, DataType.generalData, "200:-" + 10);
            } else {
                volumeLevel += 10;
                if (volumeLevel > 100) {
                    volumeLevel = 100;
                }
                commandQueue.send(Action.set, DataType.generalData, "200:+" + 10);
            }
            showVolumeLevel(String.valueOf(volumeLevel) + "%");
            lastVolumeChangeTime = System.currentTimeMillis();
        }
    }

    /**
     * Dispatches option-menu choices by item id; any other id is ignored.
     */
    void handleMenuItem(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_about) {
            new AboutDialog(this).show();
        } else if (id == R.id.action_help) {
            startActivity(new Intent(this, TutorialActivity.class));
        } else if (id == R.id.action_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
        }
    }

    /**
     * Starts loading the interstitial at creation, so it can already be loaded when showTutorial
     * checks isLoaded.
     */
    private void setupAds() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Must run after onCreate has found menuButton and loaded the settings, because it uses both.
     */
    private void setupButtons() {
        connectionButton = (ImageButton) findViewById(R.id.tBtn_Connection);
        accelButton = (ImageButton) findViewById(R.id.tBtn_Accel);
        gyroButton = (ImageButton) findViewById(R.id.tBtn_Gyro);
        listButton = (ImageButton) findViewById(R.id.tBtn_List);
        pauseButton = (ImageButton) findViewById(R.id.tBtn_Pause);
        startButton = (ImageButton) findViewById(R.id.tBtn_Start);
        showTutorialIfNeeded();
        // The on-screen menu button is made visible only on API 14 and later when the device has
        // no hardware menu key; otherwise it keeps its layout visibility.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
                && !ViewConfiguration.get(this).hasPermanentMenuKey()) {
            menuButton.setVisibility(View.VISIBLE);
        }
        menuButton.setOnClickListener(new MenuClickListener(this));
        connectionButton.setOnClickListener(new MenuButtonListener(this));
        accelButton.setOnClickListener(new AccelToggleListener(this));
        gyroButton.setOnClickListener(new GyroToggleListener(this));
        listButton.setOnClickListener(new ControlOneListener(this));
        pauseButton.setOnClickListener(new ControlTwoListener(this));
        startButton.setOnClickListener(new ControlThreeListener(this));
        // A sensor that was on when settings were saved is restored by clearing its flag and
        // replaying a click on its button, so the click handler runs from the cleared state.
        if (GameState.settings.accelerometer) {
            GameState.settings.accelerometer = false;
            accelButton.performClick();
        }
        if (GameState.settings.gyroscope) {
            GameState.settings.gyroscope = false;
            gyroButton.performClick();
        }
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // This may be null on devices without an accelerometer, and onResume checks for that.
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    /**
     * Opens the tutorial when the helpShown setting is true, then clears the flag so the tutorial
     * opens once for that saved state.
     */
    private void showTutorialIfNeeded() {
        if (GameState.settings.helpShown) {
            startActivity(new Intent(this, TutorialActivity.class));
            GameState.settings.helpShown = false;
        }
    }

    /**
     * Posts ConnectionCheckTask to the UI thread only when there is no connection or it is not
     * connected; a live connection leaves the screen unchanged.
     */
    final void updateConnectionStatus() {
        if (connection == null || !connection.isConnected()) {
            runOnUiThread(new ConnectionCheckTask(this));
        }
    }

    /**
     * Records the current link for the next launch: type 1 with the server IP for Wi-Fi, type 2
     * with the device address for Bluetooth. Any other connection class, or no connection, leaves
     * the settings as they were.
     */
    final void saveConnectionInfo() {
        if (connection != null) {
            if (connection instanceof WifiConnection) {
                GameState.settings.connectionType = 1;
                GameState.settings.serverIp = ((WifiConnection) connection).getServerIp();
            } else if (connection instanceof BluetoothClient) {
                GameState.settings.connectionType = 2;
                GameState.settings.bluetoothDevice = ((BluetoothClient) connection).getAddress();
            }
        }
    }

    final void updateRemoteState() {
        // Running while either motion sensor is enabled
        if (GameState.settings.accelerometer || GameState.settings.gyroscope) {
            GameState.running = true;
        } else {
            GameState.running = false;
        }
    }

    /**
     * Buzzes for 50 ms only when the vibrator service exists and vibration is enabled in settings.
     */
    public void vibrate() {
        if (vibrator != null && GameState.settings.vibration) {
            vibrator.vibrate(50);
        }
    }

    /**
     * Shows the interstitial at most once per activity instance and hands the callback to
     * TutorialAdListener. If the ad is missing, not yet loaded or already used, the callback runs
     * at once.
     */
    public void showTutorial(CompletionCallback callback) {
        if (interstitialAd != null && interstitialAd.isLoaded() && !adShown) {
            interstitialAd.setAdListener(new TutorialAdListener(this, callback));
            interstitialAd.show();
            adShown = true;
        } else {
            callback.onComplete();
        }
    }

    /**
     * Posts the dialog to the UI thread, so this can be called from a thread other than the UI
     * thread.
     */
    public void showErrorDialog(String message) {
        runOnUiThread(new ErrorDialogRunnable(this, message));
    }

    /**
     * Does nothing while disconnected. The sensitivity is divided by 250 for the local sensor
     * tolerance, so a setting of 50 gives 0.2, and it is sent unscaled as "50:50".
     */
    public void sendSensitivityCommand() {
        if (connection != null && connection.isConnected()) {
            if (sensorHandler != null) {
                sensorHandler.setTolerance(GameState.settings.sensitivity / 250f);
            }
            String data = String.valueOf(GameState.settings.sensitivity);
            commandQueue.send(Action.set, DataType.generalData, "50:" + data);
        }
    }

    /**
     * Starts a new thread on each call to run ToastRunnable.
     */
    public void showNotification(String message) {
        new Thread(new ToastRunnable(this, message)).start();
    }

    /**
     * Encodes the flag as 0 or 1, so a true controlMode sends "51:1"; the command is queued
     * whether or not a connection is up.
     */
    public void sendControlModeCommand() {
        String data = String.valueOf(!GameState.settings.controlMode ? 0 : 1);
        commandQueue.send(Action.set, DataType.generalData, "51:" + data);
    }

    public void showVolumeLevel(String volume) {
        notificationText.setText(volume);
        // Cancels a running fade-out so it cannot hide the new text.
        settingsNotification.clearAnimation();
        settingsNotification.setVisibility(View.VISIBLE);
    }

    /**
     * Posts WifiIconRunnable to the UI thread.
     */
    public void refreshUi() {
        runOnUiThread(new WifiIconRunnable(this));
    }

    /**
     * Pairs with showVolumeLevel, which clears this animation when a new level is shown.
     */
    public void fadeOutNotification() {
        Animation fadeOut = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        settingsNotification.startAnimation(fadeOut);
        settingsNotification.setVisibility(View.GONE);
    }

    /**
     * Accuracy changes are ignored; only readings are forwarded.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is forwarded to the connection dialog's connection; the superclass
        // method is not called.
        if (connectionDialog != null) {
            connectionDialog.getConnection().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // It has to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        GameState.mainActivity = this;
        // Fresh Settings must exist here, because load and setupButtons below both use them.
        GameState.settings = new Settings();
        baseLayout = (LinearLayout) findViewById(R.id.baseLayout);
        panelBottom = (LinearLayout) findViewById(R.id.panelBottom);
        panelMid = (RelativeLayout) findViewById(R.id.panelMid);
        settingsNotification = (LinearLayout) findViewById(R.id.settings_notification);
        notificationText = (TextView) findViewById(R.id.settings_theme_text);
        menuButton = (ImageButton) findViewById(R.id.tBtnMenu);
        gameView = new TouchPadView(this);
        panelMid.addView(gameView);
        commandQueue = new CommandQueue();
        connectionDialog = new ConnectionDialog(this);
        serverProtocol = new ServerProtocol(this);
        // SensorHandler takes the command queue, so the queue has to be built first.
        sensorHandler = new SensorHandler(commandQueue);
        settingsNotification.bringToFront();
        menuButton.bringToFront();
        setupAds();
        // Settings are loaded before setupButtons, which reads the help, accelerometer and
        // gyroscope flags.
        GameState.settings.load();
        setupButtons();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        if (connection != null) {
            // The callback is detached before disconnecting, so the disconnect does not report
            // back to this activity.
            connection.setCallback((ConnectionCallback) null);
            connection.disconnect();
            connection = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys are consumed by returning true, so the system volume does not change; held
        // keys repeat, and adjustVolume throttles those repeats.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            adjustVolume(-1);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            adjustVolume(1);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Releasing either volume key fades the level popup out.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            fadeOutNotification();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            fadeOutNotification();
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles the item here, then still returns the superclass result.
        handleMenuItem(item);
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // Unregisters from all sensors, pairing with the registration in onResume, so no readings
        // arrive while paused.
        sensorManager.unregisterListener(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        // autoConnect is re-armed on each resume until an ad has been shown; after that it keeps
        // whatever value it has.
        if (!adShown) {
            GameState.settings.autoConnect = true;
        }
        updateConnectionStatus();
        // It is cleared again in onStop.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The theme colour is applied again on each resume, so a changed theme shows on return to
        // this screen.
        baseLayout.setBackgroundColor(GameState.settings.themeColor());
        if (accelerometer != null) {
            // This is skipped when the device has no accelerometer.
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        }
        gameView.invalidate();
        super.onResume();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Every reading goes to SensorHandler, which holds the command queue.
        sensorHandler.onSensorEvent(event);
    }

    @Override
    protected void onStop() {
        // Settings are saved whenever the screen stops, pairing with the load in onCreate; the
        // keep-screen-on flag set in onResume is cleared here.
        GameState.settings.save();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onStop();
    }
}
