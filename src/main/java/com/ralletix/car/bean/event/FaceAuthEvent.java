package com.ralletix.car.bean.event;

/**
 * EventBus event: the face check ended; the order screens go on to pay when it succeeded.
 */
public class FaceAuthEvent {

    private final boolean success;

    public FaceAuthEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
