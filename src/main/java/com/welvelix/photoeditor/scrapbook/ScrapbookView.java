/*
 * Lays out a set of bitmaps as freely placed ScrapbookItemView children inside an inflated photo
 * container, and keeps them arranged when the canvas size changes. A caller hands over the bitmaps
 * through addPhotos and the count through setData, then calls initData, which measures the usable
 * area from the screen size and positions each photo with relative data from NumberLocation. Three
 * collections share the state: mBitmapList by photo index, mScrapbookItemViewList in creation
 * order, and mScrapbookItemPhotoViewMap from photo index to view. Item callbacks keep these in
 * step and forward events to one OnScrapbookItemSelectedListener. The resize methods translate
 * each item's matrices, recenter the group and push stray items back inside, and sometimes post an
 * UpdateScrapbookRatioEvent on EventBus.
 */
package com.welvelix.photoeditor.scrapbook;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Handler;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.adjust.AdjustType;
import com.welvelix.photoeditor.scrapbook.eventbus.UpdateScrapbookRatioEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class ScrapbookView extends RelativeLayout {

    private static final ThLog gDebug = ThLog.createCommonLogger("ScrapbookView");
    /**
     * Fraction of a width change spread across columns in updateScrapItemHorizontalSpace. For
     * example, a width gain of 100 with 2 columns gives 100 * 0.4 / 2 = 20 px per outer column.
     */
    private static final float HORIZONTAL_PERCENT = 0.4f;
    /**
     * Fraction of a height gain spread across rows in updateScrapItemVerticalSpace, in the same
     * way as the horizontal factor.
     */
    private static final float VERTICAL_PERCENT = 0.2f;
    /**
     * Bitmaps in photo-index order: addPhoto reads slot i and both replace methods overwrite it. A
     * deleted item leaves its slot in place, so the other indices stay valid.
     */
    private final List<Bitmap> mBitmapList = new ArrayList<>();
    /**
     * Views in creation order; every bulk operation and every resize pass walks this list.
     */
    private final List<ScrapbookItemView> mScrapbookItemViewList = new ArrayList<>();
    /**
     * 记录照片的索引和控件的对应关系
     */
    private final Map<Integer, ScrapbookItemView> mScrapbookItemPhotoViewMap = new HashMap<>();
    private RelativeLayout mPhotoContainer;
    /**
     * Number of photos to lay out. setData and addExtraPhoto write it, and initData reads it.
     */
    private int mFileCount = 0;
    /**
     * Created in initData. It carries the delayed deselect from onOut, which onUsing cancels.
     */
    private Handler mHandler;
    /**
     * The item last marked in use and the target of replace(Bitmap, AdjustType). initData and
     * onDelete clear it.
     */
    private ScrapbookItemView mCurrentScrapbookItemView;
    private OnScrapbookItemSelectedListener mOnScrapbookItemSelectedListener;
    /**
     * Container padding in pixels. It is subtracted from the usable area and also used as the
     * extra margin when an item is pushed back inside the bounds.
     */
    private float mPadding;
    private int mViewHeight;
    private int mViewWidth;

    public void setOnScrapbookItemSelectedListener(
            OnScrapbookItemSelectedListener onScrapbookItemSelectedListener) {
        mOnScrapbookItemSelectedListener = onScrapbookItemSelectedListener;
    }

    public ScrapbookView(Context context) {
        this(context, null);
    }

    public ScrapbookView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrapbookView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Rebuilds all views from scratch. setData and addPhotos must run first; otherwise mFileCount
     * is 0 and no item is created. mBitmapList is not cleared here, so the bitmaps survive a
     * rebuild.
     */
    public void initData(LayoutTransition layoutTransition) {
        removeAllViews();
        mScrapbookItemViewList.clear();
        mScrapbookItemPhotoViewMap.clear();
        mCurrentScrapbookItemView = null;
        // With attachToRoot true, inflate returns this view itself, and findViewById then searches
        // the newly inflated children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_scrapbook_view, this, true);
        mPhotoContainer = view.findViewById(R.id.view_photo_container);
        mPhotoContainer.setLayoutTransition(layoutTransition);
        mHandler = new Handler();
        float toolbarHeight = getResources().getDimension(R.dimen.tool_bar_height);
        float toolbarMainHeight = getResources().getDimension(R.dimen.tool_bar_main_height);
        // Uses the system display metrics rather than this view's measured size, so the area is
        // known before any layout pass.
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        mPadding = getResources().getDimension(R.dimen.container_padding);
        mViewWidth = (int) (screenWidth - mPadding * 2);
        // Example: a 1080 x 2340 screen with padding 16 and toolbars of 56 and 120 gives a width
        // of 1048 and a height of 2340 - 120 - 56 - 32 = 2132.
        mViewHeight = (int) (screenHeight - toolbarMainHeight - toolbarHeight - mPadding * 2);

        List<NumberLocation.Data> datas = NumberLocation.getInstance().getDataByCount(mFileCount);
        if (datas != null) {
            // Assumes datas holds at least mFileCount entries; a shorter list makes get throw.
            for (int index = 0; index < mFileCount; index++) {
                NumberLocation.Data data = datas.get(index);
                addPhoto(index, data);
            }
        }
    }

    /**
     * Replaces the list rather than appending to it. Skipping null or recycled bitmaps shifts the
     * later ones down, so a photo index then differs from its position in the input.
     */
    public void addPhotos(List<Bitmap> bitmaps) {
        mBitmapList.clear();
        for (Bitmap bitmap : bitmaps) {
            if (bitmap == null || bitmap.isRecycled()) {
                continue;
            }
            mBitmapList.add(bitmap);
        }
    }

    private void addPhoto(final int index, NumberLocation.Data locationData) {
        addPhoto(index, locationData, false);

    }

    /**
     * The new bitmap must already sit at index fileCount - 1 in mBitmapList; otherwise addPhoto
     * adds nothing. It is placed with fixed location data and flagged as new so that it becomes
     * selected.
     */
    public void addExtraPhoto(int fileCount) {
        this.mFileCount = fileCount;
        addPhoto(mFileCount - 1, new NumberLocation.Data(0.5f, 0.5f, 0.5f, 0), true);
    }

    /**
     * Width is mViewWidth times the scale, and height keeps the bitmap's aspect ratio. x and y put
     * the item's centre at the percent positions. Example: mViewWidth 1000, scale 0.5, xPercent
     * 0.5 give a width of 500 and x = 500 - 250 = 250. An 800 x 600 bitmap then gets a height of
     * 375, and with mViewHeight 2000 and yPercent 0.5, y = 1000 - 187.5 = 812. An index past the
     * bitmap list is silently skipped.
     */
    private void addPhoto(final int index, NumberLocation.Data locationData, boolean isNew) {
        if (index < mBitmapList.size()) {
            Bitmap bitmap = mBitmapList.get(index);

            int originalWidth = bitmap.getWidth();
            int originalHeight = bitmap.getHeight();
            float itemWidth = mViewWidth * locationData.getScale();
            int finalWidth = (int) (itemWidth);
            int finalX = (int) (mViewWidth * locationData.getXPercent() - finalWidth / 2f);
            int finalHeight = (int) (finalWidth * 1f * originalHeight / originalWidth);
            int finalY = (int) (mViewHeight * locationData.getYPercent() - finalHeight / 2f);

            ScrapbookItemView scrapbookItemView = new ScrapbookItemView(getContext(), bitmap, finalX, finalY);
            // The callbacks capture index and this view, so events keep reporting the creation
            // index even after exchange swaps the bitmaps.
            scrapbookItemView.setOnScrapbookItemClickListener(new OnScrapbookItemClickListener() {
                @Override
                public void onTop() {

                }

                @Override
                public void onDelete() {
                    // Removes the item from the list, the map and the container, but keeps its
                    // bitmap slot. getScrapBookViewHasDeleted detects the deletion through the
                    // map.
                    mScrapbookItemViewList.remove(scrapbookItemView);
                    mScrapbookItemPhotoViewMap.remove(index);
                    if (mCurrentScrapbookItemView == scrapbookItemView) {
                        mCurrentScrapbookItemView = null;
                    }
                    mPhotoContainer.removeView(scrapbookItemView);
                    if (mOnScrapbookItemSelectedListener != null) {
                        mOnScrapbookItemSelectedListener.onScrapbookItemDeleted(index);
                    }
                }

                @Override
                public void onMirror(Bitmap bitmap) {
                    if (mOnScrapbookItemSelectedListener != null) {
                        mOnScrapbookItemSelectedListener.onScrapbookItemMirrored(bitmap);
                    }
                }

                @Override
                public void onEdit() {
                }

                @Override
                public void onSingleTap() {
                    if (mOnScrapbookItemSelectedListener != null) {
                        mOnScrapbookItemSelectedListener.onScrapbookItemSelected(index);
                    }
                }

                @Override
                public void onUsing() {
                    // Cancels any deselect that onOut posted, so moving from one item to another
                    // within 100 ms does not report -1. It then unmarks every other item, which
                    // keeps at most one item in use.
                    mHandler.removeCallbacksAndMessages(null);
                    mCurrentScrapbookItemView = scrapbookItemView;
                    for (ScrapbookItemView itemView : mScrapbookItemViewList) {
                        if (itemView != scrapbookItemView) {
                            itemView.setUsing(false);
                        }
                    }
                }

                @Override
                public void onOut() {
                    // Reports deselection only when no item in the map is in use. It reports -1
                    // after 100 ms, which gives onUsing on another item a chance to cancel it.
                    Iterator<Map.Entry<Integer, ScrapbookItemView>> iterator = mScrapbookItemPhotoViewMap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<Integer, ScrapbookItemView> entry = iterator.next();
                        if (entry.getValue().isUsing()) {
                            return;
                        }
                    }
                    if (mOnScrapbookItemSelectedListener != null) {
                        mHandler.postDelayed(() -> mOnScrapbookItemSelectedListener.onScrapbookItemSelected(-1), 100);
                    }

                }

                @Override
                public void onScale() {
                    if (mOnScrapbookItemSelectedListener != null) {
                        mOnScrapbookItemSelectedListener.onScrapbookItemScaled(index);
                    }
                }

                @Override
                public void onDrag() {
                    if (mOnScrapbookItemSelectedListener != null) {
                        mOnScrapbookItemSelectedListener.onScrapbookItemDragged(index);
                    }
                }
            });
            // Registers the item in the list, the map and the container, in that order. The map
            // key is the photo index, so a second view for the same index would replace the first
            // in the map only.
            mScrapbookItemViewList.add(scrapbookItemView);
            mScrapbookItemPhotoViewMap.put(index, scrapbookItemView);
            mPhotoContainer.addView(scrapbookItemView);
            // Only items added through addExtraPhoto take this branch: they start in use, editable
            // and current, and the listener hears onScrapbookItemAdded.
            if (isNew) {
                scrapbookItemView.setUsing(true);
                scrapbookItemView.setIfCanEnterEditMode(true);
                mCurrentScrapbookItemView = scrapbookItemView;
                if (mOnScrapbookItemSelectedListener != null) {
                    mOnScrapbookItemSelectedListener.onScrapbookItemAdded(index);
                }
            }
        }
    }

    public void setData(int fileCount) {
        this.mFileCount = fileCount;
    }

    public void setAllItemUnUsing() {
        for (ScrapbookItemView scrapbookItemView : mScrapbookItemViewList) {
            scrapbookItemView.setUsing(false);
        }
    }

    /**
     * Both bitmaps are read before either write, so the second replace still gets the original
     * first bitmap. The views keep their positions; only their content swaps.
     */
    public void exchange(int index1, int index2) {
        if (index1 == index2) {
            return;
        }
        final Bitmap bitmap1 = mBitmapList.get(index1);
        final Bitmap bitmap2 = mBitmapList.get(index2);

        replace(index1, bitmap2, AdjustType.REPLACE);
        replace(index2, bitmap1, AdjustType.REPLACE);
    }

    /**
     * The list changes at once, but the view update goes through View.post. The map lookup happens
     * when the runnable runs, so an item deleted before then is simply skipped.
     */
    public void replace(int index, Bitmap bitmap, AdjustType adjustType) {
        // 只会更改mBitmapList的bitmap，不会回收
        mBitmapList.set(index, bitmap);
        post(() -> {
            // This local shadows the field, so only the view at index changes and the current
            // selection stays as it was.
            ScrapbookItemView mCurrentScrapbookItemView = mScrapbookItemPhotoViewMap.get(index);
            if (mCurrentScrapbookItemView != null) {
                mCurrentScrapbookItemView.setBitmap(bitmap, adjustType);
            }
        });
    }

    /**
     * Finds the current item's index by scanning the map and overwrites that bitmap slot. If
     * nothing is current, the list stays the same. The posted block reads the field when it runs,
     * so it updates whichever item is current at that moment.
     */
    public void replace(Bitmap bitmap, AdjustType adjustType) {
        if (bitmap == null) {
            return;
        }
        //这里不回收
        Iterator<Map.Entry<Integer, ScrapbookItemView>> iterator = mScrapbookItemPhotoViewMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, ScrapbookItemView> entry = iterator.next();
            if (entry.getValue().equals(mCurrentScrapbookItemView)) {
                Integer index = entry.getKey();
                mBitmapList.set(index, bitmap);
                break;
            }
        }
        post(() -> {
            if (mCurrentScrapbookItemView != null) {
                mCurrentScrapbookItemView.setBitmap(bitmap, adjustType);
            }
        });
    }

    public void setFramePadding(float framePadding) {
        for (ScrapbookItemView scrapbookItemView : mScrapbookItemViewList) {
            scrapbookItemView.setFramePadding(framePadding);
        }
    }

    public void setFrameShadow(float shadowRadius, float shadowDx, float shadowDy) {
        for (ScrapbookItemView scrapbookItemView : mScrapbookItemViewList) {
            scrapbookItemView.setFrameShadow(shadowRadius, shadowDx, shadowDy);
        }
    }

    public void setIfCanEnterEditMode(boolean canEnterEditMode) {
        for (ScrapbookItemView scrapbookItemView : mScrapbookItemViewList) {
            scrapbookItemView.setIfCanEnterEditMode(canEnterEditMode);
        }
    }

    public List<ScrapbookItemView> getScrapbookItemViewList() {
        return mScrapbookItemViewList;
    }

    public ScrapbookItemView getCurrentScrapbookItemView() {
        return mCurrentScrapbookItemView;
    }

    /**
     * Also true for an index that never got a view, for example one beyond the bitmap list.
     */
    public boolean getScrapBookViewHasDeleted(int index) {
        return !mScrapbookItemPhotoViewMap.containsKey(index);
    }

    //重新布局，不调整行列间距
    public void calScrapItemLocationWithoutLineSpace(int oldWidth, int oldHeight, int newWidth, int newHeight) {
        // A zero old size returns at once, and an unchanged size only recenters. Otherwise the
        // items shift by half the height change and are recentered. When the height shrinks on a
        // non-square canvas, any item outside the height is pushed back in. Horizontal centering
        // comes last.
        if (oldWidth == 0 || oldHeight == 0) {
            return;
        }

        if (newWidth == oldWidth && newHeight == oldHeight) {
            setScrapItemVerticalCenter(newHeight);
            setScrapItemHorizontalCenter(newWidth);
            return;
        }

        // Half the height change. For example, 1000 → 1200 moves every item down 100, so the group
        // keeps its place relative to the centre before recentering.
        float yDiff = (newHeight - oldHeight) / 2f;
        for (ScrapbookItemView scrapbookItemView : mScrapbookItemViewList) {
            moveScrapBookItemVertically(scrapbookItemView, yDiff);
        }
        setScrapItemVerticalCenter(newHeight);
        //竖向调整
        if (oldHeight > newHeight && newWidth != newHeight) {
            for (ScrapbookItemView scrapbookItemView : mScrapbookItemViewList) {
                float targetDiffY = 0;
                // The code treats entries 1 and 3 of getDstPs as top y values, 5 and 7 as bottom y
                // values, 0 and 6 as left x values, and 2 and 4 as right x values.
                float[] dstPs = scrapbookItemView.getDstPs();
                float minY = Math.min(dstPs[1], dstPs[3]);
                float maxY = Math.max(dstPs[5], dstPs[7]);
                // Example: minY = -30 with padding 16 moves the item down 46. maxY = 1050 on a
                // height of 1000 moves it by -66. Only one edge is corrected per item.
                if (minY < 0) {
                    targetDiffY = Math.abs(minY) + mPadding;
                } else if (maxY > newHeight) {
                    targetDiffY = -(maxY - newHeight) - mPadding;
                }
                moveScrapBookItemVertically(scrapbookItemView, targetDiffY);
            }
        }
        //横向调整
        setScrapItemHorizontalCenter(newWidth);
    }

    /**
     * Works like calScrapItemLocationWithoutLineSpace, with these differences. A height shrink to
     * a square posts UpdateScrapbookRatioEvent instead of pushing items in. A height gain either
     * posts the event (needLossless) or spreads the rows apart. A width gain with needLossless
     * posts the event too. Columns are always respaced at the end.
     */
    public void calScrapItemLocation(int oldWidth, int oldHeight, int newWidth, int newHeight, boolean needLossless) {
        if (oldWidth == 0 || oldHeight == 0) {
            return;
        }
        if (newWidth == oldWidth && newHeight == oldHeight) {
            setScrapItemVerticalCenter(newHeight);
            setScrapItemHorizontalCenter(newWidth);
            return;
        }
        float yDiff = (newHeight - oldHeight) / 2f;
        for (ScrapbookItemView scrapbookItemView : mScrapbookItemViewList) {
            moveScrapBookItemVertically(scrapbookItemView, yDiff);
        }
        setScrapItemVerticalCenter(newHeight);

        //竖向调整
        if (oldHeight > newHeight) {
            if (newWidth == newHeight) {
                EventBus.getDefault().post(new UpdateScrapbookRatioEvent(newWidth, newHeight));
            } else {
                for (ScrapbookItemView scrapbookItemView : mScrapbookItemViewList) {
                    float targetDiffY = 0;
                    float[] dstPs = scrapbookItemView.getDstPs();
                    float minY = Math.min(dstPs[1], dstPs[3]);
                    float maxY = Math.max(dstPs[5], dstPs[7]);
                    if (minY < 0) {
                        targetDiffY = Math.abs(minY) + mPadding;
                    } else if (maxY > newHeight) {
                        targetDiffY = -(maxY - newHeight) - mPadding;
                    }
                    moveScrapBookItemVertically(scrapbookItemView, targetDiffY);
                }
            }


        } else {
            if (newHeight > oldHeight) {
                if (needLossless) {
                    // If both height and width grow with needLossless set, one call posts the
                    // event twice.
                    EventBus.getDefault().post(new UpdateScrapbookRatioEvent(newWidth, newHeight));
                } else {
                    updateScrapItemVerticalSpace(oldHeight, newHeight);
                }

            }
        }
        //横向调整
        setScrapItemHorizontalCenter(newWidth);
        if (newWidth > oldWidth) {
            if (needLossless) {
                EventBus.getDefault().post(new UpdateScrapbookRatioEvent(newWidth, newHeight));
            }
        }

        // Also runs when the width shrinks. Example: 1000 → 800 with 2 columns gives -200 * 0.4 /
        // 2 = -40, so column 1 moves right 40 and column 2 moves left 40.
        updateScrapItemHorizontalSpace(oldWidth, newWidth);
    }

    private void setScrapItemVerticalCenter(float targetHeight) {
        float minY = targetHeight;
        float maxY = 0;
        for (ScrapbookItemView scrapbookItemView : mScrapbookItemViewList) {
            float[] dstPs = scrapbookItemView.getDstPs();
            minY = Math.min(minY, Math.min(dstPs[1], dstPs[3]));
            maxY = Math.max(maxY, Math.max(dstPs[5], dstPs[7]));
        }
        // Shift that centres the group's bounding box. Example: target 1000, minY 100, maxY 500
        // give (1000 - 400) / 2 - 100 = 200, so the group then spans 300 to 700.
        float targetDiffY = (targetHeight - (maxY - minY)) / 2f - minY;
        for (ScrapbookItemView scrapbookItemView : mScrapbookItemViewList) {
            moveScrapBookItemVertically(scrapbookItemView, targetDiffY);
        }
    }

    private void setScrapItemHorizontalCenter(float targetWidth) {
        float minX = targetWidth;
        float maxX = 0;
        for (ScrapbookItemView scrapbookItemView : mScrapbookItemViewList) {
            float[] dstPs = scrapbookItemView.getDstPs();
            minX = Math.min(minX, Math.min(dstPs[0], dstPs[6]));
            maxX = Math.max(maxX, Math.max(dstPs[2], dstPs[4]));
        }
        float targetDiffX = (targetWidth - (maxX - minX)) / 2f - minX;
        for (ScrapbookItemView scrapbookItemView : mScrapbookItemViewList) {
            moveScrapBookItemHorizontally(scrapbookItemView, targetDiffX);
        }

        // After centering, an item still past an edge is pushed in by its overflow plus the
        // padding. Only nonzero moves happen, because each move also clears the item's in-use
        // state.
        for (int i = 0; i < mScrapbookItemViewList.size(); i++) {
            ScrapbookItemView scrapbookItemView = mScrapbookItemViewList.get(i);
            float targetDiffLeft = 0f;
            float[] dstPs = scrapbookItemView.getDstPs();
            float left = Math.min(dstPs[0], dstPs[6]);
            float right = Math.max(dstPs[2], dstPs[4]);
            if (left < 0) {
                targetDiffLeft = Math.abs(left) + mPadding;
            } else if (right > targetWidth) {
                targetDiffLeft = -(right - targetWidth) - mPadding;
            }
            if (targetDiffLeft != 0) {
                moveScrapBookItemHorizontally(scrapbookItemView, targetDiffLeft);
            }
        }
    }

    /**
     * Groups items by row id. With at least two rows, row 1 moves up and the row whose id equals
     * the row count moves down; other rows stay put. Example: a height gain of 300 with 3 rows
     * gives 300 * 0.2 / 3 = 20, so row 1 moves -20 and row 3 moves +20.
     */
    private void updateScrapItemVerticalSpace(int oldHeight, int newHeight) {
        Map<Integer, List<ScrapbookItemView>> locationMap = new ArrayMap<>(8);

        for (ScrapbookItemView scrapbookItemView : mScrapbookItemViewList) {
            int rowId = scrapbookItemView.getRowId();
            List<ScrapbookItemView> scrapbookItemViewList = locationMap.get(rowId);
            if (scrapbookItemViewList == null) {
                scrapbookItemViewList = new ArrayList<>();
            }
            scrapbookItemViewList.add(scrapbookItemView);
            locationMap.put(rowId, scrapbookItemViewList);
        }

        int locationCount = locationMap.size();
        if (locationCount <= 0) {
            return;
        }

        Set<Integer> rowIds = locationMap.keySet();
        int rowSize = rowIds.size();
        if (rowSize <= 1) {
            return;
        }
        float targetDiffY = (newHeight - oldHeight) * VERTICAL_PERCENT / rowSize;
        for (Integer id : rowIds) {
            List<ScrapbookItemView> scrapbookItemViewList = locationMap.get(id);
            if (scrapbookItemViewList != null) {
                float yDiff = 0;
                if (id == 1) {
                    yDiff = -targetDiffY;
                } else if (id == rowSize) {
                    yDiff = targetDiffY;
                }

                for (ScrapbookItemView scrapbookItemView : scrapbookItemViewList) {
                    moveScrapBookItemVertically(scrapbookItemView, yDiff);
                }
            }
        }
    }

    /**
     * Same scheme for columns, keyed by column id. Column 1 moves left and the column whose id
     * equals the column count moves right.
     */
    private void updateScrapItemHorizontalSpace(int oldWidth, int newWidth) {
        Map<Integer, List<ScrapbookItemView>> locationMap = new ArrayMap<>(8);

        for (ScrapbookItemView scrapbookItemView : mScrapbookItemViewList) {
            int columnId = scrapbookItemView.getColumnId();
            List<ScrapbookItemView> scrapbookItemViewList = locationMap.get(columnId);
            if (scrapbookItemViewList == null) {
                scrapbookItemViewList = new ArrayList<>();
            }
            scrapbookItemViewList.add(scrapbookItemView);
            locationMap.put(columnId, scrapbookItemViewList);
        }

        int locationCount = locationMap.size();
        if (locationCount <= 0) {
            return;
        }

        Set<Integer> rowIds = locationMap.keySet();
        int columnSize = rowIds.size();
        if (columnSize <= 1) {
            return;
        }
        float targetDiffX = (newWidth - oldWidth) * HORIZONTAL_PERCENT / columnSize;
        for (Integer id : rowIds) {
            List<ScrapbookItemView> scrapbookItemViewList = locationMap.get(id);
            if (scrapbookItemViewList != null) {
                float xDiff = 0;
                if (id == 1) {
                    xDiff = -targetDiffX;
                } else if (id == columnSize) {
                    xDiff = targetDiffX;
                }
                for (ScrapbookItemView scrapbookItemView : scrapbookItemViewList) {
                    moveScrapBookItemHorizontally(scrapbookItemView, xDiff);
                }
            }
        }
    }

    /**
     * Translates the source and border matrices by the same amount so the image and its frame stay
     * together.
     */
    private void moveScrapBookItemHorizontally(ScrapbookItemView scrapbookItemView, float xDiff) {
        scrapbookItemView.getSrcMatrix().postTranslate(xDiff, 0);
        scrapbookItemView.getBorderMatrix().postTranslate(xDiff, 0f);
        rotateItemView(scrapbookItemView);
    }

    private void moveScrapBookItemVertically(ScrapbookItemView scrapbookItemView, float yDiff) {
        scrapbookItemView.getSrcMatrix().postTranslate(0, yDiff);
        scrapbookItemView.getBorderMatrix().postTranslate(0f, yDiff);
        rotateItemView(scrapbookItemView);
    }

    /**
     * Called after every translation: it applies a zero-angle rotate and clears the in-use flag.
     * mCurrentScrapbookItemView is left unchanged.
     */
    private void rotateItemView(ScrapbookItemView scrapbookItemView) {
        scrapbookItemView.rotate(0);
        scrapbookItemView.setUsing(false);
    }

    /**
     * Cancels the pending deselect callbacks and empties the three collections. The child views
     * are not removed from the photo container, and the bitmaps are not recycled here.
     */
    public void release() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mScrapbookItemViewList != null) {
            mScrapbookItemViewList.clear();
        }
        if (mBitmapList != null) {
            mBitmapList.clear();
        }
        if (mScrapbookItemPhotoViewMap != null) {
            mScrapbookItemPhotoViewMap.clear();
        }
    }

    /**
     * Bounds in the parent's coordinates.
     */
    public RectF getViewBoundsRectF() {
        return new RectF(getLeft(), getTop(), getRight(), getBottom());
    }

    /**
     * Bounds in this view's own coordinates, inside its padding.
     */
    public RectF getContentBoundsRectF() {
        return new RectF(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
    }

    /**
     * Indices are the photo indices captured when each item was created. onScrapbookItemSelected
     * receives -1 when onOut finds no item in use.
     */
    public interface OnScrapbookItemSelectedListener {
        void onScrapbookItemSelected(int index);

        void onScrapbookItemAdded(int index);

        void onScrapbookItemDeleted(int index);

        void onScrapbookItemMirrored(Bitmap bitmap);

        void onScrapbookItemScaled(int index);

        void onScrapbookItemDragged(int index);
    }
}
