/*
 * Shows the face swap template catalogue as swipeable category pages with a tab strip, and opens
 * the preview screen for a chosen template. onCreate sends an entry event and styles the window.
 * It then wires the ViewPager, its content adapter and the RecyclerTabLayout, and starts
 * LoadFaceShowDataAsyncTask. When the catalogue arrives, its categories are added to the content
 * adapter. If the launching intent named a sub category, the pager jumps to it, and if it also
 * named a resource, the preview opens directly. The adapter built in initView is used by the load
 * callback, so initView must run before initData.
 */
package com.welvelix.photoeditor.components.ai.faceswap.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ThreadUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.AsyncTaskHighPriority;
import com.welvelix.common.ThLog;
import com.welvelix.common.activity.ThinkActivity;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.common.ConfigHost;
import com.galmerix.editor.aitools.faceswap.view.AIPortraitsPreActivity;
import com.welvelix.photoeditor.components.ai.faceswap.adapter.AIPortraitsContentAdapter;
import com.welvelix.photoeditor.components.ai.faceswap.adapter.AIPortraitsTitleAdapter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.faceswap.model.CategoryItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.faceswap.model.FaceSwapItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.faceswap.model.StyleItem;
import com.welvelix.photoeditor.components.ai.faceswap.task.LoadFaceShowDataAsyncTask;
import com.welvelix.photoeditor.main.ui.view.RecyclerTabLayout;

public class AIPortraitsListActivity extends ThinkActivity {
    private static final ThLog gDebug = ThLog.createCommonLogger("AIPortraitsListFragment");
    private AIPortraitsContentAdapter mAIPortraitsContentAdapter;
    /**
     * Intent keys read by handleStartPreviewPage; both are optional.
     */
    public static final String EXTRA_SUB_CATEGORY_ID = "sub_category_id";
    public static final String EXTRA_RESOURCE_ID = "resource_id";
    /**
     * Carries the caller's scene label, used only as a tracking parameter.
     */
    private static final String KEY_SCENE = "keyScene";

    /**
     * Launches without a sub category or resource, so only the list is shown.
     */
    public static void start(Activity context, String scene) {
        Intent starter = new Intent(context, AIPortraitsListActivity.class);
        starter.putExtra(KEY_SCENE, scene);
        context.startActivity(starter);
    }

    /**
     * Adds ids that handleStartPreviewPage matches, ignoring case, against category and style ids
     * once the data loads.
     */
    public static void start(Context context, String scene, String subCategoryId, String resourceId) {
        Intent starter = new Intent(context, AIPortraitsListActivity.class);
        starter.putExtra(KEY_SCENE, scene);
        starter.putExtra(EXTRA_SUB_CATEGORY_ID, subCategoryId);
        starter.putExtra(EXTRA_RESOURCE_ID, resourceId);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_yearbook_list);

        // A missing scene extra sends null as the parameter value.
        EasyTracker.getInstance().sendEvent("CLK_AIYearbook", new EasyTracker.EventParamBuilder().add("scene", getIntent().getStringExtra(KEY_SCENE)).build());

        setImmerseStyle();
        initView();
        initData();
        ConfigHost.setNeedShowMainRecommendFunDialog(getContext(), true);

    }

    /**
     * Black status and navigation bars; visibility 0 clears any earlier system UI flags such as
     * fullscreen or light-bar flags.
     */
    private void setImmerseStyle() {
        getWindow().setStatusBarColor(Color.BLACK);
        getWindow().setNavigationBarColor(Color.BLACK);
        getWindow().getDecorView().setSystemUiVisibility(0);
    }

    private void initView() {
        TextView tv_guide_title = findViewById(R.id.tv_guide_title);
        setTextViewStyles(tv_guide_title);
        findViewById(R.id.iv_filter_cancel).setOnClickListener(view -> {
            EasyTracker.getInstance().sendEvent("CLK_ExitChooseSwapTemplate", null);
            onBackPressed();
        });
        // ViewPager
        mAIPortraitsContentAdapter = new AIPortraitsContentAdapter(getContext());
        // A template click opens the preview with the category's full style list and name, then
        // logs the category name and the item's pro flag.
        mAIPortraitsContentAdapter.setOnPortraitsItemClickListener((styleItem, categoryItem) -> {
            AIPortraitsPreActivity.start(this, styleItem, categoryItem.getStyleItems(), categoryItem.getName());
            EasyTracker.getInstance().sendEvent("CLK_SelectSwapTemplate", new EasyTracker.EventParamBuilder().add("label", categoryItem.getName()).add("pro", styleItem.isPro()).build());
        });
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(mAIPortraitsContentAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // SETTLING follows a released drag while the pager animates to its final page, so
                // each such swipe sends one event.
                if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    EasyTracker.getInstance().sendEvent("CLK_ChangeLabel", null);
                }
            }
        });

        RecyclerTabLayout recyclerTabLayout = findViewById(R.id.recycler_tab_layout);
        // The title adapter is built on the same ViewPager that shows the content pages.
        recyclerTabLayout.setUpWithAdapter(new AIPortraitsTitleAdapter(viewPager));
        // A zero height hides the selection indicator.
        recyclerTabLayout.setIndicatorHeight(0);

    }

    private void initData() {
        LoadFaceShowDataAsyncTask task = new LoadFaceShowDataAsyncTask(getContext());
        task.setListener(new LoadFaceShowDataAsyncTask.OnTaskListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure() {

            }

            @Override
            public void onComplete(FaceSwapItem result) {
                Log.d("exploreFaceFragment", "onComplete: " + result);
                // UI updates for the result are posted to the main thread; a null result leaves
                // the pager empty and skips the preview jump.
                ThreadUtils.runOnUiThread(() -> {
                    if (result != null) {
                        mAIPortraitsContentAdapter.addAll(result.getCategoryItems());

                        // Runs after addAll, so the categories are in the adapter when the pager
                        // index is set.
                        handleStartPreviewPage(result);
                    }
                });
            }
        });
        AsyncTaskHighPriority.executeParallel(task);
    }


    /**
     * Opens the preview page for the category and resource given in the intent.
     */
    private void handleStartPreviewPage(FaceSwapItem result) {
        if (result == null) {
            return;
        }
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        String subCategoryId = intent.getStringExtra(EXTRA_SUB_CATEGORY_ID);
        if (subCategoryId == null || subCategoryId.isEmpty()) {
            return;
        }

        ViewPager viewPager = findViewById(R.id.view_pager);
        CategoryItem categoryItem = null;
        // Compares the extra with String.valueOf of each category id, ignoring case: an extra of
        // "12" matches id 12. The first match wins and switches the page without animation. With
        // no match the page stays put and no preview opens.
        for (int i = 0, size = result.getCategoryItems().size(); i < size; i++) {
            if (subCategoryId.equalsIgnoreCase(String.valueOf(result.getCategoryItems().get(i).getId()))) {
                viewPager.setCurrentItem(i, false);
                categoryItem = result.getCategoryItems().get(i);
                break;
            }
        }
        if (categoryItem != null) {
            String resourceId = intent.getStringExtra(EXTRA_RESOURCE_ID);
            if (resourceId == null || resourceId.isEmpty()) {
                return;
            }
            // The preview opens even when no style id matches; styleItem is then null and the
            // whole style list is still passed.
            StyleItem styleItem = categoryItem.getStyleItems().stream()
                    .filter(item -> resourceId.equalsIgnoreCase(String.valueOf(item.getId())))
                    .findFirst().orElse(null);
            AIPortraitsPreActivity.start(this, styleItem, categoryItem.getStyleItems(), categoryItem.getName());

        }
    }

    /**
     * Returns the activity itself, used wherever a Context is needed here.
     */
    private Context getContext() {
        return this;
    }

    /**
     * Paints the title with a horizontal three-color gradient whose length is text size times
     * character count. For example, a 40 px size and 10 characters give 400 px, with the colors at
     * 0, 80 and 160 px; CLAMP keeps the last color from 160 px onward.
     */
    private void setTextViewStyles(TextView paidTitleTv) {
        int[] textColors = new int[]{Color.parseColor("#F180FB"), Color.parseColor("#A299FF"), Color.parseColor("#83E9FF")};
        float[] position = new float[]{0f, 0.2f, 0.4f};
        Shader shader = new LinearGradient(0, 0, paidTitleTv.getPaint().getTextSize() * paidTitleTv.getText().length(), 0, textColors, position, Shader.TileMode.CLAMP);
        paidTitleTv.getPaint().setShader(shader);
        // Redraws so the new shader takes effect.
        paidTitleTv.invalidate();
    }

}
