/*
 * Builds a dialog with the CustomDialog style whose look is chosen by the message string: an empty
 * message shows only the loading view, and "已完成" shows the finish icon with the text. "已是最新版本"
 * shows the text alone, and any other message shows the text with the finish icon. The window is
 * drawn at 90% opacity, and touches outside or the back key do not cancel it.
 */
package com.ralletix.car.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralletix.car.R;

/**
 * 等待提示窗
 */
public class TipDialog extends Dialog {
    private String message;

    public TipDialog(Context context, String message) {
        super(context, R.style.CustomDialog);
        this.message = message;
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.dialog_view);
        TextView textView = (TextView) findViewById(R.id.tvcontent);
        ImageView finish = (ImageView) findViewById(R.id.finish);
        IOSLoadingView finishView = (IOSLoadingView) findViewById(R.id.icon);
        // A switch on a String needs message to be non-null, or it throws at construction.
        switch (message) {
            case "":
                textView.setVisibility(View.GONE);
                finish.setVisibility(View.GONE);
                finishView.setVisibility(View.VISIBLE);
                break;
            case "已完成":
                finishView.setVisibility(View.GONE);
                finish.setVisibility(View.VISIBLE);
                textView.setText(message);
                break;
            case "已是最新版本":
                finishView.setVisibility(View.GONE);
                finish.setVisibility(View.GONE);
                textView.setText(message);
                break;
            default:
                textView.setText(message);
                finishView.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                finish.setVisibility(View.VISIBLE);
                break;
        }
        // Order matters: setCancelable(false) runs last, so neither an outside touch nor the back
        // key cancels, and the dialog closes only through dismiss().
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Makes the whole dialog window 90% opaque.
        params.alpha = 0.9f;
        getWindow().setAttributes(params);
        setCancelable(false);
    }
}
