/*
 * A DialogFragment that shows a title, a message and up to two buttons chosen by a button mode.
 * newInstance stores the three values as arguments; onCreate reads them from saved state when the
 * fragment is recreated, otherwise from the arguments, and onSaveInstanceState writes them back so
 * they survive recreation. Views bind in onCreateView, after onCreate has set the mode. Both
 * buttons report to one listener, which receives the clicked view and is the host activity if it
 * implements the interface, or one set through the setter.
 */
package com.ralletix.car.ui.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ralletix.car.R;

public class AppAlertDialog extends DialogFragment {
    public final static int BUTTON_MODE_ENTER = 1;//确定
    public final static int BUTTON_MODE_ENTER_ALT = 2;

    public final static int BUTTON_MODE_BOTH = 3;
    /**
     * No case in bindViews matches this value, or any other unlisted one, so both buttons keep the
     * visibility the layout gives them.
     */
    public final static int NO_BUTTON_MODE = 131;

    public TextView titleView, contentView;
    public Button enterButton;
    public Button cancelButton;

    private int buttonMode;
    private String content, title;
    public final static String KEY_CONTENT = "dialogContent";
    public final static String KEY_TITLE = "dialogTitle";
    public final static String KEY_BUTTON = "dialogButton";
    /**
     * Taken from the host activity in onAttach; setOnButtonClickListener can replace it later.
     */
    public AppAlertDialog.OnButtonClickListener buttonClickListener;


    public static AppAlertDialog newInstance(String title, String content, int buttonMode) {
        AppAlertDialog dialog = new AppAlertDialog();
        // The style is set here, before the dialog is shown, so its window uses the custom theme.
        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme_Dialog_AppAlert);
        Bundle args = new Bundle();
        args.putString(KEY_CONTENT, content);
        args.putString(KEY_TITLE, title);
        args.putInt(KEY_BUTTON, buttonMode);
        dialog.setArguments(args);
        return dialog;
    }

    public static AppAlertDialog newInstance(String title, String content) {
        // Defaults to showing both buttons.
        return newInstance(title, content, BUTTON_MODE_BOTH);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state wins over the arguments so that values written by onSaveInstanceState are
        // restored after recreation.
        if (savedInstanceState != null) {
            content = savedInstanceState.getString(KEY_CONTENT);
            title = savedInstanceState.getString(KEY_TITLE);
            buttonMode = savedInstanceState.getInt(KEY_BUTTON);
        } else {
            if (getArguments() != null) {
                content = getArguments().getString(KEY_CONTENT);
                title = getArguments().getString(KEY_TITLE);
                buttonMode = getArguments().getInt(KEY_BUTTON);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString(KEY_CONTENT, content);
        outState.putString(KEY_TITLE, title);
        outState.putInt(KEY_BUTTON, buttonMode);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            Resources res = getResources();
            // The window is sized in onStart because the dialog's window exists by then; width
            // comes from a dimension resource and height wraps the content.
            getDialog().getWindow().setLayout(res.getDimensionPixelSize(R.dimen.alert_dialog_width),
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_app_alert, container, false);
        bindViews(root);
        return root;
    }

    private void bindViews(View root) {
        titleView = (TextView) root.findViewById(R.id.tvTitle);
        contentView = (TextView) root.findViewById(R.id.tvContent);
        enterButton = (Button) root.findViewById(R.id.btnEnter);
        cancelButton = (Button) root.findViewById(R.id.btnCancel);
        // The enter-only mode and its alternate show the same buttons, enter visible and cancel
        // gone.
        switch (buttonMode) {
            case BUTTON_MODE_ENTER:
                enterButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.GONE);
                break;
            case BUTTON_MODE_ENTER_ALT:
                enterButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.GONE);
                break;
            case BUTTON_MODE_BOTH:
                enterButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.VISIBLE);
                break;
        }
        // The listener is checked at click time, so one set after the views bind still receives
        // clicks.
        cancelButton.setOnClickListener(v -> {
            if (buttonClickListener != null) {
                buttonClickListener.onButtonClick(AppAlertDialog.this, v);
            }
        });
        enterButton.setOnClickListener(v -> {
            if (buttonClickListener != null) {
                buttonClickListener.onButtonClick(AppAlertDialog.this, v);
            }
        });
        titleView.setText(title);
        contentView.setText(content);
    }

    public void setOnButtonClickListener(AppAlertDialog.OnButtonClickListener listener) {
        buttonClickListener = listener;
    }

    public interface OnButtonClickListener {
        void onButtonClick(AppAlertDialog dialog, View v);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // If the host does not implement the interface, the cast throws, the exception is
            // caught and the listener keeps its previous value; if it does, it overwrites any
            // listener set before attaching.
            buttonClickListener = (AppAlertDialog.OnButtonClickListener) getActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
