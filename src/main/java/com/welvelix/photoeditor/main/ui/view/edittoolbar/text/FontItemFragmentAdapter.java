/*
 * Pager adapter that builds one TextFontFragment per FontTagItem, titled with the tag name. It
 * keeps one selection, either a font item or an index with the item taking precedence, pushes it
 * into every fragment it has created and into each new fragment in getItem. A click inside a
 * fragment updates that stored selection and is then forwarded to the outer listener. The page
 * count comes from fontTagList, so pages only appear after setFontTagList supplies tags.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.text;

import android.content.Context;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.blankj.utilcode.util.CollectionUtils;
import com.welvelix.common.ThLog;

import java.util.ArrayList;
import java.util.List;

public class FontItemFragmentAdapter extends FragmentStatePagerAdapter {
    private static final ThLog gDebug = ThLog.createCommonLogger("FontItemFragmentAdapter");
    private  List<FontTagItem> fontTagList = new ArrayList<>();

    /**
     * Grows by one each time getItem runs and is never trimmed here, so it can hold fragments
     * whose pages were destroyed.
     */
    private final List<TextFontFragment> fragmentList = new ArrayList<>();
    private final Context mContext;
    private OnFontFragmentListener onFontFragmentListener;

    /**
     * When non-null this wins over mSelectedIndex in getItem; -1 in mSelectedIndex means no index
     * is selected.
     */
    private FontDataItem mSelectedFontDataItem = null;
    private int mSelectedIndex = -1;

    public FontItemFragmentAdapter(@NonNull FragmentManager fm, int behavior, Context context) {
        super(fm, behavior);
        mContext = context;
    }

    public FontItemFragmentAdapter(@NonNull FragmentManager fm, Context context) {
        // With this behavior only the visible fragment is resumed; the others stay started.
        this(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, context);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        TextFontFragment textFontFragment = new TextFontFragment(mContext);
        fragmentList.add(textFontFragment);
        gDebug.d("textFontFragment = " + textFontFragment + "; position = " + position);
        textFontFragment.setOnFontFragmentListener(new TextFontFragment.OnFontFragmentListener() {
            @Override
            public void onFontItemContentClicked(FontDataItem fontDataItem, int index) {
                // The stored index is not reset here, but the item now takes precedence when later
                // pages are built.
                mSelectedFontDataItem = fontDataItem;
                if (onFontFragmentListener != null) {
                    onFontFragmentListener.onFontItemContentClicked(fontDataItem, index);
                }
            }

            @Override
            public void onFontDefault() {
                mSelectedFontDataItem = null;
                mSelectedIndex = -1;
                if (onFontFragmentListener != null) {
                    onFontFragmentListener.onFontDefault();
                }
            }
        });
        gDebug.d(" == font type: " + fontTagList.get(position).getTagName());
        // Only the first tab is built with the flag set to true.
        textFontFragment.setFontDataItemList(fontTagList.get(position).getDataItemList(), position == 0);
        // New pages restore the item if one is stored, otherwise the index, which may be -1.
        if (mSelectedFontDataItem != null) {
            textFontFragment.setSelectedFontItem(mSelectedFontDataItem);
        } else {
            textFontFragment.setSelectedIndex(mSelectedIndex);
        }
        return textFontFragment;
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return fontTagList.get(position).getTagName();
    }

    /**
     * Returns the earliest fragment created, or null before any page has been built.
     */
    public TextFontFragment getDefaultFragment() {
        if (CollectionUtils.isEmpty(fragmentList)) {
            return null;
        }
        return fragmentList.get(0);
    }

    @Override
    public int getCount() {
        return fontTagList.size();
    }

    /**
     * A null argument clears the stored item but leaves existing fragments and mSelectedIndex as
     * they were.
     */
    public void setSelectedFontItem(FontDataItem fontDataItem) {
        mSelectedFontDataItem = fontDataItem;
        for (TextFontFragment textFontFragment : fragmentList) {
            if (textFontFragment != null) {
                if (fontDataItem != null) {
                    textFontFragment.setSelectedFontItem(fontDataItem);
                    gDebug.d("textFontFragment = " + textFontFragment.getId());
                }
            }
        }
    }

    /**
     * 设置选中字体对应的 ItemView
     *
     * @param index 在 adapter 中的序号
     */
    public void setSelectedIndex(int index) {
        // The index reaches existing pages and is stored, replacing any item, for pages created later.
        mSelectedFontDataItem = null;
        mSelectedIndex = index;
        for (TextFontFragment textFontFragment : fragmentList) {
            textFontFragment.setSelectedIndex(index);
            gDebug.d("textFontFragment textFontFragment.getId() = " + textFontFragment.getId());
        }
    }

    public void setFontTagList(List<FontTagItem> fontTagList) {
        // The list is stored by reference; since getItemPosition is not overridden, fragments that
        // already exist keep their old item lists.
        this.fontTagList = fontTagList;
        notifyDataSetChanged();
    }

    /**
     * Sets the listener that receives the forwarded clicks and default events; it may be null.
     */
    public void setOnChangeBackgroundFragmentListener(OnFontFragmentListener onFontFragmentListener) {
        this.onFontFragmentListener = onFontFragmentListener;
    }

    public interface OnFontFragmentListener {
        void onFontItemContentClicked(FontDataItem fontDataItem, int index );

        void onFontDefault();
    }
}
