/*
 * Completion callback that closes the given tutorial screen once its onComplete is invoked.
 */
package com.mitetia.mobilegamepad.tutorial;

class FinishActivityCallback implements CompletionCallback {
    final TutorialActivity activity;
    FinishActivityCallback(TutorialActivity activity) {
        this.activity = activity;
    }
    public void onComplete() {
        // The inner activity field is set to the tutorial itself in onCreate.
        activity.activity.finish();
    }
};
