/*
 * Builds an editable poster from a PosterItem template and keeps each photo slot's view in step
 * with a per-slot bitmap list. Callers first fill the bitmap list with addPhotos, then call
 * setData. setData does nothing unless the list size equals the template's photo count; otherwise
 * it resets state, and initData inflates the layer containers and adds one child view per template
 * item. Item views report taps, drags, selection and deletion through OnPosterItemClickListener
 * callbacks, which update the current photo or text view and forward events to
 * OnPosterItemSelectedListener. The replace, fill, exchange and drag-and-drop paths change which
 * bitmap a slot shows and write the same bitmap back into the list.
 */
package com.welvelix.photoeditor.poster;

import android.content.ClipData;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.common.glide.GlideApp;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.poster.model.DataItem;
import com.welvelix.photoeditor.poster.model.LocationInfo;
import com.welvelix.photoeditor.poster.model.PosterItem;
import com.welvelix.photoeditor.poster.model.details.BackgroundItem;
import com.welvelix.photoeditor.poster.model.details.DetailsItem;
import com.welvelix.photoeditor.poster.model.details.IconItem;
import com.welvelix.photoeditor.poster.model.details.IconModifyItem;
import com.welvelix.photoeditor.poster.model.details.PhotoItem;
import com.welvelix.photoeditor.poster.model.details.TextModifyItem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

public class PosterView extends RelativeLayout {
    private static final ThLog gDebug = ThLog.createCommonLogger("PosterView");
    /**
     * Layer containers looked up from the inflated layout in initData; they are null until the
     * first successful setData and are swapped for new instances on every rebuild.
     */
    private RelativeLayout mPhotoContainer;
    private ImageView mBackgroundContainer;
    private RelativeLayout mTextModifyContainer;
    private RelativeLayout mIconContainer;
    private RelativeLayout mIconModifyContainer;
    private PosterItem mPosterItem;
    private File mSourceDir;
    /**
     * Target photo view for replace(Bitmap) and restoreBitmap. Taps, photo selection, the using
     * callback, drag callbacks and drag-and-drop set it; setData, deletion and the end of an
     * unselected drag clear it.
     */
    private PosterItemPhotoView mCurrentPhotoItemView;
    private PosterItemTextView mCurrentTextItemView;
    /**
     * One bitmap per photo slot, indexed by photo index (the order of photo items in the
     * template), filled by addPhotos and updated whenever a slot's bitmap changes.
     */
    private final List<Bitmap> mBitmapList = new ArrayList<>();
    /**
     * Interactive item views in creation order: photo and text views, plus icon-modify views once
     * their bitmaps decode. Plain icons are never added, so selection and edit-mode changes skip
     * them.
     */
    private final List<PosterItemView> mPosterItemViewList = new ArrayList<>();
    /**
     * Maps photo index to its view so index-based replacement can find the slot even after other
     * photo views have been deleted from the list.
     */
    private final Map<Integer, PosterItemPhotoView> mPosterItemPhotoViewMap = new HashMap<>();
    private OnPosterItemSelectedListener mOnPosterItemSelectedListener;
    /**
     * Size passed to PosterUtils.getLocationInfo with each item's frame to produce its left, top,
     * width and height.
     */
    private int mMaxLength;

    public PosterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnPosterItemSelectedListener(OnPosterItemSelectedListener onPosterItemSelectedListener) {
        this.mOnPosterItemSelectedListener = onPosterItemSelectedListener;
    }

    public PosterView(Context context) {
        this(context, null);
    }

    public PosterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Records whether some item was already in use before the drag began, so that
     * ACTION_DRAG_ENDED only clears using marks that the drag itself created.
     */
    private boolean isSelectedWhenDragStart = false;

    @Override
    public boolean onDragEvent(DragEvent event) {
        // Only drags whose clip description label is PosterItemView.DRAG_LABEL are handled in this
        // block; every such event returns true. An ended event that does not carry that label
        // falls through to the check below.
        if (event.getClipDescription() != null && Objects.equals(PosterItemView.DRAG_LABEL, event.getClipDescription().getLabel())) {
            switch (event.getAction()) {
                case DragEvent.ACTION_DRAG_STARTED:
                    isSelectedWhenDragStart = mPosterItemViewList.stream().anyMatch(PosterItemView::isUsingBeforeDown);
                    break;
                case DragEvent.ACTION_DRAG_LOCATION:
                    // The first photo view under the drag point becomes current and is marked as
                    // using. If no view contains the point, mCurrentPhotoItemView keeps its
                    // earlier value.
                    for (PosterItemView posterItemView : mPosterItemViewList) {
                        if (posterItemView.containsPoint(event.getX(), event.getY()) && posterItemView instanceof PosterItemView.PhotoPoster && posterItemView instanceof PosterItemPhotoView) {
                            if (!posterItemView.isUsing()) {
                                posterItemView.setUsing(true);
                            }
                            mCurrentPhotoItemView = (PosterItemPhotoView) posterItemView;
                            break;
                        }
                    }
                    // Only the view under the drag point stays in the using state
                    mPosterItemViewList.stream()
                            .filter(posterItemView -> posterItemView.isUsing() != (mCurrentPhotoItemView == posterItemView))
                            .forEach(posterItemView -> posterItemView.setUsing(!posterItemView.isUsing()));
                    break;
                // The dragged item's photo index travels as the text of the first clip item;
                // Integer.parseInt throws NumberFormatException if that text is not a number.
                case DragEvent.ACTION_DROP:
                    if (event.getClipData() != null) {
                        ClipData.Item item;
                        if (event.getClipData().getItemCount() > 0) {
                            item = event.getClipData().getItemAt(0);

                            int startPhotoIndex = Integer.parseInt(String.valueOf(item.getText()));

                            // -1 means no target was found. A slot still showing its placeholder
                            // does not qualify, so dropping onto an empty slot never produces a
                            // swap.
                            int endPhotoIndex = -1;
                            for (PosterItemView posterItemView : mPosterItemViewList) {
                                if (posterItemView.containsPoint(event.getX(), event.getY()) && posterItemView instanceof PosterItemView.PhotoPoster && !posterItemView.showPlaceHolderImage()) {
                                    endPhotoIndex = ((PosterItemView.PhotoPoster) posterItemView).getPhotoIndex();
                                    mCurrentPhotoItemView = (PosterItemPhotoView) posterItemView;
                                    break;
                                }
                            }

                            // A swap is reported only for two different, non-negative indices; for
                            // example, dragging photo 0 onto slot 2 calls onPosterItemSwapped(0,
                            // 2). The listener decides what to do with it, and exchange below is
                            // one way to apply it.
                            if (startPhotoIndex != endPhotoIndex && startPhotoIndex >= 0 && endPhotoIndex >= 0) {
                                mOnPosterItemSelectedListener.onPosterItemSwapped(startPhotoIndex, endPhotoIndex);
                            }
                        }
                    }
                    break;
            }
            return true;
        }
        if (event.getAction() == DragEvent.ACTION_DRAG_ENDED) {
            // If an item was selected before the drag, the selection is left as is; otherwise
            // every using mark set while hovering is cleared and there is no current photo.
            if (!isSelectedWhenDragStart) {
                mPosterItemViewList.stream()
                        .filter(PosterItemView::isUsing)
                        .forEach(posterItemView -> posterItemView.setUsing(false));
                mCurrentPhotoItemView = null;
            }
            return true;
        }
        return super.onDragEvent(event);
    }

    /**
     * Requires addPhotos to have supplied exactly one bitmap per photo slot; on a mismatch the
     * call is ignored and the previous poster stays. The current text view is not reset here.
     */
    public void setData(int maxLength, PosterItem posterItem) {
        if (mBitmapList.size() != posterItem.getDataItem().getPhotoCount()) {
            return;
        }
        mMaxLength = maxLength;
        mPosterItem = posterItem;
        String posterGuid = posterItem.getGuid();
        gDebug.d("==> start set data,poster guid:" + posterGuid);
        // Background images, photo masks and icon files are all resolved relative to this
        // per-poster directory.
        mSourceDir = new File(PathHelper.getSourceDir(AssetsDirDataType.POSTER), posterGuid);
        // Clears the tracking so that views from the previous poster cannot be found by index or
        // selected after the rebuild.
        mPosterItemViewList.clear();
        mPosterItemPhotoViewMap.clear();
        mCurrentPhotoItemView = null;
        initData();
    }

    private void initData() {
        if (mBitmapList.size() != mPosterItem.getDataItem().getPhotoCount()) {
            return;
        }
        // Children are removed before inflating with attach set to true, so the layout's views
        // become this view's only children and the container fields point at fresh instances.
        // Pending icon tasks compare against these instances.
        removeAllViews();
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.view_poster_view, this, true);
        mTextModifyContainer = itemView.findViewById(R.id.view_sticker_container);
        mBackgroundContainer = itemView.findViewById(R.id.view_background_container);
        mPhotoContainer = itemView.findViewById(R.id.view_photo_container);
        mIconContainer = itemView.findViewById(R.id.view_icon_container);
        mIconModifyContainer = itemView.findViewById(R.id.view_icon_modify_container);
        // Counts only photo items, in template order, so the nth photo item is bound to
        // mBitmapList.get(n) and receives photo index n.
        int photoItemViewIndex = 0;
        DataItem dataItem = mPosterItem.getDataItem();
        List<DetailsItem> detailsItemList = dataItem.getDetailsItemList();
        // Item types not listed in the switch are skipped without error.
        for (DetailsItem detailsItem : detailsItemList) {
            String itemType = detailsItem.getItemType();
            switch (itemType) {
                case "background":
                    addBackground((BackgroundItem) detailsItem);
                    break;
                case "photo":
                    addPhoto((PhotoItem) detailsItem, dataItem.getLayoutType(), photoItemViewIndex++);
                    break;
                case "icon":
                    addIcon((IconItem) detailsItem);
                    break;
                case "textModify":
                    addTextModify((TextModifyItem) detailsItem);
                    break;
                case "iconModify":
                    addIconModify((IconModifyItem) detailsItem);
                    break;
            }
        }
        // Text views begin drawing only once every synchronous item has been added.
        for (PosterItemView posterItemView : mPosterItemViewList) {
            if (posterItemView instanceof PosterItemTextView) {
                ((PosterItemTextView) posterItemView).startDrawNote();
            }
        }
        invalidate();
    }

    /**
     * Puts new bitmaps into slots that still show placeholders, starting the search at position
     * replaceIndex among the photo views and wrapping around. Slots that already hold a real photo
     * are never overwritten here.
     */
    public void updatePosterItemViewByOpsMaps(int replaceIndex, List<Bitmap> bitmapList) {
        int size = bitmapList == null ? 0 : bitmapList.size();
        if (size == 0) {
            return;
        }
        gDebug.d("==> bitmapList size:" + size);
        List<PosterItemView> posterItemPhotoViewList = getPosterPhotoViewList();
        int posterItemPhotoViewListSize = posterItemPhotoViewList.size();
        int bitmapListSize = mBitmapList.size();
        gDebug.d("==> posterItemPhotoViewList size:" + posterItemPhotoViewListSize);
        // index and j both start one below their first value, so j runs from 0 to size-1 and index
        // runs from replaceIndex onward. Example: four slots with placeholders at 1 and 3,
        // replaceIndex 2 and two bitmaps. With j 0 and index 2, slot 3 gets bitmap 0. With j 1 and
        // index 3, no placeholder is left from 3 onward, the search wraps, and slot 1 gets bitmap
        // 1.
        int index = replaceIndex - 1;
        int j = -1;
        while (j < size - 1) {
            index += 1;
            j += 1;
            int currentIndex = calculateIndex(index, posterItemPhotoViewList);
            // calculateIndex returns -1 once no placeholder remains, so any extra bitmaps are
            // dropped.
            if (currentIndex < 0 || currentIndex >= posterItemPhotoViewListSize) {
                continue;
            }
            gDebug.d(String.format(Locale.getDefault(), "==> current index:%d,j:%d", currentIndex, j));
            PosterItemPhotoView posterItemView = (PosterItemPhotoView) posterItemPhotoViewList.get(currentIndex);
            if (posterItemView != null && posterItemView.showPlaceHolderImage() && j < size) {
                Bitmap bitmap = bitmapList.get(j);
                posterItemView.setBitmap(bitmap);
                posterItemView.replacePlaceHolderImage();
                // The list is updated at the view's own photo index rather than at its list
                // position, because the two differ once an earlier photo view has been deleted.
                int photoIndex = ((PosterItemView.PhotoPoster) posterItemView).getPhotoIndex();
                if (photoIndex >= 0 && photoIndex < bitmapListSize) {
                    mBitmapList.set(photoIndex, bitmap);
                }
            }
        }
        postInvalidate();
    }

    // Finds the first view still showing a placeholder, starting at index and wrapping around
    private int calculateIndex(int index, List<PosterItemView> posterItemPhotoViewList) {
        int result = -1;
        int listSize = posterItemPhotoViewList.size();
        if (listSize == 0) {
            return result;
        }
        // An index past the end wraps by modulo; for example, index 5 with four views starts the
        // search at 1.
        if (index >= listSize) {
            index %= listSize;
        }
        for (int i = index; i < listSize; i++) {
            PosterItemView posterItemView = posterItemPhotoViewList.get(i);
            if (posterItemView != null && posterItemView.showPlaceHolderImage()) {
                result = i;
                break;
            }
        }
        if (result < 0) {
            for (int i = 0; i < index; i++) {
                PosterItemView posterItemView = posterItemPhotoViewList.get(i);
                if (posterItemView != null && posterItemView.showPlaceHolderImage()) {
                    result = i;
                    break;
                }
            }
        }
        return result;
    }


    /**
     * Fills placeholders by position: bitmap j goes to the jth photo view, but only if that view
     * still shows its placeholder. If there are more bitmaps than photo views, nothing changes.
     */
    public void FillBitmaps(List<Bitmap> bitmapList) {
        int size = bitmapList == null ? 0 : bitmapList.size();
        if (size == 0) {
            return;
        }
        List<PosterItemView> posterItemPhotoViewList = getPosterPhotoViewList();
        if (size > posterItemPhotoViewList.size()) {
            return;
        }
        int mBitmapListSize = mBitmapList.size();
        for (int j = 0; j < size; j++) {
            PosterItemPhotoView posterItemView = (PosterItemPhotoView) posterItemPhotoViewList.get(j);
            if (posterItemView != null && posterItemView.showPlaceHolderImage()) {
                Bitmap bitmap = bitmapList.get(j);
                posterItemView.setBitmap(bitmap);
                posterItemView.replacePlaceHolderImage();
                // Unlike updatePosterItemViewByOpsMaps, the list is written at position j rather
                // than at the view's photo index.
                if (j < mBitmapListSize) {
                    mBitmapList.set(j, bitmap);
                }
            }
        }
        postInvalidate();
    }

    /**
     * Carries photos from an earlier set of photo views onto the current ones by position. A
     * bitmap in newBitmapList at the same position overrides the old view's bitmap. Every old
     * entry within the current photo-view count must be a PosterItemPhotoView, or the cast throws.
     */
    public void updatePosterItemViewByList(List<PosterItemView> oldPosterItemViewList, List<Bitmap> newBitmapList) {
        if (CollectionUtils.isEmpty(oldPosterItemViewList) || CollectionUtils.isEmpty(newBitmapList)) {
            return;
        }
        List<PosterItemView> posterItemPhotoViewList = getPosterPhotoViewList();
        int posterItemPhotoViewListSize = posterItemPhotoViewList.size();

        int oldPosterItemViewListSize = oldPosterItemViewList.size();
        int bitmapListSize = mBitmapList.size();
        int newBitmapListSize = newBitmapList.size();
        for (int j = 0; j < posterItemPhotoViewListSize; j++) {

            PosterItemPhotoView posterItemPhotoView = (PosterItemPhotoView) posterItemPhotoViewList.get(j);

            // Example: with three current slots, two old views and one new bitmap, slot 0 gets the
            // new bitmap, slot 1 gets old view 1's bitmap, and slot 2 is left untouched.
            if (j < oldPosterItemViewListSize) {
                PosterItemPhotoView oldPosterItemPhotoView = (PosterItemPhotoView) oldPosterItemViewList.get(j);
                Bitmap bitmap = oldPosterItemPhotoView.mBitmap;
                if (j < newBitmapListSize) {
                    bitmap = newBitmapList.get(j);
                }
                posterItemPhotoView.setBitmap(bitmap);
                // The placeholder is cleared only when the old slot held a real photo, so an empty
                // old slot stays empty even though its bitmap is copied.
                if (!oldPosterItemPhotoView.showPlaceHolderImage()) {
                    posterItemPhotoView.replacePlaceHolderImage();
                }
                if (j < bitmapListSize) {
                    mBitmapList.set(j, bitmap);
                }
            }
        }
        postInvalidate();
    }

    /**
     * Marks every photo slot as holding a real image without changing its bitmap; after this,
     * getUnReplaceDefaultCount is 0 and placeholder-only fills skip every slot.
     */
    public void clearAllPlaceHolderImage() {
        List<PosterItemView> posterItemPhotoViewList = getPosterPhotoViewList();
        int size = posterItemPhotoViewList.size();
        for (int i = 0; i < size; i++) {
            PosterItemPhotoView posterItemPhotoView = (PosterItemPhotoView) posterItemPhotoViewList.get(i);
            posterItemPhotoView.replacePlaceHolderImage();
        }
        postInvalidate();
    }

    /**
     * Counts photo slots still showing placeholders, using the same filters as
     * getPosterPhotoViewList.
     */
    public int getUnReplaceDefaultCount() {
        return (int) mPosterItemViewList.stream()
                .filter(posterItemView -> posterItemView instanceof PosterItemPhotoView)
                .filter(posterItemView -> posterItemView instanceof PosterItemView.PhotoPoster)
                .filter(PosterItemView::showPlaceHolderImage).count();
    }

    /**
     * Keeps creation order. Both filters are needed, because callers cast entries to
     * PosterItemPhotoView and also call getPhotoIndex through PhotoPoster.
     */
    private List<PosterItemView> getPosterPhotoViewList() {
        return mPosterItemViewList.stream()
                .filter(posterItemView -> posterItemView instanceof PosterItemPhotoView)
                .filter(posterItemView -> posterItemView instanceof PosterItemView.PhotoPoster)
                .collect(Collectors.toList());
    }

    /**
     * Finds the current view's photo index by scanning the map by value. If there is no current
     * view, or it has been deleted, mBitmapList is left unchanged.
     */
    public void replace(Bitmap bitmap) {
        for (Map.Entry<Integer, PosterItemPhotoView> entry : mPosterItemPhotoViewMap.entrySet()) {
            if (entry.getValue().equals(mCurrentPhotoItemView)) {
                mBitmapList.set(entry.getKey(), bitmap);
                break;
            }
        }
        // The view update is posted to the UI thread and reads mCurrentPhotoItemView when the
        // runnable runs, not when replace was called.
        post(() -> {
            PosterItemPhotoView currentPhotoItemView = mCurrentPhotoItemView;
            if (currentPhotoItemView != null) {
                currentPhotoItemView.setBitmap(bitmap);
            }
        });
    }

    /**
     * Null or recycled bitmaps are dropped, so the list can end up shorter than the photo count,
     * in which case the next setData is ignored.
     */
    public void addPhotos(List<Bitmap> photoBitmap) {
        mBitmapList.clear();
        for (Bitmap bitmap : photoBitmap) {
            if (bitmap != null && !bitmap.isRecycled()) {
                mBitmapList.add(bitmap);
            }
        }
    }

    /**
     * mBitmapList.set throws IndexOutOfBoundsException for an index outside the list. The view
     * update is posted and also calls restore on the slot, which replaceWithoutReset does not.
     */
    public void replace(int index, Bitmap bitmap) {
        mBitmapList.set(index, bitmap);
        post(() -> {
            PosterItemPhotoView posterItemPhotoView = mPosterItemPhotoViewMap.get(index);
            if (posterItemPhotoView != null) {
                posterItemPhotoView.setBitmap(bitmap);
                posterItemPhotoView.restore();
            }
        });
    }

    public void replaceWithoutReset(int index, Bitmap bitmap) {
        // Indexes at or beyond the list size are ignored instead of throwing.
        if (index >= mBitmapList.size()) {
            return;
        }
        mBitmapList.set(index, bitmap);
        post(() -> {
            PosterItemPhotoView posterItemPhotoView = mPosterItemPhotoViewMap.get(index);
            if (posterItemPhotoView != null) {
                posterItemPhotoView.setBitmap(bitmap);
            }
        });
    }

    private void addBackground(BackgroundItem backgroundItem) {
        // With no image path the background is a solid color. The stored value is prefixed with
        // '#' for Color.parseColor, which throws IllegalArgumentException if the result is not a
        // valid color string.
        if (TextUtils.isEmpty(backgroundItem.getBgPath())) {
            String bgColor = "#" + backgroundItem.getBgColor();
            int color = Color.parseColor(bgColor);
            ColorDrawable colorDrawable = new ColorDrawable(color);
            mBackgroundContainer.setImageDrawable(colorDrawable);
        } else {
            File bgFile = new File(mSourceDir, backgroundItem.getBgPath());
            String filePath = bgFile.getAbsolutePath();
            // Glide loads the file asynchronously into the background ImageView.
            GlideApp.with(AppContext.get())
                    .load(filePath)
                    .into(mBackgroundContainer);
        }
    }

    private void addPhoto(PhotoItem photoItem, PosterLayoutType posterLayoutType, int photoIndex) {
        String frame = photoItem.getFrame();
        // The template frame is converted to pixel bounds at mMaxLength, and those bounds size
        // both the view and the default mask.
        LocationInfo locationInfo = PosterUtils.getLocationInfo(mMaxLength, frame);

        Bitmap maskBitmap;
        // A shape file supplies the mask. Without one, the mask is an opaque black bitmap exactly
        // the size of the frame.
        if (photoItem.getWithShape() != null && !TextUtils.isEmpty(photoItem.getWithShape())) {
            File maskFile = new File(mSourceDir, photoItem.getWithShape());
            maskBitmap = BitmapFactory.decodeFile(maskFile.getAbsolutePath());
        } else {
            maskBitmap = Bitmap.createBitmap(locationInfo.getWidth(), locationInfo.getHeight(), Bitmap.Config.ARGB_8888);
            maskBitmap.eraseColor(Color.BLACK);
        }

        gDebug.d("==> add photo,layout type:" + posterLayoutType);
        PosterItemPhotoView posterItemPhotoView;
        // FIXED and LIMIT choose their own view classes; every other layout type produces a free
        // photo view.
        switch (posterLayoutType) {
            case FIXED:
                // mBitmapList.get(photoIndex) relies on the size check in setData having matched
                // the bitmap count to the photo count.
                posterItemPhotoView = new PosterFixedPhotoView(getContext(), photoIndex, mBitmapList.get(photoIndex),
                        maskBitmap, locationInfo.getLeft(), locationInfo.getTop(), locationInfo.getWidth(), locationInfo.getHeight());
                break;
            case LIMIT:
                posterItemPhotoView = new PosterLimitPhotoView(getContext(), photoIndex, mBitmapList.get(photoIndex),
                        maskBitmap, locationInfo.getLeft(), locationInfo.getTop(), locationInfo.getWidth(), locationInfo.getHeight());
                break;
            default:
                posterItemPhotoView = new PosterFreePhotoView(getContext(), photoIndex, mBitmapList.get(photoIndex),
                        maskBitmap, locationInfo.getLeft(), locationInfo.getTop(), locationInfo.getWidth(), locationInfo.getHeight());
                break;
        }
        PosterItemPhotoView itemView = posterItemPhotoView;
        posterItemPhotoView.setOnPosterItemClickListener(new OnPosterItemClickListener() {
            @Override
            public void onDelete() {
                // Removes the view from both the list and the index map, so later index-based
                // replacements for this slot do nothing.
                mPosterItemViewList.remove(itemView);
                mPosterItemPhotoViewMap.remove(photoIndex);
                mCurrentPhotoItemView = null;
            }

            @Override
            public void onEdit() {

            }

            @Override
            public void onSingleTap() {
                mCurrentPhotoItemView = itemView;
                if (mOnPosterItemSelectedListener != null) {
                    mOnPosterItemSelectedListener.onPosterPhotoItemSelected(photoIndex);
                }
            }

            @Override
            public void onSelectPhoto() {
                mCurrentPhotoItemView = itemView;
                if (mOnPosterItemSelectedListener != null) {
                    // Reports the slot's photo index to the host, and also makes this slot the
                    // target for a later replace(Bitmap).
                    mOnPosterItemSelectedListener.onPosterItemAdded(photoIndex);
                }
            }

            @Override
            public void onTop() {

            }

            @Override
            public void onUsing() {
                // Keeps a single item in use: this view becomes current and every other tracked
                // view, including text items, is cleared.
                mCurrentPhotoItemView = itemView;
                for (PosterItemView posterItemView : mPosterItemViewList) {
                    if (posterItemView != itemView) {
                        posterItemView.setUsing(false);
                    }
                }
            }

            @Override
            public void onOut() {
                // Deselection is reported as index -1, and only when no photo view is current.
                if (mCurrentPhotoItemView == null) {
                    if (mOnPosterItemSelectedListener != null) {
                        mOnPosterItemSelectedListener.onPosterPhotoItemSelected(-1);
                    }
                }
            }

            @Override
            public void onDrag() {
                mCurrentPhotoItemView = itemView;
                if (mOnPosterItemSelectedListener != null) {
                    mOnPosterItemSelectedListener.onPosterItemDragged(photoIndex);
                }
            }

            @Override
            public void onScale() {
                if (mOnPosterItemSelectedListener != null) {
                    mOnPosterItemSelectedListener.onScale();
                }
            }
        });
        mPosterItemViewList.add(posterItemPhotoView);
        mPosterItemPhotoViewMap.put(photoIndex, posterItemPhotoView);
        mPhotoContainer.addView(posterItemPhotoView);
    }

    private void addIcon(IconItem iconItem) {
        String frame = iconItem.getFrame();
        // Plain icons are decoded on a single background thread and added only in onSuccess, so
        // they can appear after initData has returned. They are never put in mPosterItemViewList.
        LocationInfo locationInfo = PosterUtils.getLocationInfo(mMaxLength, frame);
        File icoFile = new File(mSourceDir, iconItem.getIcoPath());
        final String path = icoFile.getAbsolutePath();
        final RelativeLayout iconContainer = mIconContainer;
        ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Bitmap>() {
            @Override
            public Bitmap doInBackground() {
                return BitmapFactory.decodeFile(path);
            }

            @Override
            public void onSuccess(Bitmap result) {
                // The captured container is compared with the current field so that an icon
                // decoded after a rebuild is dropped instead of being added to the new poster. A
                // failed decode yields null and adds nothing.
                if (result != null && iconContainer == mIconContainer) {
                    PosterIconView posterIconView = new PosterIconView(getContext(), result, null,
                            locationInfo.getLeft(), locationInfo.getTop(), locationInfo.getWidth(), locationInfo.getHeight());
                    mIconContainer.addView(posterIconView);
                }
            }
        });
    }

    private void addTextModify(TextModifyItem textModifyItem) {
        String frame = textModifyItem.getFrame();
        LocationInfo locationInfo = PosterUtils.getLocationInfo(mMaxLength, frame);
        String text;
        // For date items the stored text is a SimpleDateFormat pattern, formatted once with the
        // current time when the view is built; for example, the pattern "MM/dd" shows the month
        // and day.
        if ("date".equals(textModifyItem.getDataType())) {
            String pattern = textModifyItem.getText();
            Date date = new Date(System.currentTimeMillis());
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
            text = simpleDateFormat.format(date);
        } else {
            text = textModifyItem.getText();
        }
        // Text and shadow colors are stored without '#', so it is prepended before
        // Color.parseColor.
        PosterItemTextView posterItemTextView = new PosterItemTextView(getContext(), mPosterItem.getGuid(), text,
                locationInfo.getLeft(), locationInfo.getTop(), locationInfo.getWidth(), locationInfo.getHeight(),
                Color.parseColor("#" + textModifyItem.getTextColor()), textModifyItem.getCharSpacing(), textModifyItem.getLineSpacing(), textModifyItem.getFontSize(), textModifyItem.getRowCount(),
                textModifyItem.getTextViewWidth(), textModifyItem.getTextViewHeight(), textModifyItem.getLineHeight(), textModifyItem.getHorAlign(),
                textModifyItem.getFontGuid(), textModifyItem.getFontFamily(),
                textModifyItem.getShadowRadius(), textModifyItem.getShadowX(),
                textModifyItem.getShadowY(), Color.parseColor("#" + textModifyItem.getShadowColor()));
        posterItemTextView.setOnPosterItemClickListener(new OnPosterItemClickListener() {
            @Override
            public void onDelete() {
                mPosterItemViewList.remove(posterItemTextView);
                if (mOnPosterItemSelectedListener != null) {
                    mOnPosterItemSelectedListener.onDelete();
                }
            }

            @Override
            public void onEdit() {
                // Edit is forwarded only after some text item has been tapped or dragged, because
                // mCurrentTextItemView is set only in those callbacks.
                if (mCurrentTextItemView != null && mOnPosterItemSelectedListener != null) {
                    mOnPosterItemSelectedListener.onPosterTextItemEdit();
                }
            }

            @Override
            public void onSingleTap() {
                mCurrentTextItemView = posterItemTextView;
                if (mOnPosterItemSelectedListener != null) {
                    mOnPosterItemSelectedListener.onPosterTextItemSelected(mCurrentTextItemView);
                }
            }

            @Override
            public void onSelectPhoto() {
                if (mOnPosterItemSelectedListener != null) {
                    // Text items have no photo index, so every index this listener reports is -1.
                    mOnPosterItemSelectedListener.onPosterItemAdded(-1);
                }
            }

            @Override
            public void onTop() {

            }

            @Override
            public void onUsing() {
                // Clears the using state on every other tracked view but leaves
                // mCurrentPhotoItemView unchanged.
                for (PosterItemView posterItemView : mPosterItemViewList) {
                    if (posterItemView != posterItemTextView) {
                        posterItemView.setUsing(false);
                    }
                }
            }

            @Override
            public void onOut() {
                if (mOnPosterItemSelectedListener != null) {
                    mOnPosterItemSelectedListener.onOut();
                }
            }

            @Override
            public void onDrag() {
                mCurrentTextItemView = posterItemTextView;
                if (mOnPosterItemSelectedListener != null) {
                    mOnPosterItemSelectedListener.onPosterItemDragged(-1);
                }
            }

            @Override
            public void onScale() {
                if (mOnPosterItemSelectedListener != null) {
                    mOnPosterItemSelectedListener.onScale();
                }
            }
        });
        mPosterItemViewList.add(posterItemTextView);
        mTextModifyContainer.addView(posterItemTextView);
    }

    private void addIconModify(IconModifyItem iconModifyItem) {
        String frame = iconModifyItem.getFrame();
        LocationInfo locationInfo = PosterUtils.getLocationInfo(mMaxLength, frame);
        File icoFile = new File(mSourceDir, iconModifyItem.getIcoPath());
        final String path = icoFile.getAbsolutePath();
        final RelativeLayout iconModifyContainer = mIconModifyContainer;
        // Decoded off the UI thread like plain icons, but the result is interactive: it joins
        // mPosterItemViewList only when onSuccess adds it. Edit-mode or using changes made before
        // that point do not reach it.
        ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Bitmap>() {
            @Override
            public Bitmap doInBackground() {
                return BitmapFactory.decodeFile(path);
            }

            @Override
            public void onSuccess(Bitmap result) {
                if (result != null && iconModifyContainer == mIconModifyContainer) {
                    PosterIconModifyView posterIconModifyView = new PosterIconModifyView(getContext(), result, null,
                            locationInfo.getLeft(), locationInfo.getTop(), locationInfo.getWidth(), locationInfo.getHeight());
                    posterIconModifyView.setOnPosterItemClickListener(new OnPosterItemClickListener() {
                        @Override
                        public void onDelete() {
                            mPosterItemViewList.remove(posterIconModifyView);
                        }

                        @Override
                        public void onSingleTap() {
                            if (mOnPosterItemSelectedListener != null) {
                                mOnPosterItemSelectedListener.onPosterPhotoItemSelected(-1);
                            }
                        }

                        @Override
                        public void onSelectPhoto() {
                            if (mOnPosterItemSelectedListener != null) {
                                mOnPosterItemSelectedListener.onPosterItemAdded(-1);
                            }
                        }

                        @Override
                        public void onTop() {

                        }

                        @Override
                        public void onUsing() {
                            for (PosterItemView posterItemView : mPosterItemViewList) {
                                if (posterItemView != posterIconModifyView) {
                                    posterItemView.setUsing(false);
                                }
                            }
                        }

                        @Override
                        public void onEdit() {

                        }

                        @Override
                        public void onOut() {

                        }

                        @Override
                        public void onDrag() {
                            if (mOnPosterItemSelectedListener != null) {
                                mOnPosterItemSelectedListener.onPosterItemDragged(-1);
                            }
                        }

                        @Override
                        public void onScale() {
                            if (mOnPosterItemSelectedListener != null) {
                                mOnPosterItemSelectedListener.onScale();
                            }
                        }
                    });
                    mPosterItemViewList.add(posterIconModifyView);
                    mIconModifyContainer.addView(posterIconModifyView);
                }
            }
        });
    }

    /**
     * Only tracked views are affected; plain icons are not in the list.
     */
    public void setAllItemUnUsing() {
        for (PosterItemView posterItemView : mPosterItemViewList) {
            posterItemView.setUsing(false);
        }
    }

    public List<PosterItemView> getPosterItemViewList() {
        // Returns a new list, so callers can iterate or modify it without changing this view's
        // tracking, although the item views themselves are shared.
        return new ArrayList<>(mPosterItemViewList);
    }

    public PosterItemPhotoView getCurrentPhotoItemView() {
        return mCurrentPhotoItemView;
    }

    public PosterItemTextView getCurrentTextItemView() {
        return mCurrentTextItemView;
    }

    /**
     * The start bitmap is read first because the first replace overwrites its slot. Both slots go
     * through replace(int, Bitmap), so each also calls restore. For example, exchange(0, 2) puts
     * bitmap 2 in slot 0 and bitmap 0 in slot 2.
     */
    public void exchange(int startPhotoIndex, int endPhotoIndex) {
        if (startPhotoIndex == endPhotoIndex) {
            return;
        }
        Bitmap startBitmap = mBitmapList.get(startPhotoIndex);
        replace(startPhotoIndex, mBitmapList.get(endPhotoIndex));
        replace(endPhotoIndex, startBitmap);
    }

    /**
     * Applies only to views tracked at the time of the call, so icon-modify views whose decode has
     * not finished keep their own setting.
     */
    public void setIfCanEnterEditMode(boolean ifCanEnterEditMode) {
        for (PosterItemView posterItemView : mPosterItemViewList) {
            posterItemView.setIfCanEnterEditMode(ifCanEnterEditMode);
        }
    }

    public void restoreBitmap() {
        if (mCurrentPhotoItemView != null) {
            mCurrentPhotoItemView.restore();
        }
    }

    /**
     * Index arguments are photo indexes; -1 means a deselection or an event from a text or
     * icon-modify item that has no photo slot.
     */
    public interface OnPosterItemSelectedListener {
        void onPosterPhotoItemSelected(int currentIndex);

        void onPosterTextItemSelected(PosterItemTextView posterItemTextView);

        void onPosterTextItemEdit();

        void onPosterItemAdded(int index);

        void onPosterItemDragged(int currentIndex);

        void onPosterItemSwapped(int startIndex, int endIndex);

        void onDelete();

        void onOut();

        void onScale();
    }
}
