package com.ralletix.car.bean;

/**
 * The car brands the brand picker lists.
 */
public class CarmallCarBrandBean {
}
