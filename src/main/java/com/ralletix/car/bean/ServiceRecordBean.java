package com.ralletix.car.bean;

/**
 * The user's service records, kept by UserInfoManager.
 */
public class ServiceRecordBean {
}
