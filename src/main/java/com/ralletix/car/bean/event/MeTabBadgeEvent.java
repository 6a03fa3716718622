package com.ralletix.car.bean.event;

/**
 * EventBus event: the cached preview changed, MainActivity redraws the badge of the "me" tab.
 */
public class MeTabBadgeEvent {
}
