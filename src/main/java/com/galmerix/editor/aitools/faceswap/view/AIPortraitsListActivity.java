/*
 * Shows the face-swap template catalogue as pages, one per category, with a tab strip above and a
 * close button. Category data loads on a background task and is added to the pager adapter on the
 * UI thread; tapping a template opens the preview screen with that category's full template list.
 * When started with a sub-category id, a resource id or both, the loaded data is searched to jump
 * to the matching page and, where a template is found, open its preview directly.
 */
package com.galmerix.editor.aitools.faceswap.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ThreadUtils;
import com.galmerix.editor.R;
import com.galmerix.editor.aitools.faceswap.adapter.AIPortraitsContentAdapter;
import com.galmerix.editor.aitools.faceswap.adapter.AIPortraitsTitleAdapter;
import com.welvelix.common.AsyncTaskHighPriority;
import com.welvelix.common.activity.ThinkActivity;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.main.business.asynctask.LoadFaceShowDataAsyncTask;
import com.welvelix.photoeditor.main.ui.view.RecyclerTabLayout;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.faceswap.model.CategoryItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.faceswap.model.FaceSwapItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.faceswap.model.StyleItem;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class AIPortraitsListActivity extends ThinkActivity {

    private AIPortraitsContentAdapter mAIPortraitsContentAdapter;
    public static final String EXTRA_SUB_CATEGORY_ID = "sub_category_id";
    public static final String EXTRA_RESOURCE_ID = "resource_id";

    /**
     * Opens the list with no extras, so no page is preselected and no preview opens.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, AIPortraitsListActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Either id may be null or empty; handleStartPreviewPage decides what to open from which ones
     * are set.
     */
    public static void start(Context context, String subCategoryId, String resourceId) {
        Intent intent = new Intent(context, AIPortraitsListActivity.class);
        intent.putExtra(EXTRA_SUB_CATEGORY_ID, subCategoryId);
        intent.putExtra(EXTRA_RESOURCE_ID, resourceId);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yearbook_list);
        // initView must run first because the data callback adds to the adapter it creates.
        initView();
        initData();
        ConfigHost.setNeedShowMainRecommendFunDialog(this,true);
    }

    private void initView() {
        TextView tvTitle = findViewById(R.id.tv_guide_title);
        setTextViewStyles(tvTitle);
        findViewById(R.id.iv_filter_cancel).setOnClickListener(view -> {
            EasyTracker.getInstance().sendEvent("CLK_ExitChooseSwapTemplate", null);
            onBackPressed();
        });

        mAIPortraitsContentAdapter = new AIPortraitsContentAdapter(getContext());

        // Passes the tapped template with all templates of its category and the category's name,
        // the same arguments the launch-extras path uses.
        mAIPortraitsContentAdapter.setOnPortraitsItemClickListener((styleItem, categoryItem) -> {
            AIPortraitsPreActivity.start(this, styleItem, categoryItem.getStyleItems(), categoryItem.getName());
            //统计数据
            EasyTracker.EventParamBuilder eventParamBuilder = new EasyTracker.EventParamBuilder();
            eventParamBuilder.add("label", categoryItem.getName());
            eventParamBuilder.add("pro", styleItem.isPro());
            EasyTracker.getInstance().sendEvent("CLK_SelectSwapTemplate",
                    eventParamBuilder.build());
        });

        ViewPager mViewPager = findViewById(R.id.view_pager);
        mViewPager.setAdapter(mAIPortraitsContentAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // Sends the event only when the state becomes settling, not while dragging or
                // idle.
                if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    EasyTracker.getInstance().sendEvent("CLK_ChangeLabel", null);
                }
            }
        });

        RecyclerTabLayout recyclerTabLayout = findViewById(R.id.recycler_tab_layout);
        // The tab strip follows the same pager through the title adapter; an indicator height of 0
        // draws no indicator.
        recyclerTabLayout.setUpWithAdapter(new AIPortraitsTitleAdapter(mViewPager));
        recyclerTabLayout.setIndicatorHeight(0);
    }

    private void initData() {
        // onStart and onFailure are empty, so a failed load just leaves the pager empty.
        LoadFaceShowDataAsyncTask task = new LoadFaceShowDataAsyncTask(getContext());
        task.setListener(new LoadFaceShowDataAsyncTask.OnTaskListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(FaceSwapItem faceSwapItem) {
                Log.d("exploreFaceFragment", "onComplete: " + faceSwapItem);
                // Moves to the UI thread before touching the adapter and pager; a null result does
                // nothing, so no page is selected either.
                ThreadUtils.runOnUiThread(() -> {
                    if (faceSwapItem != null) {
                        mAIPortraitsContentAdapter.addAll(faceSwapItem.getCategoryItems());
                        handleStartPreviewPage(faceSwapItem);
                    }
                });
            }

            @Override
            public void onFailure() {

            }
        });
        AsyncTaskHighPriority.executeParallel(task);
    }

    /**
     * Turns the launch extras into a page and possibly a preview. With a sub-category id, its page
     * is chosen by case-insensitive id match, and a resource id then opens the preview for that
     * category. With only a resource id, the template is found across all categories and its own
     * category's page is chosen. Without extras, or when the category isn't found, the default
     * page stays.
     */
    private void handleStartPreviewPage(FaceSwapItem faceSwapItem) {
        if (faceSwapItem == null) return;
        Intent intent = getIntent();
        if (intent == null) return;
        String subCategoryId = intent.getStringExtra(EXTRA_SUB_CATEGORY_ID);
        String resourceId = intent.getStringExtra(EXTRA_RESOURCE_ID);

        ViewPager mViewPager = findViewById(R.id.view_pager);
        CategoryItem targetCategory = null;
        if (subCategoryId != null && !subCategoryId.isEmpty()) {
            for (int i = 0, size = faceSwapItem.getCategoryItems().size(); i < size; i++) {
                if (subCategoryId.equalsIgnoreCase(String.valueOf(faceSwapItem.getCategoryItems().get(i).getId()))) {
                    // Passing false jumps to the page without animation.
                    mViewPager.setCurrentItem(i, false);
                    targetCategory = faceSwapItem.getCategoryItems().get(i);
                    break;
                }
            }
            if (targetCategory == null) {
                return;
            }
            // With no resource id only the page changes; with one, styleItem stays null when
            // nothing in this category matches and is still passed to the preview.
            if (resourceId != null && !resourceId.isEmpty()) {
                StyleItem styleItem = null;
                for (StyleItem style : targetCategory.getStyleItems()) {
                    if (resourceId.equalsIgnoreCase(String.valueOf(style.getId()))) {
                        styleItem = style;
                        break;
                    }
                }
                AIPortraitsPreActivity.start(this, styleItem, targetCategory.getStyleItems(), targetCategory.getName());
                return;
            }
        } else if (resourceId != null && !resourceId.isEmpty()) {
            StyleItem styleItem = null;
            // Stream.toList is available only from API 34, so older devices collect the same
            // flattened list instead; both results are only read.
            List<StyleItem> styleItems = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE ?
                    faceSwapItem.getCategoryItems().stream()
                            .flatMap(categoryItem -> categoryItem.getStyleItems().stream())
                            .toList() :
                    faceSwapItem.getCategoryItems().stream()
                            .flatMap(categoryItem -> categoryItem.getStyleItems().stream())
                            .collect(Collectors.toList());
            // Here the match is exact rather than case-insensitive, against either the id as text
            // or the fs key, and the first hit in category order wins; for example "42" matches a
            // template whose id is 42.
            styleItem = styleItems.stream()
                    .filter(style -> Objects.equals(String.valueOf(style.getId()), resourceId)
                            || Objects.equals(style.getFsKey(), resourceId))
                    .findFirst()
                    .orElse(null);
            if (styleItem != null) {
                // The page comes from the template's own category id, so a template whose category
                // isn't in the list opens nothing.
                String categoryId = String.valueOf(styleItem.getCategoryId());
                for (int i = 0, size = faceSwapItem.getCategoryItems().size(); i < size; i++) {
                    if (categoryId.equalsIgnoreCase(String.valueOf(faceSwapItem.getCategoryItems().get(i).getId()))) {
                        mViewPager.setCurrentItem(i, false);
                        targetCategory = faceSwapItem.getCategoryItems().get(i);
                        break;
                    }
                }
                if (targetCategory == null) {
                    return;
                }
                AIPortraitsPreActivity.start(this, styleItem, targetCategory.getStyleItems(), targetCategory.getName());
                return;
            }
        }
    }

    /**
     * Paints the title with a three-colour horizontal gradient whose end x is text size times
     * character count, a rough text width. At 60 px and 10 characters the stops fall at 0, 120 and
     * 240 px, and CLAMP keeps the last colour from 240 px to the end.
     */
    private void setTextViewStyles(TextView textView) {
        int[] colors = new int[]{
                Color.parseColor("#F180FB"),
                Color.parseColor("#A299FF"),
                Color.parseColor("#83E9FF")
        };
        float[] positions = new float[]{0f, 0.2f, 0.4f};
        LinearGradient linearGradient = new LinearGradient(0, 0,
                textView.getPaint().getTextSize() * textView.getText().length(), 0,
                colors, positions, Shader.TileMode.CLAMP);
        //对文字进行着色
        textView.getPaint().setShader(linearGradient);
        //重新绘制文字
        textView.invalidate();
    }

    /**
     * Returns the activity itself, used where the adapter and the load task need a Context.
     */
    private Context getContext() {
        return this;
    }
}
