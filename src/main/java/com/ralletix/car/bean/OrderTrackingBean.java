package com.ralletix.car.bean;

/**
 * One step of an order's progress.
 */
public class OrderTrackingBean {
}
