/*
 * Presenter for the result screen; it adds nothing beyond its base class.
 */
package com.ralletix.car.ui.ocr.state

import com.ralletix.car.mvp.BasePresenterImpl

class StatePresenter : BasePresenterImpl<StateContract.View>(), StateContract.Presenter {
}
