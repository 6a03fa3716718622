package com.ralletix.car.model;

/**
 * SmsModelImpl under the name the presenters create; it serves both ServerApi and SmsModel.
 */
public class ServerApiImpl extends SmsModelImpl implements ServerApi {
}
