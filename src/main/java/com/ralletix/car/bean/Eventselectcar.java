package com.ralletix.car.bean;

/**
 * 选车的事件
 */

public class Eventselectcar {}
