package com.ralletix.car.bean;

/**
 * One of the user's bookings or favourite cars.
 */
public class MySubscribeBean {
}
