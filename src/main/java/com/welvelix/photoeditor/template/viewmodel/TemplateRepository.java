package com.welvelix.photoeditor.template.viewmodel;

import android.util.Pair;

import androidx.lifecycle.LiveData;

import com.welvelix.photoeditor.main.business.asynctask.UnZipFolderTask;
import com.welvelix.photoeditor.template.event.Event;
import com.welvelix.photoeditor.template.model.details.TemplateCategory;
import com.welvelix.photoeditor.template.model.details.TemplateDetailData;
import com.welvelix.photoeditor.template.model.list.TemplateListItemData;

import java.util.List;

/**
 * 模板数据仓库接口
 * 定义数据获取层需要实现的方法
 */
public interface TemplateRepository {
    
    /**
     * 加载模版列表数据
     */
    void loadTemplateList();
    
    /**
     * 加载模版详情
     *
     * @param parentGuid 父模版列表项 GUID
     */
    void loadTemplateDetail(String parentGuid);
    
    /**
     * 下载模版素材项
     *
     * @param parentGuid 父模版列表项 GUID
     * @param currentGuid  模版详情项 GUID
     * @param listener     下载监听器
     */
    void downloadTemplateItem(String parentGuid, String currentGuid, UnZipFolderTask.OnUnZipTaskListener listener);
    
    /**
     * 加载模版下载状态
     *
     * @param parentGuid 列表 GUID
     */
    boolean loadTemplateDownloadState(String parentGuid);
    
    /**
     * 观察模板分类列表
     */
    LiveData<List<TemplateCategory>> observeTemplateCategoryList();
    
    /**
     * 观察模板列表
     */
    LiveData<List<TemplateListItemData>> observeTemplateList();
    
    /**
     * 观察模板详情
     */
    LiveData<Event<Pair<TemplateListItemData, TemplateDetailData>>> observeTemplateDetail();
    
    /**
     * 观察模板下载状态
     */
    LiveData<Event<Pair<String, Integer>>> observeTemplateDownloadState();
    
    /**
     * 清理资源
     */
    void clear();
}
