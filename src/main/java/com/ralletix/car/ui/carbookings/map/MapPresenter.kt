/*
 * The map screen's presenter, with no behaviour beyond its base class.
 */
package com.ralletix.car.ui.carbookings.map

import com.ralletix.car.mvp.BasePresenterImpl

class MapPresenter : BasePresenterImpl<MapContract.View>(), MapContract.Presenter {
}
