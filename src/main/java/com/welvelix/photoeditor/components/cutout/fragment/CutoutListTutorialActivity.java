/*
 * Shows the cutout tutorials as a vertical, page-by-page list of looping videos. start passes a
 * tutorial type in the intent. onCreate styles the system bars, reads that type, builds the title
 * and RecyclerView in initView, then loads entries in initData, which asks the app module for them
 * only for the Cutout type. Paging callbacks from MyLayoutManager pause the video being left and
 * start the one arriving, finding each by child index.
 */
package com.welvelix.photoeditor.components.cutout.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.ads.CommonRewardVideoActivity;
import com.welvelix.photoeditor.ai.contract.EditImageContract;
import com.welvelix.photoeditor.ai.remove.adapter.ListTutorialAdapter;
import com.welvelix.photoeditor.ai.remove.view.FixedTextureVideoView;
import com.welvelix.photoeditor.application.ApplicationDelegateManager;
import com.welvelix.photoeditor.appmodules.tutorial.AppModuleCreateTutorialVideoListener;
import com.welvelix.photoeditor.appmodules.utils.AppModuleUtils;
import com.welvelix.photoeditor.common.apptype.AppType;
import com.welvelix.photoeditor.main.listener.OnViewPagerListener;
import com.welvelix.photoeditor.main.model.TutorialVersionType;
import com.welvelix.photoeditor.main.ui.view.zoom.MyLayoutManager;

import java.util.List;
import java.util.Objects;

public class CutoutListTutorialActivity extends CommonRewardVideoActivity<EditImageContract.P> implements View.OnClickListener {

    private static final String KEY_TUTORIAL_TYPE = "key_tutorial_type";
    private RecyclerView mRvTutorial;
    private List<TutorialVersionType> mTutorialInfoList;
    private ListTutorialAdapter mListTutorialAdapter;
    /**
     * The default is replaced in onCreate by the intent extra, which is null if the extra was not
     * set. A null type shows the remove title and loads no list.
     */
    private String mainItemType = "Cutout";
    private MyLayoutManager layoutManager;

    public static void start(Activity context, String tutorialType) {
        Intent starter = new Intent(context, CutoutListTutorialActivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The tutorial type travels as a string extra under KEY_TUTORIAL_TYPE, which onCreate
        // reads back.
        starter.putExtra(KEY_TUTORIAL_TYPE, tutorialType);
        context.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cutout_tutorial);
        AppType appType = ApplicationDelegateManager.getAppModuleBuildConfig().editConfig.getAppType();
        // Dark status-bar icons for every app type except GalmeRix and PicsLeap.
        BarUtils.setStatusBarLightMode(this, appType != AppType.GalmeRix && appType != AppType.PicsLeap);
        // The status bar and navigation bar share the toolbar title background colour.
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.edit_tool_bar_title_bg_color, null), true);
        BarUtils.setNavBarColor(this, getResources().getColor(R.color.edit_tool_bar_title_bg_color, null));

        Intent intent = getIntent();
        mainItemType = intent.getStringExtra(KEY_TUTORIAL_TYPE);

        // initView must run first, because initData sets the adapter on mRvTutorial, which
        // initView looks up.
        initView();
        initData();
    }

    @Override
    protected String getRewardedVideoPresenterStr() {
        // Returns null, and the reward callbacks below are empty, so this screen uses the
        // rewarded-video base without any reward handling.
        return null;
    }

    @Override
    protected void onRewardedAdFailed() {

    }

    @Override
    protected void onRewardedAdClosedAndRewarded() {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // On return to the activity, the list is passed to the adapter again and the adapter is
        // set again, so the RecyclerView lays out its items anew.
        if (mListTutorialAdapter != null) {
            mListTutorialAdapter.setTutorialInfoList(mTutorialInfoList);
            mRvTutorial.setAdapter(mListTutorialAdapter);
        }
    }

    private void initData() {
        if (Objects.equals(mainItemType, "Cutout")) {
            AppModuleCreateTutorialVideoListener createTutorialVideoList = AppModuleUtils.getAppModuleCreateTutorialVideoListener();
            if (createTutorialVideoList != null) {
                mTutorialInfoList = createTutorialVideoList.createCutoutTutorialVideoList();
            }
        }

        // With no entries, the adapter and the paging listener are never created, so the list
        // stays empty and onRestart does nothing.
        if (!CollectionUtils.isEmpty(mTutorialInfoList)) {
            mListTutorialAdapter = new ListTutorialAdapter();
            mListTutorialAdapter.setTutorialInfoList(mTutorialInfoList);
            mRvTutorial.setAdapter(mListTutorialAdapter);
            initListener();
        }
    }

    private void initView() {

        AppCompatImageView ivBack = findViewById(R.id.iv_tutorial_back);
        ivBack.setOnClickListener(this);

        AppCompatTextView tvTitleTop = findViewById(R.id.tv_main_tutorial_top);
        if (Objects.equals(mainItemType, "Cutout")) {
            tvTitleTop.setText(R.string.cutout);
        } else {
            tvTitleTop.setText(R.string.remove);
        }

        // The layout manager is built in initView, before initData runs, so initListener can
        // attach the paging callbacks to it.
        layoutManager = new MyLayoutManager(this, RecyclerView.VERTICAL, false);
        mRvTutorial = findViewById(R.id.rv_tutorial_content);
        // vertical
        mRvTutorial.setLayoutManager(layoutManager);
    }

    private void initListener() {
        layoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                // ignore
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // 释放当前视频
                int index;
                // The page being left is taken as child 0 when moving forward and child 1 when
                // moving back. The position argument is not used.
                if (isNext) {
                    index = 0;
                } else {
                    index = 1;
                }
                releaseVideo(index);
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // Starts child 0 when at the bottom, otherwise child 1. As with release, the
                // position argument is ignored.
                if (isBottom) {
                    playVideo(0);
                } else {
                    playVideo(1);
                }
            }
        });
    }

    private void playVideo(int index) {
        View childAt = layoutManager.getChildAt(index);
        // A missing child is skipped. Otherwise the video view is looked up inside that card by id
        // and started.
        if (childAt != null) {
            FixedTextureVideoView videoView = childAt.findViewById(R.id.vv_list_card_photo_border);
            videoView.start();
        }
    }


    private void releaseVideo(int index) {
        View childAt = layoutManager.getChildAt(index);
        // A missing child is skipped. Otherwise that card's video is paused, not stopped, so it
        // can resume when paged back.
        if (childAt != null) {
            FixedTextureVideoView videoView = childAt.findViewById(R.id.vv_list_card_photo_border);
            videoView.pause();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_tutorial_back) {
            finish();
        }
    }
}
