/*
 * Ties the contract template view and presenter to the base MVP types, adding no methods.
 */
package com.ralletix.car.ui.order.contracttemplate

import com.ralletix.car.mvp.BasePresenter
import com.ralletix.car.mvp.BaseView

class ContractTemplateContract {
    interface View : BaseView

    interface Presenter : BasePresenter<View>

}
