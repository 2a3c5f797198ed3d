/*
 * Shows a vertical tutorial list that starts with three local text entries and then swaps in
 * tutorial data downloaded as JSON. The download callback parses the response into the list field
 * and posts message 1 to a main-thread handler. The handler gives the new list to the adapter and
 * attaches a page listener. That listener plays or pauses the VideoView in the first or second
 * attached child as pages change. The back button finishes the screen.
 */
package com.welvelix.photoeditor.main.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.common.ui.activity.PCBaseActivity;
import com.welvelix.photoeditor.main.listener.OnViewPagerListener;
import com.welvelix.photoeditor.main.model.TutorialNewVersionType;
import com.welvelix.photoeditor.main.ui.adapter.TutorialAdapter;
import com.welvelix.photoeditor.main.ui.view.zoom.MyLayoutManager;
import com.welvelix.photoeditor.more.tutorial.TutorialJSONHelper;
import com.welvelix.photoeditor.more.tutorial.TutorialOkHttpHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TutorialActivity extends PCBaseActivity implements View.OnClickListener {

    /**
     * 教程内容
     */
    private RecyclerView mRvTutorial;

    /**
     * Main-looper handler that applies downloaded data; it is recreated by each initData call and
     * cleared in onDestroy.
     */
    private Handler mHandler;

    private TutorialAdapter mTutorialAdapter;

    public static final String KEY_SOURCE = "guide_source";

    private MyLayoutManager layoutManager;


    /**
     * Replaced as a whole each time: by the local placeholders in initData, then by the parsed
     * list in the download callback.
     */
    private List<TutorialNewVersionType> mTutorialInfo = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The layout has to be set before initView looks up the views, and initView has to run
        // before initData, which sets the adapter on mRvTutorial.
        setContentView(R.layout.activity_tutorial_new_version);

        initView();
        initData();
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Each call resets mTutorialInfo to the three local entries and creates a new
        // adapter and handler.
        initData();
    }

    @Override
    protected void onDestroy() {
        // Drops any queued message 1, so a pending data swap is not applied while the screen is
        // being destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();

    }

    private void initData(){

        int[] ints = {R.string.tutorial_local_content_1,R.string.tutorial_local_content_2,R.string.tutorial_local_content_3};

        mTutorialInfo = new ArrayList<>();

        for (int i=0;i<ints.length;i++) {
            // Placeholder entries carry only their text; the other fields are null and the flag is
            // true.
            TutorialNewVersionType tutorialType = new TutorialNewVersionType(getResources().getString(ints[i]),null,null,null,true);
            mTutorialInfo.add(tutorialType);
        }

        mTutorialAdapter = new TutorialAdapter(mTutorialInfo);
        mRvTutorial.setAdapter(mTutorialAdapter);

        mHandler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The page listener is attached only after downloaded data arrives, so nothing
                // plays while the placeholders are shown.
                if (msg.what == 1){
                    mTutorialAdapter.setData(mTutorialInfo);
                    initListener();
                }
            }
        };

        // Started once mHandler exists, as the success callback sends through it.
        downloadData();
    }

    private void downloadData(){
        try {
            // On failure the placeholders stay and no page listener is attached; an IOException
            // thrown while starting the request is only printed.
            TutorialOkHttpHelper.getTutorial(new TutorialOkHttpHelper.ResultCallback() {
                @Override
                public void onSuccess(String response) {
                    TutorialJSONHelper jsonHelper = new TutorialJSONHelper();
                    // The field is assigned before the message is posted, because the handler
                    // reads it on the main thread.
                    mTutorialInfo = jsonHelper.JsonAnalysis(response);
                    mHandler.sendEmptyMessage(1);
                }

                @Override
                public void onFailure() {
                }
            },this);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void initView() {

        findViewById(R.id.iv_tutorial_back).setOnClickListener(this);

        // This layout manager reports page release and selection, and those events drive video
        // playback.
        layoutManager = new MyLayoutManager(this,RecyclerView.VERTICAL,false);
        mRvTutorial = findViewById(R.id.rv_tutorial_content);
        mRvTutorial.setLayoutManager(layoutManager);
    }

    private void initListener(){
        layoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // Maps direction to a child index: moving to the next page pauses child 0 and
                // moving back pauses child 1; the position argument is not used.
                int index = 0;
                if (isNext) {
                    index = 0;
                } else {
                    index = 1;
                }
                releaseVideo(index);
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                if (isBottom) {
                    playVideo(0);
                } else {
                    playVideo(1);
                }
            }

        });

    }

    private void playVideo(int position) {
        // getChildAt takes an index among the attached children, not an adapter position. With
        // fewer children attached it returns null and nothing is played or paused.
        View itemView = layoutManager.getChildAt(position);
        Log.e("debug",String.format("play_pos:%d",position));
        if (itemView != null) {
            VideoView videoView = itemView.findViewById(R.id.vv_list_card_photo_border);
            videoView.start();
        }
    }

    private void releaseVideo(int position) {
        View itemView = layoutManager.getChildAt(position);
        Log.e("debug",String.format("release_pos:%d",position));
        if (itemView != null) {
            VideoView videoView = itemView.findViewById(R.id.vv_list_card_photo_border);
            videoView.pause();
        }
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.iv_tutorial_back){
            finish();
        }
    }


    @Override
    protected int getAppStatusBarColor() {
        return -1;
    }
}
