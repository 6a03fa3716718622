package com.ralletix.car.model;

/**
 * The name the booking, login, loan and wish-list presenters give SmsModel.
 */
public interface ServerApi extends SmsModel {
}
