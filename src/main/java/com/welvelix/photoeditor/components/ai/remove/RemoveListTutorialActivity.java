/*
 * Shows a vertical list of three remove-tool tutorials (brush, lasso and auto), each with a title,
 * a description, a preview image and a video address, on the shared reward-video activity base.
 * onCreate styles the system bars and then calls initView before initData. That order matters
 * because initData attaches its adapter to the RecyclerView that initView looks up. onRestart
 * hands the same list back to the adapter and reattaches it, so every row is rebound when the user
 * returns to the screen. The only click handled is the back arrow, which finishes the activity.
 */
package com.welvelix.photoeditor.components.ai.remove;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BarUtils;
import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.ads.CommonRewardVideoActivity;
import com.welvelix.photoeditor.ai.contract.EditImageContract;
import com.welvelix.photoeditor.components.cutout.adapter.ListTutorialAdapter;
import com.welvelix.photoeditor.main.model.TutorialVersionType;

import java.util.ArrayList;
import java.util.List;

public class RemoveListTutorialActivity extends CommonRewardVideoActivity<EditImageContract.P> implements View.OnClickListener {
    private final List<TutorialVersionType> mTutorialInfoList = new ArrayList<>();
    private ListTutorialAdapter mListTutorialAdapter;
    private RecyclerView mRvTutorial;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, RemoveListTutorialActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is set on the intent, and the caller serves only as the Context
        // that launches it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cutout_tutorial);
        // Passing false turns light status-bar mode off, so the bar icons are drawn light against
        // the edit background colour set next.
        BarUtils.setStatusBarLightMode(this, false);
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.color_edit_bg, null), true);
        BarUtils.setNavBarColor(this, getResources().getColor(R.color.color_edit_bg, null));
        initView();
        initData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The adapter is null until initData has run, and this guard stops a restart before then
        // from touching the RecyclerView.
        if (mListTutorialAdapter != null) {
            mListTutorialAdapter.setTutorialInfoList(mTutorialInfoList);
            mRvTutorial.setAdapter(mListTutorialAdapter);
        }
    }

    @Override
    protected String getRewardedVideoPresenterStr() {
        return null;
    }

    @Override
    protected void onRewardedAdClosedAndRewarded() {

    }

    @Override
    protected void onRewardedAdFailed() {

    }

    private void initData() {
        // The list is cleared first so it holds exactly these three entries even if initData runs
        // more than once.
        mTutorialInfoList.clear();
        mTutorialInfoList.add(new TutorialVersionType(R.string.main_page_remove, R.string.tv_remove_brush_guide_description, R.drawable.img_remove_tutorial_brush,
                "https://cdn.example/galmerix/remove/remove_object.mp4"));
        mTutorialInfoList.add(new TutorialVersionType(R.string.remove_lasso, R.string.tv_remove_lasso_guide_description, R.drawable.img_remove_tutorial_lasso,
                "https://cdn.example/galmerix/remove/Lasso.mp4"));
        mTutorialInfoList.add(new TutorialVersionType(R.string.tv_auto, R.string.tv_remove_auto_guide_description, R.drawable.img_remove_tutorial_auto,
                "https://cdn.example/galmerix/remove/remove_auto.mp4"));

        // A fresh adapter is built on each call and attached only after its list is set, so the
        // first layout already has all three rows.
        mListTutorialAdapter = new ListTutorialAdapter();
        mListTutorialAdapter.setTutorialInfoList(mTutorialInfoList);
        mRvTutorial.setAdapter(mListTutorialAdapter);
    }

    private void initView() {
        AppCompatImageView ivBack = findViewById(R.id.iv_tutorial_back);
        ivBack.setOnClickListener(this);
        AppCompatTextView mainTutorialTop = findViewById(R.id.tv_main_tutorial_top);
        // This title string comes from the com.velvotra.director R class, not the app's own R.
        mainTutorialTop.setText(com.velvotra.director.R.string.remove);
        mRvTutorial = findViewById(R.id.rv_tutorial_content);
        // The list is vertical and not reversed, so the tutorials appear top to bottom in the
        // order they were added.
        mRvTutorial.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_tutorial_back) {
            finish();
        }
    }
}
