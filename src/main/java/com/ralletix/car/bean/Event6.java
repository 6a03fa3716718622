/*
 * Empty class with no fields; instances differ only by type.
 */
package com.ralletix.car.bean;

public class Event6 {}
