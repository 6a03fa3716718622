/*
 * Checks QrCodeNavigator.parseId on a store link it accepts and on two codes it must reject with
 * IllegalArgumentException.
 */
package com.ralletix.car.ui.qrcode;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QrCodeNavigatorTest {

    @Test
    public void theIdComesFromTheStoreLink() {
        // The id is the value of the id query parameter in the store link.
        assertEquals("B1024", QrCodeNavigator.parseId("https://m.app.example/qrcode?id=B1024"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void anotherCodeIsRefused() {
        QrCodeNavigator.parseId("https://elsewhere.example/pay?amount=3");
    }

    @Test(expected = IllegalArgumentException.class)
    public void aWifiCodeIsRefused() {
        // A Wi-Fi credential code is refused as well, not only links to another host.
        QrCodeNavigator.parseId("WIFI:S:home;T:WPA;P:x;;");
    }
}
