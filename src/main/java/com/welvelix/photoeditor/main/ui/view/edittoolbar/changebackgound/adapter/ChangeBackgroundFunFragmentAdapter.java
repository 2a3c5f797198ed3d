/*
 * Supplies the pages of a fragment pager for the change-background tool, one page per
 * ChangeBackgroundFunItem constant, each titled from that constant's string resource. Position 0
 * gets a ChangeBackgroundFragment and every other position gets a new ChangeBorderFragment. The
 * background fragment's callbacks are wrapped so that each one is passed on to the
 * OnChangeBackgroundFunListener given to the constructor. That lets the hosting screen react to
 * slides, backdrop picks, solid colours and gradients without holding the fragment itself. The
 * item list is filled once in the constructor and is not changed afterwards.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.changebackgound.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.LiveData;

import com.welvelix.photoeditor.main.ui.view.edittoolbar.backdrop.BackdropItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.GradientBackground;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.changebackgound.ChangeBackgroundFunItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.changebackgound.fragment.ChangeBackgroundFragment;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.changebackgound.fragment.ChangeBorderFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChangeBackgroundFunFragmentAdapter extends FragmentStatePagerAdapter {

    /**
     * Kept so it can be handed to each ChangeBackgroundFragment this adapter builds, together with
     * the context.
     */
    private final FragmentManager fragmentManager;
    private final Context mContext;
    /**
     * Holds the enum constants in declaration order. Its size is the page count, and index i gives
     * the title of page i.
     */
    private final List<ChangeBackgroundFunItem> funItemList = new ArrayList<>();
    /**
     * May be null, so every forwarded callback checks it before use.
     */
    private final OnChangeBackgroundFunListener mOnChangeBackgroundFunListener;

    public ChangeBackgroundFunFragmentAdapter(@NonNull FragmentManager fm,
                                              int behavior,
                                              Context context,
                                              OnChangeBackgroundFunListener listener) {
        super(fm, behavior);
        this.fragmentManager = fm;
        this.mContext = context;
        this.mOnChangeBackgroundFunListener = listener;
        // Runs inside the constructor so the list is already filled when the pager first asks
        // getCount, which can happen as soon as the adapter is attached.
        initData();
    }

    private void initData() {
        // Example: an enum with two constants gives two pages, at positions 0 and 1.
        ChangeBackgroundFunItem[] funItems = ChangeBackgroundFunItem.values();
        Collections.addAll(funItemList, funItems);
    }

    @Override
    public int getCount() {
        return funItemList.size();
    }

    /**
     * Returning null hands the framework no saved bundle. The adapter then has no stored fragment
     * states to restore, and getItem builds the pages again.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Content is chosen by position alone, while titles come from funItemList. Reordering the
        // enum therefore changes which title sits over the background page without changing its
        // content. Any position other than 0 yields a new ChangeBorderFragment.
        if (position == 0) {
            return getChangeBackgroundFragment();
        } else {
            return new ChangeBorderFragment();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // getFunName supplies a string resource id. The position must lie in 0..getCount()-1, or
        // List.get throws.
        return mContext.getString(funItemList.get(position).getFunName());
    }

    @NonNull
    private ChangeBackgroundFragment getChangeBackgroundFragment() {
        // A new fragment is built on each call, so the forwarding listener below is attached to
        // every instance the pager creates, including ones rebuilt later.
        ChangeBackgroundFragment changeBackgroundFragment = new ChangeBackgroundFragment(mContext, fragmentManager);
        changeBackgroundFragment.setOnChangeBackgroundFragmentListener(new ChangeBackgroundFragment.OnChangeBackgroundFragmentListener() {
            @Override
            public void onSlideUp(int[] verLocs) {
                if (null != mOnChangeBackgroundFunListener) {
                    mOnChangeBackgroundFunListener.onSlideUp(verLocs);
                }
            }

            @Override
            public void onSlideDown(int[] verLocs) {
                if (null != mOnChangeBackgroundFunListener) {
                    mOnChangeBackgroundFunListener.onSlideDown(verLocs);
                }
            }

            @Override
            public void onReplaceTranslateDrawable() {
                if (null != mOnChangeBackgroundFunListener) {
                    mOnChangeBackgroundFunListener.onReplaceTranslateDrawable();
                }
            }

            @Override
            public void onLocalPhoto() {
                if (null != mOnChangeBackgroundFunListener) {
                    mOnChangeBackgroundFunListener.onLocalPhoto();
                }
            }

            @Override
            public void onLockBackdropClicked(BackdropItem backdropItem) {
                if (null != mOnChangeBackgroundFunListener) {
                    mOnChangeBackgroundFunListener.onLockBackdropClicked(backdropItem);
                }
            }

            @Override
            public void onOnlineBackdropClicked(BackdropItem backdropItem) {
                if (null != mOnChangeBackgroundFunListener) {
                    mOnChangeBackgroundFunListener.onOnlineBackdropClicked(backdropItem);
                }
            }

            // Returns null when no listener is set, so the fragment gets no LiveData to observe
            // for a picked colour.
            @Override
            public LiveData<ColorDrawable> onSolidItemPickClicked() {
                if (null != mOnChangeBackgroundFunListener) {
                    return mOnChangeBackgroundFunListener.onSolidItemPickClicked();
                }
                return null;
            }

            @Override
            public void onSolidItemHeaderClicked(int position) {
                if (null != mOnChangeBackgroundFunListener) {
                    mOnChangeBackgroundFunListener.onSolidItemHeaderClicked(position);
                }
            }

            @Override
            public void onSolidItemContentClicked(Drawable drawable, int position) {
                if (null != mOnChangeBackgroundFunListener) {
                    mOnChangeBackgroundFunListener.onSolidItemContentClicked(drawable, position);
                }
            }

            @Override
            public void onSolidItemFooterClicked(int position) {
                if (null != mOnChangeBackgroundFunListener) {
                    mOnChangeBackgroundFunListener.onSolidItemFooterClicked(position);
                }
            }

            @Override
            public void onGradientItemClicked(Drawable gradientDrawable, GradientBackground gradientBackground, int position) {
                if (null != mOnChangeBackgroundFunListener) {
                    mOnChangeBackgroundFunListener.onGradientItemClicked(gradientDrawable, gradientBackground, position);
                }
            }
        });
        return changeBackgroundFragment;
    }


    /**
     * Carries the same events as the ChangeBackgroundFragment listener, so the host receives them
     * through the adapter instead of from the fragment.
     */
    public interface OnChangeBackgroundFunListener {
        void onSlideUp(int[] verLocs);

        void onSlideDown(int[] verLocs);

        void onReplaceTranslateDrawable();

        void onLocalPhoto();

        void onLockBackdropClicked(BackdropItem backdropItem);

        void onOnlineBackdropClicked(BackdropItem backdropItem);

        /**
         * 点击选色后获取回传的颜色
         */
        LiveData<ColorDrawable> onSolidItemPickClicked();

        void onSolidItemHeaderClicked(int position);

        void onSolidItemContentClicked(Drawable childDrawable, int position);

        void onSolidItemFooterClicked(int position);

        void onGradientItemClicked(Drawable gradientDrawable, GradientBackground gradientBackground, int position);

    }
}
