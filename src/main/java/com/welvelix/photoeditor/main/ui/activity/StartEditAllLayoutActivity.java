/*
 * Shows a full-screen page of layout templates: a view pager of layout pages fed by a content
 * adapter, with a recycler-based tab strip that follows the pager through a title adapter.
 * onCreate paints both system bars white with dark icons, logs an open event and builds the views.
 * onResume then either hides the bottom native ad and releases it for pro users or loads it for
 * everyone else, and onDestroy releases it. The back key and the back icon both log the same close
 * event before finishing.
 */
package com.welvelix.photoeditor.main.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.viewpager.widget.ViewPager;

import com.velvotra.core.NativeAdViewIds;
import com.welmero.photoeditor.R;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.ads.AppNativeAdViewIdsFactory;
import com.welvelix.photoeditor.ads.NativeAdHelper;
import com.welvelix.photoeditor.layout.StartEditLayoutUtils;
import com.welvelix.photoeditor.main.business.LeftAndRightItemDecoration;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.ui.adapter.NewStartEditLayoutContentAdapter;
import com.welvelix.photoeditor.main.ui.adapter.NewStartEditLayoutTitleAdapter;
import com.welvelix.photoeditor.main.ui.adapter.NoAnimationViewPager;
import com.welvelix.photoeditor.main.ui.view.RecyclerTabLayout;
import com.welvelix.photoeditor.main.utils.Utils;

import java.util.Map;

public class StartEditAllLayoutActivity extends AppCompatActivity {
    /**
     * Passed as the type argument of the content adapter built in initView; no other code here
     * reads it.
     */
    private static final int SHOW_LAYOUT_TYPE = 0;

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    private int mPosition = 0;
    /**
     * Created during field initialization with this activity, so each activity instance owns one
     * helper, shared by onResume, loadBottomNativeAd and onDestroy.
     */
    private final NativeAdHelper mNativeAdHelper = NativeAdHelper.newInstance(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_edit_layout);

        Window window = getWindow();
        window.setStatusBarColor(getResources().getColor(R.color.white));
        window.setNavigationBarColor(getResources().getColor(R.color.white));
        // The light-appearance flags switch the bar icons to dark so they stay visible on the
        // white bar colors set just above.
        WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(window, window.getDecorView());
        windowInsetsController.setAppearanceLightStatusBars(true);
        windowInsetsController.setAppearanceLightNavigationBars(true);
        EasyTracker.getInstance().sendEvent("PGV_MoreLayoutCreate", EasyTracker.EventParamBuilder.common(null));
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down action of back is handled here, and returning true keeps super from also
        // handling it, so each press logs the close event once and then finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            EasyTracker.getInstance().sendEvent("ACT_CloseMoreLayoutCreate", EasyTracker.EventParamBuilder.common(null));
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so a user who becomes pro on another page and comes back gets
        // the ad container hidden and the ad released.
        if (ProLicenseController.getInstance(this).isPro()) {
            View view_native_ad = findViewById(R.id.cv_start_edit_layout_native_ad_container);
            view_native_ad.setVisibility(View.GONE);
            mNativeAdHelper.destroyAd();
        } else {
            // Safe to reach on each resume because loadBottomNativeAd returns early while an ad is
            // already showing.
            loadBottomNativeAd();
        }
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy so the helper gives up its ad while the activity is
        // still intact.
        mNativeAdHelper.destroyAd();
        super.onDestroy();
    }

    private void initView() {
        findViewById(R.id.iv_collage_back).setOnClickListener(view -> {
            EasyTracker.getInstance().sendEvent("ACT_CloseMoreLayoutCreate", EasyTracker.EventParamBuilder.common(null));
            finish();
        });
        NewStartEditLayoutContentAdapter mainContentAdapter = new NewStartEditLayoutContentAdapter(this, SHOW_LAYOUT_TYPE);
        NoAnimationViewPager viewPager = findViewById(R.id.vp_more_layout);
        // The title adapter is given the pager itself, which is how tab clicks and pager pages are
        // tied together.
        NewStartEditLayoutTitleAdapter titleAdapter = new NewStartEditLayoutTitleAdapter(viewPager);
        RecyclerTabLayout tabLayout = findViewById(R.id.rtl_collage_tab);
        viewPager.setAdapter(mainContentAdapter);
        tabLayout.addItemDecoration(new LeftAndRightItemDecoration(Utils.dpToPx(12)));
        tabLayout.setUpWithAdapter(titleAdapter);

        tabLayout.setPositionThreshold(0);
        // Keeps two pages on each side of the current one alive, so switching between nearby tabs
        // does not rebuild their pages.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setHasAnim(false);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Map<String, Object> bundle = new EasyTracker.EventParamBuilder()
                        .add("value1", "overview")
                        .build();
                EasyTracker.getInstance().sendEvent("ACT_SwitchLayoutCreate", bundle);
                // The tab highlight follows the pager only through this listener: the selected
                // position is stored and refreshData redraws the tabs.
                titleAdapter.setSelectedPosition(position);
                titleAdapter.refreshData();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Data is supplied last, after the pager, tabs and page listener are all wired up.
        mainContentAdapter.refreshData(StartEditLayoutUtils.getStartEditShowHotLayouts());
    }

    private void loadBottomNativeAd() {
        // Prevents a second load when onResume runs again while an ad is already on screen.
        if (mNativeAdHelper.isShowingAd()) {
            return;
        }
        NativeAdHelper.NativeAdLoadAndShowCallback callback = new NativeAdHelper.NativeAdLoadAndShowCallback() {
            @Override
            public NativeAdViewIds createNativeAdView() {
                return AppNativeAdViewIdsFactory.pageBottomMiddleNativeAdView().create();
            }

            @Override
            public int getPlaceholderLayoutResId() {
                return com.velvotra.director.R.layout.view_ads_native_6_placeholder;
            }

            @Override
            public boolean doActionBeforeShowAd() {
                return false;
            }

            @Override
            public boolean isShouldHideWhenShowAdFailed() {
                return true;
            }

            @Override
            public void onNoNeedToLoadAd() {

            }
        };
        ViewGroup adContainerViewGroup = findViewById(R.id.cv_start_edit_layout_native_ad_container);
        ViewGroup adContentContainer = findViewById(R.id.ll_ad_container);
        // Passes the placement name, the outer card container that onResume hides for pro users,
        // the inner content container and the callback that supplies the ad view ids and
        // placeholder layout.
        mNativeAdHelper.loadAndShowAd(this, "N_LayoutPageBottomCard", adContainerViewGroup, adContentContainer, callback);
    }
}
