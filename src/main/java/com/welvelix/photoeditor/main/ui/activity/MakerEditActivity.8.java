package com.welvelix.photoeditor.main.ui.activity;
import android.graphics.Bitmap;
import android.view.View;
import androidx.fragment.app.Fragment;
import com.welmero.photoeditor.R;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.mvp.factory.RequiresPresenter;
import com.welvelix.photoeditor.ai.aifilter.view.EditAIFilterFragment;
import com.welvelix.photoeditor.appmodules.morefunction.AppModuleAIFeatureProcessListener;
import com.welvelix.photoeditor.appmodules.morefunction.AppModuleMoreAIFeatureListener;
import com.welvelix.photoeditor.appmodules.utils.AppModuleUtils;
import com.welvelix.photoeditor.components.effects.fragments.EditDoubleExposeFragment;
import com.welvelix.photoeditor.components.effects.fragments.EditMagicBgFragment;
import com.welvelix.photoeditor.components.effects.fragments.EditMirrorFragment;
import com.welvelix.photoeditor.components.effects.fragments.EditMotionFragment;
import com.welvelix.photoeditor.components.effects.fragments.EditNeonFragment;
import com.welvelix.photoeditor.components.effects.fragments.NewEditLightFxFragment;
import com.welvelix.photoeditor.explore.ExploreDistributionHelper;
import com.welvelix.photoeditor.explore.ExploreFunctionInfo;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.model.data.BackgroundData;
import com.welvelix.photoeditor.main.revoke.bridge.EditBitmapStickerRevokeBridge;
import com.welvelix.photoeditor.main.revoke.bridge.EditCanvasRevokeBridge;
import com.welvelix.photoeditor.main.revoke.bridge.EditCropRevokeBridge;
import com.welvelix.photoeditor.main.revoke.bridge.EditFilterOrAdjustRevokeBridge;
import com.welvelix.photoeditor.main.revoke.bridge.EditFloatPhotoRevokeBridge;
import com.welvelix.photoeditor.main.revoke.bridge.EditFrameRevokeBridge;
import com.welvelix.photoeditor.main.revoke.bridge.EditReplaceBitmapRevokeBridge;
import com.welvelix.photoeditor.main.revoke.bridge.EditTextStickerRevokeBridge;
import com.welvelix.photoeditor.main.ui.contract.MakerEditContract;
import com.welvelix.photoeditor.main.ui.presenter.MakerEditPresenter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.BackgroundItemGroup;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.GradientBackground;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.blur.fragment.EditBlurFragment;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.fit.bean.ApplyResourceInfo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.fit.menu.BackgroundResourceType;
import com.welvelix.photoeditor.main.utils.ToastUtils;
import com.welvelix.photoeditor.photopicker.ui.PhotosSingleSelectorActivity;
import java.util.List;
import java.util.Objects;

/**
 * Edit screen that opens each effect tool as a dialog fragment over the current bitmap. A tool's
 * result replaces that bitmap through replaceBitmapForEditView, tagged with the tool's
 * MainItemType.
 */
@RequiresPresenter(MakerEditPresenter.class)
public class MakerEditActivity extends EditToolBarActivity<MakerEditContract.P> implements MakerEditContract.V,
        View.OnClickListener, EditBitmapStickerRevokeBridge, EditTextStickerRevokeBridge,
        EditFilterOrAdjustRevokeBridge, EditReplaceBitmapRevokeBridge, EditCanvasRevokeBridge,
        EditCropRevokeBridge, EditFloatPhotoRevokeBridge, EditFrameRevokeBridge {
    /**
     * With a non-null exploreFunctionInfo the mirror tool runs as a step of an explore chain. With
     * null it opens as a normal visible dialog. Nothing is shown, and no event is tracked, when
     * the edit view or the current bitmap is missing.
     */
    private void onEffectMirror(ExploreFunctionInfo exploreFunctionInfo) {
        if (mEditView == null) {
            return;
        }
        Bitmap srcBitmap = getCurrentEditBitmap();
        if (srcBitmap == null) {
            return;
        }
        EasyTracker.getInstance().sendEvent("CLK_Mirror", new EasyTracker.EventParamBuilder().add("scenes", "edit").build());
        EditMirrorFragment editMirrorFragment;
        if (exploreFunctionInfo != null){
            editMirrorFragment = EditMirrorFragment.newInstance(false, exploreFunctionInfo);
        } else {
            editMirrorFragment = EditMirrorFragment.newInstance(false);
        }
        editMirrorFragment.setSrcBitmap(srcBitmap);
        editMirrorFragment.setOnMirrorClickListener(new EditMirrorFragment.OnMirrorClickListener() {
            @Override
            public void onMirrorFinish(Bitmap dstBitmap, boolean exploreFunction) {
                // Outside explore mode the result is always applied. In explore mode it is applied
                // only while the chain has not been cancelled, so a late result after a cancel is
                // dropped and the chain does not continue.
                if (!exploreFunction){
                    replaceBitmapForEditView(dstBitmap, MainItemType.EFFECT_MIRROR);
                    startExploreFunction();
                }else{
                    if (!ExploreDistributionHelper.getInstance().isCancel()){
                        replaceBitmapForEditView(dstBitmap, MainItemType.EFFECT_MIRROR);
                        startExploreFunction();
                    }
                }
            }

            @Override
            public void onMirrorClose() {
                updateSubFunctionsState(MainItemType.EFFECT_MIRROR, false);
            }
        });
        editMirrorFragment.showSafely(this, "EditMirrorFragment");
        // In explore mode the dialog runs hidden
        if (editMirrorFragment.getDialog() != null && exploreFunctionInfo != null){
            editMirrorFragment.getDialog().hide();
        }
    }

    /**
     * This dialog is hidden whenever one exists, even when exploreFunctionInfo is null, unlike the
     * mirror, motion and blur tools.
     */
    private void onEffectNeon(ExploreFunctionInfo exploreFunctionInfo) {
        if (mEditView == null) {
            return;
        }
        Bitmap srcBitmap = getCurrentEditBitmap();
        if (srcBitmap == null) {
            return;
        }
        EditNeonFragment editNeonFragment = EditNeonFragment.newInstance(exploreFunctionInfo);
        editNeonFragment.setOriginalBitmap(srcBitmap);
        editNeonFragment.setOnNeonListener((dstBitmap,exploreFunction) -> {
            if (!exploreFunction){
                replaceBitmapForEditView(dstBitmap, MainItemType.NEON);
                startExploreFunction();
            }else{
                if (!ExploreDistributionHelper.getInstance().isCancel()){
                    replaceBitmapForEditView(dstBitmap, MainItemType.NEON);
                    startExploreFunction();
                }
            }
        });
        editNeonFragment.showSafely(this, "EditNeonFragment");
        if (editNeonFragment.getDialog() != null){
            editNeonFragment.getDialog().hide();
        }
    }

    /**
     * Opens neon on a given effect outside any explore chain. The result is applied but
     * startExploreFunction is not called, and the dialog stays visible.
     */
    private void onEffectNeon(String effectId,String name) {
        if (mEditView == null) {
            return;
        }
        Bitmap srcBitmap = getCurrentEditBitmap();
        if (srcBitmap == null) {
            return;
        }
        EditNeonFragment editNeonFragment = EditNeonFragment.newInstance(effectId,name);
        editNeonFragment.setOriginalBitmap(srcBitmap);
        editNeonFragment.setOnNeonListener((dstBitmap,exploreFunction) -> replaceBitmapForEditView(dstBitmap, MainItemType.NEON));
        editNeonFragment.showSafely(this, "EditNeonFragment");
    }

    /**
     * The no-argument variant applies every result and always calls startExploreFunction, ignoring
     * the exploreFunction flag and the cancel state.
     */
    private void onEffectMagicBg() {
        if (mEditView == null) {
            return;
        }
        Bitmap srcBitmap = getCurrentEditBitmap();
        if (srcBitmap == null) {
            return;
        }
        EditMagicBgFragment editMagicBgFragment = EditMagicBgFragment.newInstance();
        editMagicBgFragment.setOriginalBitmap(srcBitmap);
        editMagicBgFragment.setOnNeonListener((dstBitmap,exploreFunction) -> {
            replaceBitmapForEditView(dstBitmap, MainItemType.MAGIC_BG);
            startExploreFunction();
        });
        editMagicBgFragment.showSafely(this, "EditMagicBgFragment");
    }

    /**
     * Same flow as onEffectMagicBg(), but results from an explore run are dropped once the chain
     * is cancelled. The dialog is always hidden after showing.
     */
    private void onEffectMagicBg(ExploreFunctionInfo exploreFunctionInfo) {
        if (mEditView == null) {
            return;
        }
        Bitmap srcBitmap = getCurrentEditBitmap();
        if (srcBitmap == null) {
            return;
        }
        EditMagicBgFragment editMagicBgFragment = EditMagicBgFragment.newInstance(exploreFunctionInfo);
        editMagicBgFragment.setOriginalBitmap(srcBitmap);
        editMagicBgFragment.setOnNeonListener((dstBitmap,exploreFunction) -> {
            if (!exploreFunction){
                replaceBitmapForEditView(dstBitmap, MainItemType.MAGIC_BG);
                startExploreFunction();
            }else{
                if (!ExploreDistributionHelper.getInstance().isCancel()){
                    replaceBitmapForEditView(dstBitmap, MainItemType.MAGIC_BG);
                    startExploreFunction();
                }
            }
        });
        editMagicBgFragment.showSafely(this, "EditMagicBgFragment");
        if (editMagicBgFragment.getDialog() != null){
            editMagicBgFragment.getDialog().hide();
        }
    }

    private void onEffectMotion(ExploreFunctionInfo exploreFunctionInfo) {
        if (mEditView == null) {
            return;
        }
        Bitmap srcBitmap = getCurrentEditBitmap();
        if (srcBitmap == null) {
            return;
        }
        EditMotionFragment editMotionFragment = EditMotionFragment.newInstance(exploreFunctionInfo);
        editMotionFragment.setOriginalBitmap(srcBitmap);
        editMotionFragment.setOnMotionListener(new EditMotionFragment.OnMotListener() {
            @Override
            public void onSetResultBitmap(Bitmap dstBitmap,boolean exploreFunction) {
                if (!exploreFunction){
                    replaceBitmapForEditView(dstBitmap, MainItemType.MOTION);
                    startExploreFunction();
                }else{
                    if (!ExploreDistributionHelper.getInstance().isCancel()){
                        replaceBitmapForEditView(dstBitmap, MainItemType.MOTION);
                        startExploreFunction();
                    }
                }
            }

            @Override
            public void onExitMotion() {
                // Shows the no-object tip before dismissing. dismissAllowingStateLoss lets the
                // dismiss run even after the activity has saved its state.
                ToastUtils.showToast(getContext(), getString(R.string.tv_motion_no_object_tip));
                editMotionFragment.dismissAllowingStateLoss();
            }
        });
        editMotionFragment.showSafely(this, "EditMotionFragment");
        if (editMotionFragment.getDialog() != null && exploreFunctionInfo != null){
            editMotionFragment.getDialog().hide();
        }
    }

    private void onEffectBlur(ExploreFunctionInfo exploreFunctionInfo) {
        if (mEditView == null) {
            return;
        }
        Bitmap srcBitmap = getCurrentEditBitmap();
        if (srcBitmap == null) {
            return;
        }
        // The blur callback carries no explore flag, so explore mode is read from whether
        // exploreFunctionInfo was null when the tool was opened.
        EditBlurFragment effectFragment = EditBlurFragment.newInstance(exploreFunctionInfo);
        EasyTracker.getInstance().sendEvent("CLK_Blur", new EasyTracker.EventParamBuilder().add("scenes", "edit").build());
        effectFragment.setOnEditBlurClickListener(new EditBlurFragment.OnEditBlurClickListener() {
            @Override
            public void onSetResult(Bitmap dstBitmap) {
                if (exploreFunctionInfo == null){
                    replaceBitmapForEditView(dstBitmap, MainItemType.BLUR);
                    startExploreFunction();
                }else{
                    if (!ExploreDistributionHelper.getInstance().isCancel()){
                        replaceBitmapForEditView(dstBitmap, MainItemType.BLUR);
                        startExploreFunction();
                    }
                }
            }

            @Override
            public void onClose() {
                updateSubFunctionsState(MainItemType.BLUR, false);
            }

        });
        // The source bitmap is set before showSafely, as in the other tools.
        effectFragment.setSrcBitmap(srcBitmap);
        effectFragment.showSafely(this, "EditBlurFragment");
        if (effectFragment.getDialog() != null && exploreFunctionInfo != null){
            effectFragment.getDialog().hide();
        }
    }

    /**
     * If no AI-feature module listener is registered, this returns without showing anything or
     * giving feedback.
     */
    private void showMoreAIFeature(MainItemType mainItemType, ExploreFunctionInfo exploreFunctionInfo) {
        if (mEditView == null) {
            return;
        }
        Bitmap srcBitmap = getCurrentEditBitmap();
        if (srcBitmap == null) {
            return;
        }

        AppModuleMoreAIFeatureListener appModuleMoreAIFeatureListener = AppModuleUtils.getAppModuleMoreAIFeatureListener();
        if (appModuleMoreAIFeatureListener  != null){
            appModuleMoreAIFeatureListener.showMoreAIFragmentUsingEditModule(this, mainItemType, exploreFunctionInfo, srcBitmap,
                    new AppModuleAIFeatureProcessListener() {
                @Override
                public void processSuccessful(Bitmap dstBitmap,boolean exploreFunction) {
                    if (!exploreFunction){
                        replaceBitmapForEditView(dstBitmap, mainItemType);
                        startExploreFunction();
                    }else{
                        if (!ExploreDistributionHelper.getInstance().isCancel()){
                            replaceBitmapForEditView(dstBitmap, mainItemType);
                            startExploreFunction();
                        }
                    }
                }
                @Override
                public void onExit(Bitmap bitmap) {
                    // Objects.equals is false when the returned bitmap is null or is not the
                    // source bitmap. In either case the sub-function state for this item is
                    // cleared; returning the same source bitmap leaves it as is.
                    if (!Objects.equals(srcBitmap, bitmap)) {
                        updateSubFunctionsState(mainItemType, false);
                    }
                }
            });
        }
    }

    /**
     * Always hides the dialog after showing, like the neon and magic background explore variants.
     */
    private void showAIFilterFragment(ExploreFunctionInfo exploreFunctionInfo) {
        if (mEditView == null) {
            return;
        }

        Bitmap srcBitmap = getCurrentEditBitmap();
        if (srcBitmap == null) {
            return;
        }
        EditAIFilterFragment aiFilterFragment = EditAIFilterFragment.newInstance(exploreFunctionInfo, false);
        aiFilterFragment.setSrcBitmap(srcBitmap);
        aiFilterFragment.setListener(new EditAIFilterFragment.OnAiFilterFragmentListener() {
            @Override
            public void onFinish(Bitmap dstBitmap,boolean exploreFunction) {
                if (!exploreFunction){
                    replaceBitmapForEditView(dstBitmap, MainItemType.AI_FILTERS);
                    startExploreFunction();
                }else{
                    if (!ExploreDistributionHelper.getInstance().isCancel()){
                        replaceBitmapForEditView(dstBitmap, MainItemType.AI_FILTERS);
                        startExploreFunction();
                    }
                }
            }

            @Override
            public void onExit(Bitmap bitmap) {
                if (!Objects.equals(srcBitmap, bitmap)) {
                    updateSubFunctionsState(MainItemType.AI_FILTERS, false);
                }
            }
        });
        aiFilterFragment.setMainItemType(MainItemType.AI_FILTERS);
        aiFilterFragment.showSafely(this, "EditAiFilterFragment");
        if (aiFilterFragment.getDialog() != null){
            aiFilterFragment.getDialog().hide();
        }
    }

    /**
     * Opens a given AI filter category and filter outside any explore chain. Results are applied
     * without calling startExploreFunction.
     */
    @Override
    protected void showAIFilterFragment(String categoryId, String filterId) {
        if (mEditView == null) {
            return;
        }

        Bitmap srcBitmap = getCurrentEditBitmap();
        if (srcBitmap == null) {
            return;
        }
        EditAIFilterFragment aiFilterFragment = EditAIFilterFragment.newInstance(categoryId, filterId);
        aiFilterFragment.setSrcBitmap(srcBitmap);
        aiFilterFragment.setListener(new EditAIFilterFragment.OnAiFilterFragmentListener() {
            @Override
            public void onFinish(Bitmap dstBitmap,boolean exploreFunction) {
                replaceBitmapForEditView(dstBitmap, MainItemType.AI_FILTERS);
            }

            @Override
            public void onExit(Bitmap bitmap) {
                if (!Objects.equals(srcBitmap, bitmap)) {
                    updateSubFunctionsState(MainItemType.AI_FILTERS, false);
                }
            }
        });
        aiFilterFragment.setMainItemType(MainItemType.AI_FILTERS);
        aiFilterFragment.showSafely(this, "EditAiFilterFragment");
    }

    @Override
    protected void showBlurBackgroundFragment() {
        // Null opens blur in normal visible mode, with no explore chaining.
        onEffectBlur(null);
    }

    // Re-attaches listeners to effect fragments that are already attached to the fragment manager
    private void initFragmentListener(){
        Bitmap srcBitmap = getCurrentEditBitmap();
        if (srcBitmap == null) {
            return;
        }
        // The else-if chain gives each fragment at most one listener, matched on its first
        // instanceof type.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments){
            if (fragment instanceof EditAIFilterFragment){
                ((EditAIFilterFragment) fragment).setListener(new EditAIFilterFragment.OnAiFilterFragmentListener() {
                    @Override
                    public void onFinish(Bitmap dstBitmap, boolean unused) {
                        replaceBitmapForEditView(dstBitmap, MainItemType.AI_FILTERS);
                    }

                    @Override
                    public void onExit(Bitmap bitmap) {
                        // srcBitmap is the bitmap current when listeners were attached, not when
                        // the tool was first opened.
                        if (!Objects.equals(srcBitmap, bitmap)) {
                            updateSubFunctionsState(MainItemType.AI_FILTERS, false);
                        }
                    }
                });
            } else if (fragment instanceof EditBlurFragment){
                ((EditBlurFragment) fragment).setOnEditBlurClickListener(new EditBlurFragment.OnEditBlurClickListener() {
                    @Override
                    public void onSetResult(Bitmap dstBitmap) {
                        replaceBitmapForEditView(dstBitmap, MainItemType.BLUR);
                    }

                    @Override
                    public void onClose() {
                        updateSubFunctionsState(MainItemType.BLUR, false);
                    }
                });
            } else if (fragment instanceof EditMotionFragment){
                EditMotionFragment editMotionFragment = (EditMotionFragment) fragment;
                editMotionFragment.setOnMotionListener(new EditMotionFragment.OnMotListener() {
                    @Override
                    public void onSetResultBitmap(Bitmap dstBitmap, boolean unused) {
                        replaceBitmapForEditView(dstBitmap, MainItemType.MOTION);
                    }

                    @Override
                    public void onExitMotion() {
                        ToastUtils.showToast(getContext(), getString(R.string.tv_motion_no_object_tip));
                        editMotionFragment.dismissAllowingStateLoss();
                    }
                });
            } else if (fragment instanceof EditMagicBgFragment){
                ((EditMagicBgFragment) fragment).setOnNeonListener((dstBitmap,exploreFunction) -> {
                    replaceBitmapForEditView(dstBitmap, MainItemType.MAGIC_BG);
                });
            } else if (fragment instanceof EditNeonFragment){
                ((EditNeonFragment) fragment).setOnNeonListener((dstBitmap,exploreFunction) -> {
                    replaceBitmapForEditView(dstBitmap, MainItemType.NEON);
                });
            } else if (fragment instanceof EditMirrorFragment){
                ((EditMirrorFragment) fragment).setOnMirrorClickListener(new EditMirrorFragment.OnMirrorClickListener() {
                    @Override
                    public void onMirrorFinish(Bitmap dstBitmap, boolean unused) {
                        replaceBitmapForEditView(dstBitmap, MainItemType.EFFECT_MIRROR);
                    }

                    @Override
                    public void onMirrorClose() {
                        updateSubFunctionsState(MainItemType.EFFECT_MIRROR, false);
                    }
                });
            } else if (fragment instanceof NewEditLightFxFragment){
                ((NewEditLightFxFragment) fragment).setOnLightFxListener(new NewEditLightFxFragment.OnLightFxListener() {
                    @Override
                    public void onLightFxSetResultBitmap(Bitmap dstBitmap, boolean unused) {
                        replaceBitmapForEditView(dstBitmap, MainItemType.EFFECT_LIGHT_FX);
                    }

                    @Override
                    public void onClose() {
                        updateSubFunctionsState(MainItemType.EFFECT_LIGHT_FX, false);
                    }
                });
            } else if (fragment instanceof EditDoubleExposeFragment){
                ((EditDoubleExposeFragment) fragment).setOnDoubleExposeClickListener(new EditDoubleExposeFragment.OnDoubleExposeClickListener() {
                    @Override
                    public void onSelectBackground() {
                        // 19 is the request code passed to the single photo picker for the
                        // double-exposure background.
                        PhotosSingleSelectorActivity.start(MakerEditActivity.this, "double_expose", true, true, 19);
                    }

                    @Override
                    public void onSetResultBitmap(Bitmap dstBitmap, boolean unused) {
                        replaceBitmapForEditView(dstBitmap, MainItemType.DOUBLE_EXPOSE);
                    }

                    @Override
                    public void onClose(boolean isEmpty) {
                        // The tip is shown only for an empty result, but the sub-function state is
                        // cleared on every close.
                        if (isEmpty) {
                            ToastUtils.showToast(getContext(), getString(R.string.tv_motion_no_object_tip));
                        }
                        updateSubFunctionsState(MainItemType.DOUBLE_EXPOSE, false);
                    }
                });
            }
        }
    }

    /**
     * No-op while the root edit view is not yet available.
     */
    private void autoRelayout() {
        if (mEditRootView != null) {
            mEditRootView.autoRelayoutFloatViews();
        }
    }

    /**
     * Exactly one background source stays set: a gradient clears the item group, and a resource
     * clears mGradientBackground. Both reset the adjust value to 0.
     */
    private void hasApplyProResource(ApplyResourceInfo applyResourceInfo) {
        BackgroundResourceType applyType = applyResourceInfo.getApplyType();
        int position = applyResourceInfo.getPosition();
        // Negative positions are clamped, so -1 becomes 0 and 3 stays 3.
        position = Math.max(position, 0);
        if (applyType == BackgroundResourceType.GRADIENT) {
            GradientBackground gradientBackground = applyResourceInfo.getApplyGradientBackground();
            mCurrentBackgroundData.setBackgroundItemGroup(null);
            mCurrentBackgroundData.setPosition(position);
            mCurrentBackgroundData.setResourceType(BackgroundData.ResourceType.GRADIENT);
            mCurrentBackgroundData.setBackgroundAdjust(0);
            mGradientBackground = gradientBackground;
        } else if (applyType == BackgroundResourceType.RESOURCE) {
            BackgroundItemGroup backgroundItemGroup = applyResourceInfo.getApplyBackgroundItemGroup();
            mGradientBackground = null;
            mCurrentBackgroundData.setBackgroundItemGroup(backgroundItemGroup);
            mCurrentBackgroundData.setResourceType(BackgroundData.ResourceType.NORMAL);
            mCurrentBackgroundData.setPosition(position);
            mCurrentBackgroundData.setBackgroundAdjust(0);
        } else {
            mGradientBackground = null;
            mCurrentBackgroundData.setBackgroundItemGroup(null);
        }
    }


}
