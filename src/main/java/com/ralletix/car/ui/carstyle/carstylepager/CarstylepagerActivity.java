/*
 * Shows a swipeable full-screen gallery of one car's exterior, interior and detail photos, opening
 * at the position passed in the launching intent. onCreate merges the three URL lists from the
 * parceled BrandCarsBean into one photo list in that order and hands it to the pager adapter. The
 * page listener keeps currentPhotoPath, the counter text and the category label in step with the
 * selected page. The download button requests write-storage permission and, once it is granted,
 * saves whichever photo currentPhotoPath names; the phone button opens the dialer with the service
 * number.
 */
package com.ralletix.car.ui.carstyle.carstylepager;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.lyl.changeimageview.adapter.PhotoPreviewAdapter;
import com.lyl.changeimageview.bean.PhotoInfo;
import com.lyl.changeimageview.weight.GFViewPager;
import com.ralletix.car.R;
import com.ralletix.car.bean.BrandCarsBean;
import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.mvp.MVPBaseActivity;
import com.ralletix.car.util.ImageSaver;
import com.ralletix.car.util.RuntimePermissionHelper;
import com.ralletix.car.util.StatusBarUtils;
import com.ralletix.car.util.ToastUtils;

import java.util.ArrayList;

public class CarstylepagerActivity extends MVPBaseActivity<CarstylepagerContract.View2, CarstylepagerPresenter> implements CarstylepagerContract.View2 {

    @BindView(R.id.tv_carstyle_name)
    TextView tvCarstyleName;
    @BindView(R.id.carstyle_pager)
    GFViewPager carstylePager;
    @BindView(R.id.tv_carstyle_quantity)
    TextView tvCarstyleQuantity;
    @BindView(R.id.tv_carstyle_Lookall)
    TextView tvCarstyleLookall;
    @BindView(R.id.image_carstyle_download_icon)
    ImageView imageCarstyleDownloadIcon;
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    /**
     * URL of the photo now on screen, set in onCreate and on every page change; it is what
     * savePhoto saves.
     */
    private String currentPhotoPath;
    /**
     * Recreated on every download click; onRequestPermissionsResult forwards results to the latest
     * instance.
     */
    private RuntimePermissionHelper permissionRequester;
    private final String[] writePermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Holds exterior photos first, then interior, then detail, so an index here equals a pager
     * position.
     */
    private ArrayList<PhotoInfo> photoList = new ArrayList<>();

    @Override
    public CarstylepagerPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_carstyle_image;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen draws its own header, so the base title bar is hidden.
        setTitleBarVisibility(View.GONE);
        //获取传递过来的图片集
        BrandCarsBean brandCarsBean = getIntent().getParcelableExtra("BrandCarsBean");
        //获取传递图片的位置
        int currentPosition = getIntent().getIntExtra("pos", 0);
        //添加所有图片
        for (String url : brandCarsBean.getFacade()) {
            // Each URL is wrapped with its category text, which later fills tvCarstyleLookall for
            // that page.
            photoList.add(new PhotoInfo(url,"汽车外观"));
        }
        for (String url : brandCarsBean.getTrim()) {
            photoList.add(new PhotoInfo(url,"车辆内饰"));
        }
        for (String url : brandCarsBean.getDetail()) {
            photoList.add(new PhotoInfo(url,"车辆细节"));
        }
        PhotoPreviewAdapter photoAdapter = new PhotoPreviewAdapter(this, photoList);
        carstylePager.setAdapter(photoAdapter);
        // The passed position indexes the merged list, for example with 3 exterior and 2 interior
        // photos, pos 4 is the second interior photo; it must lie between 0 and size minus 1 or
        // get throws.
        currentPhotoPath = photoList.get(currentPosition).getPhotoPath();
        //把位置传给ViewPager,显示当前位置
        carstylePager.setCurrentItem(currentPosition);
        // The counter is 1-based: position 4 in a list of 5 photos formats "5" and "5" into the
        // string resource.
        tvCarstyleQuantity.setText(String.format(getString(R.string.car_styke_hint_1), ""+(currentPosition+1), ""+photoList.size()));
        tvCarstyleName.setText(getIntent().getStringExtra("series"));
        tvCarstyleLookall.setText(photoList.get(currentPosition).getmType());
        carstylePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Updating the path here is what makes a later save pick the photo the user is
                // looking at.
                currentPhotoPath = photoList.get(position).getPhotoPath();
                tvCarstyleQuantity.setText(String.format(getString(R.string.car_styke_hint_1), ""+(position+1), ""+photoList.size()));
                tvCarstyleLookall.setText(photoList.get(position).getmType());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @OnClick({R.id.iv_delete, R.id.tv_phone, R.id.image_carstyle_download_icon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_delete:
                CarstylepagerActivity.this.finish();
                break;
            case R.id.tv_phone:
                Intent dialIntent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + UserInfoManager.getInstance().getServicePhone()));
                // NEW_TASK lets the dialer start as its own task instead of stacking on this
                // gallery.
                dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(dialIntent);

                break;
            case R.id.image_carstyle_download_icon:
                savePhoto();
                break;
        }
    }

    private void savePhoto() {
        // The callback saves only for request code 10003 with a granted result; any other outcome
        // shows a toast and opens the app's permission settings.
        permissionRequester = new RuntimePermissionHelper(this, (requestCode, grantResult, permissions) -> {
            if (requestCode == 10003 && grantResult == PackageManager.PERMISSION_GRANTED) {
                ImageSaver.getInstance(CarstylepagerActivity.this).saveImageFromUrl(currentPhotoPath);
            } else {
                ToastUtils.showShort("请去应用设置内开启读写权限");
                StatusBarUtils.openPermissionSettings(this);
            }
        });
        // The code 10003 must match the check in the callback above, or even a granted result goes
        // to the settings branch.
        permissionRequester.requestPermissions(10003, writePermissions);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing results on to the helper is what triggers its callback and so the save.
        permissionRequester.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public CarstylepagerPresenter newPresenter() {
        return new CarstylepagerPresenter();
    }

    @Override
    protected void onDestroy() {
        // Glide refuses an activity already marked destroyed, as it is by onDestroy; its own
        // lifecycle then ends this screen's requests.
        if (Util.isOnMainThread() && !isFinishing() && !isDestroyed()) {
            Glide.with(this).pauseAllRequests();
        }
        super.onDestroy();
    }
}
