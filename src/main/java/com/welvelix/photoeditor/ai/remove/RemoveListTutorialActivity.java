/*
 * Shows a vertical list of tutorial entries for the remove feature, with a back button that closes
 * the screen. On create it sets the layout, colours the status and navigation bars, finds the
 * views, then asks the app module's tutorial listener for the remove tutorial list. An adapter is
 * attached only when that list has entries. On restart the same list is handed to the same adapter
 * and the adapter is attached again, so every visible row is bound afresh. The rewarded-ad hooks
 * from the base class are given empty bodies here.
 */
package com.welvelix.photoeditor.ai.remove;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.ads.CommonRewardVideoActivity;
import com.welvelix.photoeditor.ai.contract.EditImageContract;
import com.welvelix.photoeditor.ai.remove.adapter.ListTutorialAdapter;
import com.welvelix.photoeditor.application.ApplicationDelegateManager;
import com.welvelix.photoeditor.appmodules.tutorial.AppModuleCreateTutorialVideoListener;
import com.welvelix.photoeditor.appmodules.utils.AppModuleUtils;
import com.welvelix.photoeditor.common.apptype.AppType;
import com.welvelix.photoeditor.main.model.TutorialVersionType;

import java.util.List;

/**
 * 功能指导
 */
public class RemoveListTutorialActivity extends CommonRewardVideoActivity<EditImageContract.P> implements View.OnClickListener {
    /**
     * Filled once in initData; stays null when no tutorial listener exists or it returns null, and
     * is reused unchanged by onRestart.
     */
    private List<TutorialVersionType> mTutorialInfoList;
    /**
     * Created only when the list has entries; while it is null, onRestart does nothing.
     */
    private ListTutorialAdapter mListTutorialAdapter;

    private RecyclerView mRvTutorial;

    @Override
    protected void onRestart() {
        super.onRestart();
        // Setting the list triggers notifyDataSetChanged, and reassigning the adapter makes the
        // RecyclerView drop and rebind its rows, so each row's video path is set again through the
        // adapter's bind.
        if (mListTutorialAdapter != null) {
            mListTutorialAdapter.setTutorialInfoList(mTutorialInfoList);
            mRvTutorial.setAdapter(mListTutorialAdapter);
        }
    }

    public static void start(Activity from) {
        Intent intent = new Intent(from, RemoveListTutorialActivity.class);
        // NEW_TASK is added even though the launch comes from an Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        from.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove_tutorial);
        AppType appType = ApplicationDelegateManager.getAppModuleBuildConfig().editConfig.getAppType();
        // One colour resource is used for both the status bar and the navigation bar.
        int statusBarColor = R.color.edit_tool_bar_title_bg_color;
        // Dark status-bar icons for every app type except GalmeRix and PicsLeap.
        BarUtils.setStatusBarLightMode(this, appType != AppType.GalmeRix && appType != AppType.PicsLeap);
        BarUtils.setStatusBarColor(this, getResources().getColor(statusBarColor, null), true);
        BarUtils.setNavBarColor(this, getResources().getColor(statusBarColor, null));
        // initView must run first, because initData sets the adapter on mRvTutorial, which only
        // initView assigns; reversing the order would throw a NullPointerException there.
        initView();
        initData();
    }

    private void initData() {
        AppModuleCreateTutorialVideoListener appModuleCreateTutorialVideoListener = AppModuleUtils.getAppModuleCreateTutorialVideoListener();
        if (appModuleCreateTutorialVideoListener != null) {
            mTutorialInfoList = appModuleCreateTutorialVideoListener.createRemoveTutorialVideoList();
        }
        // CollectionUtils.isEmpty is true for both null and an empty list; in either case the list
        // shows no rows.
        if (!CollectionUtils.isEmpty(mTutorialInfoList)) {
            mListTutorialAdapter = new ListTutorialAdapter();
            mListTutorialAdapter.setTutorialInfoList(mTutorialInfoList);
            mRvTutorial.setAdapter(mListTutorialAdapter);
        }
    }

    private void initView() {
        AppCompatImageView ivBack = findViewById(R.id.iv_tutorial_back);
        ivBack.setOnClickListener(this);
        AppCompatTextView tvTopTitle = findViewById(R.id.tv_main_tutorial_top);
        tvTopTitle.setText(R.string.remove);
        mRvTutorial = findViewById(R.id.rv_tutorial_content);
        // Vertical orientation with reverseLayout false, so the first tutorial is at the top.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        mRvTutorial.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_tutorial_back) {
            finish();
        }
    }

    @Override
    protected String getRewardedVideoPresenterStr() {
        return null;
    }

    @Override
    protected void onRewardedAdFailed() {

    }

    @Override
    protected void onRewardedAdClosedAndRewarded() {

    }
}
