/*
 * Hides the outgoing layer when its slide-out animation ends, so after a slide only the incoming
 * layer is visible.
 */
package com.mitetia.mobilegamepad;

import android.view.View;
import android.view.animation.Animation;

class SlideAnimationListener implements Animation.AnimationListener
{
	final ConnectionDialog connectionDialog;
	final View view;

	SlideAnimationListener(ConnectionDialog dialog, View first)
	{
		this.connectionDialog = dialog;
		this.view = first;
	}

	@Override
	public void onAnimationStart(Animation animation) {}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		// GONE rather than INVISIBLE, so the hidden layer also stops taking up space.
		view.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}
}
