package com.welvelix.photoeditor.draft.bean.draft;

/**
 * 单图滤镜
 */
public class SingleFilterDraftInfo extends BaseFilterDraftInfo {
}
