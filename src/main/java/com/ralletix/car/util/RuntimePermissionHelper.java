/*
 * Requests runtime permissions for either an activity or a fragment, whichever the constructor was
 * given, and reports the outcome through one callback. requestPermissions stores the request code
 * and the permissions not yet held. The screen must pass its onRequestPermissionsResult call
 * through so the answer can be matched to that code and turned into a list of denied permissions.
 * Only the latest request is tracked; a newer request replaces the code of an older one.
 */
package com.ralletix.car.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请：requestPermissions asks the system for what is not held yet, and the screen
 * forwards its onRequestPermissionsResult here. The callback gets the request code, 0
 * (PERMISSION_GRANTED) when every permission is held or -1 otherwise, and the denied permissions.
 */
public class RuntimePermissionHelper {

    private final Activity activity;
    private final Fragment fragment;
    private final PermissionCallback callback;
    /**
     * Results whose code differs from this one are ignored.
     */
    private int requestCode = -1;
    /**
     * Used when the system returns an empty permissions array, as it does for an interrupted
     * request.
     */
    private String[] requested = new String[0];

    public RuntimePermissionHelper(Activity activity, PermissionCallback callback) {
        this.activity = activity;
        this.fragment = null;
        this.callback = callback;
    }

    public RuntimePermissionHelper(Fragment fragment, PermissionCallback callback) {
        this.activity = null;
        this.fragment = fragment;
        this.callback = callback;
    }

    private Context getContext() {
        return activity != null ? activity : fragment.getContext();
    }

    public boolean hasPermissions(String[] permissions) {
        return deniedOf(permissions).length == 0;
    }

    /**
     * Reports at once when all are held; otherwise the system asks and the answer arrives through
     * onRequestPermissionsResult.
     */
    public void requestPermissions(int requestCode, String[] permissions) {
        this.requestCode = requestCode;
        // Only missing permissions are asked for, so the system dialog does not come up for ones
        // already held.
        String[] denied = deniedOf(permissions);
        this.requested = denied;
        if (denied.length == 0) {
            // Nothing is left to ask, so the callback fires at once with PERMISSION_GRANTED and an
            // empty array.
            report(requestCode, denied);
        } else if (activity != null) {
            ActivityCompat.requestPermissions(activity, denied, requestCode);
        } else {
            // The fragment's own request sends the result to the fragment's
            // onRequestPermissionsResult.
            fragment.requestPermissions(denied, requestCode);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != this.requestCode) {
            return;
        }
        // An interrupted request comes back with empty arrays; every permission that was asked
        // then counts as denied, because there are no grant results.
        String[] asked = permissions.length == 0 ? requested : permissions;
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < asked.length; i++) {
            // A missing grant result counts as a denial: asking for [CAMERA, STORAGE] with results
            // [0, -1] gives denied [STORAGE] and result -1.
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(asked[i]);
            }
        }
        report(requestCode, denied.toArray(new String[0]));
    }

    private void report(int requestCode, String[] denied) {
        if (callback != null) {
            // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1.
            callback.onPermissionResult(requestCode, denied.length == 0
                    ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED, denied);
        }
    }

    private String[] deniedOf(String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied.toArray(new String[0]);
    }

    public interface PermissionCallback {
        void onPermissionResult(int requestCode, int result, String[] permissions);
    }
}
