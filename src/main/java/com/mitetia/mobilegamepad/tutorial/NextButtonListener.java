package com.mitetia.mobilegamepad.tutorial;

import android.view.View;

class NextButtonListener implements View.OnClickListener {
    final TutorialActivity activity;
    NextButtonListener(TutorialActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Moves one page ahead. On the last index, getCount()-1 (3 with 4 pages), it ends the
        // tutorial instead.
        if (activity.viewPager.getCurrentItem() < activity.pagerAdapter.getCount()-1) {
            activity.viewPager.setCurrentItem(activity.viewPager.getCurrentItem()+1);
        } else {
            activity.finishTutorial();
        }
    }
}
