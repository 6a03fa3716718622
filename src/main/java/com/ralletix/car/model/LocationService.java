package com.ralletix.car.model;

/**
 * The name the home screen's presenter gives LbsModel.
 */
public interface LocationService extends LbsModel {
}
