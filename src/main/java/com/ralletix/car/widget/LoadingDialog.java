/*
 * Builds its dialog in code: an 80dp rounded, translucent black square holding a 40dp
 * IOSLoadingView, in a window whose own background is made transparent so only the square is
 * visible.
 */
package com.ralletix.car.widget;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * 页面加载中的对话框：a spinner on a dark rounded square; it can't be cancelled by the user, the
 * screen dismisses it when loading ends.
 */
public class LoadingDialog extends DialogFragment {

    public static LoadingDialog newInstance() {
        return new LoadingDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        // The title feature has to be removed before setContentView, because window features
        // cannot be requested after content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = getResources().getDisplayMetrics().density;
        FrameLayout box = new FrameLayout(requireContext());
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xA1000000);
        bg.setCornerRadius(8 * density);
        box.setBackground(bg);
        // Sizes scale with density: at density 3 the box is 240px with 24px corners and the
        // spinner is 120px.
        int boxSize = Math.round(80 * density);
        int spinnerSize = Math.round(40 * density);
        box.addView(new IOSLoadingView(requireContext()),
                new FrameLayout.LayoutParams(spinnerSize, spinnerSize, Gravity.CENTER));
        dialog.setContentView(box, new FrameLayout.LayoutParams(boxSize, boxSize));
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // The fragment passes this flag on to its dialog, so back presses and outside taps leave
        // the dialog open.
        setCancelable(false);
        return dialog;
    }
}
