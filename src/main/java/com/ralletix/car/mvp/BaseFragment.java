/*
 * Empty support-library fragment that the MVP fragment base extends.
 */
package com.ralletix.car.mvp;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {

}
