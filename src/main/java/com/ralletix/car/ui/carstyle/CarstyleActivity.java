/*
 * Shows a car's pictures as three titled sections (exterior, interior and detail), each a
 * three-column grid of images. On create the presenter loads the pictures. showCarStyles then sets
 * an outer adapter of three rows, each holding an inner grid adapter over one picture list.
 * Tapping an image opens the picture pager with an index into the three lists taken end to end,
 * plus the title from the launching intent.
 */
package com.ralletix.car.ui.carstyle;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralletix.car.R;
import com.ralletix.car.bean.BrandCarsBean;
import com.ralletix.car.mvp.BasePresenter;
import com.ralletix.car.mvp.MVPBaseActivity;
import com.ralletix.car.ui.ActivityLauncher;
import com.ralletix.car.util.ImageLoader;
import com.ralletix.car.widget.recyclerview.ItemClickListener;

import java.util.List;

public class CarstyleActivity extends MVPBaseActivity implements CarstyleContract.View2{
    @BindView(R.id.rv_carmall_carstyle_name)
   RecyclerView rvCarmallCarstyleName;


    @Override
    public BasePresenter createPresenter() {
        return adjustTitleBarHeight();
    }

    public CarstylePresenter adjustTitleBarHeight() {
        return new CarstylePresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate, so the loading flag is already in place when the base
        // onCreate runs.
        setLoading(true);
        super.onCreate(savedInstanceState);
        getView();
        setTitleText2("全部图片");
    }

    /**
     * 初始化布局
     */
    private void getView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getContext(), LinearLayoutManager.VERTICAL, false);
        // The vertical layout manager is set before the load starts; the adapter only arrives
        // later, in showCarStyles.
        rvCarmallCarstyleName.setLayoutManager(linearLayoutManager);
        ((CarstylePresenter) presenter).loadStyles();
    }

    @Override
    public void showCarStyles(BrandCarsBean cars) {
        // title comes from the launching intent's extra and is passed through unchanged to the
        // pager, null if no such extra was set.
        rvCarmallCarstyleName.setAdapter(new CarStyleAdapter(this, cars, getIntent().getStringExtra("title")));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.carmall_carstyle_name_recyclerview;
    }

    /**
     * 车型列表
     */
    static class CarStyleAdapter extends RecyclerView.Adapter<CarStyleAdapter.ViewHolder> {

        /**
         * The activity is kept to inflate rows, build the inner adapters and launch the pager.
         */
        private final Activity activity;
        private final BrandCarsBean cars;
        private final String title;

        CarStyleAdapter(Activity activity, BrandCarsBean cars, String title) {
            this.activity = activity;
            this.cars = cars;
            this.title = title;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(activity).inflate(R.layout.carmall_carstyle_name_rv_item, parent, false);
            return new ViewHolder(view);
        }

        @SuppressLint("RecyclerView")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // A fresh three-column grid manager is set on every bind, so a recycled row does not
            // keep the grid state of another section.
            holder.mRv_Carstyle_item.setLayoutManager(new GridLayoutManager(this.activity,3));
            // Position picks the section: 0 takes getFacade, 1 takes getTrim and 2 takes
            // getDetail, and getItemCount limits rows to these three.
            if (0 == position) {
                holder.mTv_carstyle_name.setText("汽车外观");
                holder.mRv_Carstyle_item.setAdapter(new CarStyleItemAdapter(activity, cars.getFacade()));
            } else if (1 == position) {
                holder.mTv_carstyle_name.setText("车辆内饰");
                holder.mRv_Carstyle_item.setAdapter(new CarStyleItemAdapter(activity, cars.getTrim()));
            } else if (2 == position) {
                holder.mTv_carstyle_name.setText("车辆细节");
                holder.mRv_Carstyle_item.setAdapter(new CarStyleItemAdapter(activity, cars.getDetail()));
            }
            // A recycled holder still carries the listener from its previous bind. Removing it
            // first keeps one touch listener; otherwise one tap would open the pager once per
            // earlier bind.
            if (holder.itemClickListener != null) {
                holder.mRv_Carstyle_item.removeOnItemTouchListener(holder.itemClickListener);
            }
            holder.itemClickListener = new ItemClickListener(holder.mRv_Carstyle_item, new ItemClickListener.ItemClickCallback() {
                @Override
                public void onItemClick(View view, int position2) {
                    // position2 is the tap within this section; it is shifted to an index over
                    // facade, trim and detail laid end to end.
                    if (position == 0){
                        ActivityLauncher.openCarStylePager(activity,cars,position2,title);
                    }else if (position ==1){
                        // With 5 facade pictures, the second trim image (position2 1) becomes 1 +
                        // 5 = 6.
                        position2 = position2 + cars.getFacade().size();
                        ActivityLauncher.openCarStylePager(activity,cars,position2,title);
                    }else if (position ==2){
                        // With 5 facade and 4 trim pictures, the third detail image (position2 2)
                        // becomes 2 + 5 + 4 = 11.
                        position2 = position2 + cars.getFacade().size()+cars.getTrim().size();
                        ActivityLauncher.openCarStylePager(activity,cars,position2,title);
                    }
                }

                @Override
                public void onItemLongClick(View view, int position2) {

                }
            });
            holder.mRv_Carstyle_item.addOnItemTouchListener(holder.itemClickListener);

        }

        @Override
        public int getItemCount() {
            // There are always three sections, even when a picture list is empty; such a section
            // shows its title over an empty grid.
            return 3;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_carmall_carstyle_name)
             TextView mTv_carstyle_name;
            @BindView(R.id.rv_carstyle_item)
            RecyclerView mRv_Carstyle_item;
            /**
             * Remembered so the next bind of this holder can remove it before adding a new one.
             */
            ItemClickListener itemClickListener;

            ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        /**
         * Inner grid adapter with one image cell per URL string in styles.
         */
        static class CarStyleItemAdapter extends RecyclerView.Adapter<CarStyleItemAdapter.ViewHolder> {

            private final Activity activity;
            private final List<String> styles;

            public CarStyleItemAdapter(Activity activity, List<String> styles) {
                this.activity = activity;
                this.styles = styles;
            }

            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(activity).inflate(R.layout.carstyle_image_rv_item, parent, false);
                return new ViewHolder(view);
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
                // Loading is posted to the view so it runs after layout, when the measured width
                // and height hold the cell's real size rather than 0.
                holder.carstyleRvItem.post(() -> {
                    // The posted task can run after the screen is closed; this check skips image
                    // loading into a destroyed activity.
                    if (!activity.isDestroyed()) {
                        // The measured size becomes a thumbnail query; for example, a 240 by 180
                        // cell gives url?imageMogr2/thumbnail/240x180.
                        ImageLoader.loadUrlImage(activity, holder.carstyleRvItem, styles.get(position)+"?imageMogr2/thumbnail/"+holder.carstyleRvItem.getMeasuredWidth()+"x"+holder.carstyleRvItem.getMeasuredHeight() );
                    }
                });
            }

            @Override
            public int getItemCount() {
                return styles.size();
            }

            public class ViewHolder extends RecyclerView.ViewHolder {
                @BindView(R.id.carstyle_rv_item)
                ImageView carstyleRvItem;

                ViewHolder(View itemView) {
                    super(itemView);
                    ButterKnife.bind(this, itemView);
                }
            }
        }
    }

}
