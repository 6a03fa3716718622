/*
 * Snapshot of a page's pull-down state and position, kept by PageStorage.
 */
package com.ralletix.car.bean.memo.memo

import java.io.Serializable

/**
 * Description : 保存对象（是否下拉及位置）
 */
class PageMemento(var isPullDown: Boolean, var position: Int) : Serializable {

    companion object {
        private val serialVersionUID = 1878896969623318934L
    }
}
