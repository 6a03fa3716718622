package com.ralletix.car.bean;

/**
 * The order a QR-code loan application creates.
 */
public class OrderBean {
}
