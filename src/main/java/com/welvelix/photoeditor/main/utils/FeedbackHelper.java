/*
 * Maps where a feedback request comes from to the issue choices offered for it, and opens the
 * feedback screen. FeedbackSource strings name the entry points and FeedbackType strings name the
 * issue choices. Each FeedbackCategory constant pairs a list of sources with an ordered list of
 * (issue key, string resource id) pairs. A static initializer inverts the categories into an
 * unmodifiable source-to-category map when the class loads, so getSourceCategoryMap needs no
 * setup. openFeedbackPage checks remote config to choose between the advanced feedback activity,
 * which receives the source, and an email path.
 */
package com.welvelix.photoeditor.main.utils;

import android.app.Activity;

import androidx.annotation.StringDef;
import androidx.core.util.Pair;

import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.feedback.ui.activity.AdvancedFeedbackActivity;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.common.PCUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedbackHelper {

    /**
     * Issue keys used only by the DEFAULT category. FEEDBACK_ISSUE_TYPE_SUGGESTION has the same
     * string value as FeedbackType.SUGGESTION, so the two keys compare equal wherever keys are
     * matched as strings.
     */
    public static final String FEEDBACK_ISSUE_TYPE_APP_CRASH = "AppCrash";
    public static final String FEEDBACK_ISSUE_TYPE_SUGGESTION = "Suggestion";
    public static final String FEEDBACK_ISSUE_TYPE_ISSUE = "Issue";

    /**
     * The log tag is stored encoded and is resolved through ThLog.getDecryptedLogTag when the
     * class loads.
     */
    private static final ThLog gDebug = ThLog.createCommonLogger(ThLog.getDecryptedLogTag("210A0A003D06150C270A082F0204"));

    @Retention(RetentionPolicy.SOURCE)
    @StringDef({
            FeedbackSource.DEFAULT,
            FeedbackSource.POSTER,
            FeedbackSource.STORE,
            FeedbackSource.MAIN,
            FeedbackSource.EDIT_TUTORIAL,
            FeedbackSource.SETTING_TUTORIAL,
            FeedbackSource.EDIT_RESULT,
            FeedbackSource.SETTING_FEEDBACK,
            FeedbackSource.EDIT_EXIT,
            FeedbackSource.HIGH_RATE,
            FeedbackSource.MEDIUM_RATE,
            FeedbackSource.LOW_RATE,
    })
    public @interface FeedbackSource {
        // Selects the DEFAULT category, which offers the three generic FEEDBACK_ISSUE_TYPE_*
        // choices.
        String DEFAULT = "Default";

        // Each rating tier has its own category: HIGH_RATE leads to COMM_GOOD, MEDIUM_RATE to
        // COMM_MIDDLE and LOW_RATE to COMM_BAD.
        String HIGH_RATE = "HighRate";
        String MEDIUM_RATE = "MediumRate";
        String LOW_RATE = "LowRate";

        // feedback
        String SETTING_FEEDBACK = "SetFeedback";
        // MAIN, EDIT_RESULT and EDIT_EXIT share the COMMON category with SETTING_FEEDBACK, so all
        // four show the same choices.
        String MAIN = "MainPage";
        String EDIT_RESULT = "ResultPage";
        String EDIT_EXIT = "EditExit";

        // tutorial
        String SETTING_TUTORIAL = "SetGuide";
        String EDIT_TUTORIAL = "EditGuide";

        // resource
        String POSTER = "Poster";
        // STORE leads to the RESOURCE category, not to a category of its own name; POSTER leads to
        // POSTER.
        String STORE = "Store";
    }

    @Retention(RetentionPolicy.SOURCE)
    @StringDef({
            FeedbackType.APP_MEET_EXPECTATION,
            FeedbackType.APP_ROUGH_MEET_EXPECTATION,
            FeedbackType.APP_NOT_MEET_EXPECTATION,
            FeedbackType.UI,
            FeedbackType.VERY_EASY_USE,
            FeedbackType.BASIC_EASY_USE,
            FeedbackType.NOT_EASY_USE,
            FeedbackType.RICH_MATERIALS,
            FeedbackType.BASIC_ENOUGH_MATERIALS,
            FeedbackType.NOT_ENOUGH_MATERIALS,
            // common
            FeedbackType.ADS,
            FeedbackType.BAD_RESULT_QUALITY,
            FeedbackType.BUG,
            FeedbackType.ABOUT_USE,
            FeedbackType.UNSUBSCRIBE,
            // tutorial
            FeedbackType.MORE_FUNCTIONS,
            FeedbackType.MORE_GUIDE,
            FeedbackType.MORE_MATERIALS,
            FeedbackType.USER_EXPERIENCE,
            // material
            FeedbackType.ABOUT_MATERIALS,
            FeedbackType.GOOD,
            FeedbackType.NOT_MY_FAVORITE,
            // poster
            FeedbackType.MORE_POSTER,
            FeedbackType.MORE_RATIOS,
            FeedbackType.TEXT_PROBLEM,
            FeedbackType.BAD_RESULT,
            // others
            FeedbackType.NEED_SEARCH_FUNCTION,
            FeedbackType.OTHERS,
            FeedbackType.SUGGESTION,
    })
    public @interface FeedbackType {
        // home
        String APP_MEET_EXPECTATION = "MExpect";
        String APP_ROUGH_MEET_EXPECTATION = "RMExpect";
        String APP_NOT_MEET_EXPECTATION = "DMExpect";

        // These two trios follow the same split as the expectation trio above. The first key goes
        // to COMM_GOOD, the second to COMM_MIDDLE and the third to COMM_BAD.
        String VERY_EASY_USE = "Easy2Use";
        String BASIC_EASY_USE = "BEasy2Use";
        String NOT_EASY_USE = "NEasy2Use";

        String RICH_MATERIALS = "RichMaterial";
        String BASIC_ENOUGH_MATERIALS = "BEMaterial";
        String NOT_ENOUGH_MATERIALS = "NEMaterial";

        // tutorial
        String MORE_FUNCTIONS = "MoreFunctions";
        String MORE_GUIDE = "MoreGuide";
        String MORE_MATERIALS = "MoreMaterials";
        String USER_EXPERIENCE = "UserExperience";

        // material | poster
        String ABOUT_MATERIALS = "AboutMaterials";
        String GOOD = "Good";
        String MORE_RATIOS = "MoreRatios";
        String NOT_MY_FAVORITE = "NotMyFavorite";
        String TEXT_PROBLEM = "TextProblem";

        // poster
        String MORE_POSTER = "MorePoster";
        String BAD_RESULT = "BadResult";

        // common
        String ADS = "Ads";
        String BAD_RESULT_QUALITY = "BadResultQuality";
        String BUG = "Bug";
        String ABOUT_USE = "AboutUse";
        String UNSUBSCRIBE = "Unsubscribe";

        // others
        String NEED_SEARCH_FUNCTION = "NeedSearchFunction";

        // others
        String SUGGESTION = "Suggestion";

        // 其他
        String OTHERS = "Others";
        String UI = "UI";
        // The three style keys split the same way: UIGood is used in COMM_GOOD, UIOK in
        // COMM_MIDDLE and UIImprove in COMM_BAD.
        String STYLE_IS_GOOD = "UIGood";
        String STYLE_IS_OK = "UIOK";
        String STYLE_NEED_IMPROVE = "UIImprove";
    }

    /**
     * Each constant fixes which sources lead to it and, in declaration order, the issue choices it
     * holds. In each pair the String is the issue key and the Integer is an R.string id for its
     * label. No source appears under two constants. If one did, the static map would keep the
     * later constant, because values() runs in declaration order and put overwrites.
     */
    public enum FeedbackCategory {
        /**
         * The only category built on the FEEDBACK_ISSUE_TYPE_* keys instead of FeedbackType keys.
         */
        DEFAULT(
                Collections.singletonList(FeedbackSource.DEFAULT),
                Arrays.asList(
                        new Pair<>(FeedbackHelper.FEEDBACK_ISSUE_TYPE_APP_CRASH, R.string.app_crash),
                        new Pair<>(FeedbackHelper.FEEDBACK_ISSUE_TYPE_SUGGESTION, R.string.suggestion),
                        new Pair<>(FeedbackHelper.FEEDBACK_ISSUE_TYPE_ISSUE, R.string.other_issue)
                )
        ),
        /**
         * Every category except DEFAULT ends with OTHERS as its last choice.
         */
        COMM_GOOD(
                Collections.singletonList(FeedbackSource.HIGH_RATE),
                Arrays.asList(
                        new Pair<>(FeedbackType.APP_MEET_EXPECTATION, R.string.app_meet_expect),
                        new Pair<>(FeedbackType.STYLE_IS_GOOD, R.string.style_is_good),
                        new Pair<>(FeedbackType.VERY_EASY_USE, R.string.very_easy_use),
                        new Pair<>(FeedbackType.RICH_MATERIALS, R.string.rich_materials),
                        new Pair<>(FeedbackType.OTHERS, R.string.others)
                )
        ),
        COMM_MIDDLE(
                Collections.singletonList(FeedbackSource.MEDIUM_RATE),
                Arrays.asList(
                        new Pair<>(FeedbackType.APP_ROUGH_MEET_EXPECTATION, R.string.app_rough_meet_expect),
                        new Pair<>(FeedbackType.STYLE_IS_OK, R.string.style_is_ok),
                        new Pair<>(FeedbackType.BASIC_EASY_USE, R.string.basic_easy_use),
                        new Pair<>(FeedbackType.BASIC_ENOUGH_MATERIALS, R.string.basic_enough_materials),
                        new Pair<>(FeedbackType.OTHERS, R.string.others)
                )
        ),
        COMM_BAD(
                Collections.singletonList(FeedbackSource.LOW_RATE),
                Arrays.asList(
                        new Pair<>(FeedbackType.APP_NOT_MEET_EXPECTATION, R.string.app_not_meet_expect),
                        new Pair<>(FeedbackType.STYLE_NEED_IMPROVE, R.string.style_need_improv),
                        new Pair<>(FeedbackType.NOT_EASY_USE, R.string.not_easy_use),
                        new Pair<>(FeedbackType.NOT_ENOUGH_MATERIALS, R.string.not_enough_materials),
                        new Pair<>(FeedbackType.OTHERS, R.string.others)
                )
        ),
        /**
         * Reached from four sources. Settings, main page, result page and edit exit all get the
         * same nine choices.
         */
        COMMON(
                Arrays.asList(FeedbackSource.SETTING_FEEDBACK, FeedbackSource.MAIN, FeedbackSource.EDIT_RESULT, FeedbackSource.EDIT_EXIT),
                Arrays.asList(
                        Pair.create(FeedbackType.ADS, R.string.ads),
                        Pair.create(FeedbackType.BAD_RESULT_QUALITY, R.string.bad_result_quality),
                        Pair.create(FeedbackType.BUG, R.string.bug),
                        Pair.create(FeedbackType.ABOUT_USE, R.string.about_use),
                        Pair.create(FeedbackType.MORE_FUNCTIONS, R.string.more_functions),
                        Pair.create(FeedbackType.ABOUT_MATERIALS, R.string.about_materials),
                        Pair.create(FeedbackType.UI, R.string.ui),
                        Pair.create(FeedbackType.UNSUBSCRIBE, R.string.unsubscribe),
                        Pair.create(FeedbackType.OTHERS, R.string.others)
                )
        ),
        TUTORIAL(
                Arrays.asList(FeedbackSource.SETTING_TUTORIAL, FeedbackSource.EDIT_TUTORIAL),
                Arrays.asList(
                        Pair.create(FeedbackType.BUG, R.string.bug),
                        Pair.create(FeedbackType.MORE_FUNCTIONS, R.string.more_functions),
                        Pair.create(FeedbackType.MORE_GUIDE, R.string.more_guide),
                        Pair.create(FeedbackType.MORE_MATERIALS, R.string.more_materials),
                        Pair.create(FeedbackType.USER_EXPERIENCE, R.string.user_experience),
                        Pair.create(FeedbackType.SUGGESTION, R.string.suggestion),
                        Pair.create(FeedbackType.OTHERS, R.string.others)
                )
        ),
        RESOURCE(
                Collections.singletonList(FeedbackSource.STORE),
                Arrays.asList(
                        Pair.create(FeedbackType.GOOD, R.string.good),
                        Pair.create(FeedbackType.MORE_MATERIALS, R.string.more_materials),
                        Pair.create(FeedbackType.NOT_MY_FAVORITE, R.string.not_my_favorite),
                        Pair.create(FeedbackType.UI, R.string.ui),
                        Pair.create(FeedbackType.SUGGESTION, R.string.suggestion),
                        Pair.create(FeedbackType.OTHERS, R.string.others)
                )
        ),
        POSTER(
                Collections.singletonList(FeedbackSource.POSTER),
                Arrays.asList(
                        Pair.create(FeedbackType.MORE_POSTER, R.string.feedback_type_poster_more_template),
                        Pair.create(FeedbackType.NOT_MY_FAVORITE, R.string.not_my_favorite),
                        Pair.create(FeedbackType.MORE_RATIOS, R.string.feedback_type_poster_More_ratios),
                        Pair.create(FeedbackType.TEXT_PROBLEM, R.string.feedback_type_poster_Text_problem),
                        Pair.create(FeedbackType.ABOUT_USE, R.string.about_use),
                        Pair.create(FeedbackType.BAD_RESULT, R.string.feedback_type_poster_Bad_result),
                        Pair.create(FeedbackType.SUGGESTION, R.string.suggestion),
                        Pair.create(FeedbackType.OTHERS, R.string.others)
                )

        );

        public final List<String> sourceList;  // 使用feedback事件
        /**
         * Keeps the declaration order given in the constant above. The Integer in each pair is an
         * R.string resource id.
         */
        public final List<Pair<String, Integer>> issuePairList;

        FeedbackCategory(List<String> sourceList, List<Pair<String, Integer>> issuePairList) {
            // The unmodifiable views stop callers from changing a category's lists through these
            // public final fields. Add or remove choices only in the constant declarations.
            this.sourceList = Collections.unmodifiableList(sourceList);
            this.issuePairList = Collections.unmodifiableList(issuePairList);

        }
    }

    /**
     * 反馈source与分类的Map。不允许修改
     */
    private static final Map<String, FeedbackCategory> SOURCE_CATEGORY_MAP;

    static {
        Map<String, FeedbackCategory> sourceCategoryMap = new HashMap<>();

        // Inverts category-to-sources into source-to-category. The eight constants list 12
        // distinct sources between them (1+1+1+1+4+2+1+1), so the map ends with 12 entries.
        for (FeedbackCategory category : FeedbackCategory.values()) {
            for (String source : category.sourceList) {
                sourceCategoryMap.put(source, category);
            }
        }
        // Because the map is wrapped, a put or remove on what getSourceCategoryMap returns throws
        // UnsupportedOperationException.
        SOURCE_CATEGORY_MAP = Collections.unmodifiableMap(sourceCategoryMap);
    }

    /**
     * 点击反馈，最终到达反馈的方式
     */
    public static void openFeedbackPage(Activity activity, @FeedbackSource String sourceEvent) {
        // The remote-config flag is read on every call, so a config change takes effect on the
        // next open.
        if (MainRemoteConfigHelper.isFreshDeskFeedbackEnabled()) {
            // Only the source is forwarded; the two middle arguments are passed as null.
            AdvancedFeedbackActivity.startFeedbackActivity(activity, null, null, sourceEvent);
        } else {
            // sourceEvent is not used on this path.
            PCUtils.sendEmailToCompany(activity);
        }
    }

    /**
     * A source that no category lists gets null from get, so callers must handle a missing
     * category.
     */
    public static Map<String, FeedbackCategory> getSourceCategoryMap() {
        return SOURCE_CATEGORY_MAP;
    }

}
