/*
 * Shows a single-choice list of app languages built from LANGUAGES, preselecting the code saved in
 * ConfigHost. Picking an entry saves and flushes its code, then sets, applies and announces the
 * matching locale. It then zeroes eighteen stored update times, restarts the server resource
 * download and closes the screen. List positions are indices into LANGUAGES, so the array's order
 * is both the display order and the mapping from a tapped row to the saved code.
 */
package com.welvelix.photoeditor.main.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import com.blankj.utilcode.util.LanguageUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.common.ui.mvp.presenter.Presenter;
import com.welvelix.common.ui.thinklist.SingleSelectionThinkListAdapter;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.thinklist.ThinkListItemView;
import com.welvelix.common.ui.thinklist.ThinkListItemViewSelection;
import com.welvelix.common.util.CustomLocaleUtils;
import com.welvelix.photoeditor.appmodules.utils.UIModeUtils;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.ui.activity.PCBaseActivity;
import com.welvelix.photoeditor.common.utils.AppLocalUtil;
import com.welvelix.photoeditor.main.business.resourcedownload.ServerSourceController;

import java.util.ArrayList;
import java.util.List;

public class ChooseLanguageActivity extends PCBaseActivity<Presenter> {
    private static final ThLog gDebug = ThLog.createCommonLogger("ChooseLanguageActivity");

    /**
     * Index 0 must stay null: the click handler and getSelectPosition both treat position 0 as the
     * follow-system entry, and getSelectPosition starts its search at 1.
     */
    public static final String[] LANGUAGES = {
            null, // null means following system language
            "en", "zh", "zh_TW", "zh_HK", "ja", "ko", "es", "es_MX", "pt", "pt_BR", "ru", "de", "fr", "in",
            "th", "vi", "ar", "tr", "pl", "it", "fil", "hi"
    };

    private final ThinkListItemView.OnThinkItemClickListener mItemClickListener = (view, position, itemData) -> {
        // itemData is not used
        String selectedLanguage = LANGUAGES[position];
        gDebug.d("Change language to " + selectedLanguage);
        // For position 0 the stored value is null, which getSelectPosition later reads back as
        // position 0.
        ConfigHost.setLanguage(this, selectedLanguage);
        ConfigHost.flush(this);

        // The null entry has no code to parse, so the current system language is used instead.
        if (position == 0) {
            CustomLocaleUtils.setLocale(LanguageUtils.getSystemLanguage());
        } else {
            CustomLocaleUtils.setLocale(AppLocalUtil.parseLocale(selectedLanguage));
        }

        // Applied to the application context rather than this activity, which finishes at the end
        // of this handler.
        CustomLocaleUtils.applyLocale(getApplicationContext());
        CustomLocaleUtils.notifyLocaleChanged();

        // The times are reset before the download restarts, so the download begins with all
        // eighteen at 0.
        clearDownloadedResource();
        ServerSourceController.getInstance().startDownloadServerResource();

        finish();
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        UIModeUtils.applyLightMode(this.getDelegate());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_language);

        setupTitle();
        fillData();
    }

    private void setupTitle() {
        ImageView backIv = findViewById(R.id.iv_settings_back);
        backIv.setOnClickListener(v -> finish());
    }

    private void fillData() {
        ThinkList languageTlv = findViewById(R.id.tlv_language);

        List<ThinkListItemView> list = new ArrayList<>();

        // Items are added in array order, so a row's position equals its LANGUAGES index. In
        // debug, a coded entry's label gets the code appended, for example "{zh_TW}", while the
        // null entry gets none.
        for (int i = 0; i < LANGUAGES.length; i++) {
            String languageName = AppLocalUtil.getLocaleDisplayName(this, LANGUAGES[i]);
            if (ConfigHost.isDebugEnabled(this) && LANGUAGES[i] != null) {
                languageName += " {" + LANGUAGES[i] + "}";
            }
            ThinkListItemViewSelection nameItem = new ThinkListItemViewSelection(this, i, languageName);
            nameItem.setThinkItemClickListener(mItemClickListener);
            list.add(nameItem);
        }

        // The saved choice marks the initially selected row.
        SingleSelectionThinkListAdapter adapter = new SingleSelectionThinkListAdapter(list, getSelectPosition());
        languageTlv.setAdapter(adapter);
    }

    private void clearDownloadedResource() {
        // Uses the application context, which outlives this activity.
        Context context = AppContext.get();
        ConfigHost.setLastUpdateTagsSourceTime(context, 0);
        ConfigHost.setLastUpdatePushSourceTime(context, 0);
        ConfigHost.setLastUpdateBackgroundSourceTime(context, 0);
        ConfigHost.setLastUpdateBannerSourceTime(context, 0);
        ConfigHost.setLastUpdateCutBackdropCategoriesSourceTime(context, 0);
        ConfigHost.setLastUpdateFontSourceTime(context, 0);
        ConfigHost.setLastUpdateIrregularLayoutSourceTime(context, 0);
        ConfigHost.setLastUpdatePopularMaterialsSourceTime(context, 0);
        ConfigHost.setLastUpdatePosterSourceTime(context, 0);
        ConfigHost.setLastUpdateRegularLayoutSourceTime(context, 0);
        ConfigHost.setLastUpdateSourceTime(context, 0);
        ConfigHost.setLastUpdateStickerSourceTime(context, 0);
        ConfigHost.setLastUpdateWatermarkSourceTime(context, 0);
        ConfigHost.setLastAlbumUpdateTime(context, 0);
        ConfigHost.setLastUpdateUserReturnMessageSourceTime(context, 0);
        ConfigHost.setLastUpdateRecommendFeedSourceTime(context, 0);
        ConfigHost.setLastUpdateEffectSourceTime(context, 0);
        ConfigHost.setLastUpdateLabelSourceTime(context, 0);
    }

    /**
     * Returns the LANGUAGES index of the saved code, for example 10 for "pt_BR". A null or
     * unlisted code gives 0. The loop starts at 1 because calling equals on the null at index 0
     * would throw.
     */
    private int getSelectPosition() {
        String language = ConfigHost.getLanguage(this);
        if (language == null) {
            return 0;
        }
        for (int i = 1; i < LANGUAGES.length; i++) {
            if (LANGUAGES[i].equals(language)) {
                return i;
            }
        }

        return 0;
    }
}
