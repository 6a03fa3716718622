package com.ralletix.car.ui.order.largepicture

import com.ralletix.car.mvp.BasePresenterImpl

/**
 * No logic of its own: the activity loads the picture itself.
 */
class LargepicturePresenter : BasePresenterImpl<LargepictureContract.View>(), LargepictureContract.Presenter
