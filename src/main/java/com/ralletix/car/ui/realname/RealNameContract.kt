/*
 * Pairs a presenter that takes request fields through setRealname with a view that receives the
 * result code through getRealname.
 */
package com.ralletix.car.ui.realname

import android.support.v4.util.ArrayMap
import com.ralletix.car.mvp.BasePresenter
import com.ralletix.car.mvp.BaseView

open class RealNameContract
{
    interface View : BaseView
    {
        fun getRealname(type:Int)
    }
    interface Presenter : BasePresenter<View>
    {
        fun setRealname(map: ArrayMap<String, Any>)
    }
}
