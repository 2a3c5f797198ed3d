package com.welvelix.photoeditor.main.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.blankj.utilcode.util.CollectionUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.mvp.presenter.Presenter;
import com.welvelix.photoeditor.ai.analyze.types.RecordTypes;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.common.apptype.AppType;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.business.asynctask.BitmapSaveAsyncTask;
import com.welvelix.photoeditor.main.business.event.SaveProFlagShowEvent;
import com.welvelix.photoeditor.main.business.event.UpdateEraserViewStateEvent;
import com.welvelix.photoeditor.main.business.source.ResourceInfo;
import com.welvelix.photoeditor.main.config.EditType;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.ui.fragment.PhotoSaveResultFragment;
import com.welvelix.photoeditor.main.ui.view.Watermark;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditMode;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.adjust.AdjustModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.easykeyboradheight.IKeyboardHeightAware;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.BitmapWithFilterData;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.FilterData;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.ratio.RatioInfo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.text.TextModelItem;
import com.welvelix.photoeditor.main.utils.FragmentHelper;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.main.utils.ShowProLicenseUpgradeUtils;
import com.welvelix.photoeditor.poster.PosterItemView;
import com.welvelix.photoeditor.pro.abtest.AbTestUtils;
import com.welvelix.photoeditor.template.TemplateView;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class EditToolBarActivity<P extends Presenter> extends EditToolBarBaseActivity<P>
        implements View.OnClickListener, IKeyboardHeightAware {

    private static final ThLog gDebug = ThLog.fromClass(EditToolBarActivity.class);

    protected TemplateView mTemplateView;

    protected ImageView mProFlag;

    //含水印
    protected Watermark mWatermark;
    /**
     * Defaults to false, so the watermark branch runs only once this is set to true.
     */
    protected boolean mSupportWaterMark = false;

    protected FrameLayout mExtraFuncContainer;
    protected View mEditToolBarExtra;

    private long mSaveClickTimeMillis;

    protected EditType mEditType = EditType.EDIT;

    private EditToolBarItem<AdjustModelItem> stickerAdjustModelItem;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setProFlagVisibility(SaveProFlagShowEvent event) {
        List<ResourceInfo> earlyVipResourceInfos = findResourceContainsVipList(false);
        // Reward resources only count toward the pro flag when priority download is on.
        if (!AbTestUtils.resourcePriorityDownload()) {
            removeRewardResources(earlyVipResourceInfos);
        }
        boolean hasApplyVipResource = earlyVipResourceInfos != null && !earlyVipResourceInfos.isEmpty();
        gDebug.d("==> has apply pro resource? " + hasApplyVipResource);
        if (hasApplyVipResource) {

            //判断是否开启会员资源使用权益
            if (!MainRemoteConfigHelper.isResourceFreeTrialEnable()) {
                mProFlag.setVisibility(View.GONE);
                mEditToolBarExtra.setVisibility(View.GONE);
                return;
            } else {
                mProFlag.setVisibility(View.VISIBLE);
            }
            EasyTracker.getInstance().sendEvent("show_edit_banner", null);

            //如果当前没有选择任何被选中的子菜单，则是在主界面

            if (mEditToolBarItemStack.isEmpty()) {

                //还未订阅Pro且配置开启时，展示解锁banner

                if(!ProLicenseController.getInstance(getContext()).isPro() && MainRemoteConfigHelper.isShowEditPageExtraUnlockBannerEnabled()) {
                    mEditToolBarExtra.setVisibility(View.VISIBLE);
                } else {
                    mEditToolBarExtra.setVisibility(View.GONE);
                }
            } else {
                View itemExtraView = null;

                //这里判断子编辑还是滤镜Item显示在最上面
                EditToolBarItem<?> currentAdjustModelItem = mEditToolBarItemStack.peek();
                // For an adjust item, the banner belongs to its filter item, not to the adjust
                // view.
                if (currentAdjustModelItem.getView() instanceof AdjustModelItem) {
                    itemExtraView = ((AdjustModelItem) currentAdjustModelItem.getView()).getFilterModelItem().getExtraLayoutView();
                } else {
                    itemExtraView = currentAdjustModelItem.getView().getExtraLayoutView();
                }
                if (itemExtraView != null) {
                    if(!ProLicenseController.getInstance(getContext()).isPro() && MainRemoteConfigHelper.isShowEditPageExtraUnlockBannerEnabled()) {
                        if(currentAdjustModelItem.getView() instanceof TextModelItem) {
                            // A text item can suppress its banner through
                            // mTextEditHideExtraContainer even when the banner would otherwise
                            // show.
                            itemExtraView.setVisibility(mTextEditHideExtraContainer ? View.GONE : View.VISIBLE);
                        }else{
                            itemExtraView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        itemExtraView.setVisibility(View.GONE);
                    }
                    // Listeners are attached only to a visible banner. They are re-attached every
                    // time the event fires.
                    if (itemExtraView.getVisibility() == View.VISIBLE) {
                        itemExtraView.setOnClickListener(view -> {
                            Context context = getContext();
                            showProLicensePage(context, "edit_bar");
                        });
                        LinearLayout btnContainer = itemExtraView.findViewById(R.id.view_vip_banner_btn_container);
                        btnContainer.setOnClickListener(view -> {
                            // Posters open the general pro page. Other types open the
                            // single-license page for mCurrentProLicenseType.
                            if (getMainItemType() == MainItemType.POSTER) {
                                showProLicensePage(getContext(), "edit_bar");
                            } else {
                                Context context = getContext();
                                ShowProLicenseUpgradeUtils.openSingleProLicensePage(context, mCurrentProLicenseType,
                                        "edit_bar");
                            }
                        });
                    }
                }
            }
        } else {
            mProFlag.setVisibility(View.GONE);
            mEditToolBarExtra.setVisibility(View.GONE);
            if (!mEditToolBarItemStack.isEmpty()) {
                EditToolBarItem<?> currentAdjustModelItem = mEditToolBarItemStack.peek();
                // For an adjust item, both the filter banner and the item's own banner are hidden.
                if (currentAdjustModelItem.getView() instanceof AdjustModelItem) {
                    View itemExtraView = ((AdjustModelItem) currentAdjustModelItem.getView()).getFilterModelItem().getExtraLayoutView();
                    if (itemExtraView != null) {
                        itemExtraView.setVisibility(View.GONE);
                    }
                }
                View itemExtraView = currentAdjustModelItem.getView().getExtraLayoutView();
                if (itemExtraView != null) {
                    itemExtraView.setVisibility(View.GONE);
                }
            }
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFloatAdjustEraserViewState(UpdateEraserViewStateEvent event) {
        // Either a missing float item or a null event makes this a no-op.
        if (mFloatImageAdjustModelItem != null && event != null) {
            mFloatImageAdjustModelItem.getView().updateUnEraserViewState(event.isUndoEraserViewState());
        }
    }

    /**
     * 修改mEditRootView的宽高。
     *
     * @param mCurrentRatioInfo 编辑区域宽高比
     * @return 调整后编辑区域的宽高
     */
    protected int[] adjustRootViewSize(RatioInfo mCurrentRatioInfo) {
        // The parameter shadows the field. Only non-EDIT types store the new ratio; EDIT keeps its
        // previous mCurrentRatioInfo and ratio data.
        if (getMainItemType() != MainItemType.EDIT) {
            this.mCurrentRatioInfo = mCurrentRatioInfo;
            if (mCurrentRatioData != null) {
                mCurrentRatioData.setRatioInfo(mCurrentRatioInfo);
            }
        }

        int[] size = new int[2];
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        int ratioWidth = mCurrentRatioInfo.getRatioWidth();
        int ratioHeight = mCurrentRatioInfo.getRatioHeight();
        screenWidth -= mWidthLess;
        screenHeight -= mHeightLess;

        // Fit the ratio inside the usable area without distortion. Example: 1080x1920 usable with
        // a 4:3 ratio gives min(270, 640) = 270, so the view becomes 1080x810.
        float scale = Math.min(screenWidth / (1.0f * ratioWidth), screenHeight / (1.0f * ratioHeight));

        // The int cast truncates, so the result can be a pixel short of the usable width or
        // height.
        int rootViewWidth = (int) (ratioWidth * 1.0f * scale);
        int rootViewHeight = (int) (ratioHeight * 1.0f * scale);

        ViewGroup.LayoutParams layoutParams = mEditRootView.getLayoutParams();
        layoutParams.width = rootViewWidth;
        size[0] = rootViewWidth;
        layoutParams.height = rootViewHeight;
        size[1] = rootViewHeight;
        mEditRootView.setLayoutParams(layoutParams);

        return size;
    }


    @Override
    protected void startSavePhoto() {
        // Saves are debounced: a call within 2000 ms of the last accepted save is dropped. The
        // timestamp is only updated after this check, so repeated taps do not extend the window.
        // The field starts at 0, so the first save always passes.
        if (System.currentTimeMillis() - mSaveClickTimeMillis <= 2000) {
            return;
        }
        gDebug.d("==> start save photo");

        mSaveClickTimeMillis = System.currentTimeMillis();
        mProgressFragmentShowTime = System.currentTimeMillis();
        // Splicing has its own save path. Every other type clears both result bitmaps first, so a
        // bitmap from an earlier save cannot leak into this one.
        if (getMainItemType() == MainItemType.SPLICING) {
            specialStartSavePhoto();
        } else {
            gDebug.d("==> doStartSaveResultBitmap");
            mResultBitmap = null;
            mWatermarkResultBitmap = null;
            doStartSaveResultBitmap();
        }
    }

    /**
     * 先看需不需要水印
     * 创建ResultBitmap
     * <p>
     * 再进行保存文件的操作
     */
    // start to save result bitmap
    private void doStartSaveResultBitmap() {
        // Runs before any capture, so the bitmap is taken with view state cleared and sub menus
        // closed.
        clearViewState();
        closeSubMenuAndRestoreEditToolBars();

        // 判断是否有图片还是使用的的默认的图片，
        if (getMainItemType() == MainItemType.POSTER && mPosterView.getUnReplaceDefaultCount() != 0) {
            gDebug.d("==> start looper poster list and check fill state");
            List<PosterItemView> posterItemViewList = mPosterView.getPosterItemViewList();
            if (!CollectionUtils.isEmpty(posterItemViewList)) {
                for (PosterItemView itemView : posterItemViewList) {
                    // 隐藏仍显示占位图的项
                    if (itemView != null && itemView.showPlaceHolderImage()) {
                        itemView.setVisibility(View.GONE);
                    }
                }
            }
        }




        //进行图片生成保存
        if (mAppType == AppType.CollagePro) {
            // Pro users, or screens with mSupportWaterMark off, save the clean bitmap. The save
            // task is the same one the watermark path uses, so its completion callback also runs
            // here.
            if (ProLicenseController.getInstance(getContext()).isPro() || !mSupportWaterMark) {
                // 不需要水印
                createResultBitmapAndSaveWithoutWaterMark();
                showProgressView(mResultBitmap);
                CustomAsyncTask.executeParallel(
                        getBitmapSaveAsyncTaskWithWaterMark(mResultBitmap));
            } else {
                // 生成带水印的图片
                if (mWatermark != null) {
                    // Hide the remove control before capture so only the watermark itself ends up
                    // in the image.
                    mWatermark.hideRemove();
                }
                createResultBitmapAndSaveWithWaterMark();
                // 保存进度条(带水印)
                showProgressView(mWatermarkResultBitmap);
                // async bitmap save
                CustomAsyncTask.executeParallel(
                        getBitmapSaveAsyncTaskWithWaterMark(mWatermarkResultBitmap));
            }
        } else {
            // 不需要水印
            createResultBitmapAndSaveWithoutWaterMark();
            // 保存进度条(无水印)
            showProgressView(mResultBitmap);
            // Outside CollagePro no file save task is started here; the result is shown directly.
            showSaveResult();
        }

        // 保存操作计入历史记录的打点
        CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            mRecordTypes = RecordTypes.SAVE;
            startAnalyzeSaveImage(mResultBitmap);
            if (getMainItemType() == MainItemType.EDIT) {
                EasyTracker.getInstance().sendEvent("CLK_SaveEdit", null);
            } else if (getMainItemType() == MainItemType.LAYOUT) {
                EasyTracker.getInstance().sendEvent("CLK_SaveLayout", null);
            } else if (getMainItemType() == MainItemType.POSTER) {
                EasyTracker.getInstance().sendEvent("CLK_SavePoster", null);
            }
        });
    }

    protected void showProgressView(Bitmap bitmap) {
        // With no bitmap given, fall back to the first current data bitmap. This can still be
        // null.
        if (bitmap == null) {
            bitmap = getResultBitmap();
        }
        mPhotoSaveProgressFragment = PhotoSaveResultFragment.newInstance();
        mPhotoSaveProgressFragment.setSavePhotoBitmap(bitmap);
        mPhotoSaveProgressFragment.setTaskResultFragmentCallback(mTaskResultFragmentCallback);
        mPhotoSaveProgressFragment.setHasWatermark(hasWatermark());
        FragmentHelper.addFragment(this, R.id.fcv_edit_tool_bar_container, mPhotoSaveProgressFragment, "PhotoSaveResultFragment");
    }

    private BitmapSaveAsyncTask getBitmapSaveAsyncTaskWithWaterMark(Bitmap bitmap) {
        // Files are written into the source temp directory.
        String directory = PathHelper.getSourceTempDir().getAbsolutePath();
        BitmapSaveAsyncTask bitmapSaveAsyncTask = new BitmapSaveAsyncTask(bitmap, directory);
        bitmapSaveAsyncTask.setOnBitmapSaveListener(new BitmapSaveAsyncTask.OnBitmapSaveListener() {
            @Override
            public void onStart() {
                gDebug.d("==> do start save bitmap with watermark");
            }

            @Override
            public void onComplete(String fileSavePath) {
                gDebug.d("==> save bitmap with watermark completed");
                // A finished save clears the flag that asks for the save to be redone.
                mFileSavePath = fileSavePath;
                mFileSaveOpAgain = false;
                // The watermark is hidden only after the watermarked file is written.
                if (mWatermark != null) {
                    mWatermark.setVisibility(View.GONE);
                }
                // 延迟创建无水印的result bitmap
                long delay = 600L;
                // The watermarked file is already written at this point. After 600 ms the clean
                // bitmap is rebuilt into mResultBitmap, and only then is the progress fragment
                // told the file is saved.
                mHandler.postDelayed(() -> {
                    createResultBitmapAndSaveWithoutWaterMark();
                    if (mPhotoSaveProgressFragment != null) {
                        mPhotoSaveProgressFragment.setFileSaveState(true);
                    }
                }, delay);
            }
        });
        return bitmapSaveAsyncTask;
    }


    // 获取mResultBitmap不带水印 resultBitmap
    private void createResultBitmapAndSaveWithoutWaterMark() {

        Bitmap resultBitmap = null;
        MainItemType at = getMainItemType();
        boolean isApply = false;
        if (at == MainItemType.EDIT) {

            if (mEditType == EditType.EDIT) {

                isApply = mEditRootView.hasApplyFloatResource();
                // With a float resource applied, the capture comes from the root view and goes
                // through createResultBitmap. Otherwise the container alone is captured.
                if (isApply) {
                    gDebug.d("==> get bitmap from edit root view");
                    resultBitmap = mEditRootView.getBitmapFromEditRootView(mDefaultImageWidth, mDefaultImageHeight);
                } else {
                    gDebug.d("==> get bitmap from edit container view");
                    resultBitmap = mEditContainer.getBitmapFromView(mDefaultImageWidth, mDefaultImageHeight);
                }
            } else {
                Pair<Integer, Integer> pair = mTemplateView.getTemplateContainerViewSize();
                // Side effect: the template size overwrites the default image size, and later
                // captures keep using it.
                mDefaultImageWidth = pair.first;
                mDefaultImageHeight = pair.second;
                gDebug.d("==> get bitmap from template view,width:" + mDefaultImageWidth + ",height:" + mDefaultImageHeight);
                resultBitmap = mEditRootView.getBitmapFromEditRootView(mDefaultImageWidth, mDefaultImageHeight);
            }
        } else {
            resultBitmap = mEditRootView.getBitmapFromEditRootView(mDefaultImageWidth, mDefaultImageHeight);
        }
        gDebug.d("==> createResultBitmapAndSaveWithoutWaterMark resultBitmap:" + resultBitmap);
        // If the capture or createResultBitmap returns null, mResultBitmap keeps its previous
        // value. That value is null right after startSavePhoto resets it.
        if (resultBitmap != null) {
            if (at == MainItemType.EDIT && isApply) {
                Bitmap bitmap = createResultBitmap(resultBitmap);
                if (bitmap != null) {
                    mResultBitmap = bitmap;
                }
            } else {
                mResultBitmap = resultBitmap;
            }
        }
        gDebug.d("==> create result bitmap without watermark:" + mResultBitmap);
    }

    // 获取mWatermarkResultBitmap带水印 resultBitmap
    private void createResultBitmapAndSaveWithWaterMark() {
        Bitmap resultBitmap = null;
        MainItemType at = getMainItemType();
        boolean isApply = false;
        if (at == MainItemType.EDIT) {
            //判断是否应用了悬浮资源，有的话从EditRootView生成图片，否则从EditContainer生成
            isApply = mEditRootView.hasApplyFloatResource();
            if (isApply) {
                gDebug.d("==> get bitmap from edit root view");
                resultBitmap = mEditRootView.getBitmapFromEditRootView(mDefaultImageWidth, mDefaultImageHeight);
            } else {
                gDebug.d("==> get bitmap from edit container view");
                resultBitmap = mEditContainer.getBitmapFromView(mDefaultImageWidth, mDefaultImageHeight);
            }
        } else {
            resultBitmap = mEditRootView.getBitmapFromEditRootView(mDefaultImageWidth, mDefaultImageHeight);
        }
        if (resultBitmap != null) {
            if (at == MainItemType.EDIT && isApply) {
                Bitmap bitmap = createResultBitmap(resultBitmap);
                if (bitmap != null) {
                    mWatermarkResultBitmap = bitmap;
                }
            } else {
                mWatermarkResultBitmap = resultBitmap;
            }
        }
        gDebug.d("==> create result bitmap with watermark:" + mWatermarkResultBitmap);
    }

    /**
     * createResultBitmap runs on every non-null capture, whether or not a float resource is
     * applied.
     */
    private Bitmap getBitmapForEdit() {
        Bitmap resultBitmap = mEditRootView.getBitmapFromEditRootView(mDefaultImageWidth, mDefaultImageHeight);
        if (resultBitmap != null) {
            resultBitmap = createResultBitmap(resultBitmap);
        }
        return resultBitmap;
    }

    private Bitmap getResultBitmap() {
        // Returns null for an empty list, a null first entry or a recycled bitmap.
        if (CollectionUtils.isEmpty(mDataCurrentList)) {
            return null;
        }
        BitmapWithFilterData data = mDataCurrentList.get(0);
        if (data != null) {
            Bitmap resultBitmap = data.getBitmap();
            if (!resultBitmap.isRecycled()) {
                return resultBitmap;
            }
        }
        return null;
    }

    @Override
    public void setCurrentPhotoFilter(FilterData data) {
        if (mAdjustModelItem != null) {
            mAdjustModelItem.setFilterSelected(data);
        }
    }

    @Override
    public void enterEditToolBar(EditMode editMode) {

        // Entering any tool clears any pending request to create a text sticker.
        mNeedCreateTextSticker = false;

        switch (editMode) {
            case EDIT_TEXT:
                // In layout mode, entering edit is blocked while the text tool is open.
                // exitPhotoEditMode turns it back on.
                if (getMainItemType() == MainItemType.LAYOUT) {
                    setIfCanEnterEdit(false);
                }
                enterEditToolInternal(new EditToolBarItem<>(mTextItem));
                break;
            case EDIT_PHOTO:
                // The photo tool is only entered when the adjust item exists.
                if (mAdjustModelItem != null) {
                    enterEditToolInternal(new EditToolBarItem<AdjustModelItem>(mAdjustModelItem));
                }
                break;
            case EDIT_FLOAT_IMAGE:
                enterEditToolInternal(mFloatImageAdjustModelItem);
                break;
            case EDIT_STICKER:
                enterEditToolInternal(stickerAdjustModelItem);
                break;
            default:
                break;
        }
        getEditLayerViewModel().sendOnClickEvent();
        // Posted after the new item is pushed, so banner visibility is recomputed for the new top
        // of the stack on the main thread.
        EventBus.getDefault().post(new SaveProFlagShowEvent());
    }

    @Override
    public void exitPhotoEditMode() {
        // Pops only when the adjust item is on top and its filter menu is closed. An open filter
        // menu keeps the tool on screen.
        if (!mEditToolBarItemStack.empty() && mAdjustModelItem != null
                && mEditToolBarItemStack.peek().getView() == mAdjustModelItem
                && !mAdjustModelItem.isShowFilterMenu()) {
            if (mAdjustModelItem.isShowExchange()) {
                mAdjustModelItem.hideExchangeNote();
            }
            setIfCanEnterEdit(true);
            /*退出编辑菜单，恢复贴纸的显示状态*/
            showAllSticker();
            showFloatPhotos();
            EditToolBarItem item = mEditToolBarItemStack.pop();
            // The exit animation uses the extra container's current measured height.
            hideAdjustContainerAnimation(mExtraFuncContainer.getMeasuredHeight(), item);
        }
    }

}
