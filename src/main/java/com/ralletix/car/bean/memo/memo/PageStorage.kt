/*
 * Serializable holder for one PageMemento; the reference is mutable, so a newer snapshot can
 * replace it.
 */
package com.ralletix.car.bean.memo.memo

import java.io.Serializable

/**
 * Description : 管理一个Memento的引用
 */
class PageStorage(var memento: PageMemento) : Serializable {

    companion object {
        private val serialVersionUID = -829579710902344189L
    }
}
