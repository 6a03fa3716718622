/*
 * Edits the user's shipping address. On create it prefills name, phone and address from the first
 * stored address, and tapping the right title-bar text validates the fields and sends them through
 * the presenter. When the save succeeds the presenter calls getView, which puts the new entry at
 * the front of the cached address list, sets result code 1 and closes. The cached user info in
 * UserInfoManager is the shared state: the prefill and the save's id both read its entry at index
 * 0.
 */
package com.ralletix.car.ui.shippingaddress;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;

import butterknife.BindView;

import com.ralletix.car.R;
import com.ralletix.car.bean.UserInfoBean;
import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.mvp.BasePresenter;
import com.ralletix.car.mvp.MVPBaseActivity;
import com.ralletix.car.util.ToastUtils;
import com.ralletix.car.widget.ClearEditText;

public class ShippingaddressActivity extends MVPBaseActivity<ShippingaddressContract.ShippingaddressView,ShippingaddressPresenterImpl> implements ShippingaddressContract.ShippingaddressView {
    @BindView(R.id.ed_name)
    ClearEditText edName;
    @BindView(R.id.ed_phone)
    ClearEditText edPhone;
    @BindView(R.id.ed_address)
    EditText edAddress;

    @Override
    public ShippingaddressPresenterImpl createPresenter() {
        return adjustTitleBarHeight();
    }

    public ShippingaddressPresenterImpl adjustTitleBarHeight() {
        return new ShippingaddressPresenterImpl();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText2("收货地址");
        setRightBarText("保存");
        setRightBarTextColor(ContextCompat.getColor(this, R.color.c_8c8c8c));
        stopCountDown();
    }

    /**
     * Fills the form from the first cached address when the user, the address bean and the list
     * all exist and the list is non-empty; otherwise the fields keep their layout text. It also
     * installs the phone focus listener, so it runs after the views are bound in onCreate.
     */
    private void stopCountDown() {
        if (UserInfoManager.getInstance().getUserInfo()!=null&&(UserInfoManager.getInstance().getUserInfo().getAddress()!=null&&UserInfoManager.getInstance().getUserInfo().getAddress().getAddressList()!=null&&UserInfoManager.getInstance().getUserInfo().getAddress().getAddressList().size()>0)){
            edName.setText(UserInfoManager.getInstance().getUserInfo().getAddress().getAddressList().get(0).getName());
            edPhone.setText(UserInfoManager.getInstance().getUserInfo().getAddress().getAddressList().get(0).getPhone());
            edAddress.setText(UserInfoManager.getInstance().getUserInfo().getAddress().getAddressList().get(0).getAddress());
        }
        // When the field gains focus with a user present, an empty phone field gets the account
        // mobile; the fill is skipped when the account mobile equals the address field's text, and
        // typed text is never overwritten.
        edPhone.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus){
                if ((UserInfoManager.getInstance().getUserInfo()==null||!UserInfoManager.getInstance().getUserInfo().getMobile().equals(edAddress.getText().toString()))&&UserInfoManager.getInstance().getUserInfo()!=null){
                    if(edPhone.getText().toString().length()==0){
                        edPhone.setText(UserInfoManager.getInstance().getUserInfo().getMobile());
                    }
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address;
    }

    @Override
    public void getView() {
        // Runs after a successful save. The new entry goes to index 0, which is the entry the
        // prefill and the next save's id read. A first save starts the address list.
        UserInfoBean userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo != null) {
            if (userInfo.getAddress() == null) {
                userInfo.setAddress(new UserInfoBean.AddressBean());
            }
            if (userInfo.getAddress().getAddressList() == null) {
                userInfo.getAddress().setAddressList(new ArrayList<>());
            }
            userInfo.getAddress().getAddressList().add(0,new UserInfoBean.AddressBean.AddressListBean(edName.getText().toString(),edPhone.getText().toString(),edAddress.getText().toString()));
        }
        // Result code 1 tells the caller that a save went through before the activity closes.
        setResult(1);
        finish();//--点击提交接口成功后
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId() == R.id.ll_base_right_titlebar_container){
            // Saving needs exactly 11 characters of phone and a non-empty name and address. For
            // example, a 10-digit phone falls to the else branch and shows the wrong-number toast.
            if (edPhone.getText().toString().length()==11&&edName.getText().toString().length()>0&&edAddress.getText().toString().length()>0){
                ArrayMap<String,Object> arrayMap = new ArrayMap<>();
                // The id key is added only when a cached address exists, and it takes the id of
                // entry 0; a first save sends name, phone and address alone.
                if (UserInfoManager.getInstance().getUserInfo()!=null&&UserInfoManager.getInstance().getUserInfo().getAddress()!=null&&UserInfoManager.getInstance().getUserInfo().getAddress().getAddressList()!=null&&UserInfoManager.getInstance().getUserInfo().getAddress().getAddressList().size()>0){
                    arrayMap.put("id",UserInfoManager.getInstance().getUserInfo().getAddress().getAddressList().get(0).getId());
                }
                arrayMap.put("name",edName.getText().toString());
                arrayMap.put("phone",edPhone.getText().toString());
                arrayMap.put("address",edAddress.getText().toString());
                presenter.saveAddress(arrayMap);
            }else{
                // Only the first failing check is reported, in the order name, empty phone, phone
                // length, address.
                if(edName.getText().toString().isEmpty()){ToastUtils.showShort("您还未输入姓名");}else if(edPhone.getText().toString().isEmpty()){ToastUtils.showShort("您还未输入手机号");}else if (edPhone.getText().toString().length()!=11){ToastUtils.showShort("请输入正确的手机号");}else if(edAddress.getText().toString().isEmpty()){ToastUtils.showShort("您还未输入收货地址");}
            }
        }
    }
}
