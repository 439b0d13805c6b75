/*
 * Waits for the ad to close, then runs the tutorial completion callback if one was given; with a
 * null callback, closing the ad does nothing.
 */
package com.mitetia.mobilegamepad;

import com.google.android.gms.ads.AdListener;
import com.mitetia.mobilegamepad.tutorial.CompletionCallback;

class TutorialAdListener extends AdListener
{
	final MainActivity mainActivity;
	final CompletionCallback tutorialHandler;

	TutorialAdListener(MainActivity activity, CompletionCallback function)
	{
		mainActivity = activity;
		tutorialHandler = function;
	}

	@Override
	public void onAdClosed()
	{
		if (tutorialHandler != null)
			tutorialHandler.onComplete();
	}
}
