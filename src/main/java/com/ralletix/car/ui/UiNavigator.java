package com.ralletix.car.ui;

import android.app.Activity;

/**
 * The search screen's name for opening the result list.
 */
public class UiNavigator {

    /**
     * The cars matching keyword; the search screen gets result 2 when the list closes.
     */
    public static void openSearchResult(Activity activity, String keyword) {
        ActivityLauncher.openSearchCarResultForResult(activity, keyword);
    }
}
