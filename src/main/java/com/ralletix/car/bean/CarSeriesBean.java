package com.ralletix.car.bean;

/**
 * A car series of the chosen brand, as the brand picker lists it.
 */
public class CarSeriesBean {
}
