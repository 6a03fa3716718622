/*
 * Shows the cities open for booking and hands the chosen one back to the screen that opened it. On
 * create the presenter is asked to load cities, and its callback showCities fills the
 * RecyclerView. A tap on a city name puts the city code and name into the launching intent, sets
 * result code 2 and finishes.
 */
package com.ralletix.car.ui.carcity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralletix.car.R;
import com.ralletix.car.bean.CarcityBean;
import com.ralletix.car.mvp.BasePresenter;
import com.ralletix.car.mvp.MVPBaseActivity;

import java.util.List;

public class CarcityActivity extends MVPBaseActivity implements CarcityContract.View2{
    @BindView(R.id.rv_city)
   RecyclerView rvCity;


    @Override
    public BasePresenter createPresenter() {
        return adjustTitleBarHeight();
    }

    public CarcityPresenter adjustTitleBarHeight() {
        return new CarcityPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText2("预约城市");
        getView();
    }

    /**
     * Casts the presenter field to CarcityPresenter, which holds as long as createPresenter keeps
     * returning that type.
     */
    private void getView() {
        ((CarcityPresenter) presenter).loadCities();
    }

    @Override
    public void showCities(List<CarcityBean> cities) {
        // Layout manager and adapter are replaced on every call, so a repeated load rebuilds the
        // list from the new cities rather than adding to it.
        rvCity.setLayoutManager(new LinearLayoutManager(this));
        rvCity.setAdapter(new CarcityAdapter(cities));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_carcity;
    }

    class CarcityAdapter extends RecyclerView.Adapter<CarcityAdapter.ViewHolder> {
        private final List<CarcityBean> cities;

        CarcityAdapter(List<CarcityBean> cities) {
            this.cities = cities;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // attachToRoot is false because the RecyclerView adds the row itself, but the parent
            // is still passed so the row's layout params are resolved.
            return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_select_city, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
            //根据bean填充子项中的控件
            viewHolder.tvCity.setText(cities.get(i).getCityName());
            //点击后返回上一界面并传递数据
            viewHolder.tvCity.setOnClickListener(v -> {
                // Reuses the intent that started this screen as the result, so the caller gets its
                // own extras back plus the two city extras.
                Intent intent = getIntent();
                intent.putExtra("lookingCityCode", cities.get(i).getCityCode());
                intent.putExtra("lookingCity", cities.get(i).getCityName());
                // The caller receives result code 2 with this intent once finish returns control
                // to it.
                setResult(2, intent);
                finish();
            });
        }

        @Override
        public int getItemCount() {
            // An empty city list gives zero rows, so the screen shows an empty list.
            return cities.size();
        }

        /**
         * Both fields are filled by ButterKnife.bind in the constructor, through the matching
         * binding class.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_city)
           TextView tvCity;
        @BindView(R.id.tv_line)
           TextView tvLine;

        ViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
