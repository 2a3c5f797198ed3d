/*
 * Collects string constants shared by the draft code: keys, fixed values, a thumbnail file name, a
 * folder name and labels.
 */
package com.welvelix.photoeditor.draft.constants;

public class DraftConstants {

    public static final String DRAFT_EDIT_TYPE = "draft_edit_type";
    public static final String DRAFT_SAVE_BY_PHOTO = "draft_save_by_photo";
    public static final String DRAFT_SAVE_NORMAL = "draft_save_normal";
    /**
     * The two TRACK values are plain labels rather than keys, paired by name with the two SAVE
     * values above.
     */
    public static final String DRAFT_TRACK_SAVE_BY_PHOTO = "AfterSave";
    public static final String DRAFT_TRACK_SAVE_NORMAL = "EditExit";

    // 草稿缩略图文件名字
    public static final String DRAFT_THUMB_IMAGE_NAME = "draft_thumb.png";
    public static final String BASE_IMAGES = "base_images";

    public static final String DRAFT_INTENT_KEY = "draftId";

    // 是否删除本地草稿图片文件
    public static final String DELETE_DRAFT_FILE_KEY = "delete_draft_file";
}
