/*
 * Callback interface whose onComplete runs once a deferred action has finished.
 */
package com.mitetia.mobilegamepad.tutorial;

public interface CompletionCallback {
    public void onComplete();
}
