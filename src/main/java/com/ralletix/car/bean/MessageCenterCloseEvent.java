/*
 * Empty class with no fields; instances carry no data beyond type.
 */
package com.ralletix.car.bean;

public class MessageCenterCloseEvent {}
