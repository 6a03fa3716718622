/*
 * Pairs the bill-details view, which receives the parsed list, with the presenter call that
 * fetches it.
 */
package com.ralletix.car.ui.repaymentmanage.details

import com.ralletix.car.bean.BillsDetailsBean
import com.ralletix.car.mvp.BasePresenter
import com.ralletix.car.mvp.BaseView

class RepaymentDetailsContract {
	interface View : BaseView {
		fun getBillsDetails(data : ArrayList<BillsDetailsBean>)
	}

	interface Presenter : BasePresenter<View>{
		fun setBillsDetails ()
	}
}
