/*
 * Shows one saved draft as a preview with its position in a list, and lets the user close it,
 * delete it, share its thumbnail or reopen it in the editor that matches its type. Loading waits
 * for the first global layout, so that the image container's size is known and the thumbnail can
 * be scaled to fit inside it. Decoding runs on a background pool and the result is applied on the
 * UI thread. Draft-saving events from the event bus show a loading overlay and then reload with a
 * new draft id. Closing returns the current id and an edit type of normal, changed or deleted as
 * the activity result.
 */
package com.welvelix.photoeditor.draft.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;

import com.blankj.utilcode.util.ThreadUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.util.AndroidUtils;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.common.ui.activity.PCBaseActivity;
import com.welvelix.photoeditor.draft.bean.draft.DraftItemBean;
import com.welvelix.photoeditor.draft.constants.DraftConstants;
import com.welvelix.photoeditor.draft.ui.dialog.DeleteSelectedDraftDialogFragment;
import com.welvelix.photoeditor.draft.utils.DraftEditType;
import com.welvelix.photoeditor.draft.utils.DraftType;
import com.welvelix.photoeditor.draft.utils.DraftUtils;
import com.welvelix.photoeditor.edit.EditCenter;
import com.welvelix.photoeditor.layout.LayoutCenter;
import com.welvelix.photoeditor.main.business.event.EndSavingDraftEvent;
import com.welvelix.photoeditor.main.business.event.StartSavingDraftEvent;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.main.utils.bitmap.BitmapUtils;
import com.welvelix.photoeditor.photopicker.GlideEngine;
import com.welvelix.photoeditor.scrapbook.ScrapbookCenter;

import java.io.File;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditDraftActivity extends PCBaseActivity {
    /**
     * Intent extra keys read by the layout listener and by loadImage; exit also uses DRAFT_ID as
     * the key for the id it returns.
     */
    public static final String DRAFT_COUNT = "draftCount";
    public static final String DRAFT_INDEX = "draftIndex";
    public static final String DRAFT_ID = "draftId";

    /**
     * Bounds for scaling the thumbnail, copied from the container on the first layout; both stay 0
     * until then.
     */
    private int mMaxWidth;
    private int mMaxHeight;
    /**
     * Comes from the intent on the first layout and is replaced by the id carried in
     * EndSavingDraftEvent.
     */
    private String mDraftId;
    private ImageView mCloseImage;
    private TextView mCurrentIndexText;
    private TextView mTotalText;
    private LinearLayout mImageContainer;
    private ImageView mShowImage;
    private ImageView mDeleteImage;
    private TextView mEditText;
    private ImageView mShareImage;
    private FrameLayout mLoadingContainer;
    /**
     * Written on a background thread in loadImage and read on the UI thread; while it is null,
     * edit clicks do nothing and tracking falls back to LAYOUT.
     */
    private DraftItemBean mDraftItemBean;
    private Bitmap mBitmap;
    /**
     * The global layout listener fires on every layout pass and is only removed in onDestroy, so
     * this flag makes it load just once.
     */
    private boolean mHasLoaded;
    /**
     * Returned by exit so the caller knows whether the draft was left alone, re-saved or deleted.
     */
    private DraftEditType mDraftEditType;

    private final ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (!mHasLoaded) {
                // The size is only taken when a bound is still 0, so values that are already set
                // are kept.
                if (mMaxWidth == 0 || mMaxHeight == 0) {
                    mMaxWidth = mImageContainer.getWidth();
                    mMaxHeight = mImageContainer.getHeight();
                }
                mDraftId = getIntent().getStringExtra(DRAFT_ID);
                mHasLoaded = true;
                loadImage();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_draft);
        // Registration happens before init assigns the views, which is why startSavingDraft checks
        // its view for null.
        EventBus.getDefault().register(this);
        init();
        mDraftEditType = DraftEditType.NORMAL;
        // Loading is deferred until layout so that mImageContainer reports a real width and
        // height.
        mImageContainer.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startSavingDraft(StartSavingDraftEvent event) {
        if (mLoadingContainer != null) {
            mLoadingContainer.setVisibility(View.VISIBLE);
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void endSavingDraft(EndSavingDraftEvent event) {
        // A re-save gives a new id; marking CHANGED tells the caller to refresh, and loadImage
        // shows the new thumbnail.
        mDraftId = event.getDraftId();
        mDraftEditType = DraftEditType.CHANGED;
        loadImage();
        mLoadingContainer.setVisibility(View.GONE);
    }

    private void init() {
        mCloseImage = findViewById(R.id.iv_close);
        mCurrentIndexText = findViewById(R.id.tv_current_index);
        mTotalText = findViewById(R.id.tv_total);
        mImageContainer = findViewById(R.id.ll_image_container);
        mShowImage = findViewById(R.id.iv_image);
        mDeleteImage = findViewById(R.id.iv_delete);
        mEditText = findViewById(R.id.tv_edit);
        mShareImage = findViewById(R.id.iv_share);
        mLoadingContainer = findViewById(R.id.fr_loading_container);

        // Back is routed through exit so that it sets the same result as the close button.
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                exit();
            }
        });

        addEventListener();
    }

    private void addEventListener() {
        mCloseImage.setOnClickListener(v -> exit());

        mDeleteImage.setOnClickListener(v -> {
            addTrackEvent("CLK_DeleteProjectPreview");
            DeleteSelectedDraftDialogFragment fragment = DeleteSelectedDraftDialogFragment.newInstance();
            fragment.setDeleteDraftListener(new DeleteSelectedDraftDialogFragment.DeleteDraftListener() {
                @Override
                public void cancelDraftCallBack() {
                    addTrackEvent("CLK_CancelDeleteProjectPreview");
                }

                @Override
                public void deleteDraftCallBack() {
                    // 删除草稿
                    addTrackEvent("CLK_DeleteProjectPreview");
                    // DELETED is set before the delete starts, and exit runs on the UI thread once
                    // the files are gone, so the result carries both the deleted state and the id.
                    mLoadingContainer.setVisibility(View.VISIBLE);
                    mDraftEditType = DraftEditType.DELETED;
                    CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
                        DraftUtils.deleteDraftFileById(mDraftId);
                        ThreadUtils.runOnUiThread(() -> exit());
                    });
                }
            });
            fragment.showSafely(this, "DeleteSelectedDraftDialogFragment");
        });

        mEditText.setOnClickListener(v -> {
            if (mDraftItemBean != null) {
                // Any draft type other than EDIT and SCRAPBOOK opens the layout editor.
                switch (mDraftItemBean.getBaseInfo().getDraftType()) {
                    case EDIT:
                        EditCenter.startEditWithDraft(this, mDraftId, GlideEngine.getInstance());
                        break;
                    case SCRAPBOOK:
                        ScrapbookCenter.startScrapbookWithDraft(this, mDraftId, GlideEngine.getInstance());
                        break;
                    default:
                        LayoutCenter.startLayoutWithDraft(this, mDraftId, GlideEngine.getInstance());
                        break;
                }
                addTrackEvent("CLK_EditProjectPreview");
            }
        });

        mShareImage.setOnClickListener(v -> {
            addTrackEvent("CLK_ShareProjectPreview");
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            // Shares draft_thumb.png inside the draft's own folder, which is named after the id,
            // rather than the thumbnail path stored in the draft info.
            String sharePath = PathHelper.getSourceDir(AssetsDirDataType.DRAFT)
                .getAbsolutePath() + File.separator + mDraftId + File.separator + "draft_thumb.png";
            Uri uri = AndroidUtils.getFileUri(EditDraftActivity.this, new File(sharePath));
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(shareIntent, getString(R.string.share_picture_to)));
        });
    }

    private void exit() {
        // Hides the overlay that the delete path may have shown, then returns the result and
        // closes.
        mLoadingContainer.setVisibility(View.GONE);
        Intent intent = new Intent();
        intent.putExtra(DRAFT_ID, mDraftId);
        intent.putExtra(DraftConstants.DRAFT_EDIT_TYPE, mDraftEditType);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void loadImage() {
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras default to 0, and the index is shown exactly as passed.
            int count = intent.getIntExtra(DRAFT_COUNT, 0);
            int index = intent.getIntExtra(DRAFT_INDEX, 0);
            mCurrentIndexText.setText(String.valueOf(index));
            mTotalText.setText(String.valueOf(count));
        }
        // With no id, only the counters are updated and no image is loaded.
        if (!TextUtils.isEmpty(mDraftId)) {
            CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
                mDraftItemBean = DraftUtils.getDraftInfoById(mDraftId);
                String thumbImageUrl = mDraftItemBean.getBaseInfo().getThumbImageUrl();
                ProcessedBitmapInfo processedBitmapInfo = null;
                if (!TextUtils.isEmpty(thumbImageUrl)) {
                    File thumbFile = new File(thumbImageUrl);
                    if (thumbFile.exists()) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // A bounds-only decode reads the image's width and height without
                        // allocating its pixels.
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(thumbImageUrl, options);
                        int width = options.outWidth;
                        int height = options.outHeight;
                        int requestWidth;
                        int requestHeight;
                        // Fits the image inside the max box while keeping its ratio, and never
                        // scales it up. For example, 1000x2000 with a 800x1200 max gives a height
                        // of 1200 and a width of 600. A square image goes to the else branch.
                        if (height > width) {
                            requestHeight = Math.min(height, mMaxHeight);
                            // w/h=w'/h'
                            requestWidth = (int) (((requestHeight * 1.0f) / height) * width);
                            // The second clamp handles near-square tall images. For example,
                            // 1000x1100 with a 800x1200 max first gives 1000x1100; the width is
                            // too wide, so it becomes 800 and the height becomes 880.
                            if (requestWidth > mMaxWidth) {
                                requestWidth = mMaxWidth;
                                requestHeight = (int) (((requestWidth * 1.0f) / width) * height);
                            }
                        } else {
                            requestWidth = Math.min(width, mMaxWidth);
                            // Worked example: 3000x1000 with a 800x1200 max gives a width of 800
                            // and a height of 266, because the int cast truncates.
                            requestHeight = (int) (((requestWidth * 1.0f) / width) * height);
                            if (requestHeight > mMaxHeight) {
                                requestHeight = mMaxHeight;
                                requestWidth = (int) (((requestHeight * 1.0f) / height) * width);
                            }
                        }
                        // The decoded bitmap may be null, which the UI step checks before showing
                        // it.
                        Bitmap bitmap = BitmapUtils.getScaleBitmap(requestWidth, requestHeight, thumbImageUrl, false);
                        processedBitmapInfo = new ProcessedBitmapInfo(bitmap, requestWidth, requestHeight);
                    }
                }
                // If there is no thumbnail path or the file is missing, the preview is left
                // unchanged.
                if (processedBitmapInfo != null) {
                    ProcessedBitmapInfo finalProcessedBitmapInfo = processedBitmapInfo;
                    ThreadUtils.runOnUiThread(() -> {
                        mBitmap = finalProcessedBitmapInfo.getBitmap();
                        if (mBitmap != null) {
                            mShowImage.setImageBitmap(mBitmap);
                        }
                        // The view is sized to the computed box, so its shape matches the image's
                        // ratio whatever the bitmap's actual pixel size.
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mShowImage.getLayoutParams();
                        if (params != null) {
                            params.width = finalProcessedBitmapInfo.getRequestWidth();
                            params.height = finalProcessedBitmapInfo.getRequestHeight();
                            mShowImage.setLayoutParams(params);
                        }
                    });
                }
            });
        }
    }

    /**
     * Sends a tracking event with two values. "where" depends on the saved draft-save mode, and
     * "common_key" is the draft's type in lower case, such as "scrapbook".
     */
    private void addTrackEvent(String event) {
        String type = ConfigHost.getDraftSaveType(this);
        // LAYOUT is the fallback when the draft info has not loaded yet.
        DraftType draftType = DraftType.LAYOUT;
        MainItemType mainItemType;
        if (mDraftItemBean != null) {
            draftType = mDraftItemBean.getBaseInfo().getDraftType();
        }
        switch (draftType) {
            case EDIT:
                mainItemType = MainItemType.EDIT;
                break;
            case SCRAPBOOK:
                mainItemType = MainItemType.SCRAPBOOK;
                break;
            case LAYOUT:
            default:
                mainItemType = MainItemType.LAYOUT;
                break;
        }
        Map<String, Object> eventParam = new EasyTracker.EventParamBuilder()
            .add("where", type.equals("draft_save_normal") ? "EditExit" : "AfterSave")
            .add("common_key", mainItemType.name().toLowerCase())
            .build();
        EasyTracker.getInstance().sendEvent(event, eventParam);
    }

    @Override
    protected void onDestroy() {
        // Mirrors the registration and listener setup in onCreate, so no more events or layout
        // callbacks reach the finished activity.
        EventBus.getDefault().unregister(this);
        mImageContainer.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
        super.onDestroy();
    }

    /**
     * Holds the bitmap and its target size together in one immutable object, passed from the
     * worker thread to the UI thread.
     */
    private static final class ProcessedBitmapInfo {
        private final Bitmap bitmap;
        private final int requestWidth;
        private final int requestHeight;

        public ProcessedBitmapInfo(Bitmap bitmap, int requestWidth, int requestHeight) {
            this.bitmap = bitmap;
            this.requestWidth = requestWidth;
            this.requestHeight = requestHeight;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public int getRequestWidth() {
            return requestWidth;
        }

        public int getRequestHeight() {
            return requestHeight;
        }
    }
}
