/*
 * Stand-in for com.lyl.changeimageview.adapter.PhotoPreviewAdapter (the lyl changeimageview
 * library is not served): one page per photo, each showing its picture (loaded with Glide from
 * the photo's path or URL) whole on a black background.
 */
package com.lyl.changeimageview.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lyl.changeimageview.bean.PhotoInfo;

import java.util.List;

public class PhotoPreviewAdapter extends PagerAdapter {

    private final Context mContext;
    private final List<PhotoInfo> mList;

    public PhotoPreviewAdapter(Context context, List<PhotoInfo> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(mContext);
        image.setBackgroundColor(Color.BLACK);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(mContext).load(mList.get(position).getPhotoPath()).into(image);
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
