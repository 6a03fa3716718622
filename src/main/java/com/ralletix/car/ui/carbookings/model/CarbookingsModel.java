package com.ralletix.car.ui.carbookings.model;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.ralletix.car.http.BaseSubscriber;
import com.ralletix.car.model.BaseModel;

/**
 * Booking a car and the data around it: the city of a city code, the cities that have shops and the
 * shops nearest a point. The presenters stop its requests with cancel() or release().
 */
public interface CarbookingsModel extends BaseModel {

    /**
     * 预约看车: stylingId, userName, mobile, time, cityCode, cityName (code and codeType 5 for a
     * mobile not the user's own).
     */
    void submitBooking(Context context, ArrayMap<String, Object> params, BaseSubscriber<String> subscriber);

    /**
     * The city (code and name) of the user's current city code, as CommonCodesBean.
     */
    void fetchCommonCodes(Context context, BaseSubscriber<String> subscriber);

    /**
     * The cities that have shops, as a list of CommonCitesBean.CitesBean.
     */
    void loadCities(Context context, BaseSubscriber<String> subscriber);

    /**
     * One page of shops (pageNum, cityCode), nearest the user's location first, as ListByLngLatBean.
     */
    void setListByLngLat(Context context, ArrayMap<String, Object> map, BaseSubscriber<String> subscriber);

    // The names other callers give fetchCommonCodes.

    default void loadLocationCode(Context context, BaseSubscriber<String> subscriber) {
        fetchCommonCodes(context, subscriber);
    }

    default void getCommonCodes(Context context, BaseSubscriber<String> subscriber) {
        fetchCommonCodes(context, subscriber);
    }
}
