/*
 * Passes the repository's LiveData streams to the UI and forwards load, download and cleanup calls
 * to the repository. Each stream is fetched once in the constructor and cached, so every observer
 * for this ViewModel's lifetime shares the same LiveData instances. Results of loadTemplateList
 * and getTemplateDetails come back through those streams rather than as return values. Detail and
 * download-state values are wrapped in Event, while the category and template lists are plain
 * lists.
 */
package com.welvelix.photoeditor.template.viewmodel;

import android.util.Pair;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.welvelix.photoeditor.main.business.asynctask.UnZipFolderTask;
import com.welvelix.photoeditor.template.event.Event;
import com.welvelix.photoeditor.template.model.details.TemplateCategory;
import com.welvelix.photoeditor.template.model.details.TemplateDetailData;
import com.welvelix.photoeditor.template.model.list.TemplateListItemData;

import java.util.List;

/**
 * 模板编辑 ViewModel
 * 使用 LiveData 响应式数据流
 */
public final class EditTemplateViewModel extends ViewModel {
    
    private final TemplateRepository repository;
    
    // LiveData 字段
    private final LiveData<List<TemplateCategory>> templateCategoryList;
    private final LiveData<List<TemplateListItemData>> templateList;
    private final LiveData<Event<Pair<TemplateListItemData, TemplateDetailData>>> templateDetail;
    private final LiveData<Event<Pair<String, Integer>>> templateDownloadState;
    
    /**
     * All four streams are read from the repository here, before any load is triggered, and the
     * observe methods below only return these stored references.
     */
    public EditTemplateViewModel(TemplateRepository repository) {
        this.repository = repository;
        this.templateCategoryList = repository.observeTemplateCategoryList();
        this.templateList = repository.observeTemplateList();
        this.templateDetail = repository.observeTemplateDetail();
        this.templateDownloadState = repository.observeTemplateDownloadState();
    }
    
    /**
     * 观察模板分类列表
     */
    public LiveData<List<TemplateCategory>> observeTemplateCategoryList() {
        return templateCategoryList;
    }
    
    /**
     * 观察模板列表
     */
    public LiveData<List<TemplateListItemData>> observeTemplateList() {
        return templateList;
    }
    
    /**
     * 观察模板详情
     */
    public LiveData<Event<Pair<TemplateListItemData, TemplateDetailData>>> observeTemplateDetail() {
        return templateDetail;
    }
    
    /**
     * 观察模板下载状态
     */
    public LiveData<Event<Pair<String, Integer>>> observeTemplateDownloadState() {
        return templateDownloadState;
    }
    
    /**
     * 加载模板列表
     */
    public void loadTemplateList() {
        repository.loadTemplateList();
    }
    
    /**
     * 获取模板详情
     */
    public void getTemplateDetails(String templateGuid) {
        // The GUID is handed on as the repository's parentGuid, and the loaded pair of list item
        // and detail data is delivered on the detail stream.
        repository.loadTemplateDetail(templateGuid);
    }
    
    /**
     * 下载模板素材
     */
    public void downloadTemplateItem(String parentGuid, String currentGuid,
                                     UnZipFolderTask.OnUnZipTaskListener unZipTaskListener) {
        // Unlike the load calls, progress and completion are reported to the given unzip listener
        // rather than only through LiveData.
        repository.downloadTemplateItem(parentGuid, currentGuid, unZipTaskListener);
    }
    
    /**
     * 获取下载状态
     */
    public boolean getTemplateDownloadState(String parentGuid) {
        // The only call here that returns its answer directly instead of through a stream.
        return repository.loadTemplateDownloadState(parentGuid);
    }
    
    @Override
    protected void onCleared() {
        // The repository is cleared before super.onCleared, at the point where the owner's scope
        // has ended and this ViewModel is discarded.
        repository.clear();
        super.onCleared();
    }
}
