/*
 * Shows a list of strings as a full-width dialog pinned to the bottom of the screen and reports
 * the tapped string to an OnItemSelectedListener. newInstance stores the list and type in the
 * fragment arguments, onAttach reads them back, and onCreateView builds the list from them, so the
 * dialog must be created through newInstance. The cancel text and touches outside the dialog close
 * it.
 */
package com.ralletix.car.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.ralletix.car.R;
import com.ralletix.car.widget.recyclerview.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹窗列表
 *
 */

public class BottomListDialog extends DialogFragment {

    public static final String PROBLEM_DIALOG_TAG = "problemDialog";

    private static String ARGS_LIST_KEY = "listData";
    private static String ARGS_TYPE_KEY = "TYPE";

    private List<String> items;
    private int type;

    TextView cancelView;
    RecyclerView listView;

    private OnItemSelectedListener listener;

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Arguments survive fragment recreation, unlike constructor parameters, so the list returns
     * after a configuration change; the listener is not stored there and is null after recreation
     * until set again.
     */
    public static BottomListDialog newInstance(ArrayList<String> items, int type) {
        BottomListDialog dialog = new BottomListDialog();
        Bundle args = new Bundle();
        args.putStringArrayList(ARGS_LIST_KEY, items);
        args.putInt(ARGS_TYPE_KEY, type);
        dialog.setArguments(args);
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppTheme_Dialog_NoFrame11);
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getArguments is null when the dialog was not created by newInstance, which makes these
        // reads throw.
        items = getArguments().getStringArrayList(ARGS_LIST_KEY);
        type = getArguments().getInt(ARGS_TYPE_KEY);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Window size and gravity are applied in onStart because the dialog window exists only
        // after the fragment has created the dialog.
        if (dialog != null && dialog.getWindow() != null) {
            Window window = getDialog().getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            dialog.setCanceledOnTouchOutside(true);
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_bottom, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        cancelView = view.findViewById(R.id.tvCancel);
        listView = view.findViewById(R.id.recyclerView);
        // items must be non-null here; the adapter copies it, so later changes to this list are
        // not shown.
        listView.setAdapter(new BottomListAdapter(getContext(), items, type));
        listView.addOnItemTouchListener(new ItemClickListener(listView, new ItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Without a listener a tap neither reports nor closes the dialog.
                if (listener != null) {
                    listener.onItemSelected(items.get(position));
                    dismiss();
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        cancelView.setOnClickListener(v -> dismiss());
    }

    @Override
    public void onDestroyView() {
        // dismissAllowingStateLoss removes the fragment even after its state was saved, where
        // plain dismiss would throw.
        dismissAllowingStateLoss();
        super.onDestroyView();
    }

    static class BottomListAdapter extends RecyclerView.Adapter<BottomListAdapter.ItemViewHolder> {

        private Context context;
        private List<String> items;
        private int type;
        private LayoutInflater inflater;

        BottomListAdapter(Context context, List<String> items, int type) {
            // The copy gives the adapter its own list; a null items argument throws here.
            this.items = new ArrayList<>(items);
            this.context = context;
            this.type = type;
            this.inflater = LayoutInflater.from(context);
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemViewHolder(inflater.inflate(R.layout.item_dialog_base, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            holder.titleText.setText(items.get(position));
            // The last row hides its divider, and the else branch restores it on recycled holders.
            if (position == items.size() - 1) {
                holder.dividerView.setVisibility(View.GONE);
            } else {
                holder.dividerView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return (items == null) ? 0 : items.size();
        }

        static class ItemViewHolder extends RecyclerView.ViewHolder {
            TextView titleText;
            TextView dividerView;

            ItemViewHolder(View v) {
                super(v);
                titleText = v.findViewById(R.id.tv_title);
                dividerView = v.findViewById(R.id.tv_line);
            }
        }
    }

    /**
     * The value passed is the chosen string itself, not its position.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(String item);
    }
}
