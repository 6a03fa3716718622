/*
 * Shows the dialog_share layout in a full-width popup and handles its three buttons itself as the
 * click listener. The fields stored at construction feed shareText and the clipboard copy, and
 * every button ends by dismissing the popup.
 */
package com.ralletix.car.widget;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.ralletix.car.R;

/**
 * 分享弹窗：shares the page (title, intro and link) through the system share sheet, or copies the
 * link. type is 0 for a page share and 1 for an invite link.
 */
public class SharePopupWindow extends PopupWindow implements View.OnClickListener {

    private final Activity activity;
    private final int type;
    private final String url;
    private final String logo;
    private final String title;
    private final String intro;

    public SharePopupWindow(Activity activity, int type, String url, String logo, String title, String intro) {
        super(activity);
        this.activity = activity;
        this.type = type;
        this.url = url;
        this.logo = logo;
        this.title = title;
        this.intro = intro;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable lets the popup take the back key and outside taps, which close it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_share, null, false);
        view.findViewById(R.id.tv_share_system).setOnClickListener(this);
        view.findViewById(R.id.tv_share_copy).setOnClickListener(this);
        view.findViewById(R.id.tv_share_cancel).setOnClickListener(this);
        setContentView(view);
    }

    public int getType() {
        return type;
    }

    public String getLogo() {
        return logo;
    }

    /**
     * The text shared: title, intro and link, one a line, leaving out the empty ones.
     */
    String shareText() {
        // Each non-empty part is appended, with a line break before it only when text already
        // exists: title "Car", intro null and url "u" give "Car\nu", and three empty parts give
        // the empty string.
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{title, intro, url}) {
            if (part != null && !part.isEmpty()) {
                text.append(text.length() > 0 ? "\n" : "").append(part);
            }
        }
        return text.toString();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_share_system) {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_SUBJECT, title);
            send.putExtra(Intent.EXTRA_TEXT, shareText());
            // The chooser wraps the send intent so the user picks the target app each time, under
            // the common_share_to title.
            activity.startActivity(Intent.createChooser(send, activity.getString(R.string.common_share_to)));
        } else if (id == R.id.tv_share_copy) {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // The link goes to the clipboard with the title as the clip's label; if the clipboard
            // service is missing, no toast appears but the popup still closes.
            if (clipboard != null) {
                clipboard.setPrimaryClip(ClipData.newPlainText(title, url));
                Toast.makeText(activity, R.string.common_link_copied, Toast.LENGTH_SHORT).show();
            }
        }
        // Cancel matches neither branch, so it reaches only this dismiss.
        dismiss();
    }
}
