package com.ralletix.car.bean.event;

/**
 * EventBus event: MainActivity finishes and ends the app.
 */
public class ExitAppEvent {
}
