/*
 * Empty class holding no data; its type alone identifies it.
 */
package com.ralletix.car.bean;

public class LoanScreensCloseEvent {}
