/*
 * Formats each command as the action ordinal, the data type ordinal and the payload joined by '|',
 * and sends it at once through the current connection.
 */
package com.mitetia.mobilegamepad.command;

import com.mitetia.mobilegamepad.command.connection.Connection;
import com.mitetia.mobilegamepad.settings.Action;
import com.mitetia.mobilegamepad.settings.DataType;

public class CommandQueue {

    private Connection connection;
    private StringBuilder buffer = new StringBuilder();

    /**
     * The buffer is cleared even when nothing was sent, so text meant for a missing or
     * disconnected connection is dropped rather than kept for later.
     */
    private void flush() {
        int len = buffer.length();
        if(len!=0) {
            if (connection != null) {
                if (connection.isConnected()) {
                    connection.send(buffer.toString());
                }
            }
            buffer.delete(0, len);
        }

    }

    public void requestGeneralData(){
        send(Action.get, DataType.generalData, "100");
    }

    public void setConnection(Connection c) {
        this.connection = c;
    }

    /**
     * Enum ordinals go into the sent text, so reordering the Action or DataType constants changes
     * what the receiver sees.
     */
    public void send(Action type, DataType data, String command) {
        buffer.append(type.ordinal());
        buffer.append("|");
        buffer.append(data.ordinal());
        buffer.append("|");
        buffer.append(command);
        flush();
    }

    public void enableKeys(){
        send(Action.set, DataType.keysData, "102:2");
    }

    public void disableKeys(){
        send(Action.set, DataType.keysData, "101:2");
    }


}
