/*
 * Saves a shipping address for the seeded user through the address screen and checks the address
 * the stub backend stored and result code 1. One test starts with an empty address list on the
 * user, the other with no address data at all. Both go through saveAFilledFormAs, which puts the
 * user in the shared manager, fills the name, phone and address fields, and taps the title bar's
 * right button.
 */
package com.ralletix.car.ui.shippingaddress;

import com.alibaba.fastjson.JSONObject;
import com.ralletix.car.R;
import com.ralletix.car.bean.UserInfoBean;
import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.testing.Await;
import com.ralletix.car.testing.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShippingaddressActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void theAddressIsSavedOnTheUserAndReturned() throws Exception {
        // A token issued by the stub backend, so the save request is accepted for the seeded user.
        UserInfoManager.getInstance().setToken(backend.signInSeededUser());
        UserInfoBean user = new UserInfoBean();
        user.setMobile(backend.seededUser().getString("mobile"));
        // An address object with an empty list, so the saved entry can be appended to it locally.
        user.setAddress(new UserInfoBean.AddressBean());
        user.getAddress().setAddressList(new ArrayList<>());
        ShippingaddressActivity activity = saveAFilledFormAs(user);
        JSONObject saved = backend.state().list(backend.seededUser(), "addresses").getJSONObject(0);
        assertEquals("王五", saved.getString("name"));
        assertEquals("上海市浦东新区世纪大道100号", saved.getString("address"));
        assertEquals(1, shadowOf(activity).getResultCode());
        // The saved entry also appears in the local address list of the same user object the test
        // passed in.
        assertEquals("王五", user.getAddress().getAddressList().get(0).getName());
    }

    @Test
    public void aFirstAddressIsSavedWhenTheUserHasNoAddressData() throws Exception {
        UserInfoManager.getInstance().setToken(backend.signInSeededUser());
        // No address object at all; the save must still succeed, and only the backend's stored
        // copy is checked.
        UserInfoBean user = new UserInfoBean();
        user.setMobile(backend.seededUser().getString("mobile"));
        ShippingaddressActivity activity = saveAFilledFormAs(user);
        assertEquals(1, shadowOf(activity).getResultCode());
        JSONObject saved = backend.state().list(backend.seededUser(), "addresses").getJSONObject(0);
        assertEquals("王五", saved.getString("name"));
        assertEquals("13900000006", saved.getString("phone"));
        assertEquals("上海市浦东新区世纪大道100号", saved.getString("address"));
    }

    /** The user's address screen with a valid form filled and saved, once the screen has finished. */
    private static ShippingaddressActivity saveAFilledFormAs(UserInfoBean user) throws Exception {
        // The user is in the manager before setup, so it is there when the screen is created.
        UserInfoManager.getInstance().setUserInfo(user);
        ShippingaddressActivity activity = Robolectric.setupActivity(ShippingaddressActivity.class);
        activity.edName.setText("王五");
        activity.edPhone.setText("13900000006");
        activity.edAddress.setText("上海市浦东新区世纪大道100号");
        // The right-hand container of the title bar acts as the save button.
        activity.findViewById(R.id.ll_base_right_titlebar_container).performClick();
        // Finishing marks the save as done; the callers then check the stored address and the
        // result code.
        Await.until(activity::isFinishing);
        return activity;
    }
}
