package com.mitetia.mobilegamepad.tutorial;

import android.support.v4.view.dh;

import com.Emulator_Pro_For_PS2.emulator.R;

class PageChangeHandler implements  dh {
    final TutorialActivity activity;

    PageChangeHandler(TutorialActivity activity) {
        this.activity = activity;
    }

    public void a(int i) {}
    /**
     * Reads the pager's current item rather than the arguments. It shows the done icon only on the
     * last page (index 3 of 4).
     */
    public void a(int arg0, float arg1, int arg2) {
        activity.currentPage = activity.viewPager.getCurrentItem();
        if (activity.currentPage < activity.pagerAdapter.b()-1)
            activity.nextButton.setImageResource(R.drawable.ic_tutorial_next);
        else
            activity.nextButton.setImageResource(R.drawable.ic_tutorial_done);
    }

    public void b(int arg0) {}
}
