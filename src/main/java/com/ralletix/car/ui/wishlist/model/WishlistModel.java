/*
 * Declares the wish-posting request, plus the release method inherited from Releasable, which the
 * presenter calls on detach.
 */
package com.ralletix.car.ui.wishlist.model;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.ralletix.car.http.BaseSubscriber;
import com.ralletix.car.model.Releasable;

public interface WishlistModel extends Releasable {
    void postWish(Context context, ArrayMap<String,Object> arrayMap, BaseSubscriber<String> bubSuccessView);
}
