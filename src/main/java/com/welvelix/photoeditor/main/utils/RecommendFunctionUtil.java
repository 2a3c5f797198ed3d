/*
 * Decides which edit functions to recommend when the user leaves editing, and whether the
 * recommendation dialogs should show. Each getInstance call rebuilds the list. It starts from
 * every RecommendFunctionExitEditType in declaration order, removes DOUBLE_EXPOSE for one
 * particular AppType, removes each function id stored through ConfigHost, and keeps at most the
 * first three. The two show checks combine a stored flag or timestamp with that list being
 * non-empty.
 */
package com.welvelix.photoeditor.main.utils;

import android.content.Context;

import com.welvelix.common.AppContext;
import com.welvelix.photoeditor.application.ApplicationDelegateManager;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.apptype.AppType;
import com.welvelix.photoeditor.main.model.RecommendFunctionExitEditType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RecommendFunctionUtil {
    /**
     * Volatile, for the double-checked locking in getInstance.
     */
    private static volatile RecommendFunctionUtil recommendFunUtil;
    private List<RecommendFunctionExitEditType> recommendFunctionExitEditTypeList = new ArrayList<>();

    public static RecommendFunctionUtil getInstance() {
        if (recommendFunUtil == null) {
            synchronized (RecommendFunctionUtil.class) {
                if (recommendFunUtil == null) {
                    recommendFunUtil = new RecommendFunctionUtil();
                }
            }
        }
        // Runs on every call, outside the lock. An id saved by
        // setEditExitRecommendedOrUsedFunction therefore takes effect at the next getInstance, not
        // on the current instance's list.
        recommendFunUtil.initNeedShowRecommendFunctionList();
        return recommendFunUtil;
    }

    /**
     * Callers that hold a context use this form; the stored ids are read through ConfigHost with
     * the application context either way.
     */
    public static RecommendFunctionUtil getInstance(Context context) {
        return getInstance();
    }

    private void initNeedShowRecommendFunctionList() {
        recommendFunctionExitEditTypeList = getRecommendFunctionList();
    }

    /**
     * True only when the stored flag is set and at least one function is left to recommend.
     */
    public boolean isNeedShowRecommendFunctionDialog(Context context) {
        return ConfigHost.isNeedShowRecommendFunctionDialog(context) && (!recommendFunctionExitEditTypeList.isEmpty());
    }

    public void setNeedShowRecommendFunctionDialog(Context context,boolean needShowRecommendFunctionDialog) {
        ConfigHost.setIsNeedShowRecommendFunctionDialog(context,needShowRecommendFunctionDialog);
    }

    public void setEditExitRecommendedOrUsedFunction(Context context,RecommendFunctionExitEditType recommendFunctionExitEditType) {
        // Appends the id after a "-" separator. If the stored string is "-A", adding B stores
        // "-A-B". An id added twice is simply stored twice, and removing it twice from the list
        // below does no harm.
        ConfigHost.setEditExitRecommendedFunctionIDs(context,ConfigHost.getEditExitRecommendedFunctionIDs(context) + "-" + recommendFunctionExitEditType.getFunId());
    }



    private List<RecommendFunctionExitEditType> getRecommendFunctionList() {
        List<RecommendFunctionExitEditType> recommendFunctionExitEditTypes = new ArrayList<>(Arrays.asList(RecommendFunctionExitEditType.values()));
        if (ApplicationDelegateManager.getAppModuleBuildConfig().editConfig.getAppType() == AppType.PicsLeap){
            recommendFunctionExitEditTypes.remove(RecommendFunctionExitEditType.DOUBLE_EXPOSE);
        }
        Context context = AppContext.get();
        // Without an application context, no stored ids are applied and every function stays
        // eligible.
        if (context != null) {
            // Splitting on "-" means that an id which itself contains "-" is broken into pieces
            // that match no function. Empty pieces, such as the leading one in "-A-B", are skipped
            // below.
            String[] idsNotShow = ConfigHost.getEditExitRecommendedFunctionIDs(context).split("-");
            for (String id : idsNotShow) {
                if (id.isEmpty())
                    continue;
                recommendFunctionExitEditTypes.removeIf(functionType -> functionType.getFunId().equals(id));
            }
        }
        List<RecommendFunctionExitEditType> result = new ArrayList<>();
        int maxCount=3;
        // With five functions left, the result holds the first three. With two left, it holds
        // both.
        for(int i=0;i<Math.min(recommendFunctionExitEditTypes.size(),maxCount);i++){ //only show 3 items
            result.add(recommendFunctionExitEditTypes.get(i));
        }
        return result;
    }


    public boolean isNeedShowMainRecommendFunDialog() {
        // Shows only when TimeUtils.isOneDay returns false for the stored show time and the
        // current time, and at least one function remains.
        return !TimeUtils.isOneDay(ConfigHost.mainRecommendFunctionDialogShowTime(AppContext.get()), System.currentTimeMillis()) && !recommendFunctionExitEditTypeList.isEmpty();
    }

    /**
     * Returns the list built by the last getInstance call, not a copy.
     */
    public List<RecommendFunctionExitEditType > getNeedShowRecommendFunctionList() {
        return recommendFunctionExitEditTypeList;
    }
}
