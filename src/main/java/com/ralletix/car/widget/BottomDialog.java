/*
 * Bottom-anchored dialog fragment that lists strings and reports the one tapped. A factory stores
 * the list and a type code in the fragment arguments, onAttach reads them back, and onCreateView
 * then binds the views and builds the adapter, so the arguments must be set before the fragment is
 * attached. Row taps report the string and close the dialog only when a listener is set; the
 * cancel text always closes it.
 */
package com.ralletix.car.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralletix.car.R;
import com.ralletix.car.widget.recyclerview.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class BottomDialog extends DialogFragment {
    /**
     * Assigned by the view binding in onCreateView and cleared again through unbinder in
     * onDestroyView.
     */
    @BindView(R.id.rv)
    RecyclerView mRv;
    private Unbinder unbinder;
    private List<String> items;
    /**
     * With 1 the first row becomes a grey hint and the rest turn blue; other values leave the text
     * colour as laid out.
     */
    private int type;
    private ItemSelectListener listener;

    public void setListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    public static final String TAG = "problemDialog";
    private static final String KEY_LIST_DATA = "LISTDATA";
    private static final String KEY_TYPE = "TYPE";

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Keeping the list and type in the arguments rather than in fields lets them be read again
     * when the framework recreates the fragment.
     */
    public static BottomDialog newInstance(ArrayList<String> items, int type) {
        BottomDialog dialog = new BottomDialog();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(KEY_LIST_DATA, items);
        bundle.putInt(KEY_TYPE, type);
        dialog.setArguments(bundle);
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppTheme_Dialog_NoFrame);
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        items = getArguments().getStringArrayList(KEY_LIST_DATA);
        type = getArguments().getInt(KEY_TYPE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window spans the full width, wraps its content height, sits at the bottom, and a
        // touch outside it cancels the dialog.
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window win = getDialog().getWindow();
            win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            win.setGravity(Gravity.BOTTOM);
            getDialog().setCanceledOnTouchOutside(true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_base, container, false);
        unbinder = ButterKnife.bind(this, view);
        setupRecycler();
        return view;
    }

    private void setupRecycler() {
        mRv.setAdapter(new DialogAdapter(getContext(), items, type));
        mRv.addOnItemTouchListener(new ItemClickListener(mRv, new ItemClickListener.ItemClickCallback() {
            @Override
            public void onItemClick(View v, int pos) {
                // Without a listener a tap does nothing and the dialog stays open.
                if (listener != null) {
                    listener.onItemSelected(items.get(pos));
                    dismiss();
                }
            }

            @Override
            public void onItemLongClick(View v, int pos) {

            }
        }));
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Takes this fragment out of the manager first, so an instance that is already added
            // is removed before being added again; any exception from the removal is printed and
            // ignored.
            manager.beginTransaction().remove(this).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.show(manager, tag);
    }

    @OnClick(R.id.tv_cannel)
    public void onViewClicked() {
        dismiss();
    }

    static class DialogAdapter extends RecyclerView.Adapter<DialogAdapter.ViewHolder> {
        private final Context context;
        private final LayoutInflater inflater;
        private final int type;
        private final List<String> items;

        DialogAdapter(Context context, List<String> items, int type) {
            // The adapter keeps its own copy of the list; the click handler indexes the dialog's
            // list, which holds the same strings in the same order.
            this.items = new ArrayList<>(items);
            this.context = context;
            this.type = type;
            this.inflater = LayoutInflater.from(context);
        }

        @NonNull
        public ViewHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(inflater.inflate(R.layout.item_dialog_base, parent, false));
        }

        public void bindItem(@NonNull ViewHolder holder, int position) {
            holder.tvTitle.setText(items.get(position));
            // For type 1, row 0 shows the dialog_hint_1 format string filled with its item,
            // replacing the plain text set just above.
            if (type == 1) {
                if (position == 0) {
                    holder.tvTitle.setText(context.getString(R.string.dialog_hint_1, items.get(position)));
                    // Colour is set in both branches because recycled rows keep the colour of the
                    // row they last showed.
                    holder.tvTitle.setTextColor(0xffd4d4d4);
                } else {
                    holder.tvTitle.setTextColor(0xff26b8f2);
                }
            }
            // The divider is hidden only under the last row.
            if (position == items.size() - 1) {
                holder.tvLine.setVisibility(View.GONE);
            } else {
                holder.tvLine.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            bindItem(holder, position);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_title)
            TextView tvTitle;
            @BindView(R.id.tv_line)
            TextView tvLine;

            ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    public interface ItemSelectListener {
        void onItemSelected(String str);
    }
}
