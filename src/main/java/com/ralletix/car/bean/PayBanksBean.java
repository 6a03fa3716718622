package com.ralletix.car.bean;

/**
 * A bank that repayment cards may belong to.
 */
public class PayBanksBean {
}
