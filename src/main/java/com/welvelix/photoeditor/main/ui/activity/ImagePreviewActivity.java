/*
 * Shows a full-screen zoomable preview of one image. It prefers the bitmap held by
 * BitmapCacheManager and falls back to loading the file named by the "file_path" extra with Glide
 * when that bitmap is missing or recycled. Closing uses supportFinishAfterTransition so a return
 * transition can play. When the activity is really finishing, onDestroy clears the cached bitmap.
 */
package com.welvelix.photoeditor.main.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lib.cachebitmaps.manager.BitmapCacheManager;
import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.common.util.AndroidUtils;
import com.welvelix.photoeditor.common.glide.GlideApp;
import com.welvelix.photoeditor.common.ui.activity.PCBaseActivity;
import com.welvelix.photoeditor.main.ui.view.zoom.ZoomImageView;

import java.io.File;

public class ImagePreviewActivity extends PCBaseActivity {
    private static final ThLog gDebug = ThLog.createCommonLogger("ImagePreviewActivity");
    private String mFilePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        setImmerseStyle();

        // This may be null or empty, in which case only the cached bitmap can be shown.
        mFilePath = getIntent().getStringExtra("file_path");

        initView();
    }

    /**
     * 设置沉浸式样式
     */
    private void setImmerseStyle() {
        // for app status bar
        AndroidUtils.setStatusBarTextColor(getWindow(), false);
        getWindow().setStatusBarColor(getResources().getColor(R.color.black));
        // Lets the content draw under the black status bar so the preview fills the screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    private void initView() {
        ZoomImageView zoomImageView = findViewById(R.id.ziv_big_image);
        Bitmap bitmap = BitmapCacheManager.getInstance().getLoadBitmap();
        
        // A recycled bitmap can no longer be drawn, so that case falls back to the file path.
        if (bitmap != null && !bitmap.isRecycled()) {
            gDebug.d("==> bitmap from cache list");
            zoomImageView.setImageBitmap(bitmap);
        } else {
            gDebug.d("==> bitmap parse from image path");
            // With an empty path or a missing file, the view is left without an image.
            if (!TextUtils.isEmpty(mFilePath)) {
                File file = new File(mFilePath);
                if (file.exists()) {
                    GlideApp
                            .with(this)
                            .load(file)
                            .into(zoomImageView);
                }
            }
        }

        findViewById(R.id.iv_close).setOnClickListener(view -> {
            onBackPressed();
        });
    }

    @Override
    public void onBackPressed() {
        supportFinishAfterTransition();
    }

    @Override
    protected void onDestroy() {
        // isFinishing is false when the activity is only being recreated, so the cached bitmap is
        // kept for the new instance to read again in initView.
        if (isFinishing()) {
            BitmapCacheManager.getInstance().clearLoadBitmap();
        }
        super.onDestroy();
    }
}
