/*
 * Opens one editing screen per AI or beauty feature type on a given bitmap and reports the result
 * to an AppModuleAIFeatureProcessListener. A public showMoreAIFeatures overload switches on the
 * MainItemType, calls the matching private show method and then sends one tracking event. Each
 * show method builds its fragment, hands it the source bitmap and wraps the caller's listener in
 * the fragment's own callback type. It then either adds the fragment into
 * R.id.fcv_ai_feature_container (hasBanner true) or shows it on its own through showSafely
 * (hasBanner false). Nothing is kept between calls, and every call creates a new fragment.
 */
package com.welvelix.photoeditor.effect.utils;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.welmero.photoeditor.R;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.appmodules.morefunction.AppModuleAIFeatureProcessListener;
import com.welvelix.photoeditor.effect.beauty.fragment.EditHeightenFragment;
import com.welvelix.photoeditor.effect.beauty.fragment.EditReShapeFragment;
import com.welvelix.photoeditor.effect.fragments.EditAIAgeFragment;
import com.welvelix.photoeditor.effect.fragments.EditAIEyesFragment;
import com.welvelix.photoeditor.effect.fragments.EditAISkyFragment;
import com.welvelix.photoeditor.effect.fragments.EditAIToolsBaseFragment;
import com.welvelix.photoeditor.effect.fragments.EditHairStyleFragment;
import com.welvelix.photoeditor.effect.fragments.EditLipstickFragment;
import com.welvelix.photoeditor.explore.ExploreFunctionInfo;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.utils.FragmentHelper;

public class ShowMoreAIFeatureUtils {
    /**
     * Convenience entry that always passes hasBanner = true, so the chosen fragment goes into
     * R.id.fcv_ai_feature_container through FragmentHelper.addFragment.
     */
    public static void showMoreAIFeatures(@NonNull FragmentActivity activity,
                                          @NonNull MainItemType mainItemType,
                                          @NonNull final Bitmap bitmap,
                                          @NonNull final AppModuleAIFeatureProcessListener appModuleAIFeatureProcessListener) {
        showMoreAIFeatures(activity, mainItemType, bitmap, appModuleAIFeatureProcessListener, true);
    }

    /**
     * Handles eight feature types. Any other MainItemType falls into default, and nothing is shown
     * or tracked. For example, HAIR_COLOR opens EditHairStyleFragment in color mode and logs
     * CLK_MainPageFunction with function=hairdyeing.
     */
    public static void showMoreAIFeatures(@NonNull FragmentActivity activity,
                                          @NonNull MainItemType mainItemType,
                                          @NonNull final Bitmap bitmap, @NonNull final AppModuleAIFeatureProcessListener appModuleAIFeatureProcessListener, boolean hasBanner) {
        // Switching on a null enum throws NullPointerException, so the NonNull contract on
        // mainItemType is required here.
        switch (mainItemType) {
            case AI_SKY:

                // The event is sent only after the show call returns, so a show call that throws
                // leaves no tracking event.
                showAISkyFeature(activity, bitmap, appModuleAIFeatureProcessListener, hasBanner);
                EasyTracker.getInstance().sendEvent("CLK_MainPageFunction", new EasyTracker.EventParamBuilder().add("function", "aisky").build());
                break;
            case AI_EYES:
                showAIEyesFeature(activity, bitmap, appModuleAIFeatureProcessListener, hasBanner);
                EasyTracker.getInstance().sendEvent("CLK_MainPageFunction", new EasyTracker.EventParamBuilder().add("function", "aieyes").build());
                break;
            case AI_AGE:
                // AI_AGE, HAIR_STYLE, HAIR_COLOR and LIPSTICK get an explicit null explore info
                // here. They therefore use their plain factories, and the dialog-hiding step in
                // their show methods never runs from this overload.
                showAIOlderFeature(activity, bitmap, null, appModuleAIFeatureProcessListener, hasBanner);
                EasyTracker.getInstance().sendEvent("CLK_MainPageFunction", new EasyTracker.EventParamBuilder().add("function", "aiolder").build());
                break;
            case HAIR_STYLE:
                showAIHairStyleFeature(activity, bitmap, null, appModuleAIFeatureProcessListener, hasBanner);
                EasyTracker.getInstance().sendEvent("CLK_MainPageFunction", new EasyTracker.EventParamBuilder().add("function", "hairstyle").build());
                break;
            case HAIR_COLOR:
                showAIHairColorFeature(activity, bitmap, null, appModuleAIFeatureProcessListener, hasBanner);
                EasyTracker.getInstance().sendEvent("CLK_MainPageFunction", new EasyTracker.EventParamBuilder().add("function", "hairdyeing").build());
                break;
            case LIPSTICK:
                showLipstickFeatures(activity, bitmap, null, appModuleAIFeatureProcessListener, hasBanner);
                EasyTracker.getInstance().sendEvent("CLK_MainPageFunction", new EasyTracker.EventParamBuilder().add("function", "lipstick").build());
                break;
            case RESHAPE:
                showReshapeFeatures(activity, bitmap, appModuleAIFeatureProcessListener, hasBanner);
                EasyTracker.getInstance().sendEvent("CLK_MainPageFunction", new EasyTracker.EventParamBuilder().add("function", "reshape").build());
                break;
            case HEIGHTEN:
                showHeightenFeatures(activity, bitmap, appModuleAIFeatureProcessListener, hasBanner);
                // Heighten is the only case that logs a different event name, CLK_Heighten, with a
                // scene parameter instead of a function parameter.
                EasyTracker.getInstance().sendEvent("CLK_Heighten", new EasyTracker.EventParamBuilder().add("scene", "edit_page").build());
                break;
            default:
                break;
        }
    }

    /**
     * Explore-driven entry. Only AI_AGE, HAIR_STYLE, HAIR_COLOR and LIPSTICK are handled here, and
     * each is forwarded exploreFunctionInfo, which may be null. AI_SKY, AI_EYES, RESHAPE, HEIGHTEN
     * and every other type hit default and do nothing. The tracking events match those of the
     * overload above for the same type.
     */
    public static void showMoreAIFeatures(@NonNull FragmentActivity activity,
                                          @NonNull MainItemType mainItemType,
                                          @Nullable ExploreFunctionInfo exploreFunctionInfo,
                                          @NonNull final Bitmap bitmap, @NonNull final AppModuleAIFeatureProcessListener appModuleAIFeatureProcessListener, boolean hasBanner) {
        switch (mainItemType) {
            case AI_AGE:
                showAIOlderFeature(activity, bitmap, exploreFunctionInfo, appModuleAIFeatureProcessListener, hasBanner);
                EasyTracker.getInstance().sendEvent("CLK_MainPageFunction", new EasyTracker.EventParamBuilder().add("function", "aiolder").build());
                break;
            case HAIR_STYLE:
                showAIHairStyleFeature(activity, bitmap, exploreFunctionInfo, appModuleAIFeatureProcessListener, hasBanner);
                EasyTracker.getInstance().sendEvent("CLK_MainPageFunction", new EasyTracker.EventParamBuilder().add("function", "hairstyle").build());
                break;
            case HAIR_COLOR:
                showAIHairColorFeature(activity, bitmap, exploreFunctionInfo, appModuleAIFeatureProcessListener, hasBanner);
                EasyTracker.getInstance().sendEvent("CLK_MainPageFunction", new EasyTracker.EventParamBuilder().add("function", "hairdyeing").build());
                break;
            case LIPSTICK:
                showLipstickFeatures(activity, bitmap, exploreFunctionInfo, appModuleAIFeatureProcessListener, hasBanner);
                EasyTracker.getInstance().sendEvent("CLK_MainPageFunction", new EasyTracker.EventParamBuilder().add("function", "lipstick").build());
                break;
            default:
                break;
        }
    }

    private static void showAIOlderFeature(@NonNull FragmentActivity activity, @NonNull final Bitmap bitmap, @Nullable ExploreFunctionInfo exploreFunctionInfo, @NonNull final AppModuleAIFeatureProcessListener appModuleAIFeatureProcessListener, boolean hasBanner) {
        EditAIAgeFragment editAIAgeFragment;
        // Non-null explore info selects the factory that takes it; null falls back to the factory
        // that takes only hasBanner.
        if (exploreFunctionInfo != null) {
            editAIAgeFragment = EditAIAgeFragment.newInstance(exploreFunctionInfo, hasBanner);
        } else {
            editAIAgeFragment = EditAIAgeFragment.newInstance(hasBanner);
        }
        editAIAgeFragment.setSrcBitmap(bitmap);
        // Adapts the fragment's OnAIToolsListener to the caller's listener. Success forwards both
        // the result bitmap and needSaveToGallery, and exit forwards the bitmap the fragment hands
        // back.
        editAIAgeFragment.setListener(new EditAIToolsBaseFragment.OnAIToolsListener() {
            @Override
            public void onDealSuccess(Bitmap bitmap, boolean needSaveToGallery) {
                appModuleAIFeatureProcessListener.processSuccessful(bitmap, needSaveToGallery);
            }

            @Override
            public void onExit(Bitmap oldBmp) {
                appModuleAIFeatureProcessListener.onExit(oldBmp);
            }
        });
        // Like the bitmap and the listener, this is set on the instance before it is shown, so it
        // is in place before any lifecycle callback the show triggers.
        editAIAgeFragment.setMainItemType(MainItemType.AI_AGE);
        // When hasBanner is true, the fragment is embedded in the activity's container under a
        // tag. When it is false, the fragment is shown standalone through showSafely with its own
        // tag.
        if (hasBanner) {
            FragmentHelper.addFragment(activity, R.id.fcv_ai_feature_container,
                    editAIAgeFragment, "EditAIOlderFragment");
        } else {
            editAIAgeFragment.showSafely(activity, "editHairStyleFragment");
        }

        // Runs right after the show call, and only when the call came with explore info and the
        // fragment reports a dialog. Dialog.hide keeps the dialog without dismissing it.
        if (editAIAgeFragment.getDialog() != null && exploreFunctionInfo != null) {
            editAIAgeFragment.getDialog().hide();
        }
    }

    private static void showAIEyesFeature(@NonNull FragmentActivity activity, @NonNull final Bitmap bitmap, @NonNull final AppModuleAIFeatureProcessListener appModuleAIFeatureProcessListener, boolean hasBanner) {
        EditAIEyesFragment editAIEyesFragment = EditAIEyesFragment.newInstance(hasBanner);
        editAIEyesFragment.setSrcBitmap(bitmap);
        editAIEyesFragment.setListener(new EditAIToolsBaseFragment.OnAIToolsListener() {
            @Override
            public void onDealSuccess(Bitmap bitmap, boolean needSaveToGallery) {
                // Eyes results go to the one-argument processSuccessful, so the fragment's
                // needSaveToGallery flag is not passed on. The sky path does the same.
                appModuleAIFeatureProcessListener.processSuccessful(bitmap);
            }

            @Override
            public void onExit(Bitmap oldBmp) {
                appModuleAIFeatureProcessListener.onExit(oldBmp);
            }
        });
        editAIEyesFragment.setMainItemType(MainItemType.AI_EYES);
        if (hasBanner) {
            // The fragment's simple class name is the tag in both branches.
            FragmentHelper.addFragment(activity, R.id.fcv_ai_feature_container, editAIEyesFragment, EditAIEyesFragment.class.getSimpleName());
        } else {
            editAIEyesFragment.showSafely(activity, EditAIEyesFragment.class.getSimpleName());
        }

    }

    /**
     * Same wiring as the eyes path, but with EditAISkyFragment and AI_SKY. Neither path takes
     * explore info, so neither hides a dialog afterward.
     */
    private static void showAISkyFeature(@NonNull FragmentActivity activity, @NonNull final Bitmap bitmap, @NonNull final AppModuleAIFeatureProcessListener appModuleAIFeatureProcessListener, boolean hasBanner) {
        EditAISkyFragment editAISkyFragment = EditAISkyFragment.newInstance(hasBanner);
        editAISkyFragment.setSrcBitmap(bitmap);
        editAISkyFragment.setListener(new EditAIToolsBaseFragment.OnAIToolsListener() {
            @Override
            public void onDealSuccess(Bitmap bitmap, boolean needSaveToGallery) {
                appModuleAIFeatureProcessListener.processSuccessful(bitmap);
            }

            @Override
            public void onExit(Bitmap oldBmp) {
                appModuleAIFeatureProcessListener.onExit(oldBmp);
            }
        });
        editAISkyFragment.setMainItemType(MainItemType.AI_SKY);
        if (hasBanner) {
            FragmentHelper.addFragment(activity, R.id.fcv_ai_feature_container, editAISkyFragment, EditAISkyFragment.class.getSimpleName());
        } else {
            editAISkyFragment.showSafely(activity, EditAISkyFragment.class.getSimpleName());
        }

    }

    private static void showAIHairStyleFeature(@NonNull FragmentActivity activity, @NonNull final Bitmap bitmap, @Nullable ExploreFunctionInfo exploreFunctionInfo, @NonNull final AppModuleAIFeatureProcessListener appModuleAIFeatureProcessListener, boolean hasBanner) {
        EditHairStyleFragment editHairStyleFragment;
        // Hair style and hair color share EditHairStyleFragment. The trailing factory flag is
        // false here and true in the hair color path, and that flag and the main item type are
        // what differ between the two.
        if (exploreFunctionInfo == null) {
            editHairStyleFragment = EditHairStyleFragment.newInstance(hasBanner, false);
        } else {
            editHairStyleFragment = EditHairStyleFragment.newInstance(exploreFunctionInfo, hasBanner, false);
        }
        editHairStyleFragment.setSrcBitmap(bitmap);
        editHairStyleFragment.setListener(new EditAIToolsBaseFragment.OnAIToolsListener() {
            @Override
            public void onDealSuccess(Bitmap bitmap, boolean needSaveToGallery) {
                appModuleAIFeatureProcessListener.processSuccessful(bitmap, needSaveToGallery);
            }

            @Override
            public void onExit(Bitmap oldBmp) {
                appModuleAIFeatureProcessListener.onExit(oldBmp);
            }
        });
        editHairStyleFragment.setMainItemType(MainItemType.HAIR_STYLE);
        if (hasBanner) {
            FragmentHelper.addFragment(activity, R.id.fcv_ai_feature_container,
                    editHairStyleFragment, "EditHairStyleFragment");
        } else {
            editHairStyleFragment.showSafely(activity, "EditHairStyleFragment");
        }

        // Same hide step as the age path: only explore-driven calls hide the dialog, and only if
        // getDialog returns non-null.
        if (editHairStyleFragment.getDialog() != null && exploreFunctionInfo != null) {
            editHairStyleFragment.getDialog().hide();
        }
    }

    private static void showAIHairColorFeature(@NonNull FragmentActivity activity, @NonNull final Bitmap bitmap, @Nullable ExploreFunctionInfo exploreFunctionInfo, @NonNull final AppModuleAIFeatureProcessListener appModuleAIFeatureProcessListener, boolean hasBanner) {
        // Hair color reuses EditHairStyleFragment with the trailing factory flag set to true and
        // registers as HAIR_COLOR. In both branches it uses the same tag, EditHairStyleFragment,
        // as the hair style path.
        EditHairStyleFragment editHairColorFragment;
        if (exploreFunctionInfo == null) {
            editHairColorFragment = EditHairStyleFragment.newInstance(hasBanner, true);
        } else {
            editHairColorFragment = EditHairStyleFragment.newInstance(exploreFunctionInfo, hasBanner, true);
        }
        editHairColorFragment.setSrcBitmap(bitmap);
        editHairColorFragment.setListener(new EditAIToolsBaseFragment.OnAIToolsListener() {
            @Override
            public void onDealSuccess(Bitmap bitmap, boolean needSaveToGallery) {
                appModuleAIFeatureProcessListener.processSuccessful(bitmap, needSaveToGallery);
            }

            @Override
            public void onExit(Bitmap oldBmp) {
                appModuleAIFeatureProcessListener.onExit(oldBmp);
            }
        });
        editHairColorFragment.setMainItemType(MainItemType.HAIR_COLOR);
        if (hasBanner) {
            FragmentHelper.addFragment(activity, R.id.fcv_ai_feature_container,
                    editHairColorFragment, "EditHairStyleFragment");
        } else {
            editHairColorFragment.showSafely(activity, "EditHairStyleFragment");
        }

        if (editHairColorFragment.getDialog() != null && exploreFunctionInfo != null) {
            editHairColorFragment.getDialog().hide();
        }
    }

    private static void showLipstickFeatures(@NonNull FragmentActivity activity, @NonNull final Bitmap bitmap, @Nullable ExploreFunctionInfo exploreFunctionInfo, @NonNull final AppModuleAIFeatureProcessListener appModuleAIFeatureProcessListener, boolean hasBanner) {
        EditLipstickFragment editLipstickFragment;
        if (exploreFunctionInfo == null) {
            editLipstickFragment = EditLipstickFragment.newInstance(hasBanner);
        } else {
            editLipstickFragment = EditLipstickFragment.newInstance(exploreFunctionInfo, hasBanner);
        }
        // Here the listener and the main item type are set before the source bitmap, unlike in the
        // other paths. All three are still set before the fragment is shown.
        editLipstickFragment.setListener(new EditAIToolsBaseFragment.OnAIToolsListener() {
            @Override
            public void onDealSuccess(Bitmap bitmap, boolean needSaveToGallery) {
                appModuleAIFeatureProcessListener.processSuccessful(bitmap, needSaveToGallery);
            }

            @Override
            public void onExit(Bitmap oldBmp) {
                appModuleAIFeatureProcessListener.onExit(oldBmp);
            }
        });
        editLipstickFragment.setMainItemType(MainItemType.LIPSTICK);
        editLipstickFragment.setSrcBitmap(bitmap);
        if (hasBanner) {
            FragmentHelper.addFragment(activity, R.id.fcv_ai_feature_container,
                    editLipstickFragment, "editLipstickFragment");
        } else {
            // Both branches use the lowercase tag editLipstickFragment.
            editLipstickFragment.showSafely(activity, "editLipstickFragment");
        }

        if (editLipstickFragment.getDialog() != null && exploreFunctionInfo != null) {
            editLipstickFragment.getDialog().hide();
        }
    }

    /**
     * Reshape uses its own OnEditReshapeApplyListener, whose onConfirm carries no save flag, so
     * results go to the one-argument processSuccessful. The factory takes neither hasBanner nor
     * explore info, and no main item type is set.
     */
    private static void showReshapeFeatures(@NonNull FragmentActivity activity, @NonNull final Bitmap bitmap, @NonNull final AppModuleAIFeatureProcessListener appModuleAIFeatureProcessListener, boolean hasBanner) {
        EditReShapeFragment fragment = EditReShapeFragment.newInstance();
        fragment.setListener(new EditReShapeFragment.OnEditReshapeApplyListener() {
            @Override
            public void onConfirm(Bitmap bitmap) {
                appModuleAIFeatureProcessListener.processSuccessful(bitmap);
            }

            @Override
            public void onExit(Bitmap oldBmp) {
                appModuleAIFeatureProcessListener.onExit(oldBmp);
            }
        });
        fragment.setSrcBitmap(bitmap);
        // Here hasBanner only chooses between embedding and showSafely, because the factory never
        // receives it.
        if (hasBanner) {
            FragmentHelper.addFragment(activity, R.id.fcv_ai_feature_container, fragment, "EditReShapeFragment");
        } else {
            fragment.showSafely(activity, "EditReShapeFragment");
        }
    }

    /**
     * Heighten mirrors the reshape path with EditHeightenFragment and its OnEditApplyListener.
     * onConfirm forwards only the bitmap, and onExit forwards the returned bitmap.
     */
    private static void showHeightenFeatures(@NonNull FragmentActivity activity, @NonNull final Bitmap bitmap, @NonNull final AppModuleAIFeatureProcessListener appModuleAIFeatureProcessListener, boolean hasBanner) {
        EditHeightenFragment fragment = EditHeightenFragment.newInstance();
        fragment.setListener(new EditHeightenFragment.OnEditApplyListener() {
            @Override
            public void onConfirm(Bitmap bitmap) {
                appModuleAIFeatureProcessListener.processSuccessful(bitmap);
            }

            @Override
            public void onExit(Bitmap oldBmp) {
                appModuleAIFeatureProcessListener.onExit(oldBmp);
            }
        });
        fragment.setSrcBitmap(bitmap);
        if (hasBanner) {
            FragmentHelper.addFragment(activity, R.id.fcv_ai_feature_container, fragment, "EditHeightenFragment");
        } else {
            fragment.showSafely(activity, "EditHeightenFragment");
        }
    }


}
