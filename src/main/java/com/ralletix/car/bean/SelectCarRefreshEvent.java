/*
 * Empty class with no fields or methods; identified by type only.
 */
package com.ralletix.car.bean;

public class SelectCarRefreshEvent {}
