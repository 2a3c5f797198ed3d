/*
 * Builds GPUImage filters from FilterItemInfo descriptors and converts slider positions into
 * filter parameters. createFilterForType switches on the item's type string and seeds each
 * filter's starting parameter from the "best" value of the adjust entry with the matching key,
 * falling back to a fixed default; it also loads a lookup bitmap or builds a uniform overlay
 * bitmap for two-input filters. FilterAdjuster wraps an already built filter: its constructor
 * picks one inner Adjuster by the filter's runtime class and forwards every IFilter call to it.
 * Each Adjuster turns a 0 to 100 progress into a parameter value, using either fixed bounds or the
 * minimum and maximum of a keyed adjust entry, and applyAdjustInfo does the reverse, placing a
 * SeekBarView or TickSeekBar at the entry's best value. The key strings used by the factory and by
 * the adjusters are the same names, so renaming one side breaks the link between a filter's start
 * value and its slider.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.opengl.Matrix;
import android.view.View;
import android.view.ViewGroup;

import com.welvelix.photoeditor.components.adjust.view.SeekBarView;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.bean.FilterAdjustInfo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.bean.FilterInfo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.bean.FilterItemInfo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.custom.CustomerGPUImageVignetteFilter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.custom.GPUImageFadeFilter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.custom.GPUImageGrainFilter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.custom.GPUImageHighlightFilter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.custom.GPUImageShadowFilter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.gpufilter.GPUImageBlendFilterX;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.gpufilter.GPUImagePixelationFilterX;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.gpufilter.GPUImageShaderFilterX;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.warkiz.tickseekbar.TickSeekBar;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImage3x3ConvolutionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImage3x3TextureSamplingFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBilateralBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBulgeDistortionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageCGAColorspaceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBalanceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageCrosshatchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDissolveBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGlassSphereFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHazeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLevelsFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLuminanceThresholdFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageOpacityFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSolarizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSphereRefractionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSwirlFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageThresholdEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTransformFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVibranceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageZoomBlurFilter;

/**
 * Holds no state of its own; the static factory methods and the nested FilterAdjuster work only on
 * the FilterItemInfo and filter objects passed in.
 */
public class GPUImageFilterUtils {
    /**
     * Picks the filter class from filterItemInfo.getType() and returns a new instance each call,
     * so two calls never share a filter. A switch on a String throws NullPointerException when the
     * value is null, so the item must carry a type. Cases that read a parameter take it from the
     * entry whose key matches the constructor argument, so an item without that entry still gets a
     * usable filter with the literal default shown.
     */
    public static  GPUImageFilter createFilterForType(final Context context, final FilterItemInfo filterItemInfo) {

        switch (filterItemInfo.getType()) {
            // The lookup case needs the Context because a bundled lookup image is read from the
            // app's raw resources.
            case "lookup": {
                return getGPUImageLookupFilter(context, filterItemInfo);
            }
            case "gamma": {
                // With no "gamma" entry the filter starts at 2.0; with an entry whose best value
                // is 1.2 it starts at 1.2 instead.
                return new GPUImageGammaFilter(getBestFilterAdjustValue(filterItemInfo, "gamma", 2f));
            }
            case "contrast": {
                return new GPUImageContrastFilter(getBestFilterAdjustValue(filterItemInfo, "contrast", 2f));
            }
            case "posterize": {
                // The best value is cut to an int before it reaches the filter, so a best value of
                // 7.9 gives 7 colour levels, and the default 10f gives exactly 10.
                return new GPUImagePosterizeFilter((int)getBestFilterAdjustValue(filterItemInfo, "color_levels", 10f));
            }
            case "white_balance": {
                // Only the temperature comes from the item; the tint argument is always 0.0 here,
                // and WhiteBalanceAdjuster later changes only the temperature as well.
                return new GPUImageWhiteBalanceFilter(getBestFilterAdjustValue(filterItemInfo, "temperature", 5000.0f),0.0f);
            }
            case "saturation": {
                return new GPUImageSaturationFilter(getBestFilterAdjustValue(filterItemInfo, "saturation", 1.0f));
            }
            case "sepia": {
                return new GPUImageSepiaToneFilter(getBestFilterAdjustValue(filterItemInfo, "intensity", 1.0f));
            }
            case "blend": {
                // Blend filters need a second input texture, which createBlendFilter supplies
                // before the filter is returned.
                return createBlendFilter(filterItemInfo);
            }
            case "cga_colorspace": {
                // Built with no parameters, so no adjust entry of the item is read for this type.
                return new GPUImageCGAColorspaceFilter();
            }
            case "bilateral_blur": {
                return new GPUImageBilateralBlurFilter(getBestFilterAdjustValue(filterItemInfo, "distance_normalization_factor",8.0f));
            }
            case "vibrance": {
                return new GPUImageVibranceFilter(getBestFilterAdjustValue(filterItemInfo, "vibrance",0.0f));
            }
            case "bulge_distortion": {
                // The bulge centre is fixed at the middle of the image in normalised texture
                // coordinates (0.5, 0.5); only radius and scale come from the item.
                PointF centerPoint = new PointF(0.5f, 0.5f);
                return new GPUImageBulgeDistortionFilter(getBestFilterAdjustValue(filterItemInfo, "radius", 0.25f), getBestFilterAdjustValue(filterItemInfo, "scale", 0.5f), centerPoint);
            }
            case "gaussian_blur": {
                return new GPUImageGaussianBlurFilter(getBestFilterAdjustValue(filterItemInfo, "blur_size", 1.0f));
            }
            case "pixelation": {
                // Uses the project's own pixelation filter class, which is the class
                // PixelationAdjuster later matches on.
                return new GPUImagePixelationFilterX(getBestFilterAdjustValue(filterItemInfo, "pixel", 1.0f));
            }
            case "zoom_blur": {
                // These three filters are built with their library defaults; nothing from the
                // item's adjust entries is applied.
                return new GPUImageZoomBlurFilter();
            }
            case "toon": {
                return new GPUImageToonFilter();
            }
            case "sketch": {
                return new GPUImageSketchFilter();
            }
            case "fragment_shader": {
                // Only a fragment shader is passed, so this variant relies on the one-argument
                // constructor's own vertex stage.
                return new GPUImageShaderFilterX(filterItemInfo.getFragmentShader());
            }
            case "shader": {
                // Both shader sources come from the item; neither is validated here.
                return new GPUImageShaderFilterX(filterItemInfo.getVertexShader(), filterItemInfo.getFragmentShader());
            }
            // "original" and any unrecognised type both produce a plain pass-through
            // GPUImageFilter, which matches no branch in FilterAdjuster.init and so yields an
            // adjuster that does nothing.
            case "original":
            default: {
                return new GPUImageFilter();
            }
        }
    }

    /**
     * Looks up the adjust entry of the given key through FilterHelper and returns its best value,
     * or def when no entry is found; the result is always the entry's best value, never its
     * minimum or maximum.
     */
    private static float getBestFilterAdjustValue(FilterItemInfo filterItemInfo, String type, float def) {
        FilterAdjustInfo filterAdjustInfo  = FilterHelper.getFilterAdjustInfoWithType(filterItemInfo, type);
        if (filterAdjustInfo != null) {
            return  filterAdjustInfo.getBest();
        }
        return def;
    }

    /**
     * Creates a lookup filter whose intensity and lookup image both come from the item, choosing a
     * bundled raw resource or a file on disk by the item's local flag.
     */
    private static GPUImageLookupFilter getGPUImageLookupFilter(final Context context, final FilterItemInfo filterItemInfo) {
        // Starts at 0.0 rather than a visible strength, so an item without an "intensity" entry
        // yields a lookup filter at intensity 0.
        float intensity = 0.0f;
        FilterAdjustInfo filterAdjustInfo = FilterHelper.getFilterAdjustInfoWithType(filterItemInfo, "intensity");
        if (filterAdjustInfo != null) {
            intensity = filterAdjustInfo.getBest();
        }
        GPUImageLookupFilter lookupFilter = new GPUImageLookupFilter(intensity);

        Bitmap bitmap;
        // Local items resolve their image by id to a raw resource through FilterHelper; other
        // items read a file whose path PathHelper derives from the same id.
        if (filterItemInfo.isLocal()) {
            int imageResId = FilterHelper.getLocalRawImageResId(filterItemInfo.getId());
            bitmap = loadBitmapFromRawResource(context, imageResId);
        } else {
            File file = PathHelper.getFilterRawImageFile(filterItemInfo.getId());
            bitmap = loadBitmapFromFile(file);
        }
        // The bitmap handed over here can be null, because both loaders return null when opening
        // or decoding fails.
        lookupFilter.setBitmap(bitmap);
        return lookupFilter;
    }

    /**
     * Opens the raw resource as a stream and decodes it; any exception, including a missing
     * resource id, is printed and turned into a null return.
     */
    public static Bitmap loadBitmapFromRawResource(Context context, int id) {
        // The try-with-resources block closes the stream both after a successful decode and when
        // an exception is thrown.
        try (
                InputStream inputStream = context.getResources().openRawResource(id)) {
            return BitmapFactory.decodeStream(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same contract as the raw-resource loader: a missing or unreadable file, or any other
     * exception, gives null after the stack trace is printed, and BitmapFactory.decodeStream
     * itself returns null for data it cannot decode.
     */
    public static Bitmap loadBitmapFromFile(File imageFile) {
        try (
                InputStream inputStream = new FileInputStream(imageFile)) {
            return BitmapFactory.decodeStream(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds a two-input blend filter from the item's fragment shader and gives it a generated
     * bitmap as the second input, so the filter has both textures before first use.
     */
    private static GPUImageFilter createBlendFilter(FilterItemInfo filterItemInfo) {
        GPUImageTwoInputFilter imageFilter = new GPUImageBlendFilterX(filterItemInfo.getFragmentShader());

        // A 100 by 100 ARGB_8888 bitmap filled with one colour serves as the second texture; every
        // pixel holds the same value 0xFF444444.
        Bitmap bitmap = Bitmap.createBitmap(100,100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF444444);
        imageFilter.setBitmap(bitmap);
        return imageFilter;
    }

    /**
     * Adjust filter
     *
     */
    interface IFilter {

        /**
         * Returns the descriptor the adjuster was built with, which may be null.
         */
        FilterItemInfo getFilterItemInfo();

        boolean isCanAdjust();

        /**
         * Returns the first adjust entry whose key equals the given string, or null.
         */
        FilterAdjustInfo getFilterAdjustInfoWithType(String type);

        /**
         * Configures the slider container and slider for the item's first adjust entry; the return
         * value says whether the slider was set up.
         */
        boolean applyAdjustInfo(ViewGroup viewGroup, View seekBar);

        /**
         * Names the adjust entry whose bounds getCurrentAdjustValue uses; an empty string means no
         * entry is tied to the slider.
         */
        String getCurrentAdjustType();

        /**
         * Maps a 0 to 100 slider value into the current entry's value range.
         */
        float getCurrentAdjustValue(int value);
    }

    /**
     * Single-method interface so that each adjuster can pass a lambda that writes one mapped value
     * into one filter setter.
     */
    interface FilterAdjustCallback {
        void setAdjustValue(float value);
    }


    /**
     * Facade over one filter: the constructor picks the matching Adjuster and every IFilter method
     * and adjust forward to it, returning null, false, "" or 0 when no adjuster matched.
     */
    public static class FilterAdjuster implements IFilter{

        /**
         * Set once by init and never replaced afterwards; stays null when the filter's class
         * matches none of the branches.
         */
        private Adjuster mAdjuster;

        /**
         * The filter must already be built, since the adjuster chosen here keeps a reference to
         * that same instance and changes its parameters in place.
         */
        public FilterAdjuster(final GPUImageFilter filter, final FilterItemInfo filterItemInfo) {
            init(filter, filterItemInfo);
        }


        /**
         * Tests the filter's class against a fixed list of filter types in order, and the first
         * match wins, so any listed class that extends another listed class must be tested before
         * its parent or it would get the parent's adjuster.
         */
        private void init(final GPUImageFilter filter, final FilterItemInfo filterItemInfo) {
            if (filter instanceof GPUImageSharpenFilter) {
                mAdjuster = new SharpnessAdjuster((GPUImageSharpenFilter) filter, filterItemInfo);
            } else if (filter instanceof GPUImageSepiaToneFilter) {
                mAdjuster = new SepiaAdjuster((GPUImageSepiaToneFilter) filter, filterItemInfo);
            } else if (filter instanceof GPUImageContrastFilter) {
                mAdjuster = new ContrastAdjuster((GPUImageContrastFilter) filter, filterItemInfo);
            } else if (filter instanceof GPUImageGammaFilter) {
                mAdjuster = new GammaAdjuster((GPUImageGammaFilter) filter, filterItemInfo);
            } else if (filter instanceof GPUImageBrightnessFilter) {
                mAdjuster = new BrightnessAdjuster((GPUImageBrightnessFilter) filter, filterItemInfo);
            } else if (filter instanceof GPUImageSobelEdgeDetectionFilter) {
                mAdjuster = new SobelAdjuster((GPUImageSobelEdgeDetectionFilter) filter, filterItemInfo);
            } else if (filter instanceof GPUImageThresholdEdgeDetectionFilter) {
                mAdjuster = new ThresholdAdjuster((GPUImageThresholdEdgeDetectionFilter) filter, filterItemInfo);
            } else if (filter instanceof GPUImageEmbossFilter) {
                mAdjuster = new EmbossAdjuster((GPUImageEmbossFilter) filter, filterItemInfo);
            } else if (filter instanceof GPUImage3x3ConvolutionFilter) {
                mAdjuster = new ThreeXThreeConvolutionAjuster((GPUImage3x3ConvolutionFilter) filter, filterItemInfo);
            } else if (filter instanceof GPUImage3x3TextureSamplingFilter) {
                mAdjuster = new GPU3x3TextureAdjuster((GPUImage3x3TextureSamplingFilter) filter, filterItemInfo);
            } else if (filter instanceof GPUImageHueFilter) {
                mAdjuster = new HueAdjuster((GPUImageHueFilter) filter, filterItemInfo);
            } else if (filter instanceof GPUImagePosterizeFilter) {
                mAdjuster = new PosterizeAdjuster((GPUImagePosterizeFilter) filter, filterItemInfo);
            } else if (filter instanceof GPUImagePixelationFilterX) {
                mAdjuster = new PixelationAdjuster((GPUImagePixelationFilterX) filter, filterItemInfo);
            } else if (filter instanceof GPUImageSaturationFilter) {
                mAdjuster = new SaturationAdjuster((GPUImageSaturationFilter) filter, filterItemInfo);
            } else if (filter instanceof GPUImageExposureFilter) {
                mAdjuster = new ExposureAdjuster((GPUImageExposureFilter) filter, filterItemInfo);
            } else if (filter instanceof GPUImageHighlightShadowFilter) {
                mAdjuster = new HighlightShadowAdjuster((GPUImageHighlightShadowFilter) filter, filterItemInfo);
            } else if (filter instanceof GPUImageMonochromeFilter) {
                mAdjuster = new MonochromeAdjuster((GPUImageMonochromeFilter) filter, filterItemInfo);
            } else if (filter instanceof GPUImageOpacityFilter) {
                mAdjuster = new OpacityAdjuster((GPUImageOpacityFilter) filter, filterItemInfo);
            } else if (filter instanceof GPUImageRGBFilter) {
                mAdjuster = new RGBAdjuster((GPUImageRGBFilter) filter, filterItemInfo);
            } else if (filter instanceof GPUImageWhiteBalanceFilter) {
                mAdjuster = new WhiteBalanceAdjuster((GPUImageWhiteBalanceFilter) filter, filterItemInfo);
            } else if (filter instanceof GPUImageVignetteFilter) {
                mAdjuster = new VignetteAdjuster((GPUImageVignetteFilter) filter, filterItemInfo);
            } else if (filter instanceof GPUImageLuminanceThresholdFilter) {
                mAdjuster = new LuminanceThresholdAdjuster((GPUImageLuminanceThresholdFilter) filter, filterItemInfo);
            } else if (filter instanceof GPUImageDissolveBlendFilter) {
                mAdjuster = new DissolveBlendAdjuster((GPUImageDissolveBlendFilter) filter, filterItemInfo);
            } else if (filter instanceof GPUImageGaussianBlurFilter) {
                mAdjuster = new GaussianBlurAdjuster((GPUImageGaussianBlurFilter) filter, filterItemInfo);
            } else if (filter instanceof GPUImageCrosshatchFilter) {
                mAdjuster = new CrosshatchBlurAdjuster((GPUImageCrosshatchFilter) filter, filterItemInfo);
            } else if (filter instanceof GPUImageBulgeDistortionFilter) {
                mAdjuster = new BulgeDistortionAdjuster((GPUImageBulgeDistortionFilter) filter, filterItemInfo);
            } else if (filter instanceof GPUImageGlassSphereFilter) {
                mAdjuster = new GlassSphereAdjuster((GPUImageGlassSphereFilter) filter, filterItemInfo);
            } else if (filter instanceof GPUImageHazeFilter) {
                mAdjuster = new HazeAdjuster((GPUImageHazeFilter) filter, filterItemInfo);
            } else if (filter instanceof GPUImageSphereRefractionFilter) {
                mAdjuster = new SphereRefractionAdjuster((GPUImageSphereRefractionFilter) filter, filterItemInfo);
            } else if (filter instanceof GPUImageSwirlFilter) {
                mAdjuster = new SwirlAdjuster((GPUImageSwirlFilter) filter, filterItemInfo);
            } else if (filter instanceof GPUImageColorBalanceFilter) {
                mAdjuster = new ColorBalanceAdjuster((GPUImageColorBalanceFilter) filter, filterItemInfo);
            } else if (filter instanceof GPUImageLevelsFilter) {
                mAdjuster = new LevelsMinMidAdjuster((GPUImageLevelsFilter) filter, filterItemInfo);
            } else if (filter instanceof GPUImageBilateralBlurFilter) {
                mAdjuster = new BilateralAdjuster((GPUImageBilateralBlurFilter) filter, filterItemInfo);
            } else if (filter instanceof GPUImageTransformFilter) {
                mAdjuster = new RotateAdjuster((GPUImageTransformFilter) filter, filterItemInfo);
            } else if (filter instanceof GPUImageSolarizeFilter) {
                mAdjuster = new SolarizeAdjuster((GPUImageSolarizeFilter) filter, filterItemInfo);
            } else if (filter instanceof GPUImageVibranceFilter) {
                mAdjuster = new VibranceAdjuster((GPUImageVibranceFilter) filter, filterItemInfo);
            } else if (filter instanceof GPUImageLookupFilter) {
                mAdjuster = new LookupAdjuster((GPUImageLookupFilter) filter, filterItemInfo);
            } else if (filter instanceof GPUImageHighlightFilter) {
                mAdjuster = new HighlightAdjuster((GPUImageHighlightFilter) filter, filterItemInfo);
            } else if (filter instanceof GPUImageShadowFilter) {
                mAdjuster = new ShadowAdjuster((GPUImageShadowFilter) filter, filterItemInfo);
            } else if (filter instanceof GPUImageFadeFilter) {
                mAdjuster = new FadeAdjuster((GPUImageFadeFilter) filter, filterItemInfo);
            } else if (filter instanceof CustomerGPUImageVignetteFilter) {
                mAdjuster = new CustomerVignetteAdjuster((CustomerGPUImageVignetteFilter) filter, filterItemInfo);
            } else if (filter instanceof GPUImageGrainFilter) {
                mAdjuster = new GrainAdapter((GPUImageGrainFilter) filter, filterItemInfo);
            } else {
                // Leaves the facade inert: every forwarding method then returns its fallback and
                // adjust does nothing.
                mAdjuster = null;
            }
        }

        /**
         * Base of every concrete adjuster; it is a non-static inner class, so its code can reach
         * the enclosing FilterAdjuster's mAdjuster field.
         */
        private abstract class Adjuster<T extends GPUImageFilter> implements IFilter {

            /**
             * The filter instance whose parameters adjust writes into; it is the same object
             * passed to FilterAdjuster, so changes are seen wherever that filter is rendered.
             */
            protected T mFilter;
            /**
             * May be null, which each accessor below handles by returning false or null.
             */
            private final FilterItemInfo mFilterItemInfo;

            public Adjuster(final T filter, final FilterItemInfo filterItemInfo) {
                mFilter = filter;
                mFilterItemInfo = filterItemInfo;
            }

            // from [0, 100] to [start, end]
            protected int range(final int percentage, final int start, final int end) {
                // Integer version with integer division, which truncates: range(50, 0, 5) gives 0
                // + 5 * 50 / 100 = 250 / 100 = 2, not 2.5.
                return start + (end - start) * percentage / 100;
            }

            // from [0, 100] to [start, end]
            protected float range(final int percentage, final float start, final float end) {
                // Float version: range(50, -4f, 4f) gives -4 + 8 * 50 / 100 = 0.0, and range(100,
                // -4f, 4f) gives 4.0; a percentage outside 0 to 100 extrapolates past the bounds.
                return start + (end - start) * percentage / 100.0f;
            }

            /**
             * 调整
             * @param progress  从0到100  0为最小
             */
            protected abstract void adjust(final int progress);


            @Override
            public FilterItemInfo getFilterItemInfo() {
                return mFilterItemInfo;
            }

            @Override
            public boolean isCanAdjust() {
                // False when there is no descriptor, otherwise whatever the descriptor reports,
                // regardless of whether the adjuster uses entry bounds or fixed ones.
                return mFilterItemInfo != null && mFilterItemInfo.isCanAdjust();
            }


            /**
             * Without a descriptor it returns false and touches neither view. Otherwise only the
             * first adjust entry sets the slider position, and the slider is always given the
             * range 0 to 100 so its progress can be fed straight into adjust.
             */
            @Override
            public boolean applyAdjustInfo(final ViewGroup viewGroup, final View seekBar) {
                final FilterItemInfo filterItemInfo = getFilterItemInfo();
                if  (filterItemInfo == null) {
                    return false;
                }
                final List<FilterAdjustInfo> adjustInfoList = filterItemInfo.getAdjustInfoList();
                // With no adjust entries the slider container is hidden and the filter is driven
                // once at progress 0.
                if (adjustInfoList.isEmpty()) {
                    viewGroup.setVisibility(View.GONE);
                    // This goes through the enclosing facade's field rather than this adjuster
                    // directly; when init created this adjuster, that field points to this same
                    // object.
                    mAdjuster.adjust(0);
                    return true;
                }

                viewGroup.setVisibility(View.VISIBLE);
                // Entries after the first do not influence the slider position even when their
                // keys are used by adjust, as in the bulge adjuster.
                final FilterAdjustInfo filterAdjustInfo = adjustInfoList.get(0);
                if (seekBar instanceof SeekBarView ) {
                    final SeekBarView seekBarView = (SeekBarView) seekBar;
                    // The bounds are set before the progress so the progress is placed within the
                    // 0 to 100 scale.
                    seekBarView.setMinProgress(0);
                    seekBarView.setMaxProgress(100);
                    // Normalises best into [0, 1] and scales it to percent. With
                    // minimum 0, maximum 4 and best 2, this gives 100 * 0.5 = 50. The int cast
                    // truncates toward zero. Unlike the TickSeekBar branch, this branch does no
                    // equal-bounds check before dividing.
                    int progress = (int) (100.0F * ((filterAdjustInfo.getBest() - filterAdjustInfo.getMinimum())   /  (filterAdjustInfo.getMaximum() - filterAdjustInfo.getMinimum()))) ;
                    seekBarView.setProgress(progress);
                    return true;
                } else if (seekBar instanceof TickSeekBar) {
                    final TickSeekBar tickSeekBar = (TickSeekBar) seekBar;
                    tickSeekBar.setMin(0f);
                    tickSeekBar.setMax(100f);
                    // Example: minimum 1, maximum 3, best 2 gives (2 - 1) / (3 - 1) * 100 = 50.0,
                    // with the fractional part kept because TickSeekBar takes a float.
                    final float minimum = filterAdjustInfo.getMinimum();
                    final float maximum = filterAdjustInfo.getMaximum();
                    final float best    = filterAdjustInfo.getBest();
                    // Equal bounds leave the slider without a usable mapping, so the method
                    // reports failure before dividing.
                    if  (maximum == minimum) {
                        return false;
                    }
                    float progress = ((best - minimum) / (maximum - minimum) * 100.0f);
                    // Catches NaN or infinite results that remain possible even with distinct
                    // bounds, for example when best itself is NaN.
                    if (Float.isNaN(progress) || Float.isInfinite(progress)) {
                        return false;
                    }
                    tickSeekBar.setProgress(progress);
                    return true;
                }
                // Any other slider type is left untouched, although the container was already made
                // visible above.
                return false;
            }

            /**
             * Scans the descriptor's entries in list order and returns the first one whose key
             * matches; a later duplicate key is never reached. Calling equals on type means a null
             * key would throw.
             */
            @Override
            public FilterAdjustInfo getFilterAdjustInfoWithType(final String type) {
                final FilterItemInfo filterItemInfo = getFilterItemInfo();
                if  (filterItemInfo == null) {
                    return null;
                }
                final List<FilterAdjustInfo> adjustInfoList = filterItemInfo.getAdjustInfoList();
                for (final FilterAdjustInfo adjustInfo: adjustInfoList) {
                    if (type.equals(adjustInfo.getType())) {
                        return adjustInfo;
                    }
                }

                return null;
            }

            /**
             * Writes one keyed value into the filter through the callback; when the item has no
             * entry of that key the filter keeps its current value.
             */
            protected void setAdjustValue(final String type, final int progress, final FilterAdjustCallback adjustCallback) {
                FilterAdjustInfo adjustInfo = getFilterAdjustInfoWithType(type);
                if (adjustInfo == null) {
                    return;
                }
                // Example: an entry with minimum 4000 and maximum 7000 at progress 50 gives 4000 +
                // 3000 * 50 / 100 = 5500.0 passed to the setter.
                adjustCallback.setAdjustValue(range(progress, adjustInfo.getMinimum(), adjustInfo.getMaximum()));
            }

            /**
             * Adjusters that map progress through fixed bounds keep this empty key, so
             * getCurrentAdjustValue finds no entry for them unless an entry's key is also empty.
             */
            @Override
            public String getCurrentAdjustType() {
                return "";
            }

            /**
             * Maps a slider value into the bounds of the entry named by getCurrentAdjustType,
             * returning 0.0 when that entry does not exist.
             */
            @Override
            public float getCurrentAdjustValue(final int progress) {
                FilterAdjustInfo adjustInfo = getFilterAdjustInfoWithType(getCurrentAdjustType());
                if (adjustInfo == null) {
                    return 0.0f;
                }
                // Example: minimum 0, maximum 4 and progress 25 give 0 + 4 * 0.25 = 1.0, the same
                // value setAdjustValue writes for that progress.
                return adjustInfo.getMinimum() + (adjustInfo.getMaximum() - adjustInfo.getMinimum()) * (progress / 100.0f);
            }
        }



        /**
         * Ignores the item's adjust entries and always uses the fixed range -4 to 4.
         */
        private class SharpnessAdjuster extends Adjuster<GPUImageSharpenFilter> {
            public SharpnessAdjuster(final GPUImageSharpenFilter filter, final FilterItemInfo filterItemInfo) {
                super(filter, filterItemInfo);
            }

            @Override
            protected void adjust(final int percentage) {
                // 0 gives -4.0, 50 gives 0.0 and 100 gives 4.0.
                mFilter.setSharpness(range(percentage, -4.0f, 4.0f));
            }
        }

        private class SepiaAdjuster extends Adjuster<GPUImageSepiaToneFilter> {
            public SepiaAdjuster(final GPUImageSepiaToneFilter filter, final FilterItemInfo filterItemInfo) {
                super(filter, filterItemInfo);
            }

            @Override
            protected void adjust(final int percentage) {
                // The intensity range comes from the item's "intensity" entry, the same key the
                // factory reads for the sepia start value.
                setAdjustValue("intensity", percentage, value -> mFilter.setIntensity(value));
            }

            @Override
            public String getCurrentAdjustType() {
                return "intensity";
            }
        }

        private class ThresholdAdjuster extends Adjuster<GPUImageThresholdEdgeDetectionFilter> {
            public ThresholdAdjuster(final GPUImageThresholdEdgeDetectionFilter filter, final FilterItemInfo filterItemInfo) {
                super(filter, filterItemInfo);
            }

            @Override
            protected void adjust(final int percentage) {
                // Line size spans 0 to 5, so 40 gives 2.0.
                mFilter.setLineSize(range(percentage, 0.0f, 5.0f));
                // The threshold is reset to the fixed 0.9 on every call, so only the line size
                // follows the slider.
                mFilter.setThreshold(0.9f);
            }
        }

        private class ContrastAdjuster extends Adjuster<GPUImageContrastFilter> {
            public ContrastAdjuster(final GPUImageContrastFilter filter, final FilterItemInfo filterItemInfo) {
                super(filter, filterItemInfo);
            }

            @Override
            protected void adjust(final int percentage) {
                // Contrast uses the bounds of the "contrast" entry; without one the slider leaves
                // the filter unchanged.
                setAdjustValue("contrast", percentage, value -> mFilter.setContrast(value));
            }

            @Override
            public String getCurrentAdjustType() {
                return "contrast";
            }
        }

        private class GammaAdjuster extends Adjuster<GPUImageGammaFilter> {
            public GammaAdjuster(final GPUImageGammaFilter filter, final FilterItemInfo filterItemInfo) {
                super(filter, filterItemInfo);
            }

            @Override
            protected void adjust(final int percentage) {
                // Gamma uses the bounds of the "gamma" entry, matching the key the factory used
                // for the start value.
                setAdjustValue("gamma", percentage, value -> mFilter.setGamma(value));
            }

            @Override
            public String getCurrentAdjustType() {
                return "gamma";
            }
        }

        private class BrightnessAdjuster extends Adjuster<GPUImageBrightnessFilter> {
            public BrightnessAdjuster(final GPUImageBrightnessFilter filter, final FilterItemInfo filterItemInfo) {
                super(filter, filterItemInfo);
            }

            @Override
            protected void adjust(final int percentage) {
                // The range is symmetric around zero, so progress 50 gives brightness 0.0 and 0
                // gives -1.0.
                mFilter.setBrightness(range(percentage, -1.0f, 1.0f));
            }
        }

        private class SobelAdjuster extends Adjuster<GPUImageSobelEdgeDetectionFilter> {
            public SobelAdjuster(final GPUImageSobelEdgeDetectionFilter filter, final FilterItemInfo filterItemInfo) {
                super(filter, filterItemInfo);
            }

            @Override
            protected void adjust(final int percentage) {
                // Line size from 0 to 5, so 20 gives 1.0.
                mFilter.setLineSize(range(percentage, 0.0f, 5.0f));
            }
        }

        private class EmbossAdjuster extends Adjuster<GPUImageEmbossFilter> {
            public EmbossAdjuster(final GPUImageEmbossFilter filter, final FilterItemInfo filterItemInfo) {
                super(filter, filterItemInfo);
            }

            @Override
            protected void adjust(final int percentage) {
                // Intensity from 0 to 4, so 25 gives 1.0.
                mFilter.setIntensity(range(percentage, 0.0f, 4.0f));
            }
        }

        private class ThreeXThreeConvolutionAjuster extends Adjuster<GPUImage3x3ConvolutionFilter> {
            public ThreeXThreeConvolutionAjuster(final GPUImage3x3ConvolutionFilter filter, final FilterItemInfo filterItemInfo) {
                super(filter, filterItemInfo);
            }

            @Override
            protected void adjust(final int percentage) {
                // The progress is not used; every call writes the same fixed 3x3 kernel, with the
                // middle row weighted twice as heavily as the other two.
                mFilter.setConvolutionKernel(new float[] {
                        -1.0f, 0.0f, 1.0f,
                        -2.0f, 0.0f, 2.0f,
                        -1.0f, 0.0f, 1.0f
                });
            }
        }

        private class GPU3x3TextureAdjuster extends Adjuster<GPUImage3x3TextureSamplingFilter> {
            public GPU3x3TextureAdjuster(final GPUImage3x3TextureSamplingFilter filter, final FilterItemInfo filterItemInfo) {
                super(filter, filterItemInfo);
            }

            @Override
            protected void adjust(final int percentage) {
                // Line size from 0 to 5, read through the texture-sampling base class.
                mFilter.setLineSize(range(percentage, 0.0f, 5.0f));
            }
        }

        private class HueAdjuster extends Adjuster<GPUImageHueFilter> {
            public HueAdjuster(final GPUImageHueFilter filter, final FilterItemInfo filterItemInfo) {
                super(filter, filterItemInfo);
            }

            @Override
            protected void adjust(final int percentage) {
                // Hue spans a full 0 to 360 range, so 50 gives 180.0.
                mFilter.setHue(range(percentage, 0.0f, 360.0f));
            }
        }

        private class PosterizeAdjuster extends Adjuster<GPUImagePosterizeFilter> {
            public PosterizeAdjuster(final GPUImagePosterizeFilter filter, final FilterItemInfo filterItemInfo) {
                super(filter, filterItemInfo);
            }

            @Override
            protected void adjust(final int percentage) {
                // The mapped float is truncated for the integer setter: bounds 2 to 20 at progress
                // 50 give 11.0 and 11 levels, while at progress 25 they give 6.5, written as 6.
                setAdjustValue("color_levels", percentage, value -> mFilter.setColorLevels((int) value));
            }

            @Override
            public String getCurrentAdjustType() {
                return "color_levels";
            }
        }

        private class PixelationAdjuster extends Adjuster<GPUImagePixelationFilterX> {
            public PixelationAdjuster(final GPUImagePixelationFilterX filter, final FilterItemInfo filterItemInfo) {
                super(filter, filterItemInfo);
            }

            @Override
            protected void adjust(final int percentage) {
                // Pixel size follows the "pixel" entry's bounds, the key the factory also reads.
                setAdjustValue("pixel", percentage, value -> mFilter.setPixel(value));
            }

            @Override
            public String getCurrentAdjustType() {
                return "pixel";
            }
        }

        private class SaturationAdjuster extends Adjuster<GPUImageSaturationFilter> {
            public SaturationAdjuster(final GPUImageSaturationFilter filter, final FilterItemInfo filterItemInfo) {
                super(filter, filterItemInfo);
            }

            @Override
            protected void adjust(final int percentage) {
                // Saturation follows the "saturation" entry's bounds.
                setAdjustValue("saturation", percentage, value -> mFilter.setSaturation(value));
            }

            @Override
            public String getCurrentAdjustType() {
                return "saturation";
            }
        }

        private class ExposureAdjuster extends Adjuster<GPUImageExposureFilter> {
            public ExposureAdjuster(final GPUImageExposureFilter filter, final FilterItemInfo filterItemInfo) {
                super(filter, filterItemInfo);
            }

            @Override
            protected void adjust(final int percentage) {
                // Exposure spans -10 to 10, so 75 gives 5.0 and 50 gives 0.0.
                mFilter.setExposure(range(percentage, -10.0f, 10.0f));
            }
        }

        private class FadeAdjuster extends Adjuster<GPUImageFadeFilter> {
            public FadeAdjuster(final GPUImageFadeFilter filter, final FilterItemInfo filterItemInfo) {
                super(filter, filterItemInfo);
            }

            @Override
            protected void adjust(final int percentage) {
                // Fade spans 0 to 10, so 30 gives 3.0.
                mFilter.setFadeAmount(range(percentage, 0.0f, 10.0f));
            }
        }

        /**
         * Grain is mapped onto 0 to 1000, so 50 gives 500.0.
         */
        private class GrainAdapter extends Adjuster<GPUImageGrainFilter> {
            public GrainAdapter(final GPUImageGrainFilter filter, final FilterItemInfo filterItemInfo) {
                super(filter, filterItemInfo);
            }

            @Override
            protected void adjust(final int percentage) {
                mFilter.setGrainAmount(range(percentage, 0.0f, 1000f));
            }
        }

        private class HighlightShadowAdjuster extends Adjuster<GPUImageHighlightShadowFilter> {
            public HighlightShadowAdjuster(final GPUImageHighlightShadowFilter filter, final FilterItemInfo filterItemInfo) {
                super(filter, filterItemInfo);
            }

            @Override
            protected void adjust(final int percentage) {
                // Both parameters receive the same value from one slider, so 40 sets shadows and
                // highlights to 0.4 together.
                mFilter.setShadows(range(percentage, 0.0f, 1.0f));
                mFilter.setHighlights(range(percentage, 0.0f, 1.0f));
            }
        }

        private class ShadowAdjuster extends Adjuster<GPUImageShadowFilter> {
            public ShadowAdjuster(final GPUImageShadowFilter filter, final FilterItemInfo filterItemInfo) {
                super(filter, filterItemInfo);
            }

            @Override
            protected void adjust(final int percentage) {
                // Symmetric range, so progress 50 gives 0.0 and 0 gives -1.0.
                mFilter.setShadows(range(percentage, -1.0f, 1.0f));
            }
        }

        private class HighlightAdjuster extends Adjuster<GPUImageHighlightFilter> {
            public HighlightAdjuster(final GPUImageHighlightFilter filter, final FilterItemInfo filterItemInfo) {
                super(filter, filterItemInfo);
            }

            @Override
            protected void adjust(final int percentage) {
                // Same mapping as the shadow adjuster, applied to highlights.
                mFilter.setHighlights(range(percentage, -1.0f, 1.0f));
            }
        }


        private class MonochromeAdjuster extends Adjuster<GPUImageMonochromeFilter> {
            public MonochromeAdjuster(final GPUImageMonochromeFilter filter, final FilterItemInfo filterItemInfo) {
                super(filter, filterItemInfo);
            }

            @Override
            protected void adjust(final int percentage) {
                // Intensity equals progress divided by 100, so 30 gives 0.3.
                mFilter.setIntensity(range(percentage, 0.0f, 1.0f));
            }
        }

        private class OpacityAdjuster extends Adjuster<GPUImageOpacityFilter> {
            public OpacityAdjuster(final GPUImageOpacityFilter filter, final FilterItemInfo filterItemInfo) {
                super(filter, filterItemInfo);
            }

            @Override
            protected void adjust(final int percentage) {
                // Opacity equals progress divided by 100.
                mFilter.setOpacity(range(percentage, 0.0f, 1.0f));
            }
        }

        private class RGBAdjuster extends Adjuster<GPUImageRGBFilter> {
            public RGBAdjuster(final GPUImageRGBFilter filter, final FilterItemInfo filterItemInfo) {
                super(filter, filterItemInfo);
            }

            @Override
            protected void adjust(final int percentage) {
                // Only the red channel follows the slider; green and blue keep whatever values the
                // filter already had.
                mFilter.setRed(range(percentage, 0.0f, 1.0f));
            }
        }

        private class WhiteBalanceAdjuster extends Adjuster<GPUImageWhiteBalanceFilter> {
            public WhiteBalanceAdjuster(final GPUImageWhiteBalanceFilter filter, final FilterItemInfo filterItemInfo) {
                super(filter, filterItemInfo);
            }

            @Override
            protected void adjust(final int percentage) {
                // Temperature follows the "temperature" entry's bounds; the tint set by the
                // factory is left as it is.
                setAdjustValue("temperature", percentage, value -> mFilter.setTemperature(value));
            }

            @Override
            public String getCurrentAdjustType() {
                return "temperature";
            }
        }

        private class VignetteAdjuster extends Adjuster<GPUImageVignetteFilter> {
            public VignetteAdjuster(final GPUImageVignetteFilter filter, final FilterItemInfo filterItemInfo) {
                super(filter, filterItemInfo);
            }

            @Override
            protected void adjust(final int percentage) {
                // Only the vignette start moves; the other vignette parameters keep their current
                // values.
                mFilter.setVignetteStart(range(percentage, 0.0f, 1.0f));
            }
        }

        private class CustomerVignetteAdjuster extends Adjuster<CustomerGPUImageVignetteFilter> {
            public CustomerVignetteAdjuster(final CustomerGPUImageVignetteFilter filter, final FilterItemInfo filterItemInfo) {
                super(filter, filterItemInfo);
            }

            @Override
            protected void adjust(final int percentage) {
                // Amount spans 0 to 10, so 50 gives 5.0.
                mFilter.setVignetteAmount(range(percentage, 0.0f, 10.0f));
            }
        }

        private class LuminanceThresholdAdjuster extends Adjuster<GPUImageLuminanceThresholdFilter> {
            public LuminanceThresholdAdjuster(final GPUImageLuminanceThresholdFilter filter, final FilterItemInfo filterItemInfo) {
                super(filter, filterItemInfo);
            }

            @Override
            protected void adjust(final int percentage) {
                // Threshold equals progress divided by 100.
                mFilter.setThreshold(range(percentage, 0.0f, 1.0f));
            }
        }

        private class DissolveBlendAdjuster extends Adjuster<GPUImageDissolveBlendFilter> {
            public DissolveBlendAdjuster(final GPUImageDissolveBlendFilter filter, final FilterItemInfo filterItemInfo) {
                super(filter, filterItemInfo);
            }

            @Override
            protected void adjust(final int percentage) {
                // Mix equals progress divided by 100, so 0 shows only the first input and 100 only
                // the second.
                mFilter.setMix(range(percentage, 0.0f, 1.0f));
            }
        }

        private class GaussianBlurAdjuster extends Adjuster<GPUImageGaussianBlurFilter> {
            public GaussianBlurAdjuster(final GPUImageGaussianBlurFilter filter, final FilterItemInfo filterItemInfo) {
                super(filter, filterItemInfo);
            }

            @Override
            protected void adjust(final int percentage) {
               // Blur size follows the "blur_size" entry's bounds.
               setAdjustValue("blur_size", percentage, value -> mFilter.setBlurSize(value));
            }

            @Override
            public String getCurrentAdjustType() {
                return "blur_size";
            }
        }

        private class CrosshatchBlurAdjuster extends Adjuster<GPUImageCrosshatchFilter> {
            public CrosshatchBlurAdjuster(final GPUImageCrosshatchFilter filter, final FilterItemInfo filterItemInfo) {
                super(filter, filterItemInfo);
            }

            @Override
            protected void adjust(final int percentage) {
                // Spacing and line width rise together from 0, so 50 gives spacing 0.03 and width
                // 0.003, keeping the width a tenth of the spacing.
                mFilter.setCrossHatchSpacing(range(percentage, 0.0f, 0.06f));
                mFilter.setLineWidth(range(percentage, 0.0f, 0.006f));
            }
        }

        private class BulgeDistortionAdjuster extends Adjuster<GPUImageBulgeDistortionFilter> {
            public BulgeDistortionAdjuster(final GPUImageBulgeDistortionFilter filter, final FilterItemInfo filterItemInfo) {
                super(filter, filterItemInfo);
            }

            @Override
            protected void adjust(final int percentage) {
                // Both keys share one progress but each maps through its own entry's bounds:
                // radius 0 to 1 and scale -1 to 1 at 50 give 0.5 and 0.0. A missing key leaves
                // that parameter unchanged.
                setAdjustValue("radius", percentage, value -> mFilter.setRadius(value));
                setAdjustValue("scale", percentage, value -> mFilter.setScale(value));
            }
        }

        private class GlassSphereAdjuster extends Adjuster<GPUImageGlassSphereFilter> {
            public GlassSphereAdjuster(final GPUImageGlassSphereFilter filter, final FilterItemInfo filterItemInfo) {
                super(filter, filterItemInfo);
            }

            @Override
            protected void adjust(final int percentage) {
                // Radius equals progress divided by 100.
                mFilter.setRadius(range(percentage, 0.0f, 1.0f));
            }
        }

        private class HazeAdjuster extends Adjuster<GPUImageHazeFilter> {
            public HazeAdjuster(final GPUImageHazeFilter filter, final FilterItemInfo filterItemInfo) {
                super(filter, filterItemInfo);
            }

            @Override
            protected void adjust(final int percentage) {
                // Distance and slope get the same value from -0.3 to 0.3, so 50 gives 0.0 for both
                // and 0 gives -0.3 for both.
                mFilter.setDistance(range(percentage, -0.3f, 0.3f));
                mFilter.setSlope(range(percentage, -0.3f, 0.3f));
            }
        }



        private class SphereRefractionAdjuster extends Adjuster<GPUImageSphereRefractionFilter> {
            public SphereRefractionAdjuster(final GPUImageSphereRefractionFilter filter, final FilterItemInfo filterItemInfo) {
                super(filter, filterItemInfo);
            }

            @Override
            protected void adjust(final int percentage) {
                // Radius equals progress divided by 100.
                mFilter.setRadius(range(percentage, 0.0f, 1.0f));
            }
        }

        private class SwirlAdjuster extends Adjuster<GPUImageSwirlFilter> {
            public SwirlAdjuster(final GPUImageSwirlFilter filter, final FilterItemInfo filterItemInfo) {
                super(filter, filterItemInfo);
            }

            @Override
            protected void adjust(final int percentage) {
                // Angle spans 0 to 2, so 50 gives 1.0.
                mFilter.setAngle(range(percentage, 0f, 2f));
            }
        }

        private class ColorBalanceAdjuster extends Adjuster<GPUImageColorBalanceFilter> {
            public ColorBalanceAdjuster(final GPUImageColorBalanceFilter filter, final FilterItemInfo filterItemInfo) {
                super(filter, filterItemInfo);
            }

            @Override
            protected void adjust(final int percentage) {
                // The three midtone components are derived from one progress using integer
                // division of the progress: 60 gives range(60) = 0.6, range(30) = 0.3 and
                // range(20) = 0.2, so the first component always leads.
                mFilter.setMidtones(new float[]{
                        range(percentage, 0.0f, 1.0f),
                        range(percentage / 2, 0.0f, 1.0f),
                        range(percentage / 3, 0.0f, 1.0f)
                });
            }
        }

        private class LevelsMinMidAdjuster extends Adjuster<GPUImageLevelsFilter> {
            public LevelsMinMidAdjuster(final GPUImageLevelsFilter filter, final FilterItemInfo filterItemInfo) {
                super(filter, filterItemInfo);
            }

            @Override
            protected void adjust(final int percentage) {
                // Only the middle level of the minimum setting follows the slider, with the outer
                // values fixed at 0.0 and 1.0; 50 gives a middle value of 0.5.
                mFilter.setMin(0.0f, range(percentage, 0.0f, 1.0f), 1.0f);
            }
        }

        private class BilateralAdjuster extends Adjuster<GPUImageBilateralBlurFilter> {
            public BilateralAdjuster(final GPUImageBilateralBlurFilter filter, final FilterItemInfo filterItemInfo) {
                super(filter, filterItemInfo);
            }

            @Override
            protected void adjust(final int percentage) {
                // The normalisation factor follows the entry with the same key the factory uses
                // for the start value.
                setAdjustValue("distance_normalization_factor", percentage, value -> mFilter.setDistanceNormalizationFactor(value));
            }

            @Override
            public String getCurrentAdjustType() {
                return "distance_normalization_factor";
            }
        }

        private class RotateAdjuster extends Adjuster<GPUImageTransformFilter> {
            public RotateAdjuster(final GPUImageTransformFilter filter, final FilterItemInfo filterItemInfo) {
                super(filter, filterItemInfo);
            }

            @Override
            protected void adjust(final int percentage) {
                // A fresh 4x4 matrix is filled on each call, so no rotation from an earlier call
                // carries over.
                final float[] rotationMatrix = new float[16];
                // Progress maps linearly onto degrees: 25 gives 90 and 100 gives 360, which is the
                // same orientation as 0.
                final float  angle = 360.0f * percentage / 100.0f;
                // Rotates about the z axis, which turns the image within its own plane.
                Matrix.setRotateM(rotationMatrix, 0, angle, 0.0f, 0.0f, 1.0f);
                mFilter.setTransform3D(rotationMatrix);
            }
        }

        private class SolarizeAdjuster extends Adjuster<GPUImageSolarizeFilter> {
            public SolarizeAdjuster(final GPUImageSolarizeFilter filter, final FilterItemInfo filterItemInfo) {
                super(filter, filterItemInfo);
            }

            @Override
            protected void adjust(final int percentage) {
                // Threshold equals progress divided by 100.
                mFilter.setThreshold(range(percentage, 0.0f, 1.0f));
            }
        }

        private class VibranceAdjuster extends Adjuster<GPUImageVibranceFilter> {
            public VibranceAdjuster(final GPUImageVibranceFilter filter, final FilterItemInfo filterItemInfo) {
                super(filter, filterItemInfo);
            }

            @Override
            protected void adjust(final int percentage) {
                // Vibrance follows the "vibrance" entry's bounds.
                setAdjustValue("vibrance", percentage, value -> mFilter.setVibrance(value));
            }

            @Override
            public String getCurrentAdjustType() {
                return "vibrance";
            }
        }




        private class LookupAdjuster extends Adjuster<GPUImageLookupFilter> {
            public LookupAdjuster(final GPUImageLookupFilter filter, final FilterItemInfo filterItemInfo) {
                super(filter, filterItemInfo);
            }

            @Override
            protected void adjust(final int percentage) {
                // Intensity follows the "intensity" entry's bounds, the same key
                // getGPUImageLookupFilter read for the start value.
                setAdjustValue("intensity", percentage, value -> mFilter.setIntensity(value));
            }

            @Override
            public String getCurrentAdjustType() {
                return "intensity";
            }
        }


        /**
         * Null when no adjuster was chosen, even if the facade was built with a descriptor.
         */
        @Override
        public FilterItemInfo getFilterItemInfo() {
            if (mAdjuster != null) {
                return mAdjuster.getFilterItemInfo();
            }
            return null;
        }

        @Override
        public boolean isCanAdjust() {
            // False both when no adjuster was chosen and when the descriptor forbids adjusting.
            return mAdjuster != null && mAdjuster.isCanAdjust();
        }

        @Override
        public FilterAdjustInfo getFilterAdjustInfoWithType(String type) {
            // Delegates the keyed search to the adjuster's first-match scan over the descriptor's
            // entries.
            if (mAdjuster != null) {
                return mAdjuster.getFilterAdjustInfoWithType(type);
            }
            return null;
        }

        /**
         * Short-circuits to false without touching the views when no adjuster was chosen.
         */
        @Override
        public boolean applyAdjustInfo(ViewGroup viewGroupImageView, View seekBar) {
            return mAdjuster != null && mAdjuster.applyAdjustInfo(viewGroupImageView, seekBar);
        }

        @Override
        public String getCurrentAdjustType() {
            // Returns the key of the selected adjuster, or "" when there is none.
            if (mAdjuster != null) {
                return mAdjuster.getCurrentAdjustType();
            }
            return "";
        }

        @Override
        public float getCurrentAdjustValue(int value) {
            // Returns 0 without an adjuster, the same fallback the adjuster gives when its current
            // key has no entry.
            if (mAdjuster != null) {
                return mAdjuster.getCurrentAdjustValue(value);
            }
            return 0;
        }

        /**
         * Entry point for slider changes; progress is expected in 0 to 100, matching the range
         * applyAdjustInfo gives the slider, and the call does nothing when no adjuster was chosen.
         */
        public void adjust(final int percentage) {
            if  (mAdjuster != null) {
                mAdjuster.adjust(percentage);
            }
        }

        /**
         * Returns the first item in the filter list whose id equals filterId, or null when the
         * list is null or nothing matches; filterId must be non-null because equals is called on
         * it.
         */
        private FilterItemInfo getFilterItemInfoWithId(FilterInfo filterInfo, String filterId) {
            if  (filterInfo == null) {
                return null;
            }
            for (FilterItemInfo filterItemInfo : filterInfo.getFilterItemInfoList()) {
                if (filterId.equals(filterItemInfo.getId())) {
                    return filterItemInfo;
                }
            }
            return null;
        }



    }

}
