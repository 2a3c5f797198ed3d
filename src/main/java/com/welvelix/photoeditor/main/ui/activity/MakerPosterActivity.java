/*
 * Builds a poster from a template held in the PosterController singleton and the user's photos,
 * and hosts the tool bar used to edit it. Templates, filters, stickers, text, added photos, float
 * photos and adjustments each have a tool bar item. The inherited lists mDataOriginalList and
 * mDataCurrentList hold one BitmapWithFilterData per photo slot, and placeholder entries mark
 * slots that are still empty. Results from crop, cutout, replace and template-picker screens
 * arrive in onActivityResult, which updates both lists and the PosterView. adjustRootView must run
 * before any PosterView.setData call, because it creates the mPosterSizeInfo that setData reads.
 * Each start method sets the static Setting.imageEngine first, and onCreate finishes at once when
 * it is null.
 */
package com.welvelix.photoeditor.main.ui.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.CollectionUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.lib.cachebitmaps.manager.BitmapCacheManager;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.mvp.factory.RequiresPresenter;
import com.welvelix.photoeditor.ads.AdsInterstitialHelper;
import com.welvelix.photoeditor.ads.RewardedResourceType;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.common.RequestCode;
import com.welvelix.photoeditor.components.ucrop.UCrop;
import com.welvelix.photoeditor.main.business.FunctionController;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.business.event.PhotosSelectedEvent;
import com.welvelix.photoeditor.main.business.event.SaveProFlagShowEvent;
import com.welvelix.photoeditor.main.business.event.StoreCenterBackgroundDataDownloadEvent;
import com.welvelix.photoeditor.main.business.event.StoreCenterStickerDataDownloadEvent;
import com.welvelix.photoeditor.main.business.event.UpdateFilterAndAdjustInfoEvent;
import com.welvelix.photoeditor.main.business.network.DownloadManager;
import com.welvelix.photoeditor.main.business.network.TrackManager;
import com.welvelix.photoeditor.main.business.source.ResourceInfo;
import com.welvelix.photoeditor.main.business.source.ResourceUnlockController;
import com.welvelix.photoeditor.main.config.ImageEngine;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.config.Setting;
import com.welvelix.photoeditor.main.listener.OnResourceDownloadListener;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.model.data.PosterData;
import com.welvelix.photoeditor.main.ui.contract.MakerPosterContract;
import com.welvelix.photoeditor.main.ui.dialog.UnlockPosterVipResDialogFragment;
import com.welvelix.photoeditor.main.ui.presenter.MakerPosterPresenter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditMode;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.add.AddPhotoModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.adjust.AdjustAdapter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.adjust.AdjustListener;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.adjust.AdjustModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.adjust.AdjustType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.BitmapWithFilterData;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.FilterListener;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.FilterModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.bean.FilterItemInfo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.poster.PosterIModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.poster.PosterListener;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.sticker.StickerListener;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.text.TextListener;
import com.welvelix.photoeditor.main.utils.FileUtils;
import com.welvelix.photoeditor.main.utils.bitmap.BitmapUtils;
import com.welvelix.photoeditor.poster.PosterController;
import com.welvelix.photoeditor.poster.PosterItemPhotoView;
import com.welvelix.photoeditor.poster.PosterItemTextView;
import com.welvelix.photoeditor.poster.PosterItemView;
import com.welvelix.photoeditor.poster.PosterSizeInfo;
import com.welvelix.photoeditor.poster.PosterView;
import com.welvelix.photoeditor.poster.model.DataItem;
import com.welvelix.photoeditor.poster.model.PosterItem;
import com.welvelix.photoeditor.pro.abtest.AbTestUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;

@RequiresPresenter(MakerPosterPresenter.class)
public class MakerPosterActivity extends EditToolBarActivity<MakerPosterContract.P> implements MakerPosterContract.V, View.OnClickListener {

    /**
     * Extra key of the template picker's result; a KEY_POSTER_SELECTED result without a string
     * under this key is ignored.
     */
    public static final String KEY_POSTER_SELECTED_GUID_RESELECT = "key_poster_selected_guid_reselect";
    private static final String KEY_IS_FROM_BANNER = "key_from_banner";
    /**
     * Request code that onActivityResult checks to apply a newly chosen template.
     */
    public static final int KEY_POSTER_SELECTED = 0x1201;

    private static final ThLog gDebug = ThLog.fromClass(MakerPosterActivity.class);

    /**
     * Template list in the tool bar. It is created in initBottomToolBar and reloaded through
     * loadJsonData whenever the slot count of the applied template changes.
     */
    private PosterIModelItem mPosterIModelItem;

    /**
     * Template currently shown, copied from PosterController in initLocalData, onNewIntent, the
     * template result and setPosterItem. While it is null, adjustRootView and dataHasInit return
     * early.
     */
    private PosterItem mPosterItem;

    /**
     * Set by the template result when the new template has a different slot count; setPosterItem
     * reads it, clears it and takes its refill branch.
     */
    private boolean mChangeDiffCountTemplate;

    /**
     * Real (non-placeholder) bitmaps in slot order, captured after a template result for later
     * refills.
     */
    private List<Bitmap> mCurrentResultList;

    /**
     * True from onResume until onPause, and forced true by a template result; setPosterItem does
     * nothing while it is false.
     */
    private boolean mIsActivityFront;

    /**
     * Slot count of the template last applied; a new template is compared with it to decide
     * whether both data lists must be resized.
     */
    private int mCurrentPosterDataCount;

    /**
     * Layout size derived from the template's dimensions and the free space; its getMax() is
     * passed to every PosterView.setData call.
     */
    private PosterSizeInfo mPosterSizeInfo;

    /**
     * Adjust tool callbacks: a re-filtered bitmap is written into slot index through
     * replaceWithoutReset, filter-menu show and hide go to the shared handlers, and exit needs no
     * work here.
     */
    private final AdjustListener mAdjustListener = new AdjustListener() {
        @Override
        public void reloadFilterPhoto(int index, Bitmap bitmap) {
            mPosterView.replaceWithoutReset(index, bitmap);
        }

        @Override
        public void viewChangeWhenFilterShow() {
            onAdjustFilterShow();
        }

        @Override
        public void viewChangeWhenFilterHide() {
            onAdjustFilterHide();
        }

        @Override
        public void onAdjustExit() {
        }
    };

    /**
     * The filter tool writes each filtered result into its slot the same way the adjust tool does.
     */
    private final FilterListener mFilterListener = (index, bitmap) -> {
        mPosterView.replaceWithoutReset(index, bitmap);
    };

    /**
     * Bridges the template tool bar to this activity's template state and to the template store
     * screen.
     */
    private final PosterListener mPosterListener = new PosterListener() {
        @Override
        public int getPosterPhotoCount() {
            // Falls back to 1 when there is no template or no data item, so the tool bar item is
            // always built with a count.
            if (mPosterItem == null) {
                return 1;
            } else {
                DataItem item = mPosterItem.getDataItem();
                if (item != null) {
                    return item.getPhotoCount();
                }
                return 1;
            }
        }

        @Override
        public void posterCenterClicked(int index) {
            // The scene is entered before the ad check. When an ad is due and loaded, the store
            // opens in the ad's completion callback; otherwise it opens at once, and both paths
            // start it for a result.
            AdsInterstitialHelper.enterScene("I_PosterCenterEnter");
            if (AdsInterstitialHelper.shouldShowAdAndAdLoaded(MakerPosterActivity.this, "I_PosterCenterEnter")) {
                AdsInterstitialHelper.showAds(MakerPosterActivity.this, "I_PosterCenterEnter", stuff -> PosterCenterActivity.startForResult(MakerPosterActivity.this));
            } else {
                PosterCenterActivity.startForResult(MakerPosterActivity.this);
            }
        }

        @Override
        public PosterItem getCurrentPosterItem() {
            return mPosterItem;
        }

        @Override
        public void posterItemClicked(PosterItem posterItem, int index) {
            // The pick is stored in the singleton first because setPosterItem re-reads mPosterItem
            // from PosterController. The flag is cleared so that setPosterItem rebuilds the
            // layout, and a negative index leaves the tool bar's selection unchanged.
            PosterController.getInstance().setPosterItem(posterItem);
            mChangeDiffCountTemplate = false;
            setPosterItem(posterItem);
            if (index >= 0) {
                mPosterIModelItem.setSelectedIndex(index);
            }
        }
    };

    /**
     * Choosing a sticker or editing text deselects every poster item, so the poster and the
     * overlay are not both in use.
     */
    private final StickerListener mStickerListener = sticker -> {
        mPosterView.setAllItemUnUsing();
    };

    private final TextListener mTextListener = () -> {
        mPosterView.setAllItemUnUsing();
    };


    /**
     * Stores the banner flag and the photos under "keyOfPhotoFiles" and launches with
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public static void startWithPhotos(Activity activity, ArrayList<Photo> photos, boolean isFromBanner, ImageEngine imageEngine) {
        if (Setting.imageEngine != imageEngine) {
            Setting.imageEngine = imageEngine;
        }
        Intent intent = new Intent(activity, MakerPosterActivity.class);
        intent.putExtra(KEY_IS_FROM_BANNER, isFromBanner);
        intent.putParcelableArrayListExtra("keyOfPhotoFiles", photos);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Same as the photo launch but with the banner flag forced false and key_from_save_fragment
     * set to true.
     */
    public static void startWithPhotosFromSaveFragment(Activity activity, ArrayList<Photo> photos, ImageEngine imageEngine) {
        if (Setting.imageEngine != imageEngine) {
            Setting.imageEngine = imageEngine;
        }
        Intent intent = new Intent(activity, MakerPosterActivity.class);
        intent.putExtra(KEY_IS_FROM_BANNER, false);
        intent.putExtra("key_from_save_fragment", true);
        intent.putParcelableArrayListExtra("keyOfPhotoFiles", photos);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Launch without a photo list; a null activity starts nothing.
     */
    public static void startWithPhotos(Activity activity, boolean isFromBanner, ImageEngine imageEngine) {
        if (activity == null) {
            return;
        }
        if (Setting.imageEngine != imageEngine) {
            Setting.imageEngine = imageEngine;
        }
        Intent intent = new Intent(activity, MakerPosterActivity.class);
        intent.putExtra(KEY_IS_FROM_BANNER, isFromBanner);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Overload for a platform Fragment; the intent is built from its host activity and started
     * through the fragment.
     */
    public static void startWithPhotos(Fragment fragment, ArrayList<Photo> photos, boolean isFromBanner, ImageEngine imageEngine) {
        if (Setting.imageEngine != imageEngine) {
            Setting.imageEngine = imageEngine;
        }
        Intent intent = new Intent(fragment.getActivity(), MakerPosterActivity.class);
        intent.putExtra(KEY_IS_FROM_BANNER, isFromBanner);
        intent.putParcelableArrayListExtra("keyOfPhotoFiles", photos);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fragment.startActivity(intent);
    }

    /**
     * Overload for an AndroidX Fragment, otherwise identical to the platform-Fragment version.
     */
    public static void startWithPhotos(androidx.fragment.app.Fragment fragment, ArrayList<Photo> photos, boolean isFromBanner, ImageEngine imageEngine) {
        if (Setting.imageEngine != imageEngine) {
            Setting.imageEngine = imageEngine;
        }
        Intent intent = new Intent(fragment.getActivity(), MakerPosterActivity.class);
        intent.putExtra(KEY_IS_FROM_BANNER, isFromBanner);
        intent.putParcelableArrayListExtra("keyOfPhotoFiles", photos);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fragment.startActivity(intent);
    }

    @Override
    public MainItemType getMainItemType() {
        return MainItemType.POSTER;
    }

    /**
     * Order matters: the template must be read before the tool bar is built (it supplies the slot
     * count and selection) and before adjustRootView sizes the root from it. A null image engine
     * ends the activity before any of this runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Setting.imageEngine == null) {
            finish();
            return;
        }
        mCurrentPosterData = new PosterData();
        initLocalData();
        initBottomToolBar();
        adjustRootView();
    }

    /**
     * Edit-mode permission is applied to the poster slots and, when the root view exists, to its
     * float photos.
     */
    @Override
    protected void setIfCanEnterEdit(boolean canEnterEditMode) {
        mPosterView.setIfCanEnterEditMode(canEnterEditMode);
        if (null != mEditRootView) {
            mEditRootView.setFloatPhotoIfCanEnterEditMode(canEnterEditMode);
        }
    }

    /**
     * Sends the tool type in lower case, tagged with activity "poster".
     */
    @Override
    protected void onEditToolBarClicked(EditToolBarItem<?> editToolBarItem) {
        EasyTracker.getInstance().sendEvent("select_tool_bar_type",
                new EasyTracker.EventParamBuilder().add("type",
                        editToolBarItem.getToolBarType().name().toLowerCase()).add("activity", "poster").build());
    }

    /**
     * Each resume posts a PhotosSelectedEvent one second later through a Handler created on the
     * calling thread.
     */
    @Override
    public void onResume() {
        super.onResume();
        mIsActivityFront = true;
        new Handler().postDelayed(() -> {
            EventBus.getDefault().post(new PhotosSelectedEvent());
        }, 1000);
    }


    @Override
    protected void onPause() {
        mIsActivityFront = false;
        super.onPause();
    }

    /**
     * Drops the template reference before the base teardown.
     */
    @Override
    protected void onDestroy() {
        mPosterItem = null;
        super.onDestroy();
    }

    /**
     * A new intent adopts the singleton's template only if it differs from the one held. It then
     * records that template's slot count and reloads the template list for it, and finally
     * reinitialises the data from the intent and resizes the root. The template's data item is
     * dereferenced without a null check here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PosterItem currentPosterItem = PosterController.getInstance().getPosterItem();
        if (mPosterItem != currentPosterItem) {
            mPosterItem = currentPosterItem;
            if (null != mPosterItem) {
                mCurrentPosterDataCount = mPosterItem.getDataItem().getPhotoCount();
                if (null != mPosterIModelItem) {
                    mPosterIModelItem.loadJsonData(mCurrentPosterDataCount);
                }
            }
        }
        initData(intent);
        adjustRootView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 4 is split: this branch only takes results that carry a
        // customerStickerCutout photo, and every other code-4 result falls to the final branch,
        // where it applies a filter guid.
        if (requestCode == 4 && Activity.RESULT_OK == resultCode && data != null && data.getParcelableExtra("customerStickerCutout") != null) {
            if (data != null) {
                Photo photo = data.getParcelableExtra("customerStickerCutout");
                if (photo != null) {
                    replacePhoto(photo);
                    return;
                }
            }
        } else if (requestCode == 69) {
            Bitmap bitmap;
            if (data != null) {
                final Uri resultUri = UCrop.getOutput(data);
                bitmap = BitmapFactory.decodeFile(FileUtils.getPath(getContext(), resultUri));
            } else {
                bitmap = BitmapCacheManager.getInstance().getLoadBitmap();
            }

            if (bitmap != null) {
                // The selected slot must exist in both lists, or the result is dropped. Writing to
                // both lists makes the cropped image the slot's new original as well as its
                // current bitmap.
                int size = Math.min(mDataCurrentList.size(), mDataOriginalList.size());
                if (mCurrentSelectedIndex == -1 || mCurrentSelectedIndex >= size) {
                    return;
                }
                mDataCurrentList.get(mCurrentSelectedIndex).setBitmap(bitmap);
                mDataOriginalList.get(mCurrentSelectedIndex).setBitmap(bitmap);
                replaceBitmap(bitmap, AdjustType.CROP);
            }
        } else if (262 == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    Photo photo = data.getParcelableExtra("keyOfPhotoFiles");
                    if (photo != null) {
                        int size = Math.min(mDataCurrentList.size(), mDataOriginalList.size());
                        if (mCurrentSelectedIndex == -1 || mCurrentSelectedIndex >= size) {
                            mCurrentSelectedIndex = 0;
                        }
                        gDebug.d("path = " + photo.path);
                        Bitmap bitmap = BitmapFactory.decodeFile(photo.path);
                        mDataCurrentList.get(mCurrentSelectedIndex).setBitmap(bitmap);
                        mDataOriginalList.get(mCurrentSelectedIndex).setBitmap(bitmap);
                        replaceBitmap(bitmap, AdjustType.CROP);
                    }
                }
            }
        } else if (requestCode == RequestCode.KEY_FUNC_CUTOUT && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            Photo photo = data.getParcelableExtra("cutout_add_photo");
            if (photo == null) {
                return;
            }
            if (mCurrentSelectedIndex >= 0) {
                replacePhoto(photo);
            } else {
                if (null != mEditRootView) {
                    replaceFloatImage(photo);
                }
            }
        } else if (requestCode == 21 && Activity.RESULT_OK == resultCode) {
            if (mEditExecutor != null) {
                mEditExecutor.execute(() -> {
                    Bitmap bitmap;
                    if (data != null) {
                        Uri uri = data.getData();

                        String path = FileUtils.getPath(getContext(), uri);
                        if (uri != Uri.EMPTY && !TextUtils.isEmpty(path)) {
                            bitmap = BitmapUtils.getScaleBitmap(AppContext.get(), uri);
                        } else {
                            bitmap = BitmapCacheManager.getInstance().getLoadBitmap();
                        }
                    } else {
                        bitmap = BitmapCacheManager.getInstance().getLoadBitmap();
                    }
                    runOnUiThread(() -> {
                        if (bitmap != null) {
                            int size = Math.min(mDataCurrentList.size(), mDataOriginalList.size());
                            if (mCurrentSelectedIndex != -1 && mCurrentSelectedIndex < size) {
                                mDataCurrentList.get(mCurrentSelectedIndex).setBitmap(bitmap);
                                mDataOriginalList.get(mCurrentSelectedIndex).setBitmap(bitmap);
                                replaceBitmap(bitmap, AdjustType.CROP);
                                // After a successful replacement, filter and adjust are reset, and
                                // the slot's default filter is broadcast so the tool UI shows it.
                                if (!mDataOriginalList.isEmpty() && mCurrentSelectedIndex >= 0) {
                                    setDefaultFilterAndAdjust();
                                    BitmapWithFilterData originalData = mDataOriginalList.get(mCurrentSelectedIndex);
                                    FilterItemInfo info = originalData.getFilterData().getDefaultFilterItemInfo();
                                    EventBus.getDefault().post(new UpdateFilterAndAdjustInfoEvent(false, info));
                                }
                            }
                        }
                    });

                });
            }
        } else if (requestCode == KEY_POSTER_SELECTED && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }

            String posterGuid = data.getStringExtra(KEY_POSTER_SELECTED_GUID_RESELECT);

            if (posterGuid == null) {
                return;
            }

            mIsActivityFront = true;
            mPosterItem = PosterController.getInstance().getPosterItem();
            if (mPosterItem == null) {
                return;
            }
            // The root is resized before setData because setData reads the mPosterSizeInfo rebuilt
            // here. Every slot of the new layout is first filled with a placeholder.
            adjustRootView();
            int newCount = mPosterItem.getDataItem().getPhotoCount();
            List<Bitmap> defaultList = new ArrayList<>();
            for (int i = 0; i < newCount; i++) {
                defaultList.add(BitmapFactory.decodeResource(getResources(), R.drawable.poster_placeholder));
            }

            mPosterView.addPhotos(defaultList);
            mPosterView.setData(mPosterSizeInfo.getMax(), mPosterItem);
            mChangeDiffCountTemplate = newCount != mCurrentPosterDataCount;
            // Only a slot-count change rebuilds both lists. Example: 3 slots holding photos A and
            // B in slots 0 and 2, and a new 4-slot template, give [A, B, placeholder,
            // placeholder].
            if (newCount != mCurrentPosterDataCount) {
                updateEditListInfo(mDataOriginalList, defaultList);
                updateEditListInfo(mDataCurrentList, defaultList);
            }
            // Real bitmaps are collected in list order and refilled from slot 0; the new count and
            // the template list are updated last so the next comparison uses them.
            mCurrentResultList = mDataCurrentList.stream().filter(data1 -> !data1.showPlaceHolderImage()).map(BitmapWithFilterData::getBitmap).collect(Collectors.toList());
            mPosterCurrentStartIndex = 0;
            mPosterView.FillBitmaps(mCurrentResultList);

            mCurrentPosterDataCount = newCount;
            if (mPosterIModelItem != null) {
                mPosterIModelItem.loadJsonData(mCurrentPosterDataCount);
            }
        } else if (requestCode == 18) {
            if (data != null) {
                Photo addPhoto = null;
                List<Photo> photos = data.getParcelableArrayListExtra("customerStickerCutout");
                if (!CollectionUtils.isEmpty(photos)) {
                    addPhoto = photos.get(0);
                } else {
                    Photo photo = data.getParcelableExtra("customerStickerCutout");
                    if (photo != null) {
                        addPhoto = photo;
                    }
                }
                if (addPhoto != null) {
                    replaceFloatImage(addPhoto);
                    if (mEditRootView != null) {
                        mEditRootView.setFloatPhotos(addPhoto);
                    }
                }
            }
        } else if (requestCode == 4097 && Activity.RESULT_OK == resultCode) {
            if (mEditRootView != null && mEditExecutor != null) {
                mEditExecutor.execute(() -> {
                    Bitmap bitmap;
                    if (data != null) {
                        Uri uri = data.getData();
                        String path = FileUtils.getPath(getContext(), uri);
                        if (uri != Uri.EMPTY && !TextUtils.isEmpty(path)) {
                            bitmap = BitmapUtils.getScaleBitmap(AppContext.get(), path);
                        } else {
                            bitmap = BitmapCacheManager.getInstance().getLoadBitmap();
                        }
                    } else {
                        bitmap = BitmapCacheManager.getInstance().getLoadBitmap();
                    }
                    runOnUiThread(() -> {
                        if (mEditRootView != null && bitmap != null) {
                            mEditRootView.setFloatImageItemBitmap(bitmap);
                            replaceFloatImageBitmap(bitmap, AdjustType.CROP);
                        }
                    });
                });
            }
        } else {
            // The remaining codes carry a resource guid: 1 loads sticker data, 3 loads fonts, and
            // 4 applies a filter. Any other code goes to the base class.
            String guid = null;
            if (data != null) {
                guid = data.getStringExtra("key_edit_result_guid");
            }
            if (requestCode == 1 && Activity.RESULT_OK == resultCode) {
                mStickerItem.loadData(guid);
            } else if (requestCode == 3 && Activity.RESULT_OK == resultCode) {
                mTextItem.loadFontData(guid);
            } else if (requestCode == 4 && Activity.RESULT_OK == resultCode) {
                // The filter is applied only to the filter-capable tool on top of the tool stack.
                // For the main adjust tool, its filter menu must also be open.
                if (!mEditToolBarItemStack.isEmpty()) {
                    EditToolBarItem.ItemView currentView = mEditToolBarItemStack.peek().getView();
                    if (currentView instanceof FilterModelItem) {
                        if (null != mFilterItem) {
                            mFilterItem.setFilterResourceAndAutoExecute(guid);
                        }
                    } else if (currentView instanceof AdjustModelItem) {
                        if (currentView.getToolBarType() == EditToolBarType.ADJUST_FLOAT_PHOTO) {
                            if (null != mFloatImageAdjustModelItem) {
                                mFloatImageAdjustModelItem.getView().setFilterResourceAndAutoExecute(guid);
                            }
                        } else {
                            if (mAdjustModelItem != null && mAdjustModelItem.isShowFilterMenu()) {
                                mAdjustModelItem.setFilterResourceAndAutoExecute(guid);
                            }
                        }
                    }
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }


    /**
     * Resizes datas in place to defaultList.size(). Real entries keep their relative order and are
     * renumbered to their new slot, and the remaining slots get placeholders from defaultList.
     * Example: [A, placeholder, B] with 2 new slots gives [A(0), B(1)]; with 4 it gives [A, B,
     * placeholder(2), placeholder(3)]. Real entries beyond the new count are dropped.
     */
    private void updateEditListInfo(List<BitmapWithFilterData> datas, List<Bitmap> defaultList) {
        int newCount = defaultList.size();
        List<BitmapWithFilterData> normalData = datas.stream().filter(data -> !data.showPlaceHolderImage()).collect(Collectors.toList());
        int showDataCount = normalData.size();
        datas.clear();
        for (int j = 0; j < newCount; j++) {
            BitmapWithFilterData data;
            if (j < showDataCount) {
                data = normalData.get(j);
                data.getFilterData().setIndex(j);
            } else {
                data = new BitmapWithFilterData(j, defaultList.get(j), true);
            }
            datas.add(data);
        }
    }

    /**
     * Float view selection is cleared only when the exit comes from the store. Float photo and
     * poster selections are always cleared, then the poster is redrawn.
     */
    @Override
    protected void exitEditMode(boolean isFromStore) {
        if (isFromStore) {
            mEditRootView.clearFloatViewSelectState();
        }
        clearFloatPhotoSelectedState();
        mPosterView.setAllItemUnUsing();
        mPosterView.invalidate();
    }

    /**
     * Takes the template chosen before launch from the shared controller.
     */
    private void initLocalData() {
        mPosterItem = PosterController.getInstance().getPosterItem();
    }


    /**
     * Needs mPosterSizeInfo, so adjustRootView must already have run with a template.
     */
    private void initPosterData() {
        loadPhoto();
        mPosterView.setData(mPosterSizeInfo.getMax(), mPosterItem);
    }


    /**
     * Three paths fill the poster once the data is ready. With no new bitmaps, the slots get
     * placeholders. With empty data lists, the lists are padded and every bitmap is laid from slot
     * 0. Otherwise the new bitmaps go into free slots from mPosterCurrentStartIndex.
     */
    @Override
    protected void dataHasInit() {
        if (mPosterItem == null) {
            return;
        }
        mCurrentPosterDataCount = mPosterItem.getDataItem().getPhotoCount();
        gDebug.d("dataHasInit ==> " + mCurrentPosterDataCount);
        if (!isFromSaveFragment) {
            List<Bitmap> bitmaps = getPosterBitmapsForThisSelected();
            if (bitmaps.isEmpty()) {
                initPosterData();
            } else {
                int size = Math.min(mDataOriginalList.size(), mDataCurrentList.size());
                if (size <= 0) {
                    List<Bitmap> originList = getAllBitmap();
                    setDefaultValueForDataList();
                    mPosterCurrentStartIndex = 0;
                    mPosterView.setData(mPosterSizeInfo.getMax(), mPosterItem);
                    mPosterView.FillBitmaps(originList);
                } else {
                    processPhotosForPoster();
                    mPosterView.updatePosterItemViewByOpsMaps(mPosterCurrentStartIndex, bitmaps);
                }
            }
        } else {
            isFromSaveFragment = false;
            List<Bitmap> originList = getAllBitmap();
            if (originList.size() >= mCurrentPosterDataCount) {
                List<Bitmap> newList = originList.stream().limit(mCurrentPosterDataCount).collect(Collectors.toList());
                mPosterView.addPhotos(newList);
                mPosterView.setData(mPosterSizeInfo.getMax(), mPosterItem);
                mPosterView.clearAllPlaceHolderImage();
            } else {
                setDefaultValueForDataList();
                mPosterCurrentStartIndex = 0;
                mPosterView.setData(mPosterSizeInfo.getMax(), mPosterItem);
                mPosterView.FillBitmaps(originList);
            }
        }
    }

    /**
     * Appends placeholders from the current list size up to the slot count, to the bitmap list and
     * to both data lists, then hands the bitmaps to the view. Example: 2 entries and 4 slots add
     * placeholders at indexes 2 and 3; if there are already as many entries as slots, nothing is
     * added.
     */
    private void setDefaultValueForDataList() {
        List<Bitmap> originList = getAllBitmap();
        int size = mDataCurrentList.size();
        for (int j = size; j < mCurrentPosterDataCount; j++) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.poster_placeholder);
            originList.add(bitmap);
            mDataOriginalList.add(new BitmapWithFilterData(j, bitmap, true));
            mDataCurrentList.add(new BitmapWithFilterData(j, bitmap, true));
        }
        mPosterView.addPhotos(originList);
    }

    /**
     * Places this selection's bitmaps into empty slots, searching from mPosterCurrentStartIndex
     * and wrapping around. It returns early when no files were chosen or either list is empty.
     */
    private void processPhotosForPoster() {
        if (fileCount == 0) return;
        int maxDataCount = Math.min(mDataOriginalList.size(), mDataCurrentList.size());
        gDebug.d("==> processPhotosForPoster:" + maxDataCount);
        if (maxDataCount == 0) {
            return;
        }
        int newPosterCount = PosterController.getInstance().getPosterItem().getDataItem().getPhotoCount();
        int i = mPosterCurrentStartIndex - 1;
        int index = -1;
        int j = -1;
        int thisSelectedImageCount = mPosterBitmapsForThisSelected.size();
        try {
            gDebug.d(String.format(Locale.getDefault(), "==> start loop,i:%d,j:%d,index:%d", i, j, index));
            // Fill the placeholder slots, starting from the current start index, with the newly selected bitmaps
            for (; j < fileCount - 1; ) {
                i++;
                j++;
                index = calculateIndex(i);
                gDebug.d(String.format(Locale.getDefault(), "==> current index:%d,j:%d", index, j));
                if (index >= 0 && index < newPosterCount && index < maxDataCount) {
                    BitmapWithFilterData originData = mDataOriginalList.get(index);
                    BitmapWithFilterData currentData = mDataCurrentList.get(index);
                    if (originData != null && currentData != null && originData.showPlaceHolderImage() && currentData.showPlaceHolderImage() && j < thisSelectedImageCount) {
                        Bitmap bitmap = mPosterBitmapsForThisSelected.get(j);
                        originData.replacePosterPlaceHolderImage(bitmap);
                        currentData.replacePosterPlaceHolderImage(bitmap);
                    }
                }
            }
        } catch (IndexOutOfBoundsException e) {
            // An out-of-range access stops the filling and is reported to Crashlytics with the
            // list sizes and indexes. The sort below still runs.
            int currentListSize = Math.min(mDataOriginalList.size(), mDataCurrentList.size());
            gDebug.d("==> process poster error ==>current data list size ==> [" + currentListSize + "]\n index ==> [" + index + "]");
            FirebaseCrashlytics.getInstance().recordException(
                    new IndexOutOfBoundsException("current data list size ==> [" + currentListSize + "]\n index ==> [" + index + "]\n this selected list size ==> [" + mPosterBitmapsForThisSelected.size() + "]\n j ==> [" + j + "]"));
        }

        // Both lists are re-sorted by each entry's filter index, so list position again matches
        // slot index.
        mDataOriginalList = mDataOriginalList.stream().sorted(Comparator.comparingInt(data -> data.getFilterData().getIndex())).collect(Collectors.toList());
        mDataCurrentList = mDataCurrentList.stream().sorted(Comparator.comparingInt(data -> data.getFilterData().getIndex())).collect(Collectors.toList());
    }

    /**
     * Returns the first placeholder slot at or after startIndex, wrapping to the start, or -1 if
     * there is none. Example: size 4, placeholders at 0 and 3, startIndex 5: 5 % 4 = 1, and
     * scanning 1..3 finds 3. If only slot 0 were empty, the second scan would return 0.
     */
    private int calculateIndex(int startIndex) {
        int startLimit = mDataCurrentList.size();
        if (startIndex >= startLimit) {
            startIndex = startIndex % startLimit;
        }
        int index = -1;
        int i = startIndex;
        for (; i < startLimit; i++) {
            BitmapWithFilterData data = mDataCurrentList.get(i);
            if (data != null && data.showPlaceHolderImage()) {
                index = i;
                break;
            }
        }
        if (index < 0) {
            for (i = 0; i < startIndex; i++) {
                BitmapWithFilterData data = mDataCurrentList.get(i);
                if (data != null && data.showPlaceHolderImage()) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * Without a template or its data item, the previous size and mPosterSizeInfo stay in place.
     */
    private void adjustRootView() {
        if (mPosterItem == null) {
            return;
        }
        DataItem dataItem = mPosterItem.getDataItem();
        if (dataItem == null) {
            return;
        }

        float posterModelWidth = dataItem.getWidth();
        float posterModelHeight = dataItem.getHeight();
        // Size comes from the template's width and height together with the base class's
        // mWidthLess and mHeightLess space values. The root's layout params are set to it, so the
        // poster keeps the template's proportions.
        mPosterSizeInfo = new PosterSizeInfo(posterModelWidth, posterModelHeight, mWidthLess, mHeightLess);
        gDebug.d(mPosterSizeInfo.toString());
        ViewGroup.LayoutParams rootParams = mEditRootView.getLayoutParams();
        rootParams.width = mPosterSizeInfo.getWidth();
        rootParams.height = mPosterSizeInfo.getHeight();
        mEditRootView.setLayoutParams(rootParams);
    }

    /**
     * Creates the PosterView, routes its slot, text, drag and swap callbacks to the activity
     * state, and adds it to the edit root.
     */
    @Override
    protected void initContainer() {
        mPosterView = new PosterView(getContext());
        mPosterView.setOnPosterItemSelectedListener(new PosterView.OnPosterItemSelectedListener() {
            @Override
            public void onPosterPhotoItemSelected(int index) {
                onPhotoSelected(index);
            }

            @Override
            public void onPosterTextItemSelected(PosterItemTextView textView) {
                mPosterItemTextView = textView;
                mClickPosterTextView = true;
                mIsClickTextEdit = false;
                // With no tool open, the text tool is opened. With a tool already open, only the
                // text tool's content is refreshed from the selected poster text.
                if (mEditToolBarItemStack.empty()) {
                    if (mEditToolBarItemStack.empty() || mEditToolBarItemStack.peek().getView() != mTextItem) {
                        enterEditToolBar(EditMode.EDIT_TEXT);
                    }
                } else {
                    if (mTextItem != null) {
                        mTextItem.updateContentDirectlyForPosterText(mPosterItemTextView);
                    }
                }
            }

            @Override
            public void onPosterTextItemEdit() {
                // The guard makes repeated edit callbacks open the text tool only once, until a
                // text selection or a deletion resets it.
                if (mIsClickTextEdit) {
                    return;
                }
                mIsClickTextEdit = true;
                mClickPosterTextView = true;
                enterEditToolBar(EditMode.EDIT_TEXT);
            }

            @Override
            public void onDelete() {
                mPosterItemTextView = null;
                mClickPosterTextView = false;
                mIsClickTextEdit = false;
                if (mTextItem != null) {
                    mTextItem.hideKeyboard();
                }
                exitEditAndClearStatus();
            }

            // Remembers where filling should start for processPhotosForPoster, then opens the
            // photo picker for the number of slots still on placeholders.
            @Override
            public void onPosterItemAdded(int startIndex) {
                if (mPosterItem == null) {
                    return;
                }
                if (startIndex < 0) {
                    return;
                }
                if (!mEditToolBarItemStack.empty()) {
                    exitEditAndClearStatus();
                }
                mPosterCurrentStartIndex = startIndex;
                int count = mPosterView.getUnReplaceDefaultCount();
                FunctionController.getInstance().startPosterFromCount(MakerPosterActivity.this, count, true);
            }

            @Override
            public void onPosterItemDragged(int index) {
                if (index != -1) {
                    mCurrentSelectedIndex = index;
                }
            }

            // The photos are exchanged in the view, positions change in the data, and the
            // selection follows the photo to its new slot j.
            @Override
            public void onPosterItemSwapped(int i, int j) {
                exchangePhoto(i, j);
                changePosition(i, j);
                mCurrentSelectedIndex = j;
            }

            @Override
            public void onOut() {
            }

            @Override
            public void onScale() {
                // Keeps the text tool's scale control in step with the scaled poster text.
                if (mPosterItemTextView != null && mTextItem != null) {
                    float value = mPosterItemTextView.getTextScaleValue();
                    mTextItem.setTextStickerScale(value);
                }
            }
        });
        mEditRootView.addView(mPosterView);
    }

    /**
     * Creates the tool bar items and keeps the poster, filter, sticker and text items in fields,
     * which onActivityResult and the listeners use later.
     */
    private void initBottomToolBar() {
        List<EditToolBarItem<?>> editToolBarItemList = new ArrayList<>();
        mPosterIModelItem = getPosterItem(mPosterListener);
        mFilterItem = getFilter(mFilterListener);
        mStickerItem = getStickerItem(mStickerListener);
        mTextItem = getText(mTextListener);

        editToolBarItemList.add(new EditToolBarItem<>(mPosterIModelItem));
        editToolBarItemList.add(new EditToolBarItem<>(mFilterItem));
        editToolBarItemList.add(new EditToolBarItem<>(mStickerItem));
        editToolBarItemList.add(new EditToolBarItem<>(mTextItem));
        editToolBarItemList.add(new EditToolBarItem<>(new AddPhotoModelItem(getContext())));

        // The float-image adjust writes filter results into the float photo instead of a poster
        // slot, and turns off its circle marker when the tool exits.
        mFloatImageAdjustModelItem = new EditToolBarItem<>(getFloatImageAdjust(new AdjustListener() {
            @Override
            public void reloadFilterPhoto(int index, Bitmap sourceBitmap) {
                if (null == mEditRootView) {
                    return;
                }
                mEditRootView.replaceFloatPhoto(index, sourceBitmap, AdjustType.FILTER);
            }

            @Override
            public void viewChangeWhenFilterShow() {
                onAdjustFilterShow();
            }

            @Override
            public void viewChangeWhenFilterHide() {
                onAdjustFilterHide();
            }

            @Override
            public void onAdjustExit() {
                if (null != mEditRootView) {
                    mEditRootView.setFloatPhotoDrawCircle(false);
                }
            }
        }));
        editToolBarItemList.add(mFloatImageAdjustModelItem);
        // The poster adjust tool hides its buttons that support only single photos.
        AdjustModelItem adjustModelItem = getAdjust(AdjustAdapter.AdjustTheme.POSTER, mAdjustListener);
        adjustModelItem.hiddenBtnForSupportSinglePhotos();
        editToolBarItemList.add(new EditToolBarItem<>(adjustModelItem));
        editToolBarItemList.add(getStickerAdjustItem());

        setToolBarItemList(editToolBarItemList, -1);
    }

    /**
     * The slot count and current template are read from the listener when the item is built. The
     * selection is set again after the item listener is attached.
     */
    private PosterIModelItem getPosterItem(PosterListener listener) {
        PosterIModelItem posterItem = new PosterIModelItem(getContext(), listener.getPosterPhotoCount());
        posterItem.setCurrentSelectedPosterItem(listener.getCurrentPosterItem());
        posterItem.setOnPosterItemListener(new PosterIModelItem.OnPosterItemListener() {

            @Override
            public void onPosterCenterClicked(int posterItemCount) {
                listener.posterCenterClicked(posterItemCount);
                EasyTracker.getInstance().sendEvent("click_tool_poster_store", null);
            }

            @Override
            public void onPosterItemClicked(PosterItem posterItem, int position) {
                // The click is recorded in PosterData so that onPosterConfirm can check it. A
                // locked template triggers the trial dialog only when the free-trial remote flag
                // is on.
                if (mCurrentPosterData != null) {
                    mCurrentPosterData.setPosterItem(posterItem);
                }
                if (MainRemoteConfigHelper.isResourceFreeTrialEnable() && posterItem.isLocked()) {
                    showProResourceUseDialogIfNeed();
                }
                listener.posterItemClicked(posterItem, position);
                updateSubFunctionsState(MainItemType.POSTER, true);
                EventBus.getDefault().post(new SaveProFlagShowEvent());
            }

            @Override
            public void onPosterDownloadClicked(PosterItem posterItem, int position, OnResourceDownloadListener onResourceDownloadListener) {
                // Download clicks also update PosterData with the item and its position. Locked
                // templates send an extra tracking event, and the download runs in either case.
                if (mCurrentPosterData != null) {
                    mCurrentPosterData.setPosterItem(posterItem);
                    mCurrentPosterData.setPosition(position);
                }
                if (posterItem.isLocked()) {
                    EasyTracker.getInstance().sendEvent("click_tool_poster_download_pro", EasyTracker.EventParamBuilder.common(posterItem.getGuid()));
                    if (MainRemoteConfigHelper.isResourceFreeTrialEnable()) {
                        showProResourceUseDialogIfNeed();
                    }
                }
                DownloadManager.getInstance().downloadPosterResource(getContext(), posterItem, position, onResourceDownloadListener);
                EasyTracker.getInstance().sendEvent("click_tool_poster_download", EasyTracker.EventParamBuilder.common(posterItem.getGuid()));
            }

            @Override
            public void onPosterConfirm() {
                // Falls back to the controller's template when none was clicked. With no template
                // at all, the tool just closes; if PosterData is null, nothing happens.
                if (mCurrentPosterData != null) {
                    PosterItem currentDataPosterItem = mCurrentPosterData.getPosterItem();
                    if (currentDataPosterItem == null) {
                        currentDataPosterItem = PosterController.getInstance().getPosterItem();
                    }
                    if (currentDataPosterItem == null) {
                        exitEditAndClearStatus();
                        return;
                    }
                    String id = currentDataPosterItem.getGuid();
                    // A locked template blocks closing for non-pro users unless the
                    // resource-priority A/B flag is on or containMoreThanDays returns true for
                    // this poster id. Otherwise the unlock dialog may appear, its reward button
                    // starts the poster reward video, and the tool stays open.
                    if (!ProLicenseController.getInstance(getContext()).isPro() && currentDataPosterItem.isLocked() && !AbTestUtils.resourcePriorityDownload()) {
                        if (ResourceUnlockController.getInstance().containMoreThanDays(getContext(), "posters", id)) {
                            exitEditAndClearStatus();
                            return;
                        }
                        if (UnlockPosterVipResDialogFragment.showIfNeeded(MakerPosterActivity.this)) {
                            UnlockPosterVipResDialogFragment dialogFragment = UnlockPosterVipResDialogFragment.newInstance();
                            if (!dialogFragment.isAdded()) {
                                dialogFragment.setPosterVipResListener(() -> {
                                    mRewardedResourceType = RewardedResourceType.POSTER_REWARD_VIDEO;
                                    onViewRewardVideoButtonClicked("unlock_tool_poster", id);
                                });
                                dialogFragment.show(getSupportFragmentManager(), "UnlockFilterVipResDialogFragment");
                            }
                        }
                        return;
                    }
                    exitEditAndClearStatus();
                }
            }
        });
        posterItem.setCurrentSelectedPosterItem(listener.getCurrentPosterItem());
        return posterItem;
    }

    /**
     * Poster editing shows no background downloads, so nothing is updated.
     */
    @Override
    protected void updateBackgroundDataDownloadState(StoreCenterBackgroundDataDownloadEvent event) {
    }

    @Override
    protected void updateStickerDataDownloadState(StoreCenterStickerDataDownloadEvent event) {
        if (null != mStickerItem) {
            mStickerItem.updateDownloadProgress(event);
        }
    }

    /**
     * Adds the float image when the root exists, registers FLOAT_PHOTO as a sub function, and
     * tracks the addition.
     */
    @Override
    protected void onFloatPhotoAdd(Photo mPhoto) {
        if (mEditRootView != null) {
            mEditRootView.addFloatImage(mPhoto);
        }
        addSubFunctions(MainItemType.FLOAT_PHOTO);
        EasyTracker.getInstance().sendEvent("ACT_SuccessAddPhoto", null);
    }


    /**
     * When this selection has no bitmaps, both lists are reset to one placeholder per slot. When
     * bitmaps exist, the lists are left untouched and only the view receives the bitmaps.
     */
    @Override
    protected void loadPhoto() {
        List<Bitmap> loadBitmaps = getPosterBitmapsForThisSelected();
        if (loadBitmaps.isEmpty()) {
            mDataOriginalList.clear();
            mDataCurrentList.clear();
            for (int i = 0; i < mCurrentPosterDataCount; i++) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.poster_placeholder);
                loadBitmaps.add(bitmap);
                mDataOriginalList.add(new BitmapWithFilterData(i, bitmap, true));
                mDataCurrentList.add(new BitmapWithFilterData(i, bitmap, true));
            }
        }

        mPosterView.addPhotos(loadBitmaps);
    }

    /**
     * Deselects and redraws before saving, and tracks the tap with the number of chosen files.
     */
    @Override
    protected void clearViewState() {
        mPosterView.setAllItemUnUsing();
        mPosterView.invalidate();
        EasyTracker.getInstance().sendEvent("tap_save_poster", new EasyTracker.EventParamBuilder().add("pics_count", String.valueOf(fileCount)).build());
    }

    @Override
    protected void exchangePhoto(int xIndex, int yIndex) {
        mPosterView.exchange(xIndex, yIndex);
    }

    /**
     * A REPLACE adjustment also calls restoreBitmap after the replacement; every other type only
     * replaces.
     */
    @Override
    protected void replaceBitmap(Bitmap bitmap, AdjustType type) {
        mPosterView.replace(bitmap);
        if (AdjustType.REPLACE == type) {
            mPosterView.restoreBitmap();
        }
    }

    @Override
    protected void restoreBitmap() {
        mPosterView.restoreBitmap();
    }

    /**
     * Adds one ResourceInfo for each slot that uses a pro filter, so a filter used in two slots is
     * listed twice. The tracking event and the builder's "filter" flag are added once, and only
     * when isSubscribed is true.
     */
    @Override
    protected void checkFilter(List<ResourceInfo> unlockResourceList, boolean isSubscribed, EasyTracker.EventParamBuilder builder) {
        if (mDataCurrentList == null || mDataCurrentList.isEmpty()) {
            return;
        }
        boolean needSaveWithVIPFilter = false;
        for (BitmapWithFilterData data : mDataCurrentList) {
            FilterItemInfo filterItemInfo = data.getFilterData().getFilterItemInfo();
            if (filterItemInfo.isPro()) {
                unlockResourceList.add(new ResourceInfo("filters", filterItemInfo.getId(), filterItemInfo));
                if (!needSaveWithVIPFilter && isSubscribed) {
                    needSaveWithVIPFilter = true;
                    EasyTracker.getInstance().sendEvent("save_with_VIP_filter",
                            new EasyTracker.EventParamBuilder().add("MainItemType", getMainItemType().getItemTypeName())
                                    .add("is_pro", ProLicenseController.getInstance(getContext()).isPro()).build());
                    builder.add("filter", true);
                }
            }
        }
    }

    /**
     * Ignored while the activity is not in front. The refill branch redistributes
     * mCurrentResultList (or an empty list) from slot 0 without relaying out.
     */
    private void setPosterItem(PosterItem posterItem) {
        if (!mIsActivityFront) {
            return;
        }

        if (mChangeDiffCountTemplate) {
            mChangeDiffCountTemplate = false;
            if (CollectionUtils.isEmpty(mCurrentResultList)) {
                mPosterView.updatePosterItemViewByOpsMaps(0, new ArrayList<>());
            } else {
                mPosterView.updatePosterItemViewByOpsMaps(0, mCurrentResultList);
            }
        } else {
            // Otherwise the layout is rebuilt. The template is re-read and the root resized, photo
            // slot views are collected before placeholders replace the photos, and then the real
            // bitmaps are redistributed into those collected views. The placeholder count comes
            // from mCurrentPosterDataCount.
            mPosterItem = PosterController.getInstance().getPosterItem();
            adjustRootView();
            List<Bitmap> bitmaps = new ArrayList<>();
            List<PosterItemView> whiteList = mPosterView.getPosterItemViewList().stream().filter(view -> view instanceof PosterItemPhotoView).filter(view -> view instanceof PosterItemView.PhotoPoster).collect(Collectors.toList());

            for (int i = 0; i < mCurrentPosterDataCount; i++) {
                bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.poster_placeholder));
            }
            mPosterView.addPhotos(bitmaps);
            mPosterView.setData(mPosterSizeInfo.getMax(), mPosterItem);
            List<Bitmap> currentList = mDataCurrentList.stream().filter(data -> !data.showPlaceHolderImage()).map(BitmapWithFilterData::getBitmap).collect(Collectors.toList());
            mPosterView.updatePosterItemViewByList(whiteList, currentList);
        }
        // Reports the applied template's guid and slot count as a material event.
        TrackManager.getInstance().sendMaterialEvent(getMainItemType(), "poster", posterItem.getGuid(), String.valueOf(posterItem.getDataItem().getPhotoCount()));
    }

    /**
     * The activity itself serves as the context for views and controllers.
     */
    @Override
    public Context getContext() {
        return this;
    }


}
