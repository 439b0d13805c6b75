/*
 * Builds a dialog that reports the kind of the activity's connection and how long it has been up.
 * show() inflates the layout, finds the views and fills them from activity.connection and
 * GameState.connectedAt. It then wires the disconnect and close buttons, and both listeners call
 * back into dismiss(). The duration text is computed once per show() and does not update while the
 * dialog stays open.
 */
package com.mitetia.mobilegamepad;

import android.app.Dialog;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.Emulator_Pro_For_PS2.emulator.R;
import com.mitetia.mobilegamepad.command.wifi.WifiConnection;
import com.mitetia.mobilegamepad.controls.ViewUtils;

/**
 * Shows the connection type and the time since GameState.connectedAt. Each show() builds a new
 * Dialog, and dismiss() closes only the latest one.
 */
public class ConnectionInfoDialog {

    private Dialog dialog;
    private ImageView icon;
    private TextView connectionText;
    private TextView timeText;
    private Button disconnectButton;
    private Button closeButton;
    MainActivity activity;

    public ConnectionInfoDialog(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Splits whole seconds into hours, minutes and seconds, with no zero padding. For example,
     * 3725 gives 3725/3600 = 1 hour, (3725 - 3600)/60 = 2 minutes and 3725 - (3600 + 120) = 5
     * seconds, so the result is "1:2:5".
     */
    private String formatDuration(int s){
        String h="";
        String m="";
        String c="";
        h = ((s/60)/60)+"";
        m = ((s - hoursToSeconds(s/60/60))/60)+"";
        c = (s - (hoursToSeconds(s/60/60) + minutesToSeconds(((s - hoursToSeconds(s/60/60))/60))))+"";
        return h+":"+m+":"+c;
    }

    private int hoursToSeconds(int h){
        return h*60*60;
    }
    private int minutesToSeconds(int m){
        return m*60;
    }

    private String getDurationText(){
        // Counts whole seconds since connectedAt, which MainConnectionListener.onConnected stamps
        // on every connect.
        int seconds = (int)((System.currentTimeMillis() - GameState.connectedAt)/1000);
        return "Duration " + formatDuration(seconds);
    }

    public void show() {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.view_connection_info);
        // The width follows the content, while the height is fixed at 90% of the screen height.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,(int) (ViewUtils.getScreenSize().y * 0.9));
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.white);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // Back presses do not close the dialog, so the two buttons are the way out that is wired
        // here.
        dialog.setCancelable(false);
        icon = (ImageView) dialog.findViewById(R.id.view_connection_info_detials_ic_connection);
        connectionText = (TextView) dialog.findViewById(R.id.view_connection_info_detials_text_connection);
        timeText = (TextView) dialog.findViewById(R.id.view_connection_info_detials_text_time);
        disconnectButton = (Button) dialog.findViewById(R.id.view_connection_info_button_disconnect);
        closeButton = (Button) dialog.findViewById(R.id.view_connection_info_button_close);

        // With no connection, the icon and label keep whatever the layout gives them.
        if(activity.connection!=null) {
            if (activity.connection instanceof WifiConnection) {
                icon.setImageResource(R.drawable.ic_wifi_gray);
                connectionText.setText("Wifi Connection");
            } else {
                // Any connection that is not a WifiConnection is labeled as Bluetooth.
                connectionText.setText("Bluetooth Connection");
                icon.setImageResource(R.drawable.ic_bluetooth_gray);
            }
        }

        // A negative or very large time since connectedAt is still formatted as is, because the
        // difference is cast straight to int.
        timeText.setText(getDurationText());
        disconnectButton.setOnClickListener(new DisconnectClickListener(this));
        closeButton.setOnClickListener(new CloseClickListener(this));

        dialog.show();
    }

    /**
     * Does nothing before the first show(), or when the latest dialog is already closed.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
