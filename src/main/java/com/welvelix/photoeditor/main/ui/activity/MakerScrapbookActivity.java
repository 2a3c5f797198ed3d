/*
 * Builds a scrapbook collage from picked photos, or rebuilds one from a saved draft, and wires the
 * bottom edit tool bar to a ScrapbookView held in the edit root view. Tool bar items are created
 * in initBottomToolBar, and their listener callbacks push changes into mScrapbookView or the root
 * view. Edits are mirrored into the parallel lists mDataCurrentList and mDataOriginalList,
 * addressed by mCurrentSelectedIndex. mHasEdit records whether the layout still matches a chosen
 * style. Draft saving runs as a delayed batch on mHandler. Draft restoring runs as an immediate
 * ratio step, then a posted data step, then a style step one second later.
 */
package com.welvelix.photoeditor.main.ui.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.lib.cachebitmaps.manager.BitmapCacheManager;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.mvp.factory.RequiresPresenter;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.RequestCode;
import com.welvelix.photoeditor.components.graffiti.fragment.EditGraffitiFragment;
import com.welvelix.photoeditor.components.mosaic.fragment.EditMosaicFragment;
import com.welvelix.photoeditor.components.sticker.BitmapSticker;
import com.welvelix.photoeditor.components.sticker.StickerType;
import com.welvelix.photoeditor.components.ucrop.UCrop;
import com.welvelix.photoeditor.draft.bean.draft.DraftFrameBorderInfo;
import com.welvelix.photoeditor.draft.bean.draft.DraftPhoto;
import com.welvelix.photoeditor.draft.bean.draft.DraftScrapbookLayoutInfo;
import com.welvelix.photoeditor.draft.task.SaveDraftTask;
import com.welvelix.photoeditor.draft.utils.DraftSingleThreadPoolUtils;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.business.event.PhotosSelectedEvent;
import com.welvelix.photoeditor.main.business.event.SaveProFlagShowEvent;
import com.welvelix.photoeditor.main.business.event.StoreCenterBackgroundDataDownloadEvent;
import com.welvelix.photoeditor.main.business.event.StoreCenterStickerDataDownloadEvent;
import com.welvelix.photoeditor.main.business.event.UpdateFilterAndAdjustInfoEvent;
import com.welvelix.photoeditor.main.business.reminditem.NotificationReminderConfigHost;
import com.welvelix.photoeditor.main.business.source.ResourceInfo;
import com.welvelix.photoeditor.main.config.ImageEngine;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.config.Setting;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.model.data.FrameData;
import com.welvelix.photoeditor.main.ui.contract.MakerScrapbookContract;
import com.welvelix.photoeditor.main.ui.presenter.MakerScrapbookPresenter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.adjust.AdjustAdapter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.adjust.AdjustListener;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.adjust.AdjustModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.adjust.AdjustType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.BackgroundListener;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.BitmapWithFilterData;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.FilterListener;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.FilterModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.bean.FilterItemInfo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.frame.BorderListener;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.frame.ShadowBorderModeItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.ratio.RatioListener;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.ratio.RatioType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.sticker.StickerListener;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.text.TextListener;
import com.welvelix.photoeditor.main.utils.FileUtils;
import com.welvelix.photoeditor.main.utils.bitmap.BitmapUtils;
import com.welvelix.photoeditor.scrapbook.ScrapbookItemView;
import com.welvelix.photoeditor.scrapbook.ScrapbookView;
import com.welvelix.photoeditor.scrapbook.bean.ScrapbookStyleItemBean;
import com.welvelix.photoeditor.scrapbook.eventbus.ScrapItemsHasAddedEvent;
import com.welvelix.photoeditor.scrapbook.toolbar.StyleModelItem;
import com.warkiz.tickseekbar.TickSeekBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@RequiresPresenter(MakerScrapbookPresenter.class)
public class MakerScrapbookActivity extends EditToolBarActivity<MakerScrapbookContract.P>
        implements MakerScrapbookContract.V, View.OnClickListener {

    /**
     * Overwrites the static Setting.imageEngine only when it differs, so the chosen engine stays
     * set for any later reader of that field. The photos go in under "keyOfPhotoFiles", and the
     * activity is started with FLAG_ACTIVITY_NEW_TASK.
     */
    public static void startWithPhotos(Activity activity,
                                       ArrayList<Photo> photos, final ImageEngine imageEngine) {
        if (Setting.imageEngine != imageEngine) {
            Setting.imageEngine = imageEngine;
        }
        Intent intent = new Intent(activity, MakerScrapbookActivity.class);
        intent.putParcelableArrayListExtra("keyOfPhotoFiles", photos);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Draft entry point: only the "draftId" extra is sent and no photo list, so the screen must
     * rebuild its content from the draft with that id.
     */
    public static void startWithDraft(Activity activity,
                                      String draftId,
                                      final ImageEngine imageEngine) {
        if (Setting.imageEngine != imageEngine) {
            Setting.imageEngine = imageEngine;
        }
        Intent intent = new Intent(activity, MakerScrapbookActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("draftId", draftId);
        activity.startActivity(intent);
    }

    /**
     * Overload for the platform Fragment. It builds the intent from fragment.getActivity() and
     * starts it through the fragment, the same way as the Activity variant.
     */
    public static void startWithPhotos(Fragment fragment,
                                       ArrayList<Photo> photos, final ImageEngine imageEngine) {
        if (Setting.imageEngine != imageEngine) {
            Setting.imageEngine = imageEngine;
        }
        Intent intent = new Intent(fragment.getActivity(), MakerScrapbookActivity.class);
        intent.putParcelableArrayListExtra("keyOfPhotoFiles", photos);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fragment.startActivity(intent);
    }

    /**
     * Same flow as the platform Fragment overload, but for the AndroidX Fragment type.
     */
    public static void startWithPhotos(androidx.fragment.app.Fragment fragment,
                                       ArrayList<Photo> photos, final ImageEngine imageEngine) {
        if (Setting.imageEngine != imageEngine) {
            Setting.imageEngine = imageEngine;
        }
        Intent intent = new Intent(fragment.getActivity(), MakerScrapbookActivity.class);
        intent.putParcelableArrayListExtra("keyOfPhotoFiles", photos);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fragment.startActivity(intent);
    }

    @Override
    public MainItemType getMainItemType() {
        return MainItemType.SCRAPBOOK;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first so the layout exists before findViewById and before the tool
        // bar items are created.
        super.onCreate(savedInstanceState);
        mShowRandomLayout = findViewById(R.id.iv_show_random_layout);
        initBottomToolBar();
         // The random-style button is used only once the tool bar is built. The null check covers
         // a click arriving while mStyleModelItem is still unset.
         mShowRandomLayout.setOnClickListener((v) -> {
            if (mStyleModelItem != null) {
                mStyleModelItem.showRandomStyle();
            }
        });
    }

    @Override
    protected void setIfCanEnterEdit(boolean flag) {
        // Forwards the edit-mode permission flag straight to the scrapbook view.
        mScrapbookView.setIfCanEnterEditMode(flag);
    }

    @Override
    protected void onEditToolBarClicked(EditToolBarItem<?> item) {
        // Only the FRAME tool needs an extra view added, and it is added before the tracking call.
        // The tracked type is the enum name in lower case, for example FRAME becomes "frame".
        if (item.getToolBarType() == EditToolBarType.FRAME) {
            addFrameView();
        }
        EasyTracker.getInstance().sendEvent("select_tool_bar_type",
                new EasyTracker.EventParamBuilder()
                        .add("type", item.getToolBarType().name().toLowerCase())
                        .add("activity", "scrapbook").build());
    }

    /**
     * Creates each tool bar item and records it in a field the rest of the class reads. The list
     * order below is the order handed to setToolBarItemList. The listener fields passed in are
     * final instance fields, so they are already assigned when onCreate calls this method.
     */
    private void initBottomToolBar() {

        mStickerItem = getStickerItem(mStickerListener);
        mShadowBorderModeItem = getShadowBorderModeItem(mFrameListener, getMainItemType());
        mTextItem = getText(mTextListener);
        mBackgroundItem = getBackgroundItem(mBackgroundListener);
        mRatioItem = getRatioItem(mRatioListener);
        mFilterItem = getFilter(mFilterListener);
        List<EditToolBarItem<? extends EditToolBarItem.ItemView>> itemViews = new ArrayList<>();
        // getScrapbookStyleModelItem also assigns mStyleModelItem itself and sizes the style list
        // from the current fileCount.
        mStyleModelItem = getScrapbookStyleModelItem();
        itemViews.add(new EditToolBarItem<>(mStyleModelItem));
        itemViews.add(new EditToolBarItem<>(mBackgroundItem));
        itemViews.add(new EditToolBarItem<>(mFilterItem));
        itemViews.add(new EditToolBarItem<>(mRatioItem));
        itemViews.add(new EditToolBarItem<>(mStickerItem));
        itemViews.add(new EditToolBarItem<>(mShadowBorderModeItem));
        itemViews.add(new EditToolBarItem<>(mTextItem));
        itemViews.add(new EditToolBarItem<>(getAdjust(AdjustAdapter.AdjustTheme.SCRAPBOOK, mAdjustListener)));
        itemViews.add(new EditToolBarItem<>(getFrameModeItem()));
        mGraffitiModelItem = getGraffitiItem();
        itemViews.add(new EditToolBarItem<>(mGraffitiModelItem));
        itemViews.add(new EditToolBarItem<>(getAddPhotoItem()));
        itemViews.add(getStickerAdjustItem());
        // Starts at the 1:1 ratio. The ratio data, the root view size and the ratio item's
        // selection are set together so all three agree before the items are installed.
        mCurrentRatioInfo = RatioType.RATIO_INS_1_1.getRatioInfo();
        mCurrentRatioData.setRatioInfo(mCurrentRatioInfo);
        adjustRootViewSize(mCurrentRatioInfo);
        mRatioItem.setSelectRatio(RatioType.RATIO_INS_1_1);
        setToolBarItemList(itemViews, -1);
    }

    protected ShadowBorderModeItem getShadowBorderModeItem(BorderListener borderListener, MainItemType mainItemType) {
        // Fresh FrameData objects hold the latest border and shadow progress.
        // saveDraftFrameBorderInfo and onPhotoAdd read them back later.
        mCurrentFrameData = new FrameData();
        mCurrentShadowData = new FrameData();
        ShadowBorderModeItem shadowBorderModeItem = new ShadowBorderModeItem(getContext());
        shadowBorderModeItem.setOnFrameItemListener(new ShadowBorderModeItem.OnFrameItemListener() {
            @Override
            public void onFrameConfirm() {
                exitEditToolBar();
            }

            @Override
            public void onFrameProgressChanged(TickSeekBar seekBar, int progress, boolean isUser) {
                // The progress is recorded before it is forwarded, so a draft saved at any point
                // sees the value the seek bar last reported.
                mCurrentFrameData.setProgress(progress);
                borderListener.frameItemProgressChanged(seekBar, progress, isUser);
            }

            @Override
            public void onShadowProgressChanged(TickSeekBar seekBar, int progress, boolean isUser) {
                mCurrentShadowData.setProgress(progress);
                borderListener.shadowItemProgressChanged(seekBar, progress, isUser);
            }
        });
        shadowBorderModeItem.setCurrentMainType(mainItemType);
        return shadowBorderModeItem;
    }

    protected StyleModelItem getScrapbookStyleModelItem() {
        // Both the random-style button and the style item are handled through this item's listener
        // callbacks.
        mStyleModelItem = new StyleModelItem(getContext(), fileCount);
        mStyleModelItem.setOnApplyStyleModelItemListener(new StyleModelItem.OnApplyStyleModelItemListener() {
            @Override
            public void onConfirm() {
                exitEditAndClearStatus();
            }

            @Override
            public void onShowRandomStyleView() {
                if (mShowRandomLayout != null) {
                    mShowRandomLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onItemClicked(ScrapbookStyleItemBean targetStyleItem, int styleIndex) {
                if (mEditRootView == null || mScrapbookView == null) {
                    return;
                }
                // Picking a style clears mHasEdit, so a draft saved afterwards keeps this style's
                // index instead of -1.
                mHasEdit = false;
                mCurrentScrapBookStyle = targetStyleItem;
                applySelectedScrapbookStyle();
                int currentRootWidth = mEditRootView.getWidth();
                int currentRootHeight = mEditRootView.getHeight();
                // The first style click fixes the reference size, and later clicks pass both that
                // size and the current root size. For example, a first click at 1080x1080 followed
                // by a ratio change to 1080x1350 gives calScrapItemLocation(1080, 1080, 1080,
                // 1350, false).
                if (mDefaultWidth == 0) {
                    mDefaultWidth = currentRootWidth;
                }
                if (mDefaultHeight == 0) {
                    mDefaultHeight = currentRootHeight;
                }
                mScrapbookView.calScrapItemLocation(mDefaultWidth, mDefaultHeight,
                        currentRootWidth, currentRootHeight, false);
            }
        });
        return mStyleModelItem;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The Handler is created on the main thread, so the PhotosSelectedEvent is posted there
        // one second after every resume, not only the first one.
        Handler handler = new Handler();
        handler.postDelayed(()-> {
            EventBus.getDefault().post(new PhotosSelectedEvent());
        },1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // cutout result
        if (requestCode == 4 && Activity.RESULT_OK == resultCode
                && data != null && data.hasExtra("customerStickerCutout")) {
            if (data == null) {
                return;
            }
            Photo photo = data.getParcelableExtra("customerStickerCutout");
            if (photo == null) {
                return;
            }
            replacePhoto(photo);
            return;
        } else if (requestCode == 69) {
            // crop result
            Bitmap bitmap;
            // This branch does not check the result code. With data it decodes the file behind the
            // crop output Uri. Without data it falls back to the bitmap held by
            // BitmapCacheManager.
            if (data != null) {
                final Uri resultUri = UCrop.getOutput(data);
                bitmap = BitmapFactory.decodeFile(FileUtils.getPath(getContext(), resultUri));
            } else {
                bitmap = BitmapCacheManager.getInstance().getLoadBitmap();
            }
            // The index is checked against the shorter of the two lists so both get() calls stay
            // in range. For example, with 3 current and 2 original entries the limit is 2, so
            // index 2 is rejected.
            int currentMaxSize = Math.min(mDataCurrentList.size(), mDataOriginalList.size());
            if (bitmap != null && (mCurrentSelectedIndex != -1) && mCurrentSelectedIndex < currentMaxSize) {
                // Both lists receive the same bitmap, so the cropped image becomes the new
                // baseline as well as the displayed one.
                mDataCurrentList.get(mCurrentSelectedIndex).setBitmap(bitmap);
                mDataOriginalList.get(mCurrentSelectedIndex).setBitmap(bitmap);
                replaceBitmap(bitmap, AdjustType.CROP);
            }
            return;
        } else if (requestCode == RequestCode.KEY_FUNC_CUTOUT && resultCode == Activity.RESULT_OK) {
            // photo added from cutout
            if (data == null) {
                return;
            }
            Photo photo = data.getParcelableExtra("cutout_add_photo");
            if (photo == null) {
                return;
            }
            replacePhoto(photo);
            return;
        } else if (requestCode == 21 && resultCode == Activity.RESULT_OK) {
            // replacement photo chosen
            if (mEditExecutor != null) {
                mEditExecutor.execute(() -> {
                    Bitmap bitmap;
                    if (data != null) {
                        Uri uri = data.getData();
                        String currentPath = FileUtils.getPath(getContext(), uri);
                        // Uri.EMPTY is compared by reference. An empty Uri or an unresolved path
                        // falls back to the cached bitmap, as does missing data.
                        if (!(uri == Uri.EMPTY || TextUtils.isEmpty(currentPath))) {
                            bitmap = BitmapUtils.getScaleBitmap(AppContext.get(), uri);
                        } else {
                            bitmap = BitmapCacheManager.getInstance().getLoadBitmap();
                        }
                    } else {
                        bitmap = BitmapCacheManager.getInstance().getLoadBitmap();
                    }
                    runOnUiThread(() -> {
                        // mCurrentSelectedIndex is read when this UI runnable runs, not when the
                        // result arrived, so the bitmap goes to whatever is selected at that
                        // moment.
                        int currentMaxSize = Math.min(mDataCurrentList.size(), mDataOriginalList.size());
                        if (bitmap != null && (mCurrentSelectedIndex != -1) && mCurrentSelectedIndex < currentMaxSize) {
                            mDataCurrentList.get(mCurrentSelectedIndex).setBitmap(bitmap);
                            mDataOriginalList.get(mCurrentSelectedIndex).setBitmap(bitmap);
                            replaceBitmap(bitmap, AdjustType.CROP);
                            // After a replacement the selected photo's filter and adjust values
                            // are reset to defaults. The event carries the default filter info so
                            // listeners can show it as selected.
                            if (!mDataOriginalList.isEmpty() && mCurrentSelectedIndex >= 0) {
                                setDefaultFilterAndAdjust();
                                FilterItemInfo filterItemInfo = mDataOriginalList.get(mCurrentSelectedIndex).getFilterData().getDefaultFilterItemInfo();
                                EventBus.getDefault().post(new UpdateFilterAndAdjustInfoEvent(false, filterItemInfo));
                            }
                        }
                    });
                });
            }
            return;
        }

        // path stays null when no data came back, and the store items below receive that null as
        // is.
        String path = null;
        if (data != null) {
            path = data.getStringExtra("key_edit_result_guid");
        }
        // results from the store: background, sticker, font and filter
        if (requestCode == 2 && resultCode == RESULT_OK) {
            mBackgroundItem.loadData(path);
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            mStickerItem.loadData(path);
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            mTextItem.loadFontData(path);
        } else if (requestCode == 4 && resultCode == RESULT_OK) {
            // The filter resource goes to whichever filter UI is on top of the tool bar stack.
            // With an empty stack the result is dropped and super is not called.
            if (mEditToolBarItemStack.isEmpty()) {
                return;
            }
            EditToolBarItem.ItemView itemView = mEditToolBarItemStack.peek().getView();
            if (itemView instanceof FilterModelItem) {
                if (mFilterItem != null) {
                    mFilterItem.setFilterResourceAndAutoExecute(path);
                }
            } else if (itemView instanceof AdjustModelItem) {
                // The floating-photo adjust item takes the resource whenever it is on top. The
                // main adjust item takes it only while its filter menu is showing.
                if (itemView.getToolBarType() == EditToolBarType.ADJUST_FLOAT_PHOTO) {
                    if (mFloatImageAdjustModelItem != null) {
                        mFloatImageAdjustModelItem.getView().setFilterResourceAndAutoExecute(path);
                    }
                } else if (mAdjustModelItem != null && mAdjustModelItem.isShowFilterMenu()) {
                    mAdjustModelItem.setFilterResourceAndAutoExecute(path);
                }
            }
        } else {
            // Any request code not handled above goes to the parent class.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onPhotoAdd() {
        // The view first receives every bitmap, is told the new count, and then each position i is
        // overwritten with mDataCurrentList's bitmap. This leaves the view showing the current,
        // possibly edited, images.
        loadPhoto();
        mScrapbookView.addExtraPhoto(fileCount);
        for (int i = 0; i < mDataCurrentList.size(); i++) {
            mScrapbookView.replace(i, mDataCurrentList.get(i).getBitmap(), AdjustType.REPLACE);
        }

        if (mBackgroundItem != null) {
            mBackgroundItem.setBitmapListData(getAllBitmap());
        }
        // The UI seek bars are set back to the progress values recorded in the FrameData fields.
        if (mCurrentFrameData != null && mShadowBorderModeItem != null) {
            mShadowBorderModeItem.setBorderProgress(mCurrentFrameData.getProgress());
        }
        if (mCurrentShadowData != null && mShadowBorderModeItem != null) {
            mShadowBorderModeItem.setShadowProgress(mCurrentShadowData.getProgress());
        }
        List<ScrapbookItemView> scrapbookItemViewList = mScrapbookView.getScrapbookItemViewList();
        // The style list is rebuilt for the new item count only when the view has items. With
        // none, the old style data stays as it was.
        if (!scrapbookItemViewList.isEmpty()) {
            int drawableSize = scrapbookItemViewList.size();
            if (mStyleModelItem != null) {
                mStyleModelItem.updateStyleData(drawableSize);
            }
        }
        hiddenSingleModeFilterMenu();

        Handler handler = new Handler();
        // Posting defers the exit until the current message has finished, after the view updates
        // queued above.
        handler.post(() -> {
            exitEditAndClearStatus();
        });

    }

    @Override
    protected void exitEditMode(boolean needClearSelectState) {
        // Clearing the root's floating selection is optional. Scrapbook items are always
        // deselected and the view is redrawn.
        if (needClearSelectState) {
            mEditRootView.clearFloatViewSelectState();
        }
        mScrapbookView.setAllItemUnUsing();
        mScrapbookView.invalidate();
    }

    /**
     * Delivered on the main thread once the scrapbook items exist. It applies the default style
     * and sets border progress 60 and shadow progress 70 on the frame item.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setScrapbookDefaultStyle(ScrapItemsHasAddedEvent event) {
        if (event != null) {
            if (mStyleModelItem != null) {
                mStyleModelItem.setDefaultStyle();
            }
            if (mShadowBorderModeItem != null) {
                mShadowBorderModeItem.setBorderProgress(60);
            }
            if (mShadowBorderModeItem != null) {
                mShadowBorderModeItem.setShadowProgress(70);
            }
        }
    }

    @Override
    protected void dataHasInit() {
        // Order matters: bitmaps are added first, then the count is set, then the layout is built
        // with the default transition.
        loadPhoto();
        mScrapbookView.setData(fileCount);
        mScrapbookView.initData(createDefaultLayoutTransition());
        if (mBackgroundItem != null) {
            mBackgroundItem.setBitmapListData(getAllBitmap());
        }
    }

    @Override
    protected void initContainer() {
        // The view is created, given its item listener, and then attached to the root. Callers of
        // replace, exchange and the other view methods depend on this container existing.
        mScrapbookView = new ScrapbookView(getContext());
        ScrapbookView.OnScrapbookItemSelectedListener onScrapbookItemSelectedListener = new ScrapbookView.OnScrapbookItemSelectedListener() {
            @Override
            public void onScrapbookItemDeleted(int filterDataIndex) {
                // The index is used straight on mPhotos. The photo is flagged deleted and dropped
                // from the picker's result, and saveDraftScrapbookBaseInfo skips flagged photos.
                if (mPhotos == null || mPhotos.isEmpty()) {
                    return;
                }
                Photo photo = mPhotos.get(filterDataIndex);
                if (photo != null) {
                    photo.deleteStatus = true;
                    com.welvelix.photoeditor.photopicker.result.Result.removePhoto(photo);
                }
                List<ScrapbookItemView> scrapbookItemViewList = mScrapbookView.getScrapbookItemViewList();
                // The style list is resized to the remaining item count. The exit and
                // SaveProFlagShowEvent are posted so they run after this callback returns.
                if (!scrapbookItemViewList.isEmpty()) {
                    int drawableSize = scrapbookItemViewList.size();
                    if (mStyleModelItem != null) {
                        mStyleModelItem.updateStyleData(drawableSize);
                    }
                }
                hiddenSingleModeFilterMenu();

                Handler handler = new Handler();
                handler.post(() -> {
                    exitEditAndClearStatus();
                    EventBus.getDefault().post(new SaveProFlagShowEvent());
                });
            }

            @Override
            public void onScrapbookItemSelected(int filterDataIndex) {
                onPhotoSelected(filterDataIndex);
                // A selection of 0 or higher hides the random-style button. A negative index
                // leaves it as it is.
                if (filterDataIndex >= 0 && mShowRandomLayout != null) {
                    mShowRandomLayout.setVisibility(View.GONE);
                }
                EasyTracker.getInstance().sendEvent("click_photo_scrapbook",null);
            }

            @Override
            public void onScrapbookItemMirrored(Bitmap bitmap) {
                // The mirrored bitmap replaces both the current and the original entry of the
                // selected photo, using the same bounds rule as the crop path.
                int currentMaxSize = Math.min(mDataCurrentList.size(), mDataOriginalList.size());
                if ((mCurrentSelectedIndex != -1) && mCurrentSelectedIndex < currentMaxSize) {
                    mDataCurrentList.get(mCurrentSelectedIndex).setBitmap(bitmap);
                    mDataOriginalList.get(mCurrentSelectedIndex).setBitmap(bitmap);
                }
            }

            @Override
            public void onScrapbookItemScaled(int filterDataIndex) {
                // Scaling or dragging an item makes it the selection and sets mHasEdit.
                // saveScrapbookLayoutInfo then stores -1 instead of a style index.
                if (filterDataIndex != -1) {
                    mCurrentSelectedIndex = filterDataIndex;
                    mHasEdit = true;
                }
            }

            @Override
            public void onScrapbookItemDragged(int filterDataIndex) {
                if (filterDataIndex != -1) {
                    mCurrentSelectedIndex = filterDataIndex;
                    mHasEdit = true;
                }
            }

            @Override
            public void onScrapbookItemAdded(int filterDataIndex) {
                onPhotoSelected(filterDataIndex);
            }
        };
        mScrapbookView.setOnScrapbookItemSelectedListener(onScrapbookItemSelectedListener);
        mEditRootView.addView(mScrapbookView);
    }

    @Override
    protected void loadPhoto() {
        // Passes every bitmap from getAllBitmap to the view in a single call.
        mScrapbookView.addPhotos(getAllBitmap());
    }

    @Override
    protected void clearViewState() {
        // Items are deselected and the view redrawn before saving. The event reports the photo
        // count as a string.
        mScrapbookView.setAllItemUnUsing();
        mScrapbookView.invalidate();
        EasyTracker.getInstance().sendEvent("tap_save_scrapbook", new EasyTracker.EventParamBuilder().add("pics_count", String.valueOf(fileCount)).build());
    }

    @Override
    protected void exchangePhoto(int fromIndex, int toIndex) {
        mScrapbookView.exchange(fromIndex, toIndex);
    }

    @Override
    protected void replaceBitmap(Bitmap bitmap, AdjustType srcType) {
        // Without an index argument, the view decides which item receives the bitmap.
        mScrapbookView.replace(bitmap, srcType);
    }

    @Override
    protected void addBlurry(Bitmap blurryBitmap) {
        // Blurred bitmaps are offered through the background item, not drawn on the scrapbook
        // view.
        mBackgroundItem.addExtraBlurryBitmap(blurryBitmap);
    }

    @Override
    protected void onGraffitiBrushes() {
        EasyTracker.getInstance().sendEvent("select_tool_bar_type",
                new EasyTracker.EventParamBuilder()
                        .add("type", "brush")
                        .add("activity", "scrapbook").build());
        EasyTracker.getInstance().sendEvent("CLK_GraffitiBrush",null);
        // The snapshot is taken at the default image size and passed through createResultBitmap
        // before the fragment shows it. The fragment is also told the root view's size.
        Bitmap bitmap = mEditRootView.getBitmapFromEditRootView(mDefaultImageWidth, mDefaultImageHeight);
        bitmap = createResultBitmap(bitmap);
        EditGraffitiFragment graffitiFragment = EditGraffitiFragment.newInstance();
        graffitiFragment.setShowBitmap(bitmap);
        graffitiFragment.setOriginalViewSize(mEditRootView.getWidth(), mEditRootView.getHeight());
        // The lambda needs an effectively final reference because bitmap was reassigned, and it
        // recycles this snapshot once the sticker exists.
        Bitmap finalBitmap = bitmap;
        graffitiFragment.setOnGraffitiListener((retPaths, cancelPaths, data) -> {
            setCurrentEditViewBounds();
            // The sticker is sized to the root view, and data.second supplies its bitmap.
            BitmapSticker bitmapSticker = new BitmapSticker(getContext(), data.second, StickerType.GRAFFITI, mEditRootView.getWidth(), mEditRootView.getHeight());
            mEditRootView.addBitmapSticker(bitmapSticker);
            EventBus.getDefault().post(new SaveProFlagShowEvent());
            if (finalBitmap != null) {
                finalBitmap.recycle();
            }
            graffitiFragment.dismissAllowingStateLoss();
            // The move is posted so it runs after the sticker has been added to the root view.
            // The fragment, sized by the root view, gives the result in the root's own coordinates.
            new Handler().post(() -> {
                bitmapSticker.moveTo(data.first[0], data.first[2], 0, 0);
            });
        });
        graffitiFragment.showSafely(MakerScrapbookActivity.this, "EditGraffitiFragment");
    }

    @Override
    protected void onGraffitiMosaic() {
        EasyTracker.getInstance().sendEvent("select_tool_bar_type",
                new EasyTracker.EventParamBuilder()
                        .add("type", "mosaic")
                        .add("activity", "scrapbook").build());
        EasyTracker.getInstance().sendEvent("CLK_GraffitiMosaic",null);
        Bitmap bitmap = mEditRootView.getBitmapFromEditRootView(mDefaultImageWidth, mDefaultImageHeight);
        bitmap = createResultBitmap(bitmap);
        EditMosaicFragment graffitiFragment = EditMosaicFragment.newInstance();
        graffitiFragment.setShowBitmap(bitmap);
        graffitiFragment.setOriginalViewSize(mEditRootView.getWidth(), mEditRootView.getHeight());
        Bitmap finalBitmap = bitmap;
        graffitiFragment.setOnGraffitiListener((data) -> {
            setCurrentEditViewBounds();
            BitmapSticker bitmapSticker = new BitmapSticker(getContext(), data.second, StickerType.MOSAIC, mEditRootView.getWidth(), mEditRootView.getHeight());
            mEditRootView.addBitmapSticker(bitmapSticker);
            EventBus.getDefault().post(new SaveProFlagShowEvent());
            if (finalBitmap != null) {
                finalBitmap.recycle();
            }
            graffitiFragment.dismissAllowingStateLoss();
            // The move is posted for the same reason as in the brush flow, with x from
            // data.first[0] and y from data.first[2].
            new Handler().post(() -> {
                bitmapSticker.moveTo(data.first[0], data.first[2], 0, 0);
            });
        });
        graffitiFragment.showSafely(MakerScrapbookActivity.this, "EditMosaicFragment");
    }

    @Override
    protected void checkFilter(List<ResourceInfo> downloadList,
                               boolean isOnlyClick,
                               EasyTracker.EventParamBuilder eventParamBuilder) {
        // Works on a copy, so removeIf does not change mDataCurrentList. An empty list adds
        // nothing to downloadList.
        List<BitmapWithFilterData> copyDataCurrentList = new ArrayList<>(mDataCurrentList);
        if (copyDataCurrentList.isEmpty()) {
            return;
        }
        // Photos whose scrapbook item was deleted are left out, so their filters never count
        // toward the pro check.
        copyDataCurrentList.removeIf((b) ->
                mScrapbookView.getScrapBookViewHasDeleted(b.getFilterData().getIndex()));
        boolean hasVipDownload = false;
        for (BitmapWithFilterData data : copyDataCurrentList) {
            FilterItemInfo filterItemInfo = data.getFilterData().getFilterItemInfo();
            // Each pro filter is added to downloadList, but the tracking event and the "filter"
            // flag are sent at most once and only when isOnlyClick is true. For example, three pro
            // filters give three ResourceInfo entries and one event.
            if (filterItemInfo.isPro()) {
                downloadList.add(new ResourceInfo("filters", filterItemInfo.getId(), filterItemInfo));
                if (!hasVipDownload && isOnlyClick) {
                    EasyTracker.getInstance().sendEvent("save_with_VIP_filter",
                            new EasyTracker.EventParamBuilder()
                                    .add("MainItemType", getMainItemType().getItemTypeName())
                                    .add("is_pro", ProLicenseController.getInstance(getContext()).isPro())
                                    .build());
                    eventParamBuilder.add("filter", true);
                    hasVipDownload = true;
                }
            }
        }

    }


    @Override
    protected void updateBackgroundDataDownloadState(StoreCenterBackgroundDataDownloadEvent event) {
        if (mBackgroundItem != null) {
            // Download progress is forwarded only when the background item exists.
            mBackgroundItem.updateDownloadProgress(event);
        }
    }

    @Override
    protected void updateStickerDataDownloadState(StoreCenterStickerDataDownloadEvent event) {
        if (mStickerItem != null) {
            // Download progress is forwarded only when the sticker item exists.
            mStickerItem.updateDownloadProgress(event);
        }
    }

    @Override
    public void saveDraftInfo(String saveDraftType) {
        // Without a draft manager nothing is saved and no reminder settings change.
        if (mDraftManager == null) {
            return;
        }
        // Runs 300 ms later on mHandler. Each step fills its part of mDraftManager, and
        // SaveDraftTask is queued on the single draft thread only after all parts are filled. The
        // reminder count is reset to 0 with the current time.
        mHandler.postDelayed(() -> {
            this.saveDraftScrapbookBaseInfo();
            this.saveDraftBackgroundInfo();
            this.saveDraftSinglePhotoInfo();
            this.saveDraftStickerInfo();
            this.saveDraftTextInfo();
            this.saveDraftFrameInfo();
            this.saveDraftFrameBorderInfo();
            this.saveScrapbookLayoutInfo();
            DraftSingleThreadPoolUtils.getInstance().execute(new SaveDraftTask());
            ConfigHost.setDraftSaveType(getContext(), saveDraftType);
            NotificationReminderConfigHost.setDraftUpdateLastTime(getContext(), System.currentTimeMillis());
            NotificationReminderConfigHost.setDraftUpdateShowCount(getContext(), 0);
        }, 300);
    }

    private void saveDraftScrapbookBaseInfo() {

        if (mDraftManager == null || mScrapbookView == null) {
            return;
        }
        List<DraftPhoto> photoList = new ArrayList<>();
        // The loop bound is the shortest of the three lists, so every index below is in range for
        // all of them.
        int photoCount = Math.min(mPhotos.size(),
                Math.min(mDataOriginalList.size(), mDataCurrentList.size()));
        for (int index = 0; index < photoCount; index++) {
            // Any index for which checkParametersIsValid returns true is skipped, as are items
            // deleted in the view and photos flagged with deleteStatus.
            if (checkParametersIsValid(index)) {
                continue;
            }
            if (mScrapbookView.getScrapBookViewHasDeleted(index)) {
                continue;
            }
            Photo photo = mPhotos.get(index);
            if (photo.deleteStatus) {
                continue;
            }
            Bitmap originalBitmap = mDataOriginalList.get(index).getBitmap();
            Bitmap resultBitmap = mDataCurrentList.get(index).getBitmap();
            // Draft photo numbers start at 1, so list index 0 is stored as 1.
            DraftPhoto draftPhoto = new DraftPhoto(index + 1, photo, photo.uri.toString()
                    , originalBitmap, resultBitmap);
            draftPhoto.setOriginalFilterData(mDataOriginalList.get(index).getFilterData());
            draftPhoto.setOriginalAdjustData(mDataOriginalList.get(index).getAdjustData());
            draftPhoto.setResultFilterData(mDataCurrentList.get(index).getFilterData());
            draftPhoto.setResultAdjustData(mDataCurrentList.get(index).getAdjustData());
            photoList.add(draftPhoto);
        }

        List<ScrapbookItemView> scrapbookItemViewList = mScrapbookView.getScrapbookItemViewList();
        // The k-th saved photo is paired with the k-th item view by list position. Saved photos
        // beyond the view list's length keep no matrix values.
        for (int index = 0; index < photoList.size(); index++) {
            if (index < scrapbookItemViewList.size()) {
                DraftPhoto draftPhoto = photoList.get(index);
                if (draftPhoto != null) {
                    ScrapbookItemView itemView = scrapbookItemViewList.get(index);
                    Matrix matrix = itemView.getSrcMatrix();
                    // Matrix.getValues fills all 9 entries of the 3x3 matrix. The image and border
                    // matrices are copied into separate arrays.
                    float[] values = new float[9];
                    matrix.getValues(values);
                    draftPhoto.setImageMatrixValues(values);
                    Matrix matrix2 = itemView.getBorderMatrix();
                    float[] values2 = new float[9];
                    matrix2.getValues(values2);
                    draftPhoto.setBorderMatrixValues(values2);
                }
            }
        }
        if (mCurrentRatioData != null) {
            mDraftManager.setRatioInfo(mCurrentRatioData.getRatioInfo());
        }
        // The ratio is stored before the photo list and thumbnail are handed over.
        saveDraftTypeAndThumbImage(photoList);
    }


    private void saveScrapbookLayoutInfo() {
        if (mStyleModelItem == null || mDraftManager == null) {
            return;
        }
        DraftScrapbookLayoutInfo layoutInfo =
                mDraftManager.getScrapbookLayoutInfo();
        if (layoutInfo == null || mStyleModelItem == null) {
            return;
        }
        // restoreDraftScrapbookLayoutData reads this back. An index of 0 or higher reselects that
        // style, and -1 restores mHasEdit as true.
        if (!mHasEdit) {
            layoutInfo.setSelectedIndex(mStyleModelItem.getCurrentStyleIndex());
        } else {
            layoutInfo.setSelectedIndex(-1);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void restoreInfoFromDraft() {

        // Only runs when the screen was opened from a draft and the draft data is loaded.
        if (!mIsRestoreFromDraft || mCurrentDraftInfo == null) {
            return;
        }
        //恢复比例
        restoreDraftRatioData();
        // The ratio is restored at once. The remaining data is restored in a posted block after
        // the current message, and the style choice, exit and loading hide follow one second
        // later.
        mHandler.post(() -> {
            restoreDraftScrapbookData(); //拼图原始信息
            restoreDraftBackgroundData(); //恢复背景数据
            restoreDraftGlobalFilterData(); //恢复全局滤镜数据
            restoreDraftStickerData(); //恢复贴纸数据
            restoreDraftTextData(); //恢复文本数据
            restoreDraftFrameData(); //恢复边框数据
            restoreDraftFrameBorderData(); //恢复边框阴影数据
        });
        mHandler.postDelayed(() -> {
            restoreDraftScrapbookLayoutData();
            exitEditAndClearStatus();
            endDataInitAndHideLoadingProgress();
            EventBus.getDefault().post(new SaveProFlagShowEvent());
        }, 1000);
    }


    private void restoreDraftScrapbookData() {

        if (mCurrentDraftInfo == null || mScrapbookView == null) {
            return;
        }
        List<DraftPhoto> draftPhotoList =
                mCurrentDraftInfo.getBaseInfo().getPhotoList();
        List<ScrapbookItemView> scrapbookItemViewList = mScrapbookView.getScrapbookItemViewList();
        if (!scrapbookItemViewList.isEmpty()) {
            // Draft photos are matched to item views by position. Views with no matching draft
            // photo keep their current matrices.
            for (int index = 0; index < scrapbookItemViewList.size(); index++) {
                if (index >= draftPhotoList.size()) {
                    continue;
                }
                ScrapbookItemView itemView = scrapbookItemViewList.get(index);
                if (itemView == null) {
                    continue;
                }
                DraftPhoto photo = draftPhotoList.get(index);
                Matrix srcMatrix = itemView.getSrcMatrix();
                // Saved values are written into the view's existing matrix objects, and null
                // arrays leave a matrix unchanged.
                if (srcMatrix != null && photo.getImageMatrixValues() != null) {
                    srcMatrix.setValues(photo.getImageMatrixValues());
                }
                Matrix frameMatrix = itemView.getBorderMatrix();
                if (frameMatrix != null && photo.getBorderMatrixValues() != null) {
                    frameMatrix.setValues(photo.getBorderMatrixValues());
                }
                // After the matrices are set, each item gets rotate(0) and is marked not in use.
                itemView.rotate(0);
                itemView.setUsing(false);
            }
        }
    }

    /**
     * @Description: 恢复草稿中边框阴影信息
     */
    private void restoreDraftFrameBorderData() {
        // The border and shadow values go to the frame item separately. A missing draft part or
        // item leaves the current values unchanged.
        if (mCurrentDraftInfo == null || mScrapbookView == null) {
            return;
        }
        DraftFrameBorderInfo frameBorderDraftInfo =
                mCurrentDraftInfo.getDraftFrameBorderInfo();
        if (frameBorderDraftInfo == null) {
            return;
        }
        int borderProgress = frameBorderDraftInfo.getProgress();
        if (mShadowBorderModeItem != null) {
            mShadowBorderModeItem.setBorderProgress(borderProgress);
        }
        int shadowProgerss = frameBorderDraftInfo.getShadowProgress();
        if (mShadowBorderModeItem != null) {
            mShadowBorderModeItem.setShadowProgress(shadowProgerss);
        }
    }


    private void restoreDraftScrapbookLayoutData() {

        if (mCurrentDraftInfo == null || mScrapbookView == null) {
            return;
        }
        DraftScrapbookLayoutInfo layoutInfo = mCurrentDraftInfo.getScrapbookLayoutInfo();
        if (layoutInfo == null || mStyleModelItem == null) {
            return;
        }
        int selectedIndex = layoutInfo.getSelectedIndex();
        // A negative saved index means the layout was hand-edited, so only mHasEdit is set and no
        // style is applied.
        if (selectedIndex >= 0) {
            mHasEdit = false;
            mStyleModelItem.setSelectedStyle(selectedIndex);
        } else {
            mHasEdit = true;
        }
    }

    @Override
    protected void restoreBitmap() {

    }

    private void saveDraftFrameBorderInfo() {
        // Copies the progress values recorded by the frame item's callbacks. If either FrameData
        // is null, that value in the draft is left as it was.
        if (mDraftManager != null) {
            DraftFrameBorderInfo frameBorderDraftInfo =
                    mDraftManager.getFrameBorderDraftInfo();
            if (frameBorderDraftInfo != null) {
                if (mCurrentFrameData != null) {
                    frameBorderDraftInfo.setProgress(mCurrentFrameData.getProgress());
                }
                if (mCurrentShadowData != null) {
                    frameBorderDraftInfo.setShadowProgress(mCurrentShadowData.getProgress());
                }
            }
        }
    }

    // 贴纸接口回调
    private final StickerListener mStickerListener = (stickerType) -> mScrapbookView.setAllItemUnUsing();

    // 文字接口回调
    private final TextListener mTextListener = () -> mScrapbookView.setAllItemUnUsing();

    // 边框接口回调
    private final BorderListener mFrameListener = new BorderListener() {
        @Override
        public void frameItemProgressChanged(TickSeekBar seekBar, int progress, boolean fromUser) {
            // Progress at or below 1 gives a padding of 0.01 instead of 0. Above 1 the padding is
            // progress / 5: 10 gives 2.0 and 60 gives 12.0.
            float framePadding = (progress <= 1) ? 0.01f : progress / 5.0f;
            mScrapbookView.setFramePadding(framePadding);
        }

        @Override
        public void shadowItemProgressChanged(TickSeekBar seekBar, int progress, boolean fromUser) {
            // The first two arguments are progress / 25 and the third is progress / 5. For
            // example, progress 70 gives 2.8, 2.8 and 14.0.
            float frameShadowProgress = progress / 5.0f;
            mScrapbookView.setFrameShadow(progress / 25.0f, progress / 25.0f, frameShadowProgress);
        }
    };

    // 单图编辑接口回调
    private final AdjustListener mAdjustListener = new AdjustListener() {

        @Override
        public void reloadFilterPhoto(int index, Bitmap bitmap) {
            // Puts the filtered bitmap at the given item index with the FILTER source type.
            mScrapbookView.replace(index, bitmap, AdjustType.FILTER);
        }

        @Override
        public void viewChangeWhenFilterShow() {
            // Lets the activity adjust its layout while the adjust item's filter panel is showing.
            onAdjustFilterShow();
        }

        @Override
        public void viewChangeWhenFilterHide() {
            // Counterpart of viewChangeWhenFilterShow, called when the filter panel hides.
            onAdjustFilterHide();
        }

        @Override
        public void onAdjustExit() {
        }
    };

    // 比例接口回调
    private final RatioListener mRatioListener = (ratio) -> {

    };

    // 背景接口回调
    private final BackgroundListener mBackgroundListener = (backgroundType, backgroundDrawable) -> {
        // The background drawable is applied to the root view, behind the scrapbook view.
        mEditRootView.setCustomBackgroundDrawable(backgroundDrawable);
    };

    // 滤镜接口回调
    private final FilterListener mFilterListener = (filterIndex, filterBitmap) -> {
        // Puts the bitmap returned for filterIndex on the matching scrapbook item with the FILTER
        // source type.
        mScrapbookView.replace(filterIndex, filterBitmap, AdjustType.FILTER);
    };

}
