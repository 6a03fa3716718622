/*
 * Stand-in for com.mcxtzhang.indexlib.IndexBar.helper.IIndexBarDataHelper (the mcxtzhang indexlib
 * library is not served): works out each item's pinyin and index letter and sorts by them.
 */
package com.mcxtzhang.indexlib.IndexBar.helper;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

public interface IIndexBarDataHelper {
    /** Fills the pinyin and index letter of each item that needs them. */
    IIndexBarDataHelper convert(List<? extends BaseIndexPinyinBean> datas);

    /** convert, then sorts by letter ("#" last), then pinyin; hand-tagged items stay first. */
    IIndexBarDataHelper sortSourceDatas(List<? extends BaseIndexPinyinBean> datas);
}
