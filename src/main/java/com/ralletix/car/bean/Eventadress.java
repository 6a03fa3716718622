package com.ralletix.car.bean;

/**
 * 地址的事件
 */

public class Eventadress {}
