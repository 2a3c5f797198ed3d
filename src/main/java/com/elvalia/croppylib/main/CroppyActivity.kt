/*
 * Hosts an ImageCropFragment for a CropRequest read from the launching intent and turns its
 * outcome into an activity result. Apply hands the cropped data to CroppyActivityViewModel, whose
 * saved-Uri LiveData finishes the activity with RESULT_OK. Cancel and back both go through
 * showExitCropAds, which may show an interstitial first and then finishes with RESULT_CANCELED.
 * Users without a pro license see a bottom banner, while pro users have the ad container hidden
 * both at creation and on every resume.
 */
package com.elvalia.croppylib.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import com.velvotra.core.Ads
import com.velvotra.core.model.AdType
import com.blankj.utilcode.util.BarUtils
import com.elvalia.aspectratiorecyclerviewlib.aspectratio.utils.ScreenUtil
import com.elvalia.croppylib.R
import com.elvalia.croppylib.ui.ImageCropFragment
import com.welmero.photoeditor.databinding.ActivityCroppyBinding
import com.welvelix.common.AppContext
import com.welvelix.photoeditor.application.ApplicationDelegateManager
import com.welvelix.photoeditor.common.apptype.AppType
import com.welvelix.photoeditor.main.business.ProLicenseController
import com.welvelix.photoeditor.main.utils.ShowProLicenseUpgradeUtils

class CroppyActivity : AppCompatActivity() {

    private lateinit var viewModel: CroppyActivityViewModel

    private lateinit var binding: ActivityCroppyBinding

    private var mBannerAdPresenter: Ads.BannerAdPresenter? = null
    val exitAdScene = "I_ExitCrop"

    override fun onCreate(savedInstanceState: Bundle?) {
        val appType = ApplicationDelegateManager.getAppModuleBuildConfig().editConfig.appType
        // The night mode is set before super.onCreate so that the delegate applies it while
        // creating the activity, rather than changing it on an already created one.
        if (appType === AppType.GalmeRix || appType === AppType.PicsLeap) {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_YES
        }
        super.onCreate(savedInstanceState)

        binding = ActivityCroppyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.statusBarColor = ContextCompat.getColor(this, R.color.colorCropToolbar)
        window.navigationBarColor = ContextCompat.getColor(this, R.color.colorCropToolbar)
        // The bars get light mode (dark icons) only when night mode was not forced, so the icons
        // stay readable on the toolbar colour set just above.
        val nightMode = delegate.localNightMode == AppCompatDelegate.MODE_NIGHT_YES
        BarUtils.setStatusBarLightMode(this, !nightMode)
        BarUtils.setNavBarLightMode(this, !nightMode)

        ScreenUtil.getInstance().setContext(this)

        //view model setup
        viewModel = ViewModelProviders.of(this).get(CroppyActivityViewModel::class.java)

        // If the extra is missing, the request falls back to CropRequest.empty(), so the fragment
        // always receives a non-null request.
        val cropRequest =
            intent.getParcelableExtra<CropRequest>(KEY_CROP_REQUEST) ?: CropRequest.empty()

        //show image crop fragment
        if (savedInstanceState == null) {

            // After recreation the fragment manager restores the fragment itself, so it is added
            // only on first creation. The restored fragment gets its callbacks in the else branch.
            val request = cropRequest
            val imageCropFragment = ImageCropFragment.newInstance(cropRequest)
            imageCropFragment.setOnApplyClicked { croppedBitmapData ->
                //save bitmap
                viewModel.saveBitmap(request, croppedBitmapData)
            }

            imageCropFragment.setOnCancelClicked {
                showExitCropAds()
            }

            // commitAllowingStateLoss lets the add go through even if state has already been
            // saved, at the cost of the add not being kept in that saved state.
            supportFragmentManager.beginTransaction()
                .add(binding.containerCroppy.id, imageCropFragment).commitAllowingStateLoss()
        } else {
            (supportFragmentManager.findFragmentById(binding.containerCroppy.id) as? ImageCropFragment)?.apply {
                // A restored fragment loses its lambdas on recreation, so they are attached again
                // here with the current view model.
                setOnApplyClicked { croppedBitmapData ->
                    viewModel.saveBitmap(cropRequest, croppedBitmapData)
                }
                setOnCancelClicked {
                    showExitCropAds()
                }
            }
        }

        //set result if image is saved.
        viewModel.saveBitmapLiveData.observe(this) { uri ->
            val returnIntent = Intent()
            returnIntent.data = uri
            setResult(Activity.RESULT_OK, returnIntent)
            finish()
        }

        loadBottomAds()
    }

    /**
     * super is not called, because finishing is left to showExitCropAds, which may wait for an
     * interstitial to close first.
     */
    override fun onBackPressed() {
        // The exit path below sets RESULT_CANCELED and finishes.
        showExitCropAds()
    }

    override fun onResume() {
        super.onResume()
        // Checked again on every resume, so a license bought on the pro page opened from the
        // banner hides the ads on return; otherwise a banner presenter, if one was created, is
        // resumed.
        if (ProLicenseController.getInstance(AppContext.get()).isPro) {
            binding.adsBottomCardContainer.visibility = View.GONE
        } else {
            mBannerAdPresenter?.resume()
        }
    }

    private fun showExitCropAds() {
        // The interstitial is shown only when the scene allows it and an ad is already loaded; in
        // every other case the activity finishes at once.
        if (Ads.getInstance().shouldShowAd(AdType.Interstitial, exitAdScene) && Ads.getInstance().isInterstitialAdReady) {
            Ads.getInstance()
                .showInterstitialAd(this, exitAdScene, object : Ads.ShowInterstitialAdCallback {
                    // Nothing happens on show; the activity stays open until the ad is closed or
                    // fails, and both of those cases finish it.
                    override fun onAdShowed() {}
                    override fun onAdFailedToShow(adFormat: String) {
                        setResult(Activity.RESULT_CANCELED)
                        finish()
                    }
                    override fun onAdClosed() {
                        setResult(Activity.RESULT_CANCELED)
                        finish()
                    }
                })
        } else {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    private fun loadBottomAds() {
        // The placeholder inside the container opens the pro page until a real banner replaces it.
        binding.bottomBannerProPlaceView.root.setOnClickListener {
            ShowProLicenseUpgradeUtils.openProLicensePage(this, "ai_tools_bottom_banner")
        }
        if (ProLicenseController.getInstance(AppContext.get()).isPro) {
            binding.adsBottomCardContainer.visibility = View.GONE
        } else {
            loadAndShowBannerAdIfNeeded()
        }
    }


    private fun loadAndShowBannerAdIfNeeded() {
        // The presenter is kept so that onResume can resume it; it stays null for pro users.
        mBannerAdPresenter = Ads.getInstance().showBannerAd(this, binding.adsBottomCardContainer, "B_EditPageBottom",
            object : Ads.ShowBannerAdCallback {
                override fun onAdShowed() {
                    // Once a banner is shown, the container is made visible and the placeholder is
                    // removed so that only the ad stays.
                    binding.adsBottomCardContainer.visibility = View.VISIBLE
                    binding.adsBottomCardContainer.removeView(binding.bottomBannerProPlaceView.root)
                }
            })
    }

    companion object {
        private const val KEY_CROP_REQUEST = "KEY_CROP_REQUEST"

        /**
         * The request is stored under KEY_CROP_REQUEST, the same key onCreate reads back.
         */
        fun newIntent(context: Context, cropRequest: CropRequest): Intent {
            val intent = Intent(context, CroppyActivity::class.java)
            val mBundle = Bundle()
            mBundle.putParcelable(KEY_CROP_REQUEST, cropRequest)
            intent.putExtras(mBundle)
            return intent
        }
    }
}
