package com.vise.baseble.model;

/**
 * The bracelet link's state, posted on EventBus by BraceletGattCallback.
 */
public class ConnectionEvent {

    public static final class Status {
        public static final int CONNECTED = 1;
        public static final int CONNECT_FAILURE = 2;
        public static final int DISCONNECTED = 3;
        public static final int SERVICE_NOT_FOUND = 4;
        /** a change of the long-sit reminder */
        public static final int LONG_SIT = 5;
    }

    private final int state;

    public ConnectionEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
