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
		// Checks first, so running this task repeatedly never starts an already running router
		// again.
		if(!mainActivity.resultRouter.isShowing())
			mainActivity.resultRouter.showDialog();
	}
}
