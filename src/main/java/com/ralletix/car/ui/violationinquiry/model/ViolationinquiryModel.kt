package com.ralletix.car.ui.violationinquiry.model

import android.content.Context
import android.support.v4.util.ArrayMap
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.model.BaseModel

/**
 * 违章查询: the user's cars (the archive) and the violations of one car.
 */
interface ViolationinquiryModel : BaseModel {
    /**
     * The car last added or queried (UserCar as JSON).
     */
    fun getNearestCar(context: Context, baseSubscriber: BaseSubscriber<String>)

    /**
     * The user's cars (a JSON array of UserCar).
     */
    fun queryUserCarList(context: Context, baseSubscriber: BaseSubscriber<String>)

    /**
     * Adds a car: carSeriesId, vin, engineNo, province, plateNumber, type.
     */
    fun saveUserCar(context: Context, map: ArrayMap<String, Any>, baseSubscriber: BaseSubscriber<String>)

    /**
     * Removes the car userCarId from the archive.
     */
    fun deleteCar(context: Context, userCarId: String, baseSubscriber: BaseSubscriber<String>)

    /**
     * The violations of the car map describes (plateProvince, plateNumber, vin, engineNo, type,
     * carSeriesId, and userCarId for a stored car): a JSON array of ViolationListBean.
     */
    fun queryViolation(context: Context, map: ArrayMap<String, Any>, baseSubscriber: BaseSubscriber<String>)
}
