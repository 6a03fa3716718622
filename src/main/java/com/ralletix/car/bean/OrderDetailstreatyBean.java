package com.ralletix.car.bean;

/**
 * A contract order; it carries the same details as any order.
 */
public class OrderDetailstreatyBean extends OrderDetailsBean {
}
