package com.ralletix.car.bean.memo.memo

/**
 * Description : 保存页面状态（是否下拉及位置）的 Memento 管理者
 */
class PageMemoHelper {

    private val storage = PageStorage(PageMemento(true, 0))

    /**
     * Records whether the coming load refreshes (pull down, back to the top) or adds the next page
     * (pull up, the list keeps its position).
     */
    fun updateRefreshStatus(isPullDown: Boolean) {
        val last = storage.memento
        storage.memento = PageMemento(isPullDown, if (isPullDown) 0 else last.position)
    }
}
