/*
 * Builds the backdrop panel of the edit toolbar and routes its events to one owner listener. The
 * layout is inflated and a background task is started to load the backdrop category data. When the
 * task finishes, a tabbed ViewPager is filled with two fixed pages, a local colors page and a
 * gallery page, followed by one page per loaded category. Clicks on a page travel through the
 * adapter's OnFragmentItemClickListener, then through mOnFragmentItemClickListener, and reach the
 * OnBackdropItemListener set by the owner. The close button, the transparent button and the color
 * picker report straight to that listener. The adapter exists only after the load completes, so
 * code that touches it checks for null first.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.backdrop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.LiveData;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.main.business.asynctask.LoadBackdropCategoriesDataTask;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.ui.view.colorpicker.ColorPickerView;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.GradientBackground;
import com.welvelix.photoeditor.main.utils.PathHelper;

import java.io.File;
import java.util.List;

public class BackdropModeItem extends EditToolBarItem.ItemView {

    /**
     * Passed to the pager adapter, which creates and keeps the page fragments through it.
     */
    @NonNull
    private final FragmentManager mFragmentManager;
    /**
     * The view_extra child of the inflated layout, handed to the toolbar by getExtraLayoutView.
     */
    private View mExtraContainer;

    /**
     * Overlay holding the color picker. A solid-header click on the local page shows it, and its
     * next and close buttons hide it.
     */
    private View mPaletteContainer;
    /**
     * Receiver of the events this panel raises. It may be set after construction or left null, so
     * most forwarding calls check it first.
     */
    private OnBackdropItemListener mOnBackdropItemListener;

    private ViewPager viewPager;
    /**
     * Null until the category task reports onComplete, so the transparent-button handler checks it
     * before clearing the selection.
     */
    private BackdropFragmentAdapter adapter;

    public void setOnBackdropItemListener(OnBackdropItemListener listener) {
        this.mOnBackdropItemListener = listener;
    }


    /**
     * The FragmentManager is stored before init runs, so it is already set when the task's
     * onComplete builds the adapter later.
     */
    public BackdropModeItem(Context context, @NonNull FragmentManager fragmentManager) {
        super(context);
        mFragmentManager = fragmentManager;
        init();
    }

    @Override
    public EditToolBarType getToolBarType() {
        return EditToolBarType.BACKDROP;
    }

    @Override
    public View getExtraLayoutView() {
        return mExtraContainer;
    }

    /**
     * Returns false for every call, so this item never reports that an edit mode can be entered.
     */
    @Override
    public boolean getIfCanEnterEdit() {
        return false;
    }

    private void init() {

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // With attachToRoot true, inflate attaches the layout to this view and returns this view
        // as its root, so each later lookup searches this item's own tree.
        View constructView = inflater.inflate(R.layout.view_tool_bar_backgdrop, this, true);
        mExtraContainer = constructView.findViewById(R.id.view_extra);

        TabLayout backdropTabLayout = constructView.findViewById(R.id.backdrop_tab_layout);
        viewPager = constructView.findViewById(R.id.backdrop_view_pager);
        // The category data is read from the server tree when that directory or file exists on
        // disk, and from the local tree otherwise. The existence of the local path is not checked.
        File assetsFile = PathHelper.getSourceServerTree(AssetsDirDataType.BACKDROP_CATEGORIES);
        File localAssets = PathHelper.getSourceLocalTree(AssetsDirDataType.BACKDROP_CATEGORIES);
        if (!assetsFile.exists()) {

            assetsFile = localAssets;
        }
        LoadBackdropCategoriesDataTask loadBackgroundInfoTask = new LoadBackdropCategoriesDataTask(assetsFile);
        loadBackgroundInfoTask.setListener(mOnTaskListener);
        // The load runs off the main thread and its results arrive through mOnTaskListener, so the
        // pager has no adapter and no pages until then.
        CustomAsyncTask.executeParallel(loadBackgroundInfoTask);

        // The tabs are linked before the adapter exists, and they take their titles from
        // getPageTitle once setAdapter runs in onComplete.
        backdropTabLayout.setupWithViewPager(viewPager);

        constructView.findViewById(R.id.iv_backdrop_close).setOnClickListener(v -> {

            if (mOnBackdropItemListener != null) {

                mOnBackdropItemListener.onBackdropCloseClicked();
            }
        });

        ImageView ivTransparent = constructView.findViewById(R.id.iv_backdrop_transparent);
        // Notifies the owner first, then calls setSelectedIndex(-1) on the adapter so no cell on
        // the local page stays marked. The second step is skipped while the adapter has not been
        // built.
        ivTransparent.setOnClickListener(v -> {
            if (mOnBackdropItemListener != null) {

                mOnBackdropItemListener.onTransparentClicked();
            }
            if (adapter != null) {
                adapter.setSelectedIndex(-1);
            }
        });

        mPaletteContainer = constructView.findViewById(R.id.view_palette_container);

        // Both the next and close buttons only hide the overlay. A chosen color has already been
        // sent through the picker's listener, so no event is raised here.
        View ivPaletteNext = constructView.findViewById(R.id.iv_palette_next);
        ivPaletteNext.setOnClickListener(v -> mPaletteContainer.setVisibility(GONE));

        View ivPaletteClose = constructView.findViewById(R.id.iv_palette_close);
        ivPaletteClose.setOnClickListener(v -> mPaletteContainer.setVisibility(GONE));

        ColorPickerView colorPickerView = constructView.findViewById(R.id.color_picker_view);
        // Each color change is passed on to the owner at once, so picking a color applies it live,
        // before either palette button is pressed.
        colorPickerView.setOnColorChangeListener(color -> {

            if (mOnBackdropItemListener != null) {

                mOnBackdropItemListener.onSolidPaletteClicked(color);
            }
        });


    }

    /**
     * onStart does nothing. onComplete builds a new adapter from the loaded list and sets it on
     * the pager, which in turn creates the pages and tab titles.
     */
    private final LoadBackdropCategoriesDataTask.OnTaskListener mOnTaskListener = new LoadBackdropCategoriesDataTask.OnTaskListener() {
        @Override
        public void onStart() {

        }

        @Override
        public void onComplete(List<BackdropCategoriesData> resultList) {
            // Each call creates a fresh adapter from resultList. The adapter keeps this view's
            // context for tab titles and the stored FragmentManager for its pages.
            adapter = new BackdropFragmentAdapter(getContext(), mFragmentManager, resultList);
            adapter.setOnFragmentItemClickListener(mOnFragmentItemClickListener);
            viewPager.setAdapter(adapter);
        }
    };

    /**
     * Bridge between the adapter and the owner. Most methods forward to mOnBackdropItemListener
     * when it is set, but a solid-header click is handled here instead.
     */
    private final BackdropFragmentAdapter.OnFragmentItemClickListener mOnFragmentItemClickListener = new BackdropFragmentAdapter.OnFragmentItemClickListener() {

        @Override
        public void onOpenGallery() {

            if (mOnBackdropItemListener != null) {

                mOnBackdropItemListener.onOpenGallery();
            }
        }

        @Override
        public void onLocalPhotoClick(Photo path, int selectedIndex) {
            if (mOnBackdropItemListener != null) {

                mOnBackdropItemListener.onLocalPhotoClick(path, selectedIndex);
            }
        }

        // Returns the owner's LiveData unchanged, so the local page can observe the color the
        // owner supplies.
        @Override
        public LiveData<ColorDrawable> onSolidItemPickClicked() {
            return mOnBackdropItemListener.onSolidItemPickClicked();
        }



        // Shows the palette overlay without notifying the owner, so the chosen color later arrives
        // through onSolidPaletteClicked.
        @Override
        public void onSolidItemHeaderClicked(int selectedIndex) {

            mPaletteContainer.setVisibility(VISIBLE);
        }

        @Override
        public void onSolidItemContentClicked(Drawable drawable, int selectedIndex) {

            if (mOnBackdropItemListener != null) {

                mOnBackdropItemListener.onSolidItemContentClicked(drawable, selectedIndex);
            }
        }

        @Override
        public void onSolidItemFooterClicked(int selectedIndex) {
            if (mOnBackdropItemListener != null) {

                mOnBackdropItemListener.onSolidItemFooterClicked(selectedIndex);
            }
        }

        @Override
        public void onGradientItemClicked(Drawable drawable, GradientBackground background, int selectedIndex) {

            if (mOnBackdropItemListener != null) {

                mOnBackdropItemListener.onGradientItemClicked(drawable, background, selectedIndex);
            }
        }

        @Override
        public void onLockBackdropClicked(BackdropItem backdropItem) {

            if (mOnBackdropItemListener != null) {

                mOnBackdropItemListener.onLockBackdropClicked(backdropItem);
            }
        }

        @Override
        public void onOnlineBackdropClicked(BackdropItem backdropItem) {

            if (mOnBackdropItemListener != null) {

                mOnBackdropItemListener.onOnlineBackdropClicked(backdropItem);
            }
        }
    };

    /**
     * Supplies the pager's pages. Position 0 is the local colors and gradients page, position 1 is
     * the gallery page, and positions from 2 on hold one category page each. Each page's listener
     * forwards to mOnFragmentItemClickListener when it is set.
     */
    public static class BackdropFragmentAdapter extends FragmentStatePagerAdapter {

        public void setOnFragmentItemClickListener(OnFragmentItemClickListener listener) {
            this.mOnFragmentItemClickListener = listener;
        }

        /**
         * The page-0 fragment from the most recent getItem(0) call. setSelectedIndex reaches only
         * this instance.
         */
        private FragmentDropLocal local;

        public interface OnFragmentItemClickListener {

            void onOpenGallery();

            void onLocalPhotoClick(Photo path, int selectedIndex);

            LiveData<ColorDrawable> onSolidItemPickClicked();

            void onSolidItemHeaderClicked(int selectedIndex);

            void onSolidItemContentClicked(Drawable drawable, int selectedIndex);

            void onSolidItemFooterClicked(int selectedIndex);

            void onGradientItemClicked(Drawable drawable, GradientBackground background, int selectedIndex);

            void onLockBackdropClicked(BackdropItem backdropItem);

            void onOnlineBackdropClicked(BackdropItem backdropItem);
        }

        private final Context mContext;
        private final List<BackdropCategoriesData> mDataList;
        private OnFragmentItemClickListener mOnFragmentItemClickListener;

        public BackdropFragmentAdapter(Context context, FragmentManager fm, List<BackdropCategoriesData> dataList) {
            super(fm);
            mContext = context;
            mDataList = dataList;
        }

        /**
         * Two fixed pages come before the categories. For example, 3 loaded categories give 5
         * pages.
         */
        @Override
        public int getCount() {

            return mDataList.size() + 2;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {

            if (position == 0) {

                // A new fragment replaces local on every call for position 0, so setSelectedIndex
                // always targets the latest one.
                local = new FragmentDropLocal();
                local.setOnFragmentLocalClickListener(new FragmentDropLocal.OnFragmentLocalClickListener() {
                    @Override
                    public LiveData<ColorDrawable> onSolidItemPickClicked() {
                        return mOnFragmentItemClickListener.onSolidItemPickClicked();
                    }

                    @Override
                    public void onSolidItemHeaderClicked(int selectedIndex) {

                        if (mOnFragmentItemClickListener != null) {

                            mOnFragmentItemClickListener.onSolidItemHeaderClicked(selectedIndex);
                        }
                    }

                    @Override
                    public void onSolidItemContentClicked(Drawable drawable, int selectedIndex) {

                        if (mOnFragmentItemClickListener != null) {

                            mOnFragmentItemClickListener.onSolidItemContentClicked(drawable, selectedIndex);
                        }
                    }

                    @Override
                    public void onSolidItemFooterClicked(int selectedIndex) {
                        if (mOnFragmentItemClickListener != null) {

                            mOnFragmentItemClickListener.onSolidItemFooterClicked(selectedIndex);
                        }
                    }

                    @Override
                    public void onGradientItemClicked(Drawable drawable, GradientBackground background, int selectedIndex) {

                        if (mOnFragmentItemClickListener != null) {

                            mOnFragmentItemClickListener.onGradientItemClicked(drawable, background, selectedIndex);
                        }
                    }

                });

                return local;

            } else if (position == 1) {

                FragmentLocalPhoto fragment = new FragmentLocalPhoto();
                fragment.setListener(new FragmentLocalPhoto.OnLocalPhotoListener() {
                    @Override
                    public void onOpenGallery() {

                        if (mOnFragmentItemClickListener != null) {

                            mOnFragmentItemClickListener.onOpenGallery();
                        }
                    }

                    @Override
                    public void onLocalPhotoClickItem(Photo item, int selectedIndex) {
                        if (mOnFragmentItemClickListener != null) {

                            mOnFragmentItemClickListener.onLocalPhotoClick(item, selectedIndex);
                        }
                    }
                });
                return fragment;

            } else {

                // Category pages are offset by the two fixed pages. For example, position 2 reads
                // mDataList index 0 and position 4 reads index 2.
                BackdropCategoriesData categoriesData = mDataList.get(position - 2);
                FragmentDropNormal fragment = new FragmentDropNormal(categoriesData);
                fragment.setOnFragmentOnlineClickListener(new FragmentDropNormal.OnFragmentOnlineClickListener() {
                    @Override
                    public void onLockBackdropClicked(BackdropItem backdropItem) {

                        if (mOnFragmentItemClickListener != null) {

                            mOnFragmentItemClickListener.onLockBackdropClicked(backdropItem);
                        }
                    }

                    @Override
                    public void onOnlineBackdropClicked(BackdropItem backdropItem) {

                        if (mOnFragmentItemClickListener != null) {

                            mOnFragmentItemClickListener.onOnlineBackdropClicked(backdropItem);
                        }
                    }
                });
                return fragment;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {

                return mContext.getString(R.string.local);
            } else if (position == 1){
                return mContext.getString(R.string.gallery);
            } else {

                // Uses the same offset of 2 as getItem, so each tab title matches its page.
                return mDataList.get(position - 2).getCategoryDisplayName();
            }
        }

        @Nullable
        @Override
        public Parcelable saveState() {

            // Returning null means no page or fragment state is saved with the pager.
            return null;
        }

        /**
         * Forwards only to the page-0 fragment, and does nothing if that page has not been created
         * yet. A value of -1 clears the selection.
         */
        public void setSelectedIndex(int selectedIndex) {

            if (local != null) {

                local.setSelectedIndex(selectedIndex);
            }
        }
    }


    /**
     * Callbacks the owner implements to receive every event raised by this panel, both from the
     * pages and from the panel's own buttons and color picker.
     */
    public interface OnBackdropItemListener {

        void onLocalPhotoClick(Photo path, int selectedIndex);

        void onOpenGallery();

        LiveData<ColorDrawable> onSolidItemPickClicked();

        void onSolidItemContentClicked(Drawable drawable, int selectedIndex);

        void onSolidItemFooterClicked(int selectedIndex);

        void onSolidPaletteClicked(int color);

        void onTransparentClicked();

        void onGradientItemClicked(Drawable drawable, GradientBackground background, int selectedIndex);

        void onBackdropCloseClicked();

        void onLockBackdropClicked(BackdropItem backdropItem);

        void onOnlineBackdropClicked(BackdropItem backdropItem);

    }


}
