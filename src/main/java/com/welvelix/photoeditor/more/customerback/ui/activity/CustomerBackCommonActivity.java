/*
 * Shows one recommended item on a full page and decides what happens when the user leaves it.
 * onCreate loads a CommonBean, online or from local config depending on a remote flag. It finds
 * the item whose ID came in the Intent, binds its icon, title, text and image, and appends that ID
 * to the shown history in ConfigHost. Each button stores its ACTION_TYPE and calls
 * playAdForFeatureType: Pro users just finish, LEARN_MORE opens the target page, and the other
 * buttons and the back key reach shownInterstitialAdIfNeeded, which shows at most one interstitial
 * before finishing.
 */
package com.welvelix.photoeditor.more.customerback.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.welmero.photoeditor.R;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.mvp.presenter.Presenter;
import com.welvelix.photoeditor.ads.AdSceneTracker;
import com.welvelix.photoeditor.ads.AdsInterstitialHelper;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.common.glide.GlideApp;
import com.welvelix.photoeditor.common.ui.activity.PCBaseActivity;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.model.StoreCenterType;
import com.welvelix.photoeditor.main.ui.activity.PosterCenterActivity;
import com.welvelix.photoeditor.main.ui.activity.StoreCenterActivity;
import com.welvelix.photoeditor.main.ui.activity.TutorialActivity;
import com.welvelix.photoeditor.more.customerback.bean.CommonBean;
import com.welvelix.photoeditor.more.customerback.bean.CommonItemBean;
import com.welvelix.photoeditor.more.customerback.constants.CustomerBackConstants;
import com.welvelix.photoeditor.more.customerback.constants.CustomerBackConstants.ACTION_TYPE;
import com.welvelix.photoeditor.more.customerback.constants.CustomerBackConstants.RESOURCE_TYPE;
import com.welvelix.photoeditor.more.customerback.utils.CustomerBackUtils;

import java.util.List;

public class CustomerBackCommonActivity extends PCBaseActivity<Presenter> implements View.OnClickListener {

    /**
     * Scene ID shared by the tracker, the interstitial helper and the ad callbacks, so all their
     * events refer to the same placement.
     */
    private final String mAdIntersSceneId = "I_UserReturnPage";

    /**
     * 用于处理广告位逻辑使用
     */
    private AdSceneTracker mAdSceneTracker;
    /**
     * 预览大图的类型图标
     */
    private AppCompatImageView mFeatureTypeImage;

    /**
     * 预览大图的标题
     */
    private AppCompatTextView mFeatureTitle;

    /**
     * 预览大图的描述
     */
    private AppCompatTextView mFeatureDescribe;
    /**
     * 预览大图的图片内容
     */
    private AppCompatImageView mContentImage;

    /**
     * 了解更多的文本
     */
    private AppCompatTextView mLearnMoreText;
    /**
     * Set to this activity in onCreate; showSelectedCommonData takes the application context from
     * it.
     */
    private Context mContext;
    /**
     * 用于处理是否本次触发已经显示过广告了，不需要再进行其他操作
     */
    private boolean mHasShownInterstitialAd = false;

    /**
     * 标识触发本次插页广告的操作按钮
     */
    private ACTION_TYPE mActionType = ACTION_TYPE.CLOSE;

    /**
     * Items of the loaded CommonBean; it stays null when loading returned null, and then no item
     * is bound.
     */
    private List<CommonItemBean> mList;

    /**
     * Item being shown, set only when an ID matched; the local title and content fallbacks and the
     * LEARN_MORE navigation read its type.
     */
    private CommonItemBean mShowCommon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_back);
        mContext = this;

        mAdSceneTracker = new AdSceneTracker(this, mAdIntersSceneId);
        mAdSceneTracker.onEnterScene();

        AppCompatImageView ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener(this);
        findViewById(R.id.tv_feature_confirm).setOnClickListener(this);
        mFeatureTypeImage = findViewById(R.id.iv_top_image);
        mFeatureTitle = findViewById(R.id.tv_feature_title);
        mFeatureDescribe = findViewById(R.id.tv_feature_refer);
        mContentImage = findViewById(R.id.iv_feature_image);
        mLearnMoreText = findViewById(R.id.tv_learn_more);
        mLearnMoreText.setOnClickListener(this);

        CommonBean customerBackBean;

        // The same remote flag later decides whether title and content are used as text or looked
        // up as resource names, so the data source and the way it is read must agree.
        if (MainRemoteConfigHelper.isOpenUserReturnMultipleLanguageEnabled()) {
            customerBackBean = CustomerBackUtils.getCustomerBackDataFromOnLine(mContext);
        }else {
            customerBackBean = CustomerBackUtils.getCustomerBackCommonFromLocal(mContext);
        }

        // With no data the page stays unbound: mList and mShowCommon remain null, no ID is
        // recorded, and the buttons still close the page through the normal paths.
        if (customerBackBean == null) {
            return;
        }

        Intent intent = getIntent();
        mList = customerBackBean.getList();
        String customerBackHasShownList;
        // 显示的图片、文字样式根据id匹配
        if (!intent.getBooleanExtra("isDeveloperTest", false)) {
            // A missing extra gives null, which matches no item, so the views keep their inflated
            // defaults.
            String selectedId = intent.getStringExtra(CustomerBackConstants.SELECTED_ID);
            showSelectedCommonData(selectedId);

            // The history is one '@'-separated string: with "a1" already stored and selectedId
            // "b2", it becomes "a1@b2", and when nothing is stored the ID alone is saved. The ID
            // is recorded even if no item matched it.
            customerBackHasShownList = ConfigHost.getCustomerBackHasShownList(CustomerBackCommonActivity.this);
            if (null == customerBackHasShownList) {
                ConfigHost.setCustomerBackHasShownList(CustomerBackCommonActivity.this, selectedId);
            } else {
                ConfigHost.setCustomerBackHasShownList(CustomerBackCommonActivity.this, String.format("%s@%s", customerBackHasShownList, selectedId));
            }
        } else {
            // The test path reads the ID from a different extra and leaves the shown history
            // untouched.
            showSelectedCommonData(intent.getStringExtra("commentItemId"));
        }
    }

    @Override
    public void onBackPressed() {
        // Back skips the Pro check the buttons make and goes straight to the interstitial path;
        // super is not called, so the page only closes through finishPage.
        shownInterstitialAdIfNeeded();
    }

    private void shownInterstitialAdIfNeeded() {
        // The helper and the tracker both record an ad trigger on every call, including calls that
        // end without an ad.
        AdsInterstitialHelper.enterScene(mAdIntersSceneId);
        mAdSceneTracker.onTriggerAds(mAdIntersSceneId);

        // No ad is shown when one was already shown on this page or none is ready; the tracker
        // receives the already-shown flag, and then the page closes.
        if (mHasShownInterstitialAd || !AdsInterstitialHelper.shouldShowAdAndAdLoaded(this, mAdIntersSceneId)) {
            mAdSceneTracker.onNotShowAds(mAdIntersSceneId, mHasShownInterstitialAd);
            finishPage();
        } else {
            // Set before showing, so a second back press or click during the ad finishes the page
            // instead of showing another ad.
            mHasShownInterstitialAd = true;
            mActionType = ACTION_TYPE.CLOSE;
            AdsInterstitialHelper.showAds(CustomerBackCommonActivity.this, mAdIntersSceneId, new AdsInterstitialHelper.InterstitialAdsCallback() {
                // The page finishes as soon as the ad appears, so onAdClosed usually finds it
                // finishing and only records success.
                @Override
                public void onAdShowed() {
                    // 广告展示后关闭当前页面
                    finishPage();
                }

                @Override
                public void onAdClosed(boolean success) {
                    // Success is recorded before the finishing check, so it counts even though
                    // onAdShowed has already closed the page.
                    if (success) {
                        mAdSceneTracker.onShowAdsSuccess(mAdIntersSceneId);
                    }
                    // Prevents a second finish, or touching a destroyed activity, when the ad
                    // closes.
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    finishPage();
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        // Each branch records which button was pressed before taking the shared path, because
        // playAd and startNextActivityAndFinish branch on mActionType.
        int viewId = view.getId();
        if (viewId == R.id.iv_close) {
            mActionType = ACTION_TYPE.CLOSE;
            playAdForFeatureType();
        } else if (viewId == R.id.tv_feature_confirm) {
            mActionType = ACTION_TYPE.CONFIRM;
            playAdForFeatureType();
        } else if (viewId == R.id.tv_learn_more) {
            mActionType = ACTION_TYPE.LEARN_MORE;
            playAdForFeatureType();
        }
    }


    /**
     * 非Pro用户走广告逻辑，Pro用户直接关闭页面
     */
    private void playAdForFeatureType() {
        // Pro users finish at once for every button, so LEARN_MORE opens no target page for them.
        if (!ProLicenseController.getInstance(this).isPro()) {
            playAd();
        } else {
            finishPage();
        }
    }

    /**
     * 关闭按钮逻辑方式
     */
    private void finishPage() {
        // RESULT_OK tells the caller, if it started this page for a result, that the page was left
        // through one of these paths.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 了解更多时直接跳转对应页面，其他操作先尝试显示插页广告
     */
    private void playAd() {
        // LEARN_MORE skips the interstitial; CLOSE and CONFIRM both reach the ad path and then
        // just finish, so CONFIRM opens no page.
        if (mActionType == ACTION_TYPE.LEARN_MORE) {
            startNextActivityAndFinish();
        } else {
            shownInterstitialAdIfNeeded();
        }
    }

    /**
     * 该函数的作用根据条件对Ui绑定数据的显示
     * @param selectedCommonId 选中推荐数据的Id
     */
    private void showSelectedCommonData(String selectedCommonId) {
        CommonItemBean showCommon = null;
        // A linear search keeps the first item whose ID equals the request; later duplicates are
        // ignored, and a null request matches nothing.
        for (CommonItemBean commonItemBean : mList) {
            if (commonItemBean.getId().equals(selectedCommonId)) {
                showCommon = commonItemBean;
                break;
            }
        }
        if (null != showCommon) {
            mShowCommon = showCommon;
            Context appContext = mContext.getApplicationContext();
            // Glide is bound to the application context, so these loads are not tied to this
            // activity's lifecycle.
            GlideApp.with(appContext).load(showCommon.getTypeImageUrl()).into(mFeatureTypeImage);
            String title;
            // Online data carries display text, while local data carries string resource names
            // that are resolved through getTitleFromLocal and getContentFromLocal.
            if (MainRemoteConfigHelper.isOpenUserReturnMultipleLanguageEnabled()) {
                title = showCommon.getTitle();
            } else {
                title = getTitleFromLocal(appContext, showCommon);
            }
            mFeatureTitle.setText(title);
            String content;
            if (MainRemoteConfigHelper.isOpenUserReturnMultipleLanguageEnabled()) {
                content = showCommon.getContent();
            } else {
                content = getContentFromLocal(appContext, showCommon);
            }

            mFeatureDescribe.setText(content);

            GlideApp.with(appContext).load(showCommon.getImageUrl()).placeholder(R.drawable.img_customer_back_default).into(mContentImage);

            // The learn-more link is made visible and underlined only for store-jump items;
            // otherwise its visibility stays as inflated.
            if (showCommon.isDirectStore()) {
                mLearnMoreText.setVisibility(View.VISIBLE);
                mLearnMoreText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                mLearnMoreText.getPaint().setAntiAlias(true);
            }
        }
    }

    /**
     * 获取在使用本地的配置文件时候的Title的文字信息
     * @param appContext context
     * @param showCommon 显示的推荐数据
     * @return 标题文字
     */
    private String getTitleFromLocal(Context appContext, CommonItemBean showCommon) {
        // Resolves the title field as a string resource name; when no such resource exists, it
        // falls back to a fixed text per type, for example text_customer_back_tutorial for
        // TUTORIAL.
        String stringId = getStringFromResId(appContext,showCommon.getTitle());
        String title = stringId;
        if (null == stringId) {
            // Preset to the frame text so that RESOURCE_POSTER, which has no case below, still
            // gets a title.
            title = getResources().getString(R.string.text_customer_back_frame);
            // Reads the type from mShowCommon, which showSelectedCommonData sets to this same item
            // before calling here.
            switch (mShowCommon.getType()){
                case RESOURCE_FRAME:
                    title = getResources().getString(R.string.text_customer_back_frame);
                    break;
                case RESOURCE_LAYOUT:
                    title = getResources().getString(R.string.text_customer_back_layout);
                    break;
                case RESOURCE_STICKER:
                    title = getResources().getString(R.string.text_customer_back_sticker);
                    break;
                case RESOURCE_BACKGROUND:
                    title = getResources().getString(R.string.text_customer_back_background);
                    break;
                case FEATURE_RECOMMEND:
                    title = getResources().getString(R.string.text_customer_back_straw);
                    break;
                   case TUTORIAL:
                    title = getResources().getString(R.string.text_customer_back_tutorial);
                    break;
                   case SIMILAR_PHOTO:
                    title = getResources().getString(R.string.text_customer_back_similar_photo);
                    break;
             }

        }
        return title;
    }

    /**
     * 获取在使用本地的配置文件时候的大片文字信息
     * @param appContext context
     * @param showCommon 显示的推荐数据
     * @return 内容文字
     */
    private String getContentFromLocal(Context appContext, CommonItemBean showCommon) {
        // A resolved resource is returned as it is; only a name with no matching resource reaches
        // the per-type fallback.
        String content = getStringFromResId(appContext,showCommon.getContent());
        if (null != content) {
            return content;
        } else {
            // Frame text is the default, and RESOURCE_POSTER keeps it because it has no case.
            content = getResources().getString(R.string.text_customer_back_frame_refer);
            switch (mShowCommon.getType()){
                case RESOURCE_FRAME:
                    content = getResources().getString(R.string.text_customer_back_frame_refer);
                    break;
                case RESOURCE_LAYOUT:
                    content = getResources().getString(R.string.text_customer_back_layout_refer);
                    break;
                case RESOURCE_STICKER:
                    content = getResources().getString(R.string.text_customer_back_sticker_refer);
                    break;
                case RESOURCE_BACKGROUND:
                    content = getResources().getString(R.string.text_customer_back_background_refer);
                    break;
                case FEATURE_RECOMMEND:
                    content = getResources().getString(R.string.text_customer_back_straw_refer);
                    break;
                case TUTORIAL:
                    content = getResources().getString(R.string.text_customer_back_tutorial_refer);
                    break;
                case SIMILAR_PHOTO:
                    content = getResources().getString(R.string.text_customer_back_simialr_photo_refer);
                    break;

            }

        }
        return content;
    }

    /**
     * 根据字符串资源名获取对应文本
     * @param appContext context
     * @param stringName string资源的名称
     * @return 对应文本，找不到时返回null
     */
    private String getStringFromResId(Context appContext,String stringName) {
        Resources resources = appContext.getResources();
        String returnString = null;
        if (resources != null) {
            // getIdentifier returns 0 when the app's own package has no string with this name, and
            // the positive check turns that into null. For example, "text_customer_back_frame"
            // resolves to that resource, while "Frames" gives null.
            int stringId = resources.getIdentifier(stringName, "string", getPackageName());
            if (stringId > 0) {
                returnString = resources.getString(stringId);
                return returnString;
            }
        }
        return null;
    }

    /**
     * 根据推荐的资源类型跳转到对应页面，然后关闭当前页面
     */
    private void startNextActivityAndFinish() {
        // Navigation needs both a LEARN_MORE action and a bound item; otherwise, and for types
        // without a branch here (RESOURCE_FRAME, RESOURCE_LAYOUT, FEATURE_RECOMMEND,
        // SIMILAR_PHOTO), the page just finishes.
        if (mActionType == CustomerBackConstants.ACTION_TYPE.LEARN_MORE && null != mShowCommon) {
            RESOURCE_TYPE customerType = mShowCommon.getType();
            if (customerType == RESOURCE_TYPE.TUTORIAL) {
                EasyTracker easyTracker = EasyTracker.getInstance();
                // The tutorial visit is tracked as view_tutorial with no parameters, and the
                // tutorial page is told it came from EditGuide.
                easyTracker.sendEvent("view_tutorial", null);
                Intent tutorialActivityIntent = new Intent(this, TutorialActivity.class);
                tutorialActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                tutorialActivityIntent.putExtra("guide_source", "EditGuide");
                startActivity(tutorialActivityIntent);

            } else if (customerType == RESOURCE_TYPE.RESOURCE_STICKER) {
                StoreCenterActivity.start(CustomerBackCommonActivity.this, StoreCenterType.STICKER);
            }else if (customerType == RESOURCE_TYPE.RESOURCE_BACKGROUND) {
                StoreCenterActivity.start(this, StoreCenterType.BACKGROUND);
            }else if (customerType == RESOURCE_TYPE.RESOURCE_POSTER) {
                PosterCenterActivity.start(this, false);
            }
        }

        // Plain finish() rather than finishPage(), so RESULT_OK is not set on this path.
        finish();
    }
}
