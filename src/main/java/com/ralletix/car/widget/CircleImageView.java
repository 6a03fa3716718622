/*
 * Image view that paints whatever image is set as a circle filling the smaller side of the view.
 * Every image setter converts the new image to a Bitmap and rebuilds a clamped BitmapShader.
 * onDraw then scales and centres the shader so the bitmap covers the circle, like a centre crop,
 * and fills a circle with it instead of running the normal image drawing.
 */
package com.ralletix.car.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class CircleImageView extends AppCompatImageView {

    //绘图的Bitmap（原图）
    private Bitmap bitmap;

    //着色器
    private BitmapShader shader;

    //画笔
    private Paint paint;


    /**
     * Only this two-argument constructor exists, so the view can be created from layouts but not
     * from a context alone.
     */
    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // bitmap is null at this point unless an image already arrived through one of the
        // overridden setters, in which case the shader is simply rebuilt.
        initShader();
    }


    @Override
    protected void onDraw(Canvas canvas) {

        //bitmap不存在
        if (bitmap == null || shader == null) {
            // This check also covers a null or unconvertible image, since the setters leave bitmap
            // null then; an older shader that initShader did not replace is therefore never drawn.
            return;
        }

        if (bitmap.getHeight() == 0 || bitmap.getWidth() == 0) {
            return;
        }

        //更新Matrix
        updateShaderMatrix();

        //为画笔设置shader
        paint.setShader(shader);

        //画圆,此时的圆才是绘制图形范围
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth() / 2f, getHeight() / 2f), paint);
    }

    private static final int DEFAULT_SIZE = 2;

    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

    /**
     * 初始化着色器
     */
    private void initShader() {

        if (bitmap == null) {
            return;
        }

        //1.实例化着色器
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        //2.生成画笔
        paint = new Paint();
        paint.setAntiAlias(true);
    }


    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        initShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        bitmap = drawableToBitmap(drawable);
        initShader();
    }

    @Override
    public void setImageResource(@DrawableRes int resId) {
        super.setImageResource(resId);
        bitmap = drawableToBitmap(getDrawable());
        initShader();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);

        if(uri != null){
            bitmap = drawableToBitmap(getDrawable());
        }else{
            bitmap = null;
        }
        initShader();
    }

    /**
     * 将drawable转换为Bitmap
     */
    private Bitmap drawableToBitmap(Drawable drawable) {

        if (drawable == null) {
            return null;
        }

        //如果是BitmapDrawable
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        try {

            Bitmap bitmap;
            if (drawable instanceof ColorDrawable) {
                // A solid colour has no intrinsic size, so it is drawn into a 2 by 2 bitmap that
                // the shader matrix then scales up.
                bitmap = Bitmap.createBitmap(DEFAULT_SIZE, DEFAULT_SIZE, BITMAP_CONFIG);
            } else {
                // Intrinsic sizes of zero or below make createBitmap throw, which the catch turns
                // into a null bitmap and an empty view.
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);
            }

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 更新Matrix
     */
    private void updateShaderMatrix() {
        if (bitmap == null) {
            return;
        }

        float scale;

        Matrix matrix = new Matrix();

        // Scale makes the bitmap cover a min x min square, then centres it on the view.
        int min = Math.min(getWidth(), getHeight());

        if (min == 0) {
            return;
        }

        // A bitmap already sized to a square view needs only the identity matrix.
        if ((min == bitmap.getWidth() && min == bitmap.getHeight() && getWidth() == getHeight())) {
            shader.setLocalMatrix(matrix);
            return;
        }


        float width = bitmap.getWidth();
        float height = bitmap.getHeight();

        // Example: a 300 by 200 bitmap in a 100 by 100 view gives scale max(1/3, 1/2) = 0.5 and a
        // 150 by 100 image, then a translation of (100 - 150) / 2 = -25 on x and 0 on y.
        scale = Math.max(min / width, min / height);

        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - width * scale) / 2f, (getHeight() - height * scale) / 2f);

        shader.setLocalMatrix(matrix);
    }
}
