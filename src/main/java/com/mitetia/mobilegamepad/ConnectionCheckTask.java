package com.mitetia.mobilegamepad;

class ConnectionCheckTask implements Runnable
{
	final MainActivity mainActivity;

	ConnectionCheckTask(MainActivity activity)
	{
		mainActivity = activity;
	}

	@Override
	public void run()
	{
		// Checks first, so running this task repeatedly never opens a second connection dialog.
		if(!mainActivity.connectionDialog.isShowing())
			mainActivity.connectionDialog.showDialog();
	}
}
