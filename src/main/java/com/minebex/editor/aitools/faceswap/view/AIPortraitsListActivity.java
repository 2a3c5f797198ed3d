/*
 * Shows face-swap templates as pages in a ViewPager, with a tab strip above them. After the views
 * are built, it loads the template config asynchronously and fills the content adapter with its
 * categories. It may then jump straight to a category or template preview, based on optional
 * intent extras. initView must run before initData because the load callback uses the adapter that
 * initView creates.
 */
package com.minebex.editor.aitools.faceswap.view;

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
import com.minebex.editor.R;
import com.minebex.editor.aitools.faceswap.adapter.AIPortraitsContentAdapter;
import com.minebex.editor.aitools.faceswap.adapter.AIPortraitsTitleAdapter;
import com.minebex.editor.aitools.faceswap.model.CategoryItem;
import com.minebex.editor.aitools.faceswap.model.FaceSwapItem;
import com.minebex.editor.aitools.faceswap.model.StyleItem;
import com.minebex.editor.aitools.faceswap.task.LoadFaceShowDataAsyncTask;
import com.welvelix.common.AsyncTaskHighPriority;
import com.welvelix.common.activity.ThinkActivity;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.main.ui.view.RecyclerTabLayout;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * @Description: 选项卡Activity
 */
public class AIPortraitsListActivity extends ThinkActivity {
    /**
     * tab类型 key.
     */
    public static final String EXTRA_SUB_CATEGORY_ID = "sub_category_id";
    /**
     * Matched against a style's id or its fsKey. When no category is given, the match is made
     * across all categories.
     */
    public static final String EXTRA_RESOURCE_ID = "resource_id";

    private AIPortraitsContentAdapter mAIPortraitsContentAdapter;

    /**
     * Opens the list with no extras, so no tab is preselected and no preview opens.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, AIPortraitsListActivity.class);
        activity.startActivity(intent);
    }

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

        // This order is required. The load started in initData delivers into
        // mAIPortraitsContentAdapter, which is assigned in initView.
        initView();
        initData();
        ConfigHost.setNeedShowMainRecommendFunDialog(this, true);
    }

    private void initView() {
        TextView tvGuideTitle = findViewById(R.id.tv_guide_title);
        setTextViewStyles(tvGuideTitle);

        findViewById(R.id.iv_filter_cancel).setOnClickListener(v -> {
            EasyTracker.getInstance().sendEvent("CLK_ExitChooseSwapTemplate", null);
            onBackPressed();
        });

        mAIPortraitsContentAdapter = new AIPortraitsContentAdapter(getContext());
        // Opens the preview with the tapped style plus its category's full style list, then logs
        // the category name and the pro flag.
        mAIPortraitsContentAdapter.setOnPortraitsItemClickListener((styleItem, categoryItem) -> {
            AIPortraitsPreActivity.start(AIPortraitsListActivity.this, styleItem, categoryItem.getStyleItems(), categoryItem.getName());
            EasyTracker.getInstance().sendEvent("CLK_SelectSwapTemplate", new EasyTracker.EventParamBuilder()
                    .add("label", categoryItem.getName())
                    .add("pro", styleItem.isPro())
                    .build());
        });

        ViewPager viewPager = findViewById(R.id.view_pager);

        viewPager.setAdapter(mAIPortraitsContentAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // Fires when a swipe is released and the pager animates to a page, not on every
                // scroll frame.
                if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    EasyTracker.getInstance().sendEvent("CLK_ChangeLabel", null);
                }

            }
        });
        RecyclerTabLayout recyclerTabLayout = findViewById(R.id.recycler_tab_layout);
        // The tab adapter is built on the same pager, so the tabs follow its pages.
        AIPortraitsTitleAdapter adapter = new AIPortraitsTitleAdapter(viewPager);
        recyclerTabLayout.setUpWithAdapter(adapter);
        // A height of zero hides the selected-tab underline.
        recyclerTabLayout.setIndicatorHeight(0);
    }

    private void initData() {
        LoadFaceShowDataAsyncTask task = new LoadFaceShowDataAsyncTask(getContext());
        task.setListener(new LoadFaceShowDataAsyncTask.OnTaskListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(FaceSwapItem faceSwapItem) {

                Log.d("exploreFaceFragment", "onComplete: " + faceSwapItem);
                ThreadUtils.runOnUiThread(() -> {
                    // A null result leaves the pager empty and skips any deep link.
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
     * Takes one of two paths. When sub_category_id is set, it selects that tab and opens the
     * preview for resource_id within that category only. Otherwise it searches every style for
     * resource_id, then selects the style's own category. Example: extras "12" and "305" select
     * the category with id 12, then open its style with id 305. With only "305", it finds the
     * style with id or fsKey 305 and reads its categoryId, say 12, to pick the tab.
     */
    private void handleStartPreviewPage(FaceSwapItem faceSwapItem) {
        if (faceSwapItem == null) {
            return;
        }
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        String subCategoryId = intent.getStringExtra(EXTRA_SUB_CATEGORY_ID);
        String resourceId = intent.getStringExtra(EXTRA_RESOURCE_ID);


        ViewPager viewPager = findViewById(R.id.view_pager);
        CategoryItem categoryItem = null;
        if (subCategoryId != null && !subCategoryId.isEmpty()) {
            int size = faceSwapItem.getCategoryItems().size();
            for (int i = 0; i < size; i++) {
                // Ids are compared as strings, ignoring case.
                if (subCategoryId.equalsIgnoreCase(String.valueOf(faceSwapItem.getCategoryItems().get(i).getId()))) {
                    viewPager.setCurrentItem(i, false);
                    categoryItem = faceSwapItem.getCategoryItems().get(i);
                    break;
                }
            }
            if (categoryItem != null) {
                if (resourceId == null || resourceId.isEmpty()) {
                    return;
                }
                CategoryItem finalCategoryItem = categoryItem;
                // No style may match, in which case the preview is started with a null style.
                StyleItem curStyleItem = categoryItem.getStyleItems().stream().filter(v -> resourceId.equalsIgnoreCase(String.valueOf(v.getId()))).findFirst().orElse(null);
                AIPortraitsPreActivity.start(AIPortraitsListActivity.this, curStyleItem, finalCategoryItem.getStyleItems(), finalCategoryItem.getName());
            }
            // Returns whether or not the category was found, so the resource-only search below is
            // never tried when a category id was given.
            return;
        }
        if (resourceId == null || resourceId.isEmpty()) {
            return;
        }
        List<CategoryItem> categoryItems = faceSwapItem.getCategoryItems();
        List<StyleItem> list;
        // Stream.toList exists only from API level 34. Older devices collect through Collectors
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            list = categoryItems.stream().flatMap(v -> v.getStyleItems().stream()).toList();
        } else {
            list = categoryItems.stream().flatMap(v -> v.getStyleItems().stream()).collect(Collectors.toList());
        }

        // Unlike the category path, this match is case-sensitive and also accepts fsKey.
        StyleItem curStyleItem = list.stream().filter(v -> Objects.equals(String.valueOf(v.getId()), resourceId)
                || Objects.equals(v.getFsKey(), resourceId)).findFirst().orElse(null);
        if (curStyleItem == null) {
            return;
        }
        String s = String.valueOf(curStyleItem.getCategoryId());
        int size = faceSwapItem.getCategoryItems().size();
        for (int i = 0; i < size; i++) {
            if (s.equalsIgnoreCase(String.valueOf(faceSwapItem.getCategoryItems().get(i).getId()))) {
                viewPager.setCurrentItem(i, false);
                categoryItem = faceSwapItem.getCategoryItems().get(i);
                break;
            }
        }
        // The style's categoryId may not match any loaded category. In that case nothing is
        // selected or opened.
        if (categoryItem == null) return;
        AIPortraitsPreActivity.start(AIPortraitsListActivity.this, curStyleItem, categoryItem.getStyleItems(), categoryItem.getName());

    }

    /**
     * Paints the title with a horizontal three-color gradient. The width is estimated as text size
     * times character count. For example, 20px × 10 characters gives 200px. The stops sit at 0,
     * 40px and 80px, and CLAMP keeps the last color from 80px to the end.
     */
    private void setTextViewStyles(TextView textView) {
        int[] colors = {Color.parseColor("#F180FB"), Color.parseColor("#A299FF"), Color.parseColor("#83E9FF")};
        float[] positions = {0, 0.2f, 0.4f};
        LinearGradient shader = new LinearGradient(
                0f, 0f, textView.getPaint().getTextSize() * textView.getText().length(), 0f,
                colors, positions, Shader.TileMode.CLAMP
        );
        // 设置一个重复渐变的材质，有三种可选项：CLAMP:拉伸，最后一个像素拉伸至对象的边缘。 MIRROR：镜像，在水平方向和垂直方向上图像被水平或垂直翻转。 REPEAT：重复，在两个方向上重复
        textView.getPaint().setShader(shader);
        // Redraws so the new shader is used without waiting for another layout pass.
        textView.invalidate();
    }

    /**
     * Returns the activity itself, which serves as the Context for the adapter and the load task.
     */
    private Context getContext() {
        return this;
    }
}
