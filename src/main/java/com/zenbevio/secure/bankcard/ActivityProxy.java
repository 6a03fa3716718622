/*
 * Abstract base for screen logic hosted by a BaseActivity. The activity forwards lifecycle, key,
 * result and edit callbacks to a subclass, and the subclass reaches back through the activity
 * field for views, titles, navigation, progress and the loading indicator. setActivity must run
 * before any of the forwarding helpers, because each of them dereferences activity. The edit
 * hooks, onRefresh, onPrepare and setTitle(int) have empty bodies here and do nothing unless a
 * subclass overrides them, and getBankItem returns null by default.
 */
package com.zenbevio.secure.bankcard;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.model.BankItem;

public abstract class ActivityProxy{

    public abstract void onCreate(Bundle savedInstanceState);

    public abstract void onResume();

    public abstract boolean onKeyDown(int keyCode, KeyEvent event);

    public abstract void onSaveInstanceState(Bundle outState);

    public void onEdit(Editable s) {
    }

    public void onEditDone(Editable s) {
    }

    public void onFirstEdit(Editable s) {
    }

    public abstract void onDestroy();

    public abstract void onStart();

    public abstract void onActivityResult(int requestCode, int resultCode,
                                          Intent data);

    /**
     * Host activity, also read directly by listeners and callbacks in this package (for example
     * proxy.activity); null until setActivity runs.
     */
    public BaseActivity activity;

    public void setActivity(BaseActivity pActivity) {
        activity = pActivity;
    }

    public void setContentView(View view) {
        activity.setContentView(view);
    }

    public void setTitle(CharSequence title) {
        activity.setTitle(title);
    }

    public void setTitle(int resId) {

    }

    public void setTitleIcon(Drawable drawable) {
        activity.setTitleIcon(drawable);
    }

    public BankItem getBankItem() {
        return null;
    }

    /**
     * Searches the host window's whole view tree rather than one content view, so it finds any
     * view in the window.
     */
    public View findViewById2(int pId) {
        return activity.getWindow().findViewById(pId);
    }

    public void finish() {
        activity.finish();
    }

    public void finishWithResult() {
        activity.finishWithResult();
    }

    public void startActivity(Intent intent) {
        activity.startActivity(intent);
    }

    public void onRefresh() {

    }

    public void onPrepare() {

    }

    public void startActivityForResult(Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Passes through to the host's updateProgress; BankListProxy sends 0 when it is created.
     */
    public void setProgress(int pProgress) {
        activity.updateProgress(pProgress);
    }

    protected void showLoading(boolean pVisible) {
        activity.showLoading(pVisible);
    }

}
