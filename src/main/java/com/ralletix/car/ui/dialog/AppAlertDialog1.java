/*
 * A dialog fragment that shows a title, a message and up to two buttons, and reports each button
 * click to a single listener. The factory methods put the title, content and an optional
 * Parcelable into the arguments. onCreate reads them back, preferring saved state over arguments,
 * and onSaveInstanceState writes them out again so they survive re-creation. bindViews builds the
 * layout once per view creation, placing and showing the buttons according to bit flags. The
 * listener is either set explicitly or taken from the host activity in onAttach.
 */
package com.ralletix.car.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralletix.car.R;

public class AppAlertDialog1 extends DialogFragment {
    public static final int viewId = 2131296303;
    public static final int enterButtonId = R.id.btnEnter;

    /**
     * The flags are bits combined with OR. The default value 3 shows both buttons and puts cancel
     * first, because FLAG_ENTER_FIRST is not set.
     */
    public static final int FLAG_SHOW_ENTER = 1;
    public static final int FLAG_SHOW_CANCEL = 1 << 1;
    /**
     * 1 << 31 is the sign bit, so this constant is negative. isEnterFirst therefore tests for != 0
     * rather than > 0.
     */
    public static final int FLAG_ENTER_FIRST = 1 << 31;
    public static final int DEFAULT_BUTTON_FLAGS = FLAG_SHOW_CANCEL | FLAG_SHOW_ENTER;


    /**
     * These keys are shared by the factory arguments, onCreate and onSaveInstanceState, so a key
     * change must be made in all three places.
     */
    public static final String KEY_TITLE = "dialogTitle";
    public static final String KEY_CONTENT = "dialogContent";
    public static final String KEY_DATA = "dialogData";
    public static final String KEY_ATTACH_LISTENER = "attachListener";

    public TextView titleView;
    public TextView contentView;
    Button enterButton;
    Button cancelButton;
    View dividerView;

    public OnButtonClickListener buttonClickListener;

    private String title;
    private String content;
    private @Nullable
    Parcelable data;
    private String enterButtonText;
    private String cancelButtonText;

    /**
     * While true, onAttach takes the host activity as the listener; setOnButtonClickListener
     * clears it.
     */
    private boolean attachListener = true;

    /**
     * Neither value is written to the saved state, so on re-creation both fall back to these
     * defaults unless they are set again.
     */
    private int buttonFlags = DEFAULT_BUTTON_FLAGS;
    private int contentGravity = Gravity.CENTER;

    /**
     * Stores the text for the next bindViews and applies it at once if the view already exists.
     * Null is stored but never applied, so the current label stays.
     */
    public void setEnterButtonText(String text) {
        this.enterButtonText = text;
        if (text != null && enterButton != null) {
            enterButton.setText(text);
        }
    }

    public void setCancelButtonText(String text) {
        this.cancelButtonText = text;
        if (text != null && cancelButton != null) {
            cancelButton.setText(text);
        }
    }

    public @Nullable
    Parcelable getData() {
        return data;
    }

    public void setData(@Nullable Parcelable data) {
        this.data = data;
    }

    /**
     * Resolves both string resources immediately with the given context; the bundle holds the
     * resulting strings, not the resource ids.
     */
    public static AppAlertDialog1 newInstanceFromResources(@NonNull Context context, @StringRes int title, @StringRes int content) {
        AppAlertDialog1 dialog = new AppAlertDialog1();
        dialog.setStyle(AppAlertDialog1.STYLE_NORMAL, R.style.AppTheme_Dialog_AppAlert);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CONTENT, context.getResources().getString(content));
        bundle.putString(KEY_TITLE, context.getResources().getString(title));
        dialog.setArguments(bundle);
        return dialog;
    }

    public static AppAlertDialog1 newInstance(String title, String content) {
        AppAlertDialog1 dialog = new AppAlertDialog1();
        dialog.setStyle(AppAlertDialog1.STYLE_NORMAL, R.style.AppTheme_Dialog_AppAlert);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CONTENT, content);
        bundle.putString(KEY_TITLE, title);
        dialog.setArguments(bundle);
        return dialog;
    }

    public static AppAlertDialog1 newInstanceWithData(String title, String content, Parcelable data) {
        AppAlertDialog1 dialog = new AppAlertDialog1();
        dialog.setStyle(AppAlertDialog1.STYLE_NORMAL, R.style.AppTheme_Dialog_AppAlert);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CONTENT, content);
        bundle.putString(KEY_TITLE, title);
        bundle.putParcelable(KEY_DATA, data);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over arguments, so a data value changed through setData after creation
        // and then saved is not replaced by the original argument.
        if (savedInstanceState != null) {
            content = savedInstanceState.getString(KEY_CONTENT);
            title = savedInstanceState.getString(KEY_TITLE);
            data = savedInstanceState.getParcelable(KEY_DATA);
            attachListener = savedInstanceState.getBoolean(KEY_ATTACH_LISTENER);
        } else if (getArguments() != null) {
            content = getArguments().getString(KEY_CONTENT);
            title = getArguments().getString(KEY_TITLE);
            data = getArguments().getParcelable(KEY_DATA);
            attachListener = getArguments().getBoolean(KEY_ATTACH_LISTENER);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString(KEY_CONTENT, content);
        outState.putString(KEY_TITLE, title);
        outState.putParcelable(KEY_DATA, data);
        outState.putBoolean(KEY_ATTACH_LISTENER, attachListener);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs in onStart because the dialog window exists by then. The width comes from a
        // dimension resource and the height wraps the content.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(getResources().getDimensionPixelSize(R.dimen.alert_dialog_width), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_app_alert1, container, false);
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        titleView = (TextView) view.findViewById(R.id.tvTitle);
        contentView = (TextView) view.findViewById(R.id.tvContent);
        contentView.setGravity(contentGravity);
        LinearLayout container = (LinearLayout) view.findViewById(R.id.buttonContainer);

        // The buttons and the divider are inflated separately, without attaching to the container,
        // so that bindViews can choose their order at run time.
        enterButton = (Button) LayoutInflater.from(getContext()).inflate(R.layout.app_alert_dialog_enter_button, container, false);
        cancelButton = (Button) LayoutInflater.from(getContext()).inflate(R.layout.app_alert_dialog_cancel_button, container, false);
        dividerView = LayoutInflater.from(getContext()).inflate(R.layout.app_alert_dialog_button_divider, container, false);

        // With flags 3 the order is cancel, divider, enter; with FLAG_ENTER_FIRST added it becomes
        // enter, divider, cancel.
        if (isEnterFirst()) {
            container.addView(enterButton);
            container.addView(dividerView);
            container.addView(cancelButton);
        } else {
            container.addView(cancelButton);
            container.addView(dividerView);
            container.addView(enterButton);
        }

        // The divider is shown only when both buttons are shown; with flags of 1, only enter
        // appears and the divider is hidden.
        if (isCancelShown() && isEnterShown()) {
            dividerView.setVisibility(View.VISIBLE);
        } else {
            dividerView.setVisibility(View.GONE);
        }

        if (isEnterShown()) {
            enterButton.setVisibility(View.VISIBLE);
        } else {
            enterButton.setVisibility(View.GONE);
        }
        if (isCancelShown()) {
            cancelButton.setVisibility(View.VISIBLE);
        } else {
            cancelButton.setVisibility(View.GONE);
        }

        // Both buttons share one callback, and the listener tells them apart by the view it
        // receives. The field is read at click time, so a listener set after the views are built
        // still takes effect. Nothing here dismisses the dialog.
        cancelButton.setOnClickListener(v -> {
            if (buttonClickListener != null) {
                buttonClickListener.onButtonClick(this, v);
            }
        });

        enterButton.setOnClickListener(v -> {
            if (buttonClickListener != null) {
                buttonClickListener.onButtonClick(this, v);
            }
        });
        titleView.setText(title);
        contentView.setText(content);

        // Custom labels are applied after inflation, replacing the layout's default text only when
        // one was set.
        if (enterButtonText != null) {
            enterButton.setText(enterButtonText);
        }
        if (cancelButtonText != null) {
            cancelButton.setText(cancelButtonText);
        }
    }

    private boolean isEnterFirst() {
        return (buttonFlags & FLAG_ENTER_FIRST) != 0;
    }

    private boolean isEnterShown() {
        return (buttonFlags & FLAG_SHOW_ENTER) != 0;
    }

    private boolean isCancelShown() {
        return (buttonFlags & FLAG_SHOW_CANCEL) != 0;
    }

    /**
     * Clearing attachListener stops onAttach from replacing this listener with the activity.
     */
    public void setOnButtonClickListener(OnButtonClickListener l) {
        this.buttonClickListener = l;
        this.attachListener = false;
    }

    public void setContentGravity(int gravity) {
        this.contentGravity = gravity;
        if (contentView != null) {
            contentView.setGravity(contentGravity);
        }
    }

    /**
     * @param flags FLAG_SHOW_ENTER | FLAG_SHOW_CANCEL | FLAG_ENTER_FIRST
     */
    public void setButtonFlags(int flags) {
        this.buttonFlags = flags;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast fails when the activity does not implement the interface. The exception is
        // printed and the listener keeps its earlier value.
        try {
            if (attachListener) {
                buttonClickListener = (OnButtonClickListener) getActivity();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called for both the enter and the cancel button, with the dialog and the clicked view.
     */
    public interface OnButtonClickListener {
        void onButtonClick(AppAlertDialog1 alertDialog, View view);
    }
}
