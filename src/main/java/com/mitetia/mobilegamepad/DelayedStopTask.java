/*
 * When run, fades out the notification of the activity held by the given ToastRunnable.
 */
package com.mitetia.mobilegamepad;

class DelayedStopTask implements Runnable
{
	final ToastRunnable toastRunnable;

	DelayedStopTask(ToastRunnable toastRunnable)
	{
		this.toastRunnable = toastRunnable;
	}

	@Override
	public void run()
	{
		toastRunnable.activity.fadeOutNotification();
	}
}
