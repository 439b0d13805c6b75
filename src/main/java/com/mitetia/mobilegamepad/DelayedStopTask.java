package com.mitetia.mobilegamepad;

/**
 * Fades out the notification on the activity held by the given ToastRunnable.
 */
class DelayedStopTask implements Runnable
{
	final ToastRunnable service;

	DelayedStopTask(ToastRunnable service)
	{
		this.service = service;
	}

	@Override
	public void run()
	{
		service.activity.fadeOutNotification();
	}
}
