package com.galmerix.editor.common.morefunction;

import android.graphics.Bitmap;

import androidx.fragment.app.FragmentActivity;

import com.galmerix.editor.aitools.faceswap.view.AIPortraitsListActivity;
import com.galmerix.editor.main.ui.AIAgeCropActivity;
import com.welvelix.photoeditor.ai.AIFeatureCenter;
import com.welvelix.photoeditor.appmodules.morefunction.AppModuleAIFeatureProcessListener;
import com.welvelix.photoeditor.appmodules.morefunction.AppModuleMoreAIFeatureListener;
import com.welvelix.photoeditor.effect.utils.ShowMoreAIFeatureUtils;
import com.welvelix.photoeditor.explore.ExploreFunctionInfo;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.photopicker.GlideEngine;
import com.welvelix.photoeditor.photopicker.StartType;

import java.util.ArrayList;

/**
 * Routes the AI features that the shared modules leave to the app: the picked photo of a home
 * page start goes to the AI feature page (aging first to its face crop), and inside the editor or
 * that page the feature's own fragment opens on the current bitmap.
 */
public class CreateCustomMoreAIFeatureHandler implements AppModuleMoreAIFeatureListener {

    @Override
    public void showMoreAIFunctionFromMainActivity(FragmentActivity fragmentActivity, StartType startType, ArrayList<Photo> selectedPhotoPaths) {
        if (selectedPhotoPaths == null || selectedPhotoPaths.isEmpty()) {
            return;
        }
        if (startType == StartType.AI_OLDER) {
            AIAgeCropActivity.start(fragmentActivity, selectedPhotoPaths.get(0), GlideEngine.getInstance());
            return;
        }
        MainItemType mainItemType = toMainItemType(startType);
        if (mainItemType != null) {
            AIFeatureCenter.startAIFeatureWithPhotos(fragmentActivity, selectedPhotoPaths, mainItemType, GlideEngine.getInstance());
        }
    }

    @Override
    public void showAIPortraitsActivity(FragmentActivity fragmentActivity) {
        AIPortraitsListActivity.start(fragmentActivity);
    }

    /**
     * The editor has no feature container, so the fragment shows as a dialog over it.
     */
    @Override
    public void showMoreAIFragmentUsingEditModule(FragmentActivity fragmentActivity, MainItemType multiToolItemType,
                                                  Bitmap srcBmp, AppModuleAIFeatureProcessListener aiFeatureProcessListener) {
        ShowMoreAIFeatureUtils.showMoreAIFeatures(fragmentActivity, multiToolItemType, srcBmp, aiFeatureProcessListener, false);
    }

    @Override
    public void showMoreAIFragmentUsingEditModule(FragmentActivity fragmentActivity, MainItemType multiToolItemType,
                                                  ExploreFunctionInfo exploreFunctionInfo, Bitmap srcBmp,
                                                  AppModuleAIFeatureProcessListener aiFeatureProcessListener) {
        ShowMoreAIFeatureUtils.showMoreAIFeatures(fragmentActivity, multiToolItemType, exploreFunctionInfo, srcBmp, aiFeatureProcessListener, false);
    }

    /**
     * The AI feature page holds the container that the fragment is added into.
     */
    @Override
    public void showMoreAIFragmentUsingSingleActivity(FragmentActivity fragmentActivity, MainItemType multiToolItemType,
                                                      Bitmap srcBmp, AppModuleAIFeatureProcessListener aiFeatureProcessListener) {
        ShowMoreAIFeatureUtils.showMoreAIFeatures(fragmentActivity, multiToolItemType, srcBmp, aiFeatureProcessListener, true);
    }

    private static MainItemType toMainItemType(StartType startType) {
        switch (startType) {
            case AI_HAIR_STYLE:
                return MainItemType.HAIR_STYLE;
            case AI_HAIR_COLOR:
                return MainItemType.HAIR_COLOR;
            case LIPSTICK:
                return MainItemType.LIPSTICK;
            case AI_EYES:
                return MainItemType.AI_EYES;
            case AI_SKY:
                return MainItemType.AI_SKY;
            case RESHAPE:
                return MainItemType.RESHAPE;
            default:
                return null;
        }
    }
}
