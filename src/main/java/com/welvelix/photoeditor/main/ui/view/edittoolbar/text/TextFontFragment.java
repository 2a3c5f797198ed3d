/*
 * Hosts the font grid in a four-column vertical RecyclerView. It keeps the font list, the data
 * mode and the chosen font in its own fields, so callers can set them before the view exists.
 * onCreateView builds the adapter and pushes that stored state into it, and the setters also
 * forward to the adapter once it exists. Picks in the grid update the stored selection and are
 * passed on through OnFontFragmentListener.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.text;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;

import java.util.ArrayList;
import java.util.List;

public class TextFontFragment extends Fragment {

    private TextFontAdapter fontAdapter;
    private List<FontDataItem> fontDataItemList = new ArrayList<>();
    /**
     * Passed to the adapter as its isIncludeDefaultItem flag.
     */
    private boolean isDefaultDataList = true;
    /**
     * The selection is kept either as an item, matched by guid, or as a list index; in
     * onCreateView a non-null item wins over the index.
     */
    private FontDataItem mSelectedFontDataItem = null;
    /**
     * -1 becomes adapter position 0, the default cell.
     */
    private int mSelectedIndex = -1;
    private Context mContext;

    private OnFontFragmentListener onFontFragmentListener;

    /**
     * No-argument constructor, which the framework needs in order to re-create the fragment.
     */
    public TextFontFragment(){}

    public TextFontFragment(Context context) {
        mContext = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_backdrop_normal, container, false);
        RecyclerView listContainer = layout.findViewById(R.id.recycler_view_backdrop);
        listContainer.setLayoutManager(new GridLayoutManager(mContext,4, RecyclerView.VERTICAL, false));
        fontAdapter = getTextFontAdapter();
        // Stable ids must be set before setAdapter; the adapter uses positions as ids.
        fontAdapter.setHasStableIds(true);
        fontAdapter.setData(fontDataItemList, isDefaultDataList);
        // The selection is applied after setData, so a lookup by guid runs against the loaded
        // list.
        if (mSelectedFontDataItem == null) {
            fontAdapter.setSelectedIndex(mSelectedIndex);
        }else {
            fontAdapter.setSelectedFontItem(mSelectedFontDataItem);
        }
        listContainer.setAdapter(fontAdapter);
        return layout;
    }

    @NonNull
    private TextFontAdapter getTextFontAdapter() {
        TextFontAdapter textBackdropAdapter = new TextFontAdapter(getContext());
        textBackdropAdapter.setOnTextFontClickListener(new TextFontAdapter.OnTextFontClickListener() {
            @Override
            public void onFontItemContentClicked(FontDataItem selectedBackdropDataItem, int positionInList) {
                // Remembered so that a re-created view restores this font by guid.
                mSelectedFontDataItem = selectedBackdropDataItem;
                if (onFontFragmentListener != null) {
                    onFontFragmentListener.onFontItemContentClicked(selectedBackdropDataItem, positionInList);
                }
            }

            @Override
            public void onFontItemDefault() {
                mSelectedFontDataItem = null;
                // Reset to -1 so that a re-created view highlights the default cell.
                mSelectedIndex = -1;
                if (onFontFragmentListener != null) {
                    onFontFragmentListener.onFontDefault();
                }
            }
        });
        return textBackdropAdapter;
    }

    public void setFontDataItemList(List<FontDataItem> fontDataItemList, boolean isDefaultDataList) {
        this.isDefaultDataList = isDefaultDataList;
        // Keeps the caller's list object rather than a copy, and importLocalFontAndApply later
        // inserts into this same list.
        this.fontDataItemList = fontDataItemList;
        // Before onCreateView the values are only stored; onCreateView applies them.
        if (fontAdapter == null) {
            return;
        }
        fontAdapter.setData(fontDataItemList, isDefaultDataList);
    }

    public void setSelectedFontItem(FontDataItem mSelectedFontDataItem) {
        this.mSelectedFontDataItem = mSelectedFontDataItem;
        if (fontAdapter == null) {
            return;
        }
        fontAdapter.setSelectedFontItem(mSelectedFontDataItem);
    }

    public void setSelectedIndex(int mSelectedIndex) {
        this.mSelectedIndex = mSelectedIndex;
        // Clears the item selection so that onCreateView uses this index instead.
        this.mSelectedFontDataItem = null;
        if (fontAdapter == null) {
            return;
        }
        fontAdapter.setSelectedIndex(mSelectedIndex);
    }

    /**
     * Puts an imported font at the head of the list, switches to the sample-text mode and selects
     * it. It must run after onCreateView, since fontAdapter is used directly.
     */
    public void importLocalFontAndApply(FontDataItem fontDataItem) {
        if (fontDataItem == null) {
            return;
        }
        fontDataItemList.add(0, fontDataItem);
        isDefaultDataList = true;
        mSelectedFontDataItem = fontDataItem;
        // setData runs first, so the guid lookup finds the new item at list index 0, which is
        // adapter position 1.
        fontAdapter.setData(fontDataItemList, true);
        fontAdapter.setSelectedFontItem(fontDataItem);
    }

    public void setOnFontFragmentListener(OnFontFragmentListener onFontFragmentListener) {
        this.onFontFragmentListener = onFontFragmentListener;
    }

    public interface OnFontFragmentListener {

        void onFontItemContentClicked(FontDataItem selectedBackdropDataItem, int positionInList);

        void onFontDefault();
    }
}
