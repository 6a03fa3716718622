package com.zenbevio.secure.util;

import com.zenbevio.secure.model.BankItem;

import java.util.List;

public final class BankItemMatcher {
    private BankItemMatcher() {
    }

    /**
     * The first item whose card length is the given one, or null.
     */
    public static BankItem match(List list, int cardLength) {
        if (list == null) {
            return null;
        }
        for (Object o : list) {
            BankItem item = (BankItem) o;
            if (item.cardLength == cardLength) {
                return item;
            }
        }
        return null;
    }
}
