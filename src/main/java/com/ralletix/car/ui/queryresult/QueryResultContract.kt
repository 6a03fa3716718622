/*
 * Declares an empty MVP view and presenter pair for the query result screen.
 */
package com.ralletix.car.ui.queryresult

import com.ralletix.car.mvp.BasePresenter
import com.ralletix.car.mvp.BaseView

class QueryResultContract
{
    interface View : BaseView
    {

    }

    interface Presenter : BasePresenter<View>
    {

    }
}
