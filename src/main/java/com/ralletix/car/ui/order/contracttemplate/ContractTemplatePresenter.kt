/*
 * Presenter with no behaviour of its own beyond the base implementation.
 */
package com.ralletix.car.ui.order.contracttemplate

import com.ralletix.car.mvp.BasePresenterImpl

class ContractTemplatePresenter : BasePresenterImpl<ContractTemplateContract.View>(), ContractTemplateContract.Presenter
