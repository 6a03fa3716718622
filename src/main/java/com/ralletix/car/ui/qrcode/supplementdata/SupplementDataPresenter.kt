/*
 * Adds no behavior beyond BasePresenterImpl for the supplement-data screen.
 */
package com.ralletix.car.ui.qrcode.supplementdata

import com.ralletix.car.mvp.BasePresenterImpl

class SupplementDataPresenter : BasePresenterImpl<SupplementDataContract.View>(), SupplementDataContract.Presenter {
}
