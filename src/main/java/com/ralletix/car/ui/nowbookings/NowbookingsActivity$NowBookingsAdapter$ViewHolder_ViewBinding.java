/*
 * Generated ButterKnife binding that fills the four view fields of the bookings adapter's
 * ViewHolder from an inflated row and clears them again. The constructor looks up each view under
 * the given source, and unbind sets the fields back to null and can succeed only once per binding.
 */
package com.ralletix.car.ui.nowbookings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youth.banner.R;

public class NowbookingsActivity$NowBookingsAdapter$ViewHolder_ViewBinding implements Unbinder {
    private NowbookingsActivity.NowBookingsAdapter.ViewHolder target;

    @UiThread
    public NowbookingsActivity$NowBookingsAdapter$ViewHolder_ViewBinding(NowbookingsActivity.NowBookingsAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws an IllegalStateException naming the quoted field if the id is missing
        // under source or the view has another type, so the row layout must contain all four
        // views.
        target.fragmentHomeRvIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'fragmentHomeRvIcon'", ImageView.class);
        target.fragmentHomeRvCarName = Utils.findRequiredViewAsType(source, com.ralletix.car.R.id.fragment_home_rv_car_name, "field 'fragmentHomeRvCarName'", TextView.class);
        target.fragmentHomeRvTextviewCarType = Utils.findRequiredViewAsType(source, com.ralletix.car.R.id.fragment_home_rv_textview_car_type, "field 'fragmentHomeRvTextviewCarType'", TextView.class);
        target.fragmentHomeRvTextviewDownPayment = Utils.findRequiredViewAsType(source, com.ralletix.car.R.id.fragment_home_rv_textview_down_payment, "field 'fragmentHomeRvTextviewDownPayment'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NowbookingsActivity.NowBookingsAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is cleared before the fields, so a second unbind call hits the
        // check above and throws.
        this.target = null;

        target.fragmentHomeRvIcon = null;
        target.fragmentHomeRvCarName = null;
        target.fragmentHomeRvTextviewCarType = null;
        target.fragmentHomeRvTextviewDownPayment = null;
    }
}
