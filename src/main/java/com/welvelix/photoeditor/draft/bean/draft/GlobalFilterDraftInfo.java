package com.welvelix.photoeditor.draft.bean.draft;

/**
 * 全局滤镜
 */
public class GlobalFilterDraftInfo extends BaseFilterDraftInfo {
}
