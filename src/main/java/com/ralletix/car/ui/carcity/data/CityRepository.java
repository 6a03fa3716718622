/*
 * Defines how city data is fetched: results reach the given subscriber, and release from
 * Releasable cancels what was started.
 */
package com.ralletix.car.ui.carcity.data;

import android.content.Context;

import com.ralletix.car.http.BaseSubscriber;
import com.ralletix.car.model.Releasable;

public interface CityRepository extends Releasable {

    void loadCities(Context context, BaseSubscriber<String> subscriber);
}
