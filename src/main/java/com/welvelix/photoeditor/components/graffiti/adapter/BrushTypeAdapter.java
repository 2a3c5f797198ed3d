/*
 * Builds the brush pages that sit beside the tabs. Page 0 is a line-brush list, page 1 is a
 * five-column grid of pattern brushes from the first PicBrushGroupInfo, and page 2 is the
 * word-brush panel. All three use the same inflated layout, each with its own RecyclerView
 * adapter. The adapter keeps references to the child adapters it creates, so picking a brush on
 * one page clears the selection on the others. Clicks and color events go to one setColorListener,
 * which the owner must set first because most callbacks call it without a null check. refreshData
 * supplies the data the pages read and must come before the pages are built.
 */
package com.welvelix.photoeditor.components.graffiti.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.components.graffiti.data.LineBrushGroup;
import com.welvelix.photoeditor.components.graffiti.data.LineBrushItem;
import com.welvelix.photoeditor.components.graffiti.data.PicBrushGroupInfo;
import com.welvelix.photoeditor.components.graffiti.data.PicBrushItemInfo;
import com.welvelix.photoeditor.components.graffiti.data.WordBrushStyleOption;

import java.util.ArrayList;
import java.util.List;

public class BrushTypeAdapter extends PagerAdapter {

    private static final ThLog gDebug = ThLog.fromClass(BrushTypeAdapter.class);

    /**
     * Starts empty, so getCount is 1 (only the line page) until refreshData runs.
     */
    private List<PicBrushGroupInfo> mPicBrushGroupInfoList= new ArrayList<>();

    private LineBrushGroup mLineBrushGroup;

    private setColorListener mSetColorListener;

    /**
     * An adapter is added each time page 1 is built and none are removed here, so the loops that
     * clear pattern selection reach every one ever created.
     */
    private final List<PatternBrushTypeItemAdapter> mPatternBrushAdapterList = new ArrayList<>();

    /**
     * Holds the adapter from the latest build of page 0 (page 2 for the word field). It stays null
     * until that page is built, which is why every use checks for null.
     */
    private LineBrushTypeItemAdapter mLineBrushTypeItemAdapter;

    private WordBrushTypeItemAdapter mWordBrushTypeItemAdapter;

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The view is inflated without attaching, added by hand, and returned as the page key that
        // isViewFromObject compares by identity.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.view_new_start_edit_layout_content, container, false);
        initView(view, position);
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        // One page per group plus the line page. Positions above 2 match no branch in initView and
        // get an empty page.
        return mPicBrushGroupInfoList.size() + 1;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Only the view is removed; the child adapters stay referenced in the fields and list.
        container.removeView((View) object);
    }

    private void initView(View view, int position) {
        RecyclerView recyclerView = view.findViewById(R.id.rv_layout_content);
        // Page 1 exists only when the list has at least one group (count is size + 1), so
        // get(position - 1) reads index 0.
        if (position == 1) {
            recyclerView.setLayoutManager(new GridLayoutManager(view.getContext(), 5, GridLayoutManager.VERTICAL, false));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            PatternBrushTypeItemAdapter patternBrushTypeItemAdapter = new PatternBrushTypeItemAdapter(view.getContext());
            mPatternBrushAdapterList.add(patternBrushTypeItemAdapter);
            gDebug.d("initView adapter: " + patternBrushTypeItemAdapter);
            // On a pattern pick, the pick is reported, the line and word selections are cleared,
            // and every other pattern adapter is reset to -1, so only the tapped adapter keeps a
            // selection.
            patternBrushTypeItemAdapter.setOnItemClickListener((bitmapList, picBrushItemInfo, localTypeItemAdapter) -> {
                mSetColorListener.onBrushRemoteTypeClick(bitmapList, picBrushItemInfo);
                if (mLineBrushTypeItemAdapter != null) {
                    mLineBrushTypeItemAdapter.clearLineTypeSelectedIndex();
                }
                if (mWordBrushTypeItemAdapter != null) {
                    mWordBrushTypeItemAdapter.clearWordStyleSelectedIndex();
                }
                for (PatternBrushTypeItemAdapter patternBrushTypeItemAdapterCheck : mPatternBrushAdapterList) {
                    if (patternBrushTypeItemAdapterCheck != localTypeItemAdapter) {
                        patternBrushTypeItemAdapterCheck.setRemoteSelectedPosition(-1);
                    }
                }
            });
            patternBrushTypeItemAdapter.setDate(mPicBrushGroupInfoList.get(position - 1));
            recyclerView.setAdapter(patternBrushTypeItemAdapter);
        } else if (position == 0){
            // Vertical scrolling is turned off in the layout manager for the line page, and the
            // same is done for the word page below.
            recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            mLineBrushTypeItemAdapter = new LineBrushTypeItemAdapter(view.getContext());
            // A line-brush pick clears the word style and all pattern selections. Color, picker
            // and palette events pass straight to the listener, and onStartFree does nothing.
            mLineBrushTypeItemAdapter.setOnItemClickListener(new LineBrushTypeItemAdapter.OnItemClickListener() {
                @Override
                public void onBrushLocalItemClick(LineBrushItem lineBrushItem, int position) {
                    mSetColorListener.onBrushLocalTypeClick(lineBrushItem, position);
                    if (mWordBrushTypeItemAdapter != null) {
                        mWordBrushTypeItemAdapter.clearWordStyleSelectedIndex();
                    }
                    for (PatternBrushTypeItemAdapter patternBrushTypeItemAdapter : mPatternBrushAdapterList) {
                        patternBrushTypeItemAdapter.setRemoteSelectedPosition(-1);
                    }
                }

                @Override
                public void onLineColorClicked(Drawable colorDrawable, int position, String palette) {
                    mSetColorListener.setLineBrushPaintColor(colorDrawable, palette);
                }

                @Override
                public LiveData<ColorDrawable> onGraffitiColorPickerClicked(String palette) {
                    return mSetColorListener.onBackgroundPickerClicked(palette);
                }

                @Override
                public void onGraffitiPaletteClicked(String currentPalette) {
                    mSetColorListener.onPaletteClicked(currentPalette);
                }

                @Override
                public void onStartFree() {

                }
            });
            // mLineBrushGroup comes from refreshData and is passed as is.
            mLineBrushTypeItemAdapter.setDate(mLineBrushGroup);
            recyclerView.setAdapter(mLineBrushTypeItemAdapter);
        }else if (position == 2){
            recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // The word page gets no data call. Its picker, text and style callbacks check
            // mSetColorListener for null, but its color and palette callbacks do not.
            mWordBrushTypeItemAdapter = new WordBrushTypeItemAdapter(view.getContext());
            mWordBrushTypeItemAdapter.setOnItemClickListener(new WordBrushTypeItemAdapter.OnItemClickListener() {
                @Override
                public void onWordBrushColorClicked(Drawable colorDrawable, int position, String palette) {
                    mSetColorListener.setWordBrushPaintColor(colorDrawable, palette);
                }

                @Override
                public LiveData<ColorDrawable> onWordColorPickerClicked(String palette) {
                    if (mSetColorListener == null) {
                        // With no listener, a fresh MutableLiveData is returned that no one else
                        // holds, so the caller gets an object that never emits.
                        return new MutableLiveData<>();
                    }
                    return mSetColorListener.onBackgroundPickerClicked(palette);
                }

                @Override
                public void onWordPaletteClicked(String currentPalette) {
                    mSetColorListener.onPaletteClicked(currentPalette);
                }

                @Override
                public void onWordTextChanged(String data) {
                    if (mSetColorListener != null ) {
                        mSetColorListener.onWordTextChanged(data);
                    }
                }

                @Override
                public void onWordStyleChanged(WordBrushStyleOption wordBrushStyleOption) {
                    // A style change clears the line and pattern selections before the listener
                    // hears of it, the same clearing done for brush picks on the other pages.
                    if (mLineBrushTypeItemAdapter != null) {
                        mLineBrushTypeItemAdapter.clearLineTypeSelectedIndex();
                    }
                    for (PatternBrushTypeItemAdapter patternBrushTypeItemAdapter : mPatternBrushAdapterList) {
                        patternBrushTypeItemAdapter.setRemoteSelectedPosition(-1);
                    }
                    if (mSetColorListener != null) {
                        mSetColorListener.onWordStyleChanged(wordBrushStyleOption);
                    }
                }
            });
            recyclerView.setAdapter(mWordBrushTypeItemAdapter);
        }
    }

    /**
     * Sets -1 on every pattern adapter that has been created, so no pattern stays selected.
     */
    public void clearPicBrushSelectedIndex() {
        for (PatternBrushTypeItemAdapter patternBrushTypeItemAdapterCheck : mPatternBrushAdapterList) {
            patternBrushTypeItemAdapterCheck.setRemoteSelectedPosition(-1);
        }
    }

    /**
     * Only the line and word adapters that already exist get their color selection cleared.
     */
    public void clearColorSelectedIndex() {
        if (mLineBrushTypeItemAdapter != null) {
            mLineBrushTypeItemAdapter.clearColorAdapterSelectedIndex();
        }
        if (mWordBrushTypeItemAdapter != null) {
            mWordBrushTypeItemAdapter.clearColorAdapterSelectedIndex();
        }
    }

    /**
     * Does nothing until page 0 has been built.
     */
    public void setLineBrushSelectedBrush(LineBrushItem lineBrushItem) {
        if (mLineBrushTypeItemAdapter != null) {
            mLineBrushTypeItemAdapter.setSelectedItem(lineBrushItem);
        }
    }

    /**
     * PagerAdapter's default getItemPosition keeps existing pages, so notifyDataSetChanged changes
     * the page count, but pages already built keep the data they were given.
     */
    public void refreshData(List<PicBrushGroupInfo> picBrushGroupInfoList, LineBrushGroup lineBrushGroup) {
        mLineBrushGroup = lineBrushGroup;
        mPicBrushGroupInfoList = picBrushGroupInfoList;
        notifyDataSetChanged();
    }

    public void setSetColorListener(setColorListener setColorListener) {
        mSetColorListener = setColorListener;
    }

    /**
     * Passes the drawing flag to every pattern adapter created so far.
     */
    public void setIsDrawing(boolean isDrawing) {
        for (PatternBrushTypeItemAdapter patternBrushTypeItemAdapter : mPatternBrushAdapterList) {
            if (patternBrushTypeItemAdapter != null) {
                patternBrushTypeItemAdapter.setIsDrawing(isDrawing);
            }
        }
    }

    /**
     * Callbacks to the owner for brush picks, paint colors, word text and style, and palette
     * actions. onBackgroundPickerClicked returns the LiveData that is handed back to the line and
     * word pages.
     */
    public interface setColorListener{
        void setLineBrushPaintColor(Drawable colorDrawable, String palette);

        void setWordBrushPaintColor(Drawable colorDrawable, String palette);

        void onBrushRemoteTypeClick(List<Bitmap> bitmapList, PicBrushItemInfo picBrushItemInfo);

        void onBrushLocalTypeClick(LineBrushItem lineBrushItem, int position);

        void onWordTextChanged(String text);

        void onWordStyleChanged(WordBrushStyleOption wordBrushStyleOption);

        LiveData<ColorDrawable> onBackgroundPickerClicked(String currentPalette);

        void onPaletteClicked(String currentPalette);
    }
}
