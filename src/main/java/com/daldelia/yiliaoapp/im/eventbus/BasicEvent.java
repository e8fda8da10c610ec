package com.daldelia.yiliaoapp.im.eventbus;

/**
 * An event posted on the default EventBus; type says what to do.
 */
public class BasicEvent {

    public enum BusType {
        REFRESH
    }

    public BusType type;

    public BasicEvent(BusType type) {
        this.type = type;
    }
}
