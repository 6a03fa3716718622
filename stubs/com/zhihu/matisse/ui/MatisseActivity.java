/*
 * Stand-in for com.zhihu.matisse.ui.MatisseActivity (the zhihu matisse library is not served):
 * a grid of the device's pictures (and videos, when chosen) of the wished MIME types, newest
 * first, with a camera cell first when capture is on. Tapping a picture chooses it (up to
 * maxSelectable, numbered when countable) or unchooses it; 确定 returns the chosen URIs, a photo
 * taken with the camera is returned at once.
 */
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.SelectionSpec;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Reads the shared SelectionSpec once, in onCreate, and fills the item list from MediaStore before
 * the adapter is made. It finishes with a result from either the 确定 bar text or a camera photo.
 * The library's picker also has an album list and a preview screen, which are not here. This one
 * puts only the URI list in the result, without the file paths that the library also returns.
 */
public class MatisseActivity extends Activity {

    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    private static final int REQUEST_CODE_CAPTURE = 24;

    private final List<Uri> mItems = new ArrayList<>();
    private final ArrayList<Uri> mSelected = new ArrayList<>();
    private SelectionSpec mSpec;
    private TextView mApply;
    private BaseAdapter mAdapter;
    private Uri mCaptureUri;
    private File mCaptureFile;
    private int mCellSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSpec = SelectionSpec.getInstance();
        if (mSpec.orientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            setRequestedOrientation(mSpec.orientation);
        }
        float density = getResources().getDisplayMetrics().density;
        // With no wished size, a cell is 120 dp, so density 3 gives 360 px. The library instead
        // uses the wished size to work out a column count.
        mCellSize = mSpec.gridExpectedSize > 0 ? mSpec.gridExpectedSize : (int) (120 * density);
        int pad = (int) (12 * density);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0xFF1E8AE8);
        TextView cancel = barText("取消", pad);
        cancel.setOnClickListener(v -> finish());
        TextView title = barText("选择图片", pad);
        title.setGravity(Gravity.CENTER);
        mApply = barText("", pad);
        mApply.setOnClickListener(v -> {
            if (!mSelected.isEmpty()) {
                finishWith(mSelected);
            }
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(mApply);
        root.addView(bar);

        GridView grid = new GridView(this);
        grid.setColumnWidth(mCellSize);
        grid.setNumColumns(GridView.AUTO_FIT);
        grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        grid.setHorizontalSpacing((int) (2 * density));
        grid.setVerticalSpacing((int) (2 * density));
        loadMedia();
        mAdapter = new MediaAdapter();
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener((parent, view, position, id) -> onCellClick(position));
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        showCount();
    }

    private TextView barText(String text, int pad) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(16);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    /** Pictures (and videos when a video type is wished) of the wished types, newest first. */
    private void loadMedia() {
        boolean videos = false;
        for (MimeType type : mSpec.mimeTypeSet) {
            videos |= type.isVideo();
        }
        // Videos are added after all of the pictures, so each kind is newest first only among its
        // own kind. The library reads both kinds into one list sorted by date.
        query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (videos) {
            query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        }
    }

    private void query(Uri collection) {
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.MIME_TYPE};
        try (Cursor cursor = getContentResolver().query(collection, projection, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                MimeType type = MimeType.of(cursor.getString(1));
                if (type != null && mSpec.mimeTypeSet.contains(type)) {
                    mItems.add(Uri.withAppendedPath(collection, String.valueOf(cursor.getLong(0))));
                }
            }
        }
    }

    private int offset() {
        return mSpec.capture ? 1 : 0;
    }

    private void onCellClick(int position) {
        if (position < offset()) {
            capture();
            return;
        }
        Uri uri = mItems.get(position - offset());
        if (mSelected.contains(uri)) {
            mSelected.remove(uri);
        } else if (mSelected.size() < mSpec.maxSelectable) {
            mSelected.add(uri);
        } else {
            Toast.makeText(this, "最多只能选择" + mSpec.maxSelectable + "个文件", Toast.LENGTH_SHORT).show();
        }
        showCount();
        mAdapter.notifyDataSetChanged();
    }

    private void showCount() {
        mApply.setText(mSelected.isEmpty() ? "确定" : "确定(" + mSelected.size() + "/" + mSpec.maxSelectable + ")");
        mApply.setAlpha(mSelected.isEmpty() ? 0.5f : 1f);
    }

    /** Asks a camera app for a photo, written to a new file handed over through the FileProvider. */
    private void capture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) == null || mSpec.captureStrategy == null) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            return;
        }
        File dir = mSpec.captureStrategy.isPublic
                ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                : getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null || !(dir.isDirectory() || dir.mkdirs())) {
            Toast.makeText(this, "无法保存照片", Toast.LENGTH_SHORT).show();
            return;
        }
        String name = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
        mCaptureFile = new File(dir, name);
        mCaptureUri = FileProvider.getUriForFile(this, mSpec.captureStrategy.authority, mCaptureFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCaptureUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CODE_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CAPTURE && resultCode == RESULT_OK && mCaptureUri != null) {
            if (mSpec.captureStrategy.isPublic) {
                MediaScannerConnection.scanFile(this, new String[]{mCaptureFile.getAbsolutePath()}, null, null);
            }
            ArrayList<Uri> taken = new ArrayList<>();
            taken.add(mCaptureUri);
            finishWith(taken);
        }
    }

    private void finishWith(ArrayList<Uri> uris) {
        Intent result = new Intent();
        result.putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, uris);
        setResult(RESULT_OK, result);
        finish();
    }

    private class MediaAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mItems.size() + offset();
        }

        @Override
        public Object getItem(int position) {
            return position < offset() ? null : mItems.get(position - offset());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout cell = new FrameLayout(MatisseActivity.this);
            cell.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mCellSize));
            if (position < offset()) {
                TextView camera = new TextView(MatisseActivity.this);
                camera.setText("拍照");
                camera.setGravity(Gravity.CENTER);
                camera.setTextColor(Color.WHITE);
                camera.setBackgroundColor(0xFF555555);
                cell.addView(camera);
                return cell;
            }
            Uri uri = mItems.get(position - offset());
            ImageView image = new ImageView(MatisseActivity.this);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image);
            if (mSpec.imageEngine != null) {
                mSpec.imageEngine.loadThumbnail(MatisseActivity.this, (int) (mCellSize * mSpec.thumbnailScale),
                        new ColorDrawable(0xFFCCCCCC), image, uri);
            }
            int index = mSelected.indexOf(uri);
            if (index >= 0) {
                TextView mark = new TextView(MatisseActivity.this);
                mark.setText(mSpec.countable ? String.valueOf(index + 1) : "✓");
                mark.setTextColor(Color.WHITE);
                mark.setGravity(Gravity.CENTER);
                mark.setBackgroundColor(0xFF1E8AE8);
                int size = mCellSize / 4;
                cell.addView(mark, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
            }
            return cell;
        }
    }
}
