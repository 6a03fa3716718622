package com.ralletix.car.bean;

/**
 * The result of an identity check.
 */
public class VerifyBean {
}
