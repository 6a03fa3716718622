/*
 * Binds the base presenter to the query result view, adding no behaviour.
 */
package com.ralletix.car.ui.queryresult

import com.ralletix.car.mvp.BasePresenterImpl

class QueryResultPresenter : BasePresenterImpl<QueryResultContract.View>(), QueryResultContract.Presenter {
}
