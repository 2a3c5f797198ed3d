/*
 * Supplies the pages of a tabbed background picker. Page 0 is a color page whose listener carries
 * solid and gradient events, and each later page shows one backdrop category from a list the
 * caller supplies. getItem builds fragments on demand and gives each one of two private forwarding
 * listeners. These relay callbacks to the single OnChangeBackgroundFragmentListener set by the
 * host, and map the online page's slide-to-top and slide-to-bottom events onto onSlideUp and
 * onSlideDown. The category list and the host listener are both set through setters after
 * construction, and the forwarders check for a missing host listener on every call.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.changebackgound.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.LiveData;

import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.backdrop.BackdropCategoriesData;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.backdrop.BackdropItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.GradientBackground;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.changebackgound.fragment.ChangeBackgroundColorFragment;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.changebackgound.fragment.ChangeBackgroundOnlineFragment;

import java.util.ArrayList;
import java.util.List;

public class ChangeBackgroundFragmentAdapter extends FragmentStatePagerAdapter {

    private static final ThLog gDebug = ThLog.fromClass(ChangeBackgroundFragmentAdapter.class);
    /**
     * Used only to resolve the localized title of page 0.
     */
    private final Context mContext;
    /**
     * Holds the categories for pages 1 to n, so index i here is pager position i + 1. It starts
     * empty, so until a list is set getCount returns 1 and only the color page exists.
     */
    private List<BackdropCategoriesData> backdropCategoriesDataList = new ArrayList<>();

    /**
     * May be null; each forwarding method below checks it and drops the event when it is null.
     */
    private OnChangeBackgroundFragmentListener onChangeBackgroundFragmentListener;

    /**
     * behavior is passed straight to FragmentStatePagerAdapter and decides how far off-screen
     * fragments advance in their lifecycle.
     */
    public ChangeBackgroundFragmentAdapter(@NonNull FragmentManager fm, int behavior, Context context) {
        super(fm, behavior);
        mContext = context;
    }

    public ChangeBackgroundFragmentAdapter(@NonNull FragmentManager fm, Context context) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page's fragment is resumed,
        // and the others are held at STARTED.
        this(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, context);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Position 0 is reserved for the color page, so category pages are offset by one: position
        // 3 reads backdropCategoriesDataList.get(2).
        if (position == 0) {
            return getChangeBackgroundColorFragment(position);
        }

        BackdropCategoriesData data = backdropCategoriesDataList.get(position - 1);
        // A fresh fragment is built on each call, and the pager position is passed in so the
        // fragment knows its own page index.
        return getChangeBackgroundOnlineFragment(data, position);
    }

    private ChangeBackgroundOnlineFragment getChangeBackgroundOnlineFragment(BackdropCategoriesData data, int position) {
        // The fragment gets the adapter's forwarder rather than the host listener, so a host
        // listener set after the fragment exists still receives its events.
        return new ChangeBackgroundOnlineFragment(onlineFragmentListener, data, position);
    }

    private ChangeBackgroundColorFragment getChangeBackgroundColorFragment(int position) {
        return new ChangeBackgroundColorFragment(colorFragmentListener, position);
    }


    @NonNull
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles use the same offset as getItem: position 0 is the localized color label and
        // position 1 is the first category's display name.
        if (position == 0) {
            return mContext.getString(R.string.text_color);
        }
        return backdropCategoriesDataList.get(position - 1).getCategoryDisplayName();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
        gDebug.d("destroyItem position: " + position);
    }

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        super.startUpdate(container);
        gDebug.d("startUpdate ");
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        super.finishUpdate(container);
        gDebug.d("finishUpdate ");
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return super.isViewFromObject(view, object);
    }

    @Override
    public int getCount() {
        // One page per category plus the color page, so an empty list gives exactly one page.
        return backdropCategoriesDataList.size() + 1;
    }

    public void setBackdropCategoriesDataList(List<BackdropCategoriesData> backdropCategoriesDataList) {
        // Keeps the caller's list object itself and starts no pager refresh here; getCount,
        // getItem and getPageTitle read the new list the next time the pager calls them.
        this.backdropCategoriesDataList = backdropCategoriesDataList;
    }

    public void setOnChangeBackgroundFragmentListener(OnChangeBackgroundFragmentListener onChangeBackgroundFragmentListener) {
        this.onChangeBackgroundFragmentListener = onChangeBackgroundFragmentListener;
    }

    /**
     * Host-side callbacks that merge the events of both page kinds; the two forwarders below are
     * the only callers shown.
     */
    public interface OnChangeBackgroundFragmentListener {
        void onSlideUp(int[] location);

        void onSlideDown(int[] location);

        void onSlideToCenter();

        LiveData<ColorDrawable> onSolidItemPickClicked();

        void onSolidItemHeaderClicked(int position);

        void onSolidItemContentClicked(Drawable solidItemDrawable,int position);

        void onSolidItemFooterClicked(int position);

        void onGradientItemClicked(Drawable drawable, GradientBackground gradientBackground, int position);

        void onLocalPhoto();

        void onBackdropItemClicked(BackdropItem backdropItem);

        void onOnlineProItemClicked();
    }

    /**
     * Forwarder handed to the color page: every method passes its arguments unchanged to the host
     * listener when one is set.
     */
    private final ChangeBackgroundColorFragment.OnChangeBackgroundColorClickListener colorFragmentListener = new ChangeBackgroundColorFragment.OnChangeBackgroundColorClickListener() {
        @Override
        public void onSlideUp(int[] location) {
            if (onChangeBackgroundFragmentListener != null) {
                onChangeBackgroundFragmentListener.onSlideUp(location);
            }
        }

        @Override
        public void onSlideDown(int[] location) {
            if (onChangeBackgroundFragmentListener != null) {
                onChangeBackgroundFragmentListener.onSlideDown(location);
            }
        }

        @Override
        public void onSlideToCenter() {
            if (onChangeBackgroundFragmentListener != null) {
                onChangeBackgroundFragmentListener.onSlideToCenter();
            }
        }

        @Override
        public LiveData<ColorDrawable> onSolidItemPickClicked() {
            if (onChangeBackgroundFragmentListener != null) {
                return onChangeBackgroundFragmentListener.onSolidItemPickClicked();
            }
            // With no host listener the color page receives null instead of a LiveData to observe.
            return null;
        }

        @Override
        public void onSolidItemHeaderClicked(int position) {
            if (onChangeBackgroundFragmentListener != null) {
                onChangeBackgroundFragmentListener.onSolidItemHeaderClicked(position);
            }
        }

        @Override
        public void onSolidItemContentClicked(Drawable solidItemDrawable,int position) {
            if (onChangeBackgroundFragmentListener != null) {
                onChangeBackgroundFragmentListener.onSolidItemContentClicked(solidItemDrawable,position);
            }
        }

        @Override
        public void onSolidItemFooterClicked(int position) {
            if (onChangeBackgroundFragmentListener != null) {
                onChangeBackgroundFragmentListener.onSolidItemFooterClicked(position);
            }
        }

        @Override
        public void onGradientItemClicked(Drawable drawable, GradientBackground gradientBackground, int position) {
            if (onChangeBackgroundFragmentListener != null) {
                onChangeBackgroundFragmentListener.onGradientItemClicked(drawable, gradientBackground, position);
            }
        }

    };

    /**
     * Forwarder handed to every category page; it renames the slide events and carries the local
     * photo, backdrop item and pro item clicks.
     */
    private final ChangeBackgroundOnlineFragment.OnFragmentOnlineClickListener onlineFragmentListener = new ChangeBackgroundOnlineFragment.OnFragmentOnlineClickListener() {
        @Override
        public void onSlideToTop(int[] location) {
            if (onChangeBackgroundFragmentListener != null) {
                // onSlideToTop reaches the host as onSlideUp, the same callback the color page
                // uses, so the host receives one slide signal for both page kinds.
                onChangeBackgroundFragmentListener.onSlideUp(location);
            }
        }

        @Override
        public void onSlideToBottom(int[] location) {
            if (onChangeBackgroundFragmentListener != null) {
                onChangeBackgroundFragmentListener.onSlideDown(location);
            }
        }

        @Override
        public void onSlideToCenter() {
            if (onChangeBackgroundFragmentListener != null) {
                onChangeBackgroundFragmentListener.onSlideToCenter();
            }
        }

        @Override
        public void onLocalPhoto() {
            if (onChangeBackgroundFragmentListener != null) {
                onChangeBackgroundFragmentListener.onLocalPhoto();
            }
        }


        @Override
        public void onBackdropItemClicked(BackdropItem backdropItem, int position) {
            if (onChangeBackgroundFragmentListener != null) {
                // The position supplied by the fragment is dropped; the host receives only the
                // clicked item.
                onChangeBackgroundFragmentListener.onBackdropItemClicked(backdropItem);
            }
        }

        @Override
        public void onOnlineProItemClicked() {
            if (onChangeBackgroundFragmentListener != null) {
                onChangeBackgroundFragmentListener.onOnlineProItemClicked();
            }
        }
    };
}
