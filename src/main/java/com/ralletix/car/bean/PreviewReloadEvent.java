/*
 * Empty class with no state; only the type distinguishes instances.
 */
package com.ralletix.car.bean;

public class PreviewReloadEvent {}
