/*
 * Defines a releasable source that loads car pictures and delivers the string response to a
 * subscriber.
 */
package com.ralletix.car.ui.carstyle.data;

import android.content.Context;

import com.ralletix.car.http.BaseSubscriber;
import com.ralletix.car.model.Releasable;

public interface PictureDataSource extends Releasable {

    void loadPictures(Context context, BaseSubscriber<String> subscriber);
}
