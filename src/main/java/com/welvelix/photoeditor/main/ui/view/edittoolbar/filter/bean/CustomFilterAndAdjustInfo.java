/*
 * Plain mutable record that carries one filter choice together with its strength, a list of basic
 * adjustment entries and curves data, so they can be passed around as a single object. Every field
 * starts at its Java default (null or 0) and is filled only through the setters. Getters hand back
 * the stored references themselves, so a caller that changes the returned list changes this
 * object's list too.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.bean;

import com.welvelix.photoeditor.components.adjust.bean.ApplyAdjustItemInfo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.ApplyCurvesInfo;

import java.util.List;

/**
 * 作用：滤镜与滤镜基础调节
 */
public class CustomFilterAndAdjustInfo {
    /*
    * 滤镜配置自有ID
    */
    private String customConfigId;

    /*
    * 滤镜分组名称
    */
    private String filterGroupName;

    /*
    * 滤镜guid
    */
    private String filterGuid;

    /*
     * 滤镜强度
     */
    private int filterAdjust;

    /*
     * 基础调节列表
     */
    private List<ApplyAdjustItemInfo> applyAdjustList;

    /*
     * 曲线信息
     */
    private ApplyCurvesInfo applyCurvesInfo;

    public String getCustomConfigId() {
        return customConfigId;
    }

    public void setCustomConfigId(String customConfigId) {
        this.customConfigId = customConfigId;
    }

    public String getFilterGroupName() {
        return filterGroupName;
    }

    public void setFilterGroupName(String filterGroupName) {
        this.filterGroupName = filterGroupName;
    }

    public String getFilterGuid() {
        return filterGuid;
    }

    public void setFilterGuid(String filterGuid) {
        this.filterGuid = filterGuid;
    }

    public int getFilterAdjust() {
        return filterAdjust;
    }

    public void setFilterAdjust(int filterAdjust) {
        this.filterAdjust = filterAdjust;
    }

    public List<ApplyAdjustItemInfo> getApplyAdjustList() {
        return applyAdjustList;
    }

    /**
     * Stores the given list reference as is; passing null leaves later getApplyAdjustList calls
     * returning null.
     */
    public void setApplyAdjustList(List<ApplyAdjustItemInfo> applyAdjustList) {
        this.applyAdjustList = applyAdjustList;
    }

    public ApplyCurvesInfo getApplyCurvesInfo() {
        return applyCurvesInfo;
    }

    public void setApplyCurvesInfo(ApplyCurvesInfo applyCurvesInfo) {
        this.applyCurvesInfo = applyCurvesInfo;
    }
}
