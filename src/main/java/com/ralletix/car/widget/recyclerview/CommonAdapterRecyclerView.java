package com.ralletix.car.widget.recyclerview;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * 单一布局的列表适配器：every row inflates layoutId and is filled by convert.
 */
public abstract class CommonAdapterRecyclerView<T> extends RecyclerView.Adapter<ViewHolderRecyclerView> {

    protected final Context mContext;
    protected final int mLayoutId;
    protected List<T> mDatas;

    public CommonAdapterRecyclerView(Context context, @LayoutRes int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
    }

    @NonNull
    @Override
    public ViewHolderRecyclerView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolderRecyclerView(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderRecyclerView holder, int position) {
        convert(holder, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public List<T> getData() {
        return mDatas;
    }

    /** Shows datas in place of the rows held; the caller notifies. */
    public CommonAdapterRecyclerView<T> setData(List<T> datas) {
        mDatas = datas;
        return this;
    }

    /**
     * The holder's position in the adapter the RecyclerView shows (a wrapping adapter counts its
     * headers too).
     */
    public int getPosition(RecyclerView.ViewHolder holder) {
        return holder.getAdapterPosition();
    }

    public abstract void convert(ViewHolderRecyclerView holder, T t);
}
