/*
 * Hosts a tutorial dialog for one AI tool and, when the user confirms, launches that tool and
 * closes. Callers use startWithPhotos, which puts an AIType and an AIFeatureGuideData into the
 * intent. onCreate reads both back, builds the tutorial fragment for that type and wires its two
 * callbacks. Confirming picks the matching launcher by type before finishing, while closing only
 * finishes, so the activity lasts exactly as long as the dialog.
 */
package com.galmerix.editor.main.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import androidx.activity.EdgeToEdge;
import androidx.activity.SystemBarStyle;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.galmerix.editor.R;
import com.galmerix.editor.aitools.faceswap.view.AIPortraitsListActivity;
import com.galmerix.editor.main.bean.AIFeatureGuideData;
import com.welvelix.common.ui.activity.ThemedBaseActivity;
import com.welvelix.photoeditor.ai.common.AIBaseTutorialFragment;
import com.welvelix.photoeditor.main.business.FunctionController;

/**
 * func:AI功能入口调用Dialog
 */
public class AIFeatureGuideContainerActivity extends ThemedBaseActivity {
    /**
     * Intent extra keys written by startWithPhotos and read back in onCreate; changing one side
     * alone makes the extra come back null.
     */
    private static final String KEY_GUIDE_DATA = "key_guide_data";
    private static final String KEY_AI_TYPE = "key_ai_type";

    /**
     * Kept as a field because the confirm callback runs later and needs the portrait routing data;
     * it is null when the extra was absent.
     */
    private AIFeatureGuideData mFeatureGuideData;


    /**
     * Convenience overload that passes a freshly constructed AIFeatureGuideData, so the portrait
     * case gets whatever routing values its defaults hold.
     */
    public static void startWithPhotos(Activity activity,  AIBaseTutorialFragment.AIType aiType) {
        startWithPhotos(activity,aiType,new AIFeatureGuideData());
    }

    public static void startWithPhotos(Activity activity,AIBaseTutorialFragment.AIType aiType,AIFeatureGuideData aiFeatureGuideData) {
        Intent intent = new Intent(activity,AIFeatureGuideContainerActivity.class);
        intent.putExtra(KEY_AI_TYPE,aiType);
        intent.putExtra(KEY_GUIDE_DATA,aiFeatureGuideData);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Draws behind the system bars with a dark style tinted by the editor background colour.
        // The two calls below turn light appearance off on both bars, giving light icons that stay
        // readable on that dark colour.
        EdgeToEdge.enable(this, SystemBarStyle.dark(ContextCompat.getColor(this, R.color.edit_normal_fragment_bg_color)));
        Window window = getWindow();
        final WindowInsetsControllerCompat windowInsetsControllerCompat = WindowCompat.getInsetsController(window, window.getDecorView());
        windowInsetsControllerCompat.setAppearanceLightStatusBars(false);
        windowInsetsControllerCompat.setAppearanceLightNavigationBars(false);
        setContentView(R.layout.activity_ai_feature_guide_container);

        Intent intent = getIntent();
        if(null != intent){
            // Both extras are read with getSerializableExtra and cast; a missing extra yields null
            // rather than an exception.
            mFeatureGuideData = (AIFeatureGuideData) intent.getSerializableExtra(KEY_GUIDE_DATA);
            AIBaseTutorialFragment.AIType aiType = (AIBaseTutorialFragment.AIType) intent.getSerializableExtra(KEY_AI_TYPE);
            // The dialog and its callbacks are built only inside this branch, so without an AIType
            // no tutorial is shown.
            if(null != aiType){
                AIBaseTutorialFragment guideDialog = AIBaseTutorialFragment.newInstance(false,true);
                guideDialog.setOnEnhanceTutorialClickListener(new AIBaseTutorialFragment.OnAIBaseTutorialClickListener() {
                    @Override
                    public void onAIBaseTutorialClickOk() {
                        // Types without a case here launch nothing but still reach finish below.
                        switch (aiType) {
                            case AI_AGE:
                                FunctionController.getInstance().startAIOlder(AIFeatureGuideContainerActivity.this);
                                break;
                            case AI_PORTRAIT:

                                if(null != mFeatureGuideData){
                                    String router = mFeatureGuideData.getRouter();
                                    String showMoreCategoryId = mFeatureGuideData.getShowMoreCategoryId();

                                    // The portrait list opens at a specific route and category
                                    // only when both strings are non-empty. If either is null or
                                    // empty, or the guide data itself is null, the plain list
                                    // opens instead.
                                    if(!TextUtils.isEmpty(router) && !TextUtils.isEmpty(showMoreCategoryId)){
                                        AIPortraitsListActivity.start(AIFeatureGuideContainerActivity.this,router,showMoreCategoryId);
                                    } else {
                                        AIPortraitsListActivity.start(AIFeatureGuideContainerActivity.this);
                                    }
                                } else {
                                    AIPortraitsListActivity.start(AIFeatureGuideContainerActivity.this);
                                }

                                break;
                            case ENHANCE:
                                FunctionController.getInstance().startAIEnhance(AIFeatureGuideContainerActivity.this);
                                break;
                            case AI_FILTER:
                                FunctionController.getInstance().startAIFilters(AIFeatureGuideContainerActivity.this);
                                break;
                            case AI_SKY:
                                FunctionController.getInstance().startAISky(AIFeatureGuideContainerActivity.this);
                                break;
                            case AI_EYES:
                                FunctionController.getInstance().startAIEyes(AIFeatureGuideContainerActivity.this);
                                break;
                            case HAIRSTYLE:
                                FunctionController.getInstance().startAIHairStyle(AIFeatureGuideContainerActivity.this);
                                break;
                                case HAIR_COLOR:
                                FunctionController.getInstance().startAIHairColor(AIFeatureGuideContainerActivity.this);
                                break;
                            case LIPSTICK:
                                FunctionController.getInstance().startLipstick(AIFeatureGuideContainerActivity.this);
                                break;
                        }

                        // Runs after every branch, so the container closes once the chosen tool
                        // has been started.
                        finish();
                    }

                    @Override
                    public void onClose() {
                        finish();
                    }
                });
                // The type is set before showSafely so the fragment shows the tutorial for that
                // tool; the tag names it in the fragment manager.
                guideDialog.setType(aiType);
                guideDialog.showSafely(AIFeatureGuideContainerActivity.this, "AIBaseTutorialFragment");
            }
        }
    }
}
