/*
 * Stand-in for com.bigkoo.pickerview.model.IPickerViewData (the bigkoo pickerview library is not
 * served): an item that tells the picker wheels the text to show for it.
 */
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
