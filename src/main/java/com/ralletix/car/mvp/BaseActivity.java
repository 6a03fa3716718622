/*
 * Base activity that restores StateSaver fields after the framework restores its state, and saves
 * them after the framework saves its own.
 */
package com.ralletix.car.mvp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.evernote.android.state.StateSaver;

public abstract class BaseActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StateSaver.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        StateSaver.saveInstanceState(this, outState);

    }

}
