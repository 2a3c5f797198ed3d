package com.welvelix.photoeditor.appmodules.morefunction;

import android.graphics.Bitmap;

import androidx.fragment.app.FragmentActivity;

import com.welvelix.photoeditor.explore.ExploreFunctionInfo;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.photopicker.StartType;

import java.util.ArrayList;

/**
 * 默认的AI功能页面的回调监听
 */
public interface AppModuleMoreAIFeatureListener {

    /**
     * Every method here has an empty default, so a module that overrides none of them shows
     * nothing. The two showMoreAIFragmentUsingEditModule overloads take exploreFunctionInfo and
     * srcBmp in different positions and never call each other. An implementer must override
     * whichever overload its callers use.
     */
    default void showMoreAIFunctionFromMainActivity(FragmentActivity fragmentActivity, StartType startType, ArrayList<Photo> selectedPhotoPaths) {
    }

    default void showAIPortraitsActivity(FragmentActivity fragmentActivity) {
    }

    /**
     * 通过编辑页面展示更多ai功能的module
     *
     * @param fragmentActivity          根页面actvity
     * @param multiToolItemType         相关选块item
     * @param srcBmp                    功能需要操作的原始数据
     * @param aiFeatureProcessListener 回调监听
     */
    default void showMoreAIFragmentUsingEditModule(FragmentActivity fragmentActivity, MainItemType multiToolItemType,
                                                   Bitmap srcBmp, AppModuleAIFeatureProcessListener aiFeatureProcessListener) {
    }

    /**
     * 通过编辑页面展示更多ai功能的module
     *
     * @param fragmentActivity          根页面actvity
     * @param multiToolItemType         相关选块item
     * @param srcBmp                    功能需要操作的原始数据
     * @param exploreFunctionInfo       当前功能的配置文件信息
     * @param aiFeatureProcessListener 回调监听
     */
    default void showMoreAIFragmentUsingEditModule(FragmentActivity fragmentActivity, MainItemType multiToolItemType,
                                                   ExploreFunctionInfo exploreFunctionInfo, Bitmap srcBmp,
                                                   AppModuleAIFeatureProcessListener aiFeatureProcessListener) {
    }

    /**
     * 通过单独activity展示更多ai功能的module
     *
     * @param fragmentActivity          根页面actvity
     * @param multiToolItemType         相关选块item
     * @param srcBmp                    功能需要操作的原始数据
     * @param aiFeatureProcessListener 回调监听
     */
    default void showMoreAIFragmentUsingSingleActivity(FragmentActivity fragmentActivity, MainItemType multiToolItemType,
                                                       Bitmap srcBmp, AppModuleAIFeatureProcessListener aiFeatureProcessListener) {
    }
}
