package com.mitetia.mobilegamepad;

import com.mitetia.mobilegamepad.command.connection.ConnectionCallback;
import com.mitetia.mobilegamepad.settings.ServerException;

class MainConnectionListener implements ConnectionCallback {

    final MainActivity activity;

    MainConnectionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnected() {
        // ConnectionInfoDialog measures the connection duration from this timestamp.
        GameState.lastUpdate = System.currentTimeMillis();
        GameState.settings.fullscreen = false;
        // During a routed launch the tutorial is shown first, and its completion resumes the
        // router.
        if (activity.resultRouter.isShowing()) {
            GameState.mainActivity.runOnUiThread(new ConnectRunnable(this));
        }
        if(activity.state!=null) {
            activity.state.setConnection(activity.connection);
        }
        activity.saveConnectionInfo();
        activity.sendVolumeCommand();
        activity.sendToggleCommand();
        activity.refreshUi();
    }

    @Override
    public void onError(Exception ex) {

        if (activity.connection != null) {
            activity.connection.setCallback(null);
            activity.connection.disconnect();
        }

        // Only fatal ServerExceptions reach the user; every other error stays silent.
        if (ex instanceof ServerException) {
            ServerException se = (ServerException) ex;
            if (se.getFatal()) {
                activity.showToast(se.getMessage());
            }
        }

        // Any error ends a routed launch that is still pending.
        if (activity.resultRouter.isShowing()) {
            activity.resultRouter.postUiUpdate();
        }

    }

    @Override
    public void onMessage(String message, String from) {
        // The sender argument is ignored.
        activity.activityHelper.handleMessage(message);
    }

    @Override
    public void onDisconnected() {

        activity.refreshUi();
        activity.menuOpened = true;

        // The status is updated only when no routed launch is in progress.
        if (activity.resultRouter != null && !activity.resultRouter.isShowing()) {
            activity.updateConnectionStatus();
        }

    }

}
