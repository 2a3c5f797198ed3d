/*
 * Holds the editor canvas: a RelativeLayout with a full-size background image at the bottom and
 * floating layers above it (bitmap stickers, text stickers and cut-out float photos). Nearly every
 * operation is handed to one of three handlers, each built with this view, and calls that concern
 * all layers go to all three in the same order: bitmap, text, float photo. The view keeps some
 * state of its own: the background drawable, the last translation, a scale value, a recorded
 * canvas size, a per-text-layer visibility cache and a map of float views keyed by custom id.
 * Export records the size, clears selection, brings the frame view to the front and renders
 * through CreateHDImageUtils. Template export hides the other layers around the render. release
 * takes down children, the background and the float-photo handler.
 */
package com.welvelix.photoeditor.main.ui.rootview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.collection.ArrayMap;

import com.blankj.utilcode.util.CollectionUtils;
import com.welvelix.photoeditor.common.baseview.BaseView;
import com.welvelix.photoeditor.components.adjust.bean.AdjustData;
import com.welvelix.photoeditor.components.adjust.bean.AdjustItemInfo;
import com.welvelix.photoeditor.components.frame.widget.FrameView2;
import com.welvelix.photoeditor.components.sticker.BitmapSticker;
import com.welvelix.photoeditor.components.sticker.Sticker;
import com.welvelix.photoeditor.components.sticker.StickerType;
import com.welvelix.photoeditor.components.sticker.TextSticker;
import com.welvelix.photoeditor.draft.bean.draft.FloatImageDraftInfo;
import com.welvelix.photoeditor.floatphoto.FloatImageItemView;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.hd.CreateHDImageUtils;
import com.welvelix.photoeditor.main.listener.OnFloatImageItemSelectedListener;
import com.welvelix.photoeditor.main.listener.OnLoadBitmapUsingGlideListener;
import com.welvelix.photoeditor.main.listener.OnStickerItemClickListener;
import com.welvelix.photoeditor.main.ui.base.EditBitmapStickerHandler;
import com.welvelix.photoeditor.main.ui.base.EditFloatPhotoHandler;
import com.welvelix.photoeditor.main.ui.base.EditTextStickerHandler;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.adjust.AdjustType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.BitmapWithFilterData;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.FilterData;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.bean.FilterItemInfo;
import com.welvelix.photoeditor.main.utils.GetViewModelUtils;
import com.welvelix.photoeditor.main.viewmodel.EditLayerViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EditRootView extends RelativeLayout {

    /**
     * The three handlers are created in the constructor after init(), so the background ImageView
     * is already child 0 when any handler starts working with this view.
     */
    private final EditBitmapStickerHandler mEditBitmapStickerHandler;
    private final EditTextStickerHandler mEditTextStickerHandler;
    private final EditFloatPhotoHandler mEditFloatPhotoHandler;
    /**
     * Created once in init() and added as the first child, so it sits under every view added later
     * unless z values say otherwise.
     */
    private ImageView mBackgroundImage;
    /**
     * Holds only what setCustomBackgroundDrawable was given. It stays null until then, even though
     * the ImageView starts out with a transparent ColorDrawable.
     */
    private Drawable mBackgroundImageDrawable;
    /**
     * Written only by setScale. updateChildViewScaleAndTranslateValue does not store its scale
     * argument here.
     */
    private float mScale = 1.0f;
    /**
     * Last translation passed to updateChildViewScaleAndTranslateValue, reset to 0 by
     * restoreChildViewScaleAndTranslateValue.
     */
    private float mTranslateX = 0;
    private float mTranslateY = 0;
    /**
     * Per-text-layer visibility keyed by custom view id, filled by updateTextViewShowState and
     * read only by showAllTextStickers. The shown code never removes entries.
     */
    private final Map<String, Boolean> mTextShowStateMap = new ArrayMap<>();
    /**
     * Float views keyed by custom view id, filled through addFloatViewToMap. A second view with
     * the same id replaces the first.
     */
    private final Map<String, BaseView> mLayerFloatViewMap = new ArrayMap<>();

    /**
     * EditRootView层数据
     * */
    private final EditLayerViewModel mLayerViewModel;
    /**
     * 画布原始宽、高
     */
    private int mOriginalWidth;
    /**
     * Zero until setEditRootViewOriginalSize, clearFloatViewSelectState or setDefaultValue copies
     * getWidth()/getHeight() into these fields.
     */
    private int mOriginalHeight;

    public EditRootView(Context context) {
        this(context, null);
    }

    public EditRootView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * init() runs before the view model and handlers are assigned, so it must not use any of them.
     */
    public EditRootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

        mLayerViewModel = GetViewModelUtils.getViewModel(context, EditLayerViewModel.class);
        mEditBitmapStickerHandler = new EditBitmapStickerHandler(getContext(), this);
        mEditTextStickerHandler = new EditTextStickerHandler(getContext(), this);
        mEditFloatPhotoHandler = new EditFloatPhotoHandler(getContext(), this);
    }

    private void init() {
        // A ViewGroup skips its own drawing by default, so this flag is cleared to let this group
        // draw itself.
        setWillNotDraw(false);

        mBackgroundImage = new ImageView(getContext());
        mBackgroundImage.setAdjustViewBounds(true);
        // CENTER_CROP with MATCH_PARENT fills the whole canvas and crops the drawable's overflow
        // instead of letterboxing it.
        mBackgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mBackgroundImage.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A transparent drawable shows no background until setCustomBackgroundDrawable is called.
        mBackgroundImage.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
        addView(mBackgroundImage);
    }

    /**
     * Stores the drawable and shows it in the background ImageView. Passing null clears both.
     */
    public void setCustomBackgroundDrawable(Drawable drawable) {
        mBackgroundImageDrawable = drawable;
        mBackgroundImage.setImageDrawable(mBackgroundImageDrawable);
    }

    public Drawable getBackgroundImageDrawable() {
        return mBackgroundImageDrawable;
    }

    /**
     * 设置贴纸点击监听器
     */
    public void setOnStickerClickListener(OnStickerItemClickListener listener) {
        mEditBitmapStickerHandler.setOnStickerClickListener(listener);
        mEditTextStickerHandler.setOnStickerClickListener(listener);
    }

    /**
     * 设置抠图 图像点击监听器
     */

    public void setOnFloatImageItemSelectedListener(OnFloatImageItemSelectedListener onFloatImageItemSelectedListener) {
        mEditFloatPhotoHandler.setOnFloatImageItemSelectedListener(onFloatImageItemSelectedListener);
    }

    /**
     * 当前编辑的组的key值。
     */
    public void setEditGroupKey(String key) {
        mEditBitmapStickerHandler.setEditGroupKey(key);
        mEditTextStickerHandler.setEditGroupKey(key);
        mEditFloatPhotoHandler.setEditGroupKey(key);
    }

    /**
     * 恢复编辑历史状态
     */
    public void restoreFloatViewsByEditType() {
        mEditBitmapStickerHandler.restoreFloatViewsByEditType();
        mEditTextStickerHandler.restoreFloatViewsByEditType();
        mEditFloatPhotoHandler.restoreFloatViewsByEditType();
    }

    /**
     * 删除编辑历史数据和集合数据的同时，删除所有悬浮View
     */
    public void deleteFloatViewByGroupKey() {
        mEditBitmapStickerHandler.deleteFloatViewByGroupKey();
        mEditTextStickerHandler.deleteFloatViewByGroupKey();
        mEditFloatPhotoHandler.deleteFloatViewByGroupKey();
    }

    /** 修改图层顺序
     * */
    public void changeLayerOrder(Map<String, Integer> map) {
        map.forEach((key, value) -> {
            View targetView = findTargetView(key);
            if (targetView != null) {
                float z = targetView.getZ();
                if (z != value) {
                    targetView.setTranslationZ(value);
                }
            }
        });
    }

    /**
     * Scans direct children only and returns the first BaseView whose id equals the argument. The
     * child's id is the receiver of equals, so BaseView children are expected to carry a non-null
     * id. A null argument matches nothing.
     */
    private View findTargetView(String customViewId) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child instanceof BaseView) {
                String childCustomViewId = ((BaseView)child).getCustomViewId();
                if (childCustomViewId.equals(customViewId)) {
                    return child;
                }
            }
        }
        return null;
    }

    /**
     * 单点选中图片贴纸
     */
    public void onSingleTapBitmapSticker(Sticker sticker) {
        mEditBitmapStickerHandler.onSingleTapBitmapSticker(sticker);
    }

    /**
     * 添加图片贴纸
     */
    public void addBitmapSticker(Context context, String fileName, StickerType stickerType, String categoryId, OnLoadBitmapUsingGlideListener listener) {
        mEditBitmapStickerHandler.addBitmapSticker(context, fileName, stickerType, categoryId, listener);
    }

    public void addBitmapSticker(Context context, int res, OnLoadBitmapUsingGlideListener listener) {
        mEditBitmapStickerHandler.addBitmapSticker(context, res, listener);
    }

    public void addBitmapSticker(BitmapSticker bitmapSticker) {
        mEditBitmapStickerHandler.addBitmapSticker(bitmapSticker);
    }

    /**
     * 添加图片贴纸，这是要根据矩阵参数，添加贴纸。
     */
    public void addBitmapSticker(Context context, String templateGuid, Bitmap bitmap, int x, int y,
                                 int width, int height, float rotate) {
        // 如果当前的贴纸，已存在的话，就不继续添加了。
        if (mEditBitmapStickerHandler.viewExistByTemplateGuid(templateGuid)) {
            return;
        }
        BitmapSticker bitmapSticker = new BitmapSticker(context, bitmap, x, y, width, height, rotate);
        bitmapSticker.setSelfResourceGuid(templateGuid);
        mEditBitmapStickerHandler.addBitmapSticker(bitmapSticker, false);
    }

    /**
     * 添加文字图层
     */
    public void addTextSticker(TextSticker textSticker) {
        mEditTextStickerHandler.addTextSticker(textSticker);
    }

    /**
     * 模版添加文字图层
     */
    public void addTextSticker(String templateGuid, TextSticker textSticker, boolean isDetectIntersectSelf) {
        // 如果当前的贴纸，已存在的话，就不继续添加了。
        if (mEditTextStickerHandler.viewExistByTemplateGuid(templateGuid)) {
            return;
        }
        textSticker.setSelfResourceGuid(templateGuid);
        mEditTextStickerHandler.addTextSticker(textSticker, isDetectIntersectSelf);
    }

    /**
     * 添加文字贴纸
     */
    public void addTextSticker(Context context, String text) {
        TextSticker textSticker = new TextSticker(context, text, getWidth(), getHeight());
        mEditTextStickerHandler.addTextSticker(textSticker);
    }

    /**
     * 点击选中文字贴纸
     */
    public void onSingleTapTextSticker(Sticker sticker) {
        mEditTextStickerHandler.onSingleTapTextSticker(sticker);
    }

    /**
     * 清除选中的文字图层
     */
    public void clearSelectedTextState() {
        mEditTextStickerHandler.clearSelectedTextState();
    }

    /**
     * 获取当前选中的文本图层
     */
    public TextSticker getCurrTextSticker() {
        return mEditTextStickerHandler.getCurrTextSticker();
    }

    /**
     * 得到文字图层列表
     */
    public List<TextSticker> getTextStickers() {
        return mEditTextStickerHandler.getTextStickers();
    }

    /**
     * 移除贴纸
     */
    public void deleteBitmapStickerView(BitmapSticker bitmapSticker) {
        mEditBitmapStickerHandler.deleteBitmapStickerView(bitmapSticker);
    }

    /**
     * 获取当前显示的贴纸
     */
    public BitmapSticker getCurrBitmapSticker() {
        return mEditBitmapStickerHandler.getCurrBitmapSticker();
    }

    /**
     * 获取贴纸集合
     */
    public List<BitmapSticker> getBitmapStickers() {
        return mEditBitmapStickerHandler.getBitmapStickers();
    }

    /**
     * 设置贴纸图层与文本图层所在区间
     */
    public void setDividingLines(float startY, float endY, float startX, float endX) {
        mEditBitmapStickerHandler.setDividingLines(startY, endY, startX, endX);
        mEditTextStickerHandler.setDividingLines(startY, endY, startX, endX);
        mEditFloatPhotoHandler.setDividingLines(startY, endY, startX, endX);
    }

    /**
     * Only the translation is kept here for getTranslateX/Y. Scale and rotation go to the handlers
     * alone.
     */
    public void updateChildViewScaleAndTranslateValue(float scale, float rotate, float translateX, float translateY) {
        mTranslateX = translateX;
        mTranslateY = translateY;

        mEditBitmapStickerHandler.updateChildViewScaleAndTranslateValue(scale, rotate, translateX, translateY);
        mEditTextStickerHandler.updateChildViewScaleAndTranslateValue(scale, rotate, translateX, translateY);
        mEditFloatPhotoHandler.updateChildViewScaleAndTranslateValue(scale, rotate, translateX, translateY);
    }

    public void restoreChildViewScaleAndTranslateValue() {
        mTranslateX = 0;
        mTranslateY = 0;

        mEditBitmapStickerHandler.restoreChildViewScaleAndTranslateValue();
        mEditTextStickerHandler.restoreChildViewScaleAndTranslateValue();
        mEditFloatPhotoHandler.restoreChildViewScaleAndTranslateValue();
    }

    /**
     * 当区间(夹带区域)改变的时候，对图层进行重新布局。
     */
    public void autoRelayoutFloatViews() {
        mEditBitmapStickerHandler.autoRelayoutFloatViews();
        mEditTextStickerHandler.autoRelayoutFloatViews();
        mEditFloatPhotoHandler.autoRelayoutFloatViews();
    }

    public float getTranslateX() {
        return mTranslateX;
    }

    public float getTranslateY() {
        return mTranslateY;
    }

    /**
     * 是否存在图片图层
     */
    public boolean hasAddBitmapStickers() {
        List<BitmapSticker> bitmapStickers = mEditBitmapStickerHandler.getBitmapStickers();
        return !bitmapStickers.isEmpty();
    }

    /** 文本图层隐藏状态更新
     * */
    public void updateTextViewShowState(String customViewId, boolean isShow) {
        mTextShowStateMap.put(customViewId, isShow);
    }

    /** 缓存FloatView
     * */
    public void addFloatViewToMap(String customViewId, BaseView view) {
        if (!TextUtils.isEmpty(customViewId) && view != null) {
            mLayerFloatViewMap.put(customViewId, view);
        }
    }

    /** 通过customViewId找到缓存的FloatView
     * */
    public BaseView getFloatViewByItemId(String customViewId) {
        if (TextUtils.isEmpty(customViewId)) {
            return null;
        }
        return mLayerFloatViewMap.get(customViewId);
    }

    /** 获取所有缓存的FloatView，没有缓存时返回null
     * */
    public List<BaseView> getFloatViewListFromMap() {
        if (mLayerFloatViewMap.isEmpty()) {
            return null;
        }
        return new ArrayList<>(mLayerFloatViewMap.values());
    }

    /**
     * 是否存在文字图层
     */
    public boolean hasAddTextStickers() {
        List<TextSticker> textStickers = mEditTextStickerHandler.getTextStickers();
        return !textStickers.isEmpty();
    }

    /**
     * 设置所有的Stickers可见
     */
    public void showAllSticker() {
        List<BitmapSticker> bitmapStickers = mEditBitmapStickerHandler.getBitmapStickers();
        for (BitmapSticker bitmapSticker : bitmapStickers) {
            bitmapSticker.setVisibility(View.VISIBLE);
        }
        List<TextSticker> textStickers = mEditTextStickerHandler.getTextStickers();
        for (TextSticker textSticker : textStickers) {
            textSticker.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置所有的Stickers不可见
     */
    public void hideAllStickers() {
        List<BitmapSticker> bitmapStickers = mEditBitmapStickerHandler.getBitmapStickers();
        for (BitmapSticker bitmapSticker : bitmapStickers) {
            bitmapSticker.setVisibility(View.GONE);
        }
        List<TextSticker> textStickers = mEditTextStickerHandler.getTextStickers();
        for (TextSticker textSticker : textStickers) {
            textSticker.setVisibility(View.GONE);
        }
    }

    /**
     * Null lists, empty lists and null entries are skipped, so this is a no-op with no float
     * photos.
     */
    public void hideAllFloatPhotos() {
        List<FloatImageItemView> floatImageViewList = mEditFloatPhotoHandler.getFloatImageViewList();
        if (CollectionUtils.isEmpty(floatImageViewList)) {
            return;
        }
        for (FloatImageItemView itemView : floatImageViewList) {
            if (itemView == null) {
                continue;
            }
            itemView.setVisibility(View.GONE);
        }
    }

    public void showAllFloatPhotos() {
        List<FloatImageItemView> floatImageViewList = mEditFloatPhotoHandler.getFloatImageViewList();
        if (CollectionUtils.isEmpty(floatImageViewList)) {
            return;
        }
        for (FloatImageItemView itemView : floatImageViewList) {
            if (itemView == null) {
                continue;
            }
            itemView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike hideAllStickers, this also reports each text layer as hidden to the layer view model,
     * so the layer list matches the canvas.
     */
    public void hideAllTextStickers() {
        List<TextSticker> textStickers = mEditTextStickerHandler.getTextStickers();
        for (TextSticker textSticker : textStickers) {
            textSticker.setVisibility(View.GONE);
            // 根据FloatView显隐状态更新图层列表显隐状态
            if (mLayerViewModel != null) {
                mLayerViewModel.changeLayerVisibleState(textSticker.getCustomViewId(), false);
            }
        }
    }

    /**
     * Shows every text layer first, then hides again any layer cached as false in
     * mTextShowStateMap. Example: A has no entry and B is cached false. A ends VISIBLE. B ends
     * GONE, and the view model hears true and then false for B.
     */
    public void showAllTextStickers() {
        List<TextSticker> textStickers = mEditTextStickerHandler.getTextStickers();
        for (TextSticker textSticker : textStickers) {
            textSticker.setVisibility(View.VISIBLE);

            // 根据FloatView显隐状态更新图层列表显隐状态
            if (mLayerViewModel != null) {
                mLayerViewModel.changeLayerVisibleState(textSticker.getCustomViewId(), true);
            }

            // 比较当前全局缓存的文本图层的显隐状态，根据缓存的显隐状态修改图层可见状态,隐藏文本图层
            String customViewId = textSticker.getCustomViewId();
            // With no cached states every layer simply stays visible. A layer with no entry keeps
            // the visibility set above.
            if (!TextUtils.isEmpty(customViewId) && !mTextShowStateMap.isEmpty()) {
                Boolean isVisible = mTextShowStateMap.get(customViewId);
                if (isVisible == null) {
                    continue;
                }
                if (!isVisible) {
                    textSticker.setVisibility(View.GONE);
                    // 根据FloatView显隐状态更新图层列表显隐状态
                    if (mLayerViewModel != null) {
                        mLayerViewModel.changeLayerVisibleState(textSticker.getCustomViewId(), false);
                    }
                }
            }
        }
    }

    /**
     * 设置橡皮擦的宽度
     */
    public void setEraserWidth(int progress) {
        mEditBitmapStickerHandler.setEraserWidth(progress);
    }

    /**
     * 设置当前图片贴纸是否需要圆圈样式
     */
    public void setIsNeedDrawEraserSize(boolean isNeed) {
        BitmapSticker currBitmapSticker = getCurrBitmapSticker();
        if (currBitmapSticker != null) {
            currBitmapSticker.setDrawCircle(isNeed);
        }
    }

    /**
     * 获得画布原始宽Width
     */
    public int getOriginalWidth() {
        return mOriginalWidth;
    }

    /**
     * 获得画布原始高Height
     */
    public int getOriginalHeight() {
        return mOriginalHeight;
    }

    /**
     * 记录画布当前尺寸，并清除所有 View 选中状态。
     */
    public void clearFloatViewSelectState() {
        mOriginalWidth = getWidth();
        mOriginalHeight = getHeight();

        List<BitmapSticker> bitmapStickers = mEditBitmapStickerHandler.getBitmapStickers();
        for (BitmapSticker bitmapSticker : bitmapStickers) {
            if (bitmapSticker != null) {
                bitmapSticker.setUsing(false);
            }
        }
        List<TextSticker> textStickers = mEditTextStickerHandler.getTextStickers();
        for (TextSticker textSticker : textStickers) {
            if (textSticker != null) {
                textSticker.setUsing(false);
            }
        }
        List<FloatImageItemView> floatImageViewList = mEditFloatPhotoHandler.getFloatImageViewList();
        // This loop assumes the float-photo handler returns a non-null list, unlike the
        // float-photo show/hide methods, which check for null first.
        for (FloatImageItemView floatImageItemView : floatImageViewList) {
            if (floatImageItemView != null) {
                floatImageItemView.setUsing(false);
            }
        }
    }

    /**
     * 找到FrameView。
     */
    public View findFrameView() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (childAt instanceof FrameView2) {
                return childAt;
            }
        }
        return null;
    }

    /**
     * 记录该 RootView 的原始尺寸。
     */
    public void setEditRootViewOriginalSize() {
        mOriginalWidth = getWidth();
        mOriginalHeight = getHeight();

    }

    /**
     * 设置放大倍数
     *
     * @param scale 放大倍数
     */
    public void setScale(float scale) {
        mScale = scale;
    }

    public float getScale() {
        return mScale;
    }

    /**
     * 设置默认值。
     */
    private void setDefaultValue() {
        if (mOriginalWidth == 0 || mOriginalHeight == 0) {
            mOriginalWidth = getWidth();
            mOriginalHeight = getHeight();
        }
    }

    /**
     * 根据操作记录的比例，得到最终的展示效果图。
     */
    public Bitmap getBitmapFromEditRootView() {
        // The arguments are evaluated before the overload runs. The export therefore uses the size
        // recorded earlier, by setEditRootViewOriginalSize or a previous export, not the current
        // width and height. If no size was recorded yet, the current size is recorded first.
        // The overload then overwrites that record with the current size.
        setDefaultValue();
        return getBitmapFromEditRootView(mOriginalWidth, mOriginalHeight);
    }

    /**
     * 根据操作记录的比例，得到最终的展示效果图。
     */
    public Bitmap getBitmapFromEditRootView(int expWidth, int expHeight) {
        //默认值
        clearFloatViewSelectState();
        setDefaultValue();

        // bringChildToFront moves the frame to the end of the child list and leaves it there after
        // the export.
        findTargetViewToFront();
        return CreateHDImageUtils.createScaleBitmap(expWidth, expHeight, this);
    }

    /**
     * 只保留模板自身的 View，得到模板的展示效果图。
     */
    public Bitmap getBitmapFromTemplateView(String templateGuid, int expWidth, int expHeight) {
        hideAllViewsExceptTemplateSelf(templateGuid);
        Bitmap bitmap = CreateHDImageUtils.createScaleBitmap(expWidth, expHeight, this);
        restoreAllViewsExceptTemplateSelf(templateGuid);
        return bitmap;
    }

    private void hideAllViewsExceptTemplateSelf(String templateGuid) {
        // 隐藏所有View。
        mEditBitmapStickerHandler.hideAllViewsExceptTemplateSelf(templateGuid);
        mEditTextStickerHandler.hideAllViewsExceptTemplateSelf(templateGuid);
        mEditFloatPhotoHandler.hideAllViewsExceptTemplateSelf(templateGuid);
    }

    private void restoreAllViewsExceptTemplateSelf(String templateGuid) {
        // 恢复所有View。
        mEditBitmapStickerHandler.restoreAllViewsExceptTemplateSelf(templateGuid);
        mEditTextStickerHandler.restoreAllViewsExceptTemplateSelf(templateGuid);
        mEditFloatPhotoHandler.restoreAllViewsExceptTemplateSelf(templateGuid);
    }

    /** 判断是否应用过 贴纸、文字、抠图 资源
     * */
    public boolean hasApplyFloatResource() {
        List<BitmapSticker> bitmapStickers = mEditBitmapStickerHandler.getBitmapStickersByEditMode();
        List<TextSticker> textStickers = mEditTextStickerHandler.getTextStickersByEditMode();
        boolean isStickerEmpty = bitmapStickers.isEmpty() && textStickers.isEmpty();
        List<FloatImageItemView> floatImageViewListByEditMode = mEditFloatPhotoHandler.getFloatImageViewListByEditMode();
        boolean isFloatPhotoEmpty = CollectionUtils.isEmpty(floatImageViewListByEditMode);
        return !isStickerEmpty || !isFloatPhotoEmpty;
    }

    public void setShowEditViewPositionRectF(RectF rectF) {
        mEditBitmapStickerHandler.setShowEditViewPositionRectF(rectF);
        mEditTextStickerHandler.setShowEditViewPositionRectF(rectF);
        mEditFloatPhotoHandler.setShowEditViewPositionRectF(rectF);
    }

    /**
     * Does nothing when no FrameView2 child exists.
     */
    private void findTargetViewToFront() {
        View frameView = findFrameView();
        if (frameView != null) {
            bringChildToFront(frameView);
        }
    }

//--------------------------------------------抠图相关------------------------------------------------

    /**
     * 在草稿箱恢复抠图数据的时候
     */
    public void addItemViewFromDraft(FloatImageDraftInfo floatImageDraftInfo) {
        mEditFloatPhotoHandler.addItemViewFromDraft(floatImageDraftInfo);
    }

    /**
     * 添加抠图View
     */
    public void addFloatImage(Photo photos) {
        mEditFloatPhotoHandler.addFloatImage(photos);
    }

    /**
     * 抠图项的单击回调
     */
    public void onSingleTapFloatPhoto(int index) {
        // Always passes false as the handler's second argument.
        mEditFloatPhotoHandler.onSingleTapFloatPhoto(index, false);
    }

    /**
     * 修改当前抠图的调整参数
     */
    public void updateCurrentFloatPhotoAdjustData(List<AdjustItemInfo> list) {
        mEditFloatPhotoHandler.updateCurrentAdjustData(list);
    }

    /**
     * 清理所有抠图的调整参数
     */
    public void clearFloatPhotoAllAdjustData() {
        mEditFloatPhotoHandler.clearAllAdjustData();
    }

    /**
     * 清理全部抠图数据信息
     */
    public void clearFloatPhotoAllData() {
        mEditFloatPhotoHandler.clearAllData();
    }

    /**
     * 清理当前抠图的调整参数
     */
    public void clearFloatPhotoCurrentAdjustData() {
        mEditFloatPhotoHandler.clearCurrentAdjustData();
    }

    public void cleanFloatPhotoSelectedFilterData(FilterItemInfo filterData) {
        mEditFloatPhotoHandler.cleanSelectedFilterData(filterData);
    }

    /**
     * 替换抠图
     */
    public void replaceFloatPhoto(Bitmap bitmap, AdjustType intensityAdjustType) {
        mEditFloatPhotoHandler.replace(bitmap, intensityAdjustType);
    }

    public void replaceFloatPhoto(int index, Bitmap bitmap, AdjustType intensityAdjustType) {
        mEditFloatPhotoHandler.replace(index, bitmap, intensityAdjustType);
    }

    public void setDataForFloatPhoto(int index, Bitmap originalBitmaps, AdjustType intensityAdjustType) {
        mEditFloatPhotoHandler.setData(index, originalBitmaps, intensityAdjustType);
    }

    /**
     * floatImageItemView在列表中的位置
     */
    public int findTargetIndexByView(FloatImageItemView floatImageItemView) {
        return mEditFloatPhotoHandler.findTargetIndexByView(floatImageItemView);
    }

    public void setFloatPhotos(Photo photo) {
        mEditFloatPhotoHandler.setPhotos(photo);
    }

    /**
     * 查找抠图项的某个抠图
     */
    public Photo getFloatPhotoCurrentPhoto(int position) {
        return mEditFloatPhotoHandler.getCurrentPhoto(position);
    }

    /**
     * 查找抠图项的原始抠图
     */
    public Bitmap getFloatPhotoOriginalBitmap(int position) {
        return mEditFloatPhotoHandler.getOriginalBitmap(position);
    }

    /**
     * 查找抠图的原始滤镜参数
     */
    public FilterData getFloatPhotoOriginalFilterData(int index) {
        return mEditFloatPhotoHandler.getOriginalFilterData(index);
    }

    /**
     * 查找抠图的原始调整参数
     */
    public AdjustData getFloatPhotoOriginalAdjustData(int index) {
        return mEditFloatPhotoHandler.getOriginalAdjustData(index);
    }

    /**
     * 查找抠图项的当前抠图
     */
    public Bitmap getFloatPhotoCurrentBitmap(int index) {
        return mEditFloatPhotoHandler.getCurrentBitmap(index);
    }

    /**
     * 查找抠图项的某个当前抠图的滤镜参数
     */
    public FilterData getFloatPhotoCurrentFilterData(int index) {
        return mEditFloatPhotoHandler.getCurrentFilterData(index);
    }

    /**
     * 查找抠图项的某个当前抠图的调整参数
     */
    public AdjustData getFloatPhotoCurrentAdjustData(int index) {
        return mEditFloatPhotoHandler.getCurrentAdjustData(index);
    }

    /**
     * 获得抠图当前选中项的bitmap
     */
    public Bitmap getFloatPhotoSelectedImage() {
        return mEditFloatPhotoHandler.getSelectedImage();
    }

    public BitmapWithFilterData getFloatPhotoCurrentData() {
        return mEditFloatPhotoHandler.getCurrentData();
    }

    public BitmapWithFilterData getFloatPhotoOriginalData() {
        return mEditFloatPhotoHandler.getOriginalData();
    }

    public List<FloatImageItemView> getFloatImageViewList() {
        return mEditFloatPhotoHandler.getFloatImageViewList();
    }

    public List<BitmapWithFilterData> getFloatPhotoDataOriginalList() {
        return mEditFloatPhotoHandler.getDataOriginalList();
    }

    public List<BitmapWithFilterData> getFloatPhotoDataCurrentList() {
        return mEditFloatPhotoHandler.getDataCurrentList();
    }

    /**
     * 设置抠图项的图像与滤镜数据
     */
    public void setFloatImageItemData(Bitmap bitmap, FilterItemInfo filterData, int index) {
        mEditFloatPhotoHandler.setFloatImageItemData(bitmap, filterData, index);
    }

    public void setFloatImageItemBitmap(Bitmap bitmap) {
        mEditFloatPhotoHandler.setFloatImageItemBitmap(bitmap);
    }

    public void setFloatPhotoSelectIndex(int index) {
        mEditFloatPhotoHandler.setSelectIndex(index);
    }

    public int getFloatPhotoSelectedIndex() {
        return mEditFloatPhotoHandler.getSelectedIndex();
    }

    /**
     * 清理抠图的选中状态
     */
    public void clearCurrentFloatPhotoSelectState() {
        mEditFloatPhotoHandler.clearSelectedFloatPhoto();
    }

    /** 清除当前选中状态
     * */
    public void clearCurrentStickerSelectState() {
        mEditBitmapStickerHandler.clearSelectedBitmapSticker();
        clearSelectedTextState();
    }

    public FloatImageItemView getCurrentFloatImageItemView() {
        return mEditFloatPhotoHandler.getCurrentFloatImageItemView();
    }

    /**
     * 判断图层是否被删除过
     */
    public boolean getFloatImageHasDeleted(int position) {
        return mEditFloatPhotoHandler.getFloatImageHasDeleted(position);
    }

    /**
     * 抠图透明度修改
     */
    public void setFloatImageItemOpacity(float opacity) {
        FloatImageItemView currentFloatImageItemView = getCurrentFloatImageItemView();
        if (currentFloatImageItemView == null) {
            return;
        }
        currentFloatImageItemView.setOpacity(opacity);
    }

    /**
     * 进入橡皮擦模式
     */
    public void enterFloatPhotoEraserMode(boolean eraserMode, int progress, boolean value) {
        FloatImageItemView currentFloatImageItemView = getCurrentFloatImageItemView();
        if (currentFloatImageItemView == null) {
            return;
        }
        currentFloatImageItemView.setEraserMode(eraserMode, progress, value);
    }

    /**
     * 抠图界面是否显示圆圈样式
     */
    public void setFloatPhotoDrawCircle(boolean value) {
        mEditFloatPhotoHandler.setDrawCircle(value);
    }

    /**
     * 获得抠图透明度
     */
    public float getFloatImageItemOpacity() {
        FloatImageItemView currentFloatImageItemView = getCurrentFloatImageItemView();
        if (currentFloatImageItemView == null) {
            return 255;
        }
        return currentFloatImageItemView.getOpacity();
    }

    /**
     * 撤销橡皮擦擦除后的效果
     */
    public void unDoFloatPhotoEraser() {
        FloatImageItemView currentFloatImageItemView = getCurrentFloatImageItemView();
        if (currentFloatImageItemView == null) {
            return;
        }
        currentFloatImageItemView.undoEraser();
    }

    public void setFloatPhotoIfCanEnterEditMode(boolean canEnterEditMode) {
        mEditFloatPhotoHandler.setIfCanEnterEditMode(canEnterEditMode);
    }

    /**
     * Views are removed first. The background drawable's callback is then cleared so it no longer
     * refers back to the ImageView. The float-photo handler is released last. The background
     * ImageView is not added back, so the view needs rebuilding before it can be used again.
     */
    public void release() {
        removeAllViews();
        if (mBackgroundImage != null) {
            Drawable imageDrawable = mBackgroundImage.getDrawable();
            mBackgroundImage.setImageDrawable(null);
            if (imageDrawable != null) {
                imageDrawable.setCallback(null);
            }
        }
        mEditFloatPhotoHandler.release();
    }
}
