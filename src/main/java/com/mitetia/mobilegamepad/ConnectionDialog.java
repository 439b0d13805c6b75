/*
 * Drives the modal connection picker: a main layer with Wi-Fi and Bluetooth choices that slide to
 * their own layers, a shared bottom button whose role follows mode, and a back button. showDialog
 * must run first, because it inflates the layout and fills the view fields every other method
 * uses; it then applies any saved connection type through handleAutoConnect. Connecting puts the
 * dialog into a loading state and posts a task that replaces the main activity's connection;
 * postUiUpdate later restores the controls on the UI thread.
 */
package com.mitetia.mobilegamepad;

import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.Emulator_Pro_For_PS2.emulator.R;
import com.mitetia.mobilegamepad.command.bluetooth.BluetoothClient;
import com.mitetia.mobilegamepad.command.bluetooth.BluetoothConnection;
import com.mitetia.mobilegamepad.controls.ViewUtils;
import com.mitetia.mobilegamepad.crypto.AddressValidator;

import java.util.ArrayList;

public class ConnectionDialog
{
	/**
	 * Milliseconds before the first connect task runs; each connect call then sets it to 0, so
	 * only the first attempt waits 2000 ms and later ones are posted at once.
	 */
	public int connectDelay = 2000;

	MainActivity mainActivity;
	BluetoothClient bluetoothClient;

	private Dialog dialog;
	private LinearLayout wifiButton;
	private LinearLayout bluetoothButton;
	private ListView bluetoothList;
	private Button backButton;

	ScrollView mainLayer;
	LinearLayout wifiLayer;
	LinearLayout bluetoothLayer;
	TextView titleText;
	Button closeButton;
	EditText wifiAddressText;

	/**
	 * Set when the current attempt came from handleAutoConnect; ConnectionUiUpdater reads it to
	 * fall back to the main layer and clear the saved connection type.
	 */
	boolean loadingFromAuto;
	int mode = 0;	// 0: main, 1: wifi, 2: bluetooth

	public ConnectionDialog(MainActivity activity)
	{
		mainActivity = activity;
		bluetoothClient = new BluetoothClient(activity);
	}

	/**
	 * Direction 0 uses the left slide animations, any other value the right ones, as onBackAction
	 * does with 1. The outgoing view is hidden only when its animation ends.
	 */
	final void slideBetween(View first, View second, int direction)
	{
		Animation animIn, animOut;
		if (direction == 0)
		{
			animIn = AnimationUtils.loadAnimation(mainActivity, R.anim.anim_slide_left_in);
			animOut = AnimationUtils.loadAnimation(mainActivity, R.anim.anim_slide_left_out);
		}
		else
		{
			animIn = AnimationUtils.loadAnimation(mainActivity, R.anim.anim_slide_right_in);
			animOut = AnimationUtils.loadAnimation(mainActivity, R.anim.anim_slide_right_out);
		}

		// The incoming view is made visible before its animation starts, so the slide-in can be
		// seen.
		second.setVisibility(View.VISIBLE);
		first.startAnimation(animOut);
		second.startAnimation(animIn);

		animOut.setAnimationListener(new SlideAnimationListener(this, first));
	}

	/**
	 * An invalid address shows an error and leaves the controls enabled; only a valid one enters
	 * the loading state and schedules the connect.
	 */
	final void connectWifi(String address)
	{
		if(AddressValidator.isValid(address))
		{
			setLoadingState();
			new Handler().postDelayed(new ConnectWifiTask(this, address), connectDelay);
		}
		else
			mainActivity.showErrorDialog("Invalid IP Address");

		// Cleared on both branches, so even a rejected address uses up the initial delay.
		connectDelay = 0;
	}

	/**
	 * No address check here; the address comes from the device list or the saved settings.
	 */
	final void connectBluetooth(String address)
	{
		setLoadingState();
		new Handler().postDelayed(new ConnectBluetoothTask(this, address), connectDelay);
		connectDelay = 0;
	}


	/**
	 * Mode 0 shows CLOSE without back, mode 1 shows CONNECT with back, and mode 2 hides the button
	 * when Bluetooth is already on and otherwise offers to enable it. Other modes change nothing.
	 */
	final void updateButtons()
	{
		if(mode == 0)
		{
			closeButton.setText("CLOSE");
			closeButton.setVisibility(View.VISIBLE);
			backButton.setVisibility(View.GONE);
		}
		else if (mode == 1)
		{
			closeButton.setText("CONNECT");
			closeButton.setVisibility(View.VISIBLE);
			backButton.setVisibility(View.VISIBLE);
		}
		else if (mode == 2)
		{
			if(bluetoothClient.getConnection().isEnabled())
				closeButton.setVisibility(View.GONE);
			else
			{
				closeButton.setText("ENABLE BLUETOOTH");
				closeButton.setVisibility(View.VISIBLE);
			}

			backButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * With the autoConnect flag set, this connects right away using the stored address or device.
	 * Otherwise it only opens the matching layer, as if tapped. Type 0 or unknown shows the main
	 * layer.
	 */
	private void handleAutoConnect()
	{
		// Connection type: 1 = wifi, 2 = bluetooth
		switch(GameState.settings.connectionType)
		{
			case 1:
				if (GameState.settings.autoConnect)
				{
					loadingFromAuto = true;
					String address = GameState.settings.serverIp;
					// An invalid saved address makes no attempt and shows no error.
					if(AddressValidator.isValid(address))
						connectWifi(address);
				}
				else
					wifiButton.performClick();

				break;

			case 2:
				if (GameState.settings.autoConnect)
				{
					loadingFromAuto = true;
					connectBluetooth(GameState.settings.bluetoothDevice);
				}
				else
					bluetoothButton.performClick();

				break;

			default:
				mainLayer.setVisibility(View.VISIBLE);
				closeButton.setVisibility(View.VISIBLE);
				break;
		}

		// Cleared after one use, so reopening the dialog in the same session takes the manual
		// path.
		GameState.settings.autoConnect = false;
	}

	/**
	 * Locks input and retitles the dialog while a connect task is pending; ConnectionUiUpdater
	 * undoes each of these changes.
	 */
	private void setLoadingState()
	{
		wifiAddressText.setEnabled(false);
		closeButton.setTextColor(Color.GRAY);
		closeButton.setEnabled(false);
		titleText.setText("Loading, Please Wait...");
		backButton.setVisibility(View.GONE);
	}

	/**
	 * Bonded devices are read again on each call; names and devices share index order, so a list
	 * position maps back to the right device.
	 */
	final void populateDeviceList()
	{
		final ArrayList<BluetoothDevice> deviceList = bluetoothClient.getConnection().loadBondedDevices();
		final ArrayList<String> nameList = new ArrayList<>();
		for(int i = 0; i < deviceList.size(); i++)
			nameList.add(deviceList.get(i).getName());

		final ArrayAdapter<String> adapter = new ArrayAdapter<>(mainActivity, android.R.layout.simple_list_item_1, nameList);
		bluetoothList.setAdapter(adapter);
		bluetoothList.setOnItemClickListener(new BluetoothDeviceClickListener(this, deviceList));
	}

	public BluetoothConnection getConnection()
	{
		return bluetoothClient.getConnection();
	}

	/**
	 * Builds a new Dialog on each call, with a height of 80% of the screen, e.g. a 1000 px tall
	 * screen gives 800. It is not cancelable, so DialogKeyListener handles the back key itself.
	 */
	public void showDialog()
	{
		dialog = new Dialog(mainActivity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.view_connection);
		dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, (int)(ViewUtils.getScreenSize().y * 0.8));
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.white);
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		dialog.setCancelable(false);

		wifiButton = (LinearLayout)dialog.findViewById(R.id.view_connections_button_wifi);
		bluetoothButton = (LinearLayout)dialog.findViewById(R.id.view_connections_button_bluetooth);
		mainLayer = (ScrollView)dialog.findViewById(R.id.view_connections_layer_main);
		wifiLayer = (LinearLayout)dialog.findViewById(R.id.view_connections_layer_wifi);
		bluetoothLayer =  (LinearLayout)dialog.findViewById(R.id.view_connections_layer_bluetooth);
		bluetoothList = (ListView)dialog.findViewById(R.id.view_connections_list_bluetooth);
		backButton = (Button)dialog.findViewById(R.id.view_connections_button_back);
		closeButton = (Button)dialog.findViewById(R.id.view_connections_button_close);
		titleText = (TextView)dialog.findViewById(R.id.view_connections_text_title);
		wifiAddressText = (EditText)dialog.findViewById(R.id.view_connections_layer_wifi_text);

		wifiButton.setOnClickListener(new WifiButtonListener(this));
		bluetoothButton.setOnClickListener(new BluetoothButtonListener(this));
		backButton.setOnClickListener(new BackButtonListener(this));
		closeButton.setOnClickListener(new CloseButtonListener(this));
		dialog.setOnKeyListener(new DialogKeyListener(this));

		dialog.show();
		// Runs only after every listener is attached, since it may trigger the Wi-Fi or Bluetooth
		// button click handlers.
		handleAutoConnect();
	}

	public boolean isShowing()
	{
		// False before the first showDialog, when no Dialog exists yet.
		return dialog != null && dialog.isShowing();
	}

	/**
	 * Posts the restore to the UI thread, so the connection code can call it from any thread.
	 */
	public void postUiUpdate()
	{
		mainActivity.runOnUiThread(new ConnectionUiUpdater(this));
	}

	/**
	 * Slides back with direction 1 from whichever sub-layer is active; from mode 0 it only
	 * refreshes the buttons.
	 */
	public void onBackAction()
	{
		if(mode == 1)
			slideBetween(wifiLayer, mainLayer, 1);
		else if(mode == 2)
			slideBetween(bluetoothLayer, mainLayer, 1);

		mode = 0;
		updateButtons();
	}

	public void dismissDialog()
	{
		if(dialog != null && dialog.isShowing())
			dialog.dismiss();
	}
}
