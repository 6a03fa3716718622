/*
 * Adds nothing to FragmentTabHost; both constructors pass straight through, so it can be built in
 * code or inflated from layout XML.
 */
package com.ralletix.car.widget;

import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

/**
 * 主页底部四个标签页的容器（support FragmentManager）
 */
public class MyFragmentTabHost extends FragmentTabHost {

    public MyFragmentTabHost(Context context) {
        super(context);
    }

    public MyFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
