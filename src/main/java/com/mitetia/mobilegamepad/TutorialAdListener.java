package com.mitetia.mobilegamepad;

import com.mitetia.mobilegamepad.tutorial.CompletionCallback;

/**
 * Runs the tutorial completion handler from the overridden callback. A null handler is allowed and
 * simply skipped.
 */
class TutorialAdListener extends com.google.android.gms.ads.a_2
{
	final MainActivity mainActivity;
	final CompletionCallback tutorialHandler;

	TutorialAdListener(MainActivity activity, CompletionCallback function)
	{
		mainActivity = activity;
		tutorialHandler = function;
	}

	@Override
	public void c()
	{
		if (tutorialHandler != null)
			tutorialHandler.onComplete();
	}
}
