/*
 * Shows a bottom sheet with a card-style pager of vote images and lets the user choose at most one
 * of them. newInstance packs the list, the selected index and the starting index into arguments,
 * and onCreate reads them back. mSelIndex below zero means nothing is chosen, while mShowIndex
 * tracks the page on screen. The select button toggles between the two and the page listener keeps
 * its icon in step. Closing through the close icon or the back key posts an
 * UpdateVoteSelectDataEvent carrying the final selection. The pager is sized from the screen
 * height, with a width-to-height ratio of 0.52.
 */
package com.welvelix.photoeditor.more.vote.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.welmero.photoeditor.R;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.lib_guideview.util.ScreenUtils;
import com.welvelix.photoeditor.more.vote.adapter.ViewPagerAdapter;
import com.welvelix.photoeditor.more.vote.bean.VoteImageItem;
import com.welvelix.photoeditor.more.vote.event.UpdateVoteSelectDataEvent;
import com.welvelix.photoeditor.main.ui.view.CardTransformer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public final class VoteShowImageDialogFragment extends ThinkDialogFragment.InActivity<FragmentActivity> {

    private static final String TAG = "VoteShowImageDialogFragment";
    /**
     * Pager width as a fraction of its height.
     */
    private static final float PERCENT = 0.52f / 1;
    private Context mContext;
    private List<VoteImageItem> mList;
    /**
     * Index of the page now on screen; set from the arguments, then updated by onPageSelected.
     */
    private int mShowIndex;
    /**
     * Index of the chosen image, or -1 for none; this is the value reported in
     * UpdateVoteSelectDataEvent.
     */
    private int mSelIndex;
    private AppCompatTextView mVoteItemSelectedIndex;
    private AppCompatImageView mVoteSelImage;
    /**
     * Keeps the replace-selection toast to at most one showing per dialog instance.
     */
    private boolean hasShowToast;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);

        Bundle bundle = getArguments();
        if (null != bundle) {
            // These keys must match those written in newInstance; without arguments the list stays
            // null and both indices stay 0.
            mList = bundle.getParcelableArrayList("voteImageList");
            mShowIndex = bundle.getInt("showIndex", 0);
            mSelIndex = bundle.getInt("selIndex", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mContext = getContext();
        Dialog dialog = getDialog();
        if (null != dialog) {
            dialog.setCanceledOnTouchOutside(true);
            // The back key dismisses the dialog and reports the current selection. Returning false
            // leaves the key unconsumed, so the dialog's own handling still runs.
            dialog.setOnKeyListener((dialogInterface, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismissAllowingStateLoss();
                    EventBus.getDefault().post(new UpdateVoteSelectDataEvent(mSelIndex));
                }
                return false;
            });
            Window window = dialog.getWindow();
            // The window is stretched to full width, aligned to the bottom and sized to its
            // content, with decor padding removed so the layout reaches the screen edges.
            window.setBackgroundDrawableResource(R.color.vote_common_white_bg_color);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.BOTTOM;
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
        }

        return inflater.inflate(R.layout.dialog_fragment_show_vote_image, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewPager pager = view.findViewById(R.id.vp_vote);
        AppCompatImageView tv_vote_activity_close = view.findViewById(R.id.tv_vote_activity_close);
        mVoteItemSelectedIndex = view.findViewById(R.id.tv_vote_activity_selected_index);
        mVoteSelImage = view.findViewById(R.id.iv_vote_sel);
        // With no selection the number label is hidden. Otherwise it shows the 1-based selected
        // index (mSelIndex 2 shows "3"), and the icon is selected only if the starting page is the
        // chosen one.
        if (mSelIndex < 0) {
            mVoteSelImage.setImageResource(R.drawable.img_vote_detail_unselect);
            mVoteItemSelectedIndex.setVisibility(View.INVISIBLE);
        } else {
            mVoteSelImage.setImageResource(mSelIndex == mShowIndex ? R.drawable.img_vote_detail_select : R.drawable.img_vote_detail_unselect);
            mVoteItemSelectedIndex.setVisibility(View.VISIBLE);
            mVoteItemSelectedIndex.setText(String.valueOf(mSelIndex + 1));
        }

        tv_vote_activity_close.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            EventBus.getDefault().post(new UpdateVoteSelectDataEvent(mSelIndex));
        });

        // Tapping on the chosen page clears the choice; tapping on any other page makes that page
        // the choice. The toast appears only when an existing choice is replaced, and only the
        // first time.
        mVoteSelImage.setOnClickListener(v -> {
            if (mSelIndex == mShowIndex) {
                // unselect
                mSelIndex = -1;
                mVoteSelImage.setImageResource(R.drawable.img_vote_detail_unselect);
            } else {
                if (mSelIndex >= 0 && !hasShowToast) {
                    hasShowToast = true;
                    Toast.makeText(mContext, getString(R.string.vote_show_toast), Toast.LENGTH_LONG).show();
                }
                // select
                mSelIndex = mShowIndex;
                mVoteSelImage.setImageResource(R.drawable.img_vote_detail_select);
                // The chosen item's id is passed as the tracking event's parameter.
                String id = mList.get(mSelIndex).getId();
                Map<String, Object> bundle = EasyTracker.EventParamBuilder.common(id);


                EasyTracker.getInstance().sendEvent("click_choosebigtheme_vote", bundle);
            }

            // The label is refreshed after either branch, so it matches mSelIndex once the click
            // has been handled.
            if (mSelIndex < 0) {
                mVoteItemSelectedIndex.setVisibility(View.INVISIBLE);
            } else {
                mVoteItemSelectedIndex.setVisibility(View.VISIBLE);
                mVoteItemSelectedIndex.setText(String.valueOf(mSelIndex + 1));
            }
        });

        // Despite its name, statusBarHeight holds the status bar plus 60 dp. The available height
        // also loses 90 dp and the navigation bar, then is scaled by 3/4 and by 1.2 (a net factor
        // of 0.9). With 3 px per dp, a 2000 px screen, a 60 px status bar and a 100 px navigation
        // bar: 2000 - 240 - 270 - 100 = 1390, then 1390 * 3 / 4 = 1042, giving a height of 1250
        // and a width of 650.
        int statusBarHeight = ScreenUtils.getStatusBarHeight(mContext) + ScreenUtils.dp2px(mContext, 56 + 4);
        int navHeight = ScreenUtils.getNavigationBarHeight((Activity) mContext);
        int screenHeight = ScreenUtils.getScreenHeight(mContext) - statusBarHeight - ScreenUtils.dp2px(mContext, 32 + 58) - navHeight;
        screenHeight = screenHeight * 3 / 4;
        int realHeight = (int) (screenHeight * 1.2f);

        int realWidth = (int) (realHeight * PERCENT);
        LinearLayoutCompat.LayoutParams layoutParams = (LinearLayoutCompat.LayoutParams) pager.getLayoutParams();
        if (null != layoutParams) {
            layoutParams.width = realWidth;
            layoutParams.height = realHeight;
            pager.setLayoutParams(layoutParams);
        }

        ViewPagerAdapter adapter = new ViewPagerAdapter(mContext, mList);
        pager.setAdapter(adapter);
        // Two pages are kept alive on each side, and unclipped children let the neighbouring cards
        // draw outside the narrower pager.
        pager.setOffscreenPageLimit(2);
        pager.setClipChildren(false);
        pager.setPageTransformer(true, new CardTransformer());
        // The starting page is set before the listener is added, so this jump does not run
        // onPageSelected; the icon for it was already set above.
        pager.setCurrentItem(mShowIndex);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps mShowIndex on the visible page so the select button compares against it,
                // and shows the selected icon only on the chosen page.
                mShowIndex = position;
                if (mSelIndex < 0) {
                    mVoteSelImage.setImageResource(R.drawable.img_vote_detail_unselect);
                } else {
                    mVoteSelImage.setImageResource(mSelIndex == mShowIndex ? R.drawable.img_vote_detail_select : R.drawable.img_vote_detail_unselect);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public static void showIfNeeded(FragmentActivity activity, ArrayList<VoteImageItem> imageItems, int selIndex, int showIndex) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        // No TAG lookup is made here, so each call builds a new instance from the given data.
        VoteShowImageDialogFragment dialogFragment = newInstance(imageItems, selIndex, showIndex);
        if (dialogFragment.isAdded()) {
            return;
        }
        dialogFragment.showSafely(activity, TAG);
    }

    /**
     * These argument keys must match the reads in onCreate; a selIndex of -1 opens with nothing
     * chosen.
     */
    public static VoteShowImageDialogFragment newInstance(ArrayList<VoteImageItem> imageItems, int selIndex, int showIndex) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("voteImageList", imageItems);
        args.putInt("selIndex", selIndex);
        args.putInt("showIndex", showIndex);

        VoteShowImageDialogFragment fragment = new VoteShowImageDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

}
