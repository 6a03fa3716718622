/*
 * Stand-in for com.lyl.changeimageview.weight.GFViewPager (the lyl changeimageview library is not
 * served): the ViewPager that pages through the photos of a PhotoPreviewAdapter.
 */
package com.lyl.changeimageview.weight;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class GFViewPager extends ViewPager {

    public GFViewPager(Context context) {
        super(context);
    }

    public GFViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
