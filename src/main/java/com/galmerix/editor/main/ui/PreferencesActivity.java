/*
 * Shows a one-page picker of six editing features, lets the user select some, and then moves on to
 * GetStartActivity through either Skip or Next. getItemList fills a fixed list, and
 * getPreferencesFunAdapter hands that list to the adapter. The adapter reports the current
 * selection back through a callback, which replaces selectedDataList and updates the Skip link,
 * the Next button's enabled state and its counter text. Next joins the selected item type names
 * with commas, saves them through ConfigHost and sends them to tracking, while Skip saves nothing;
 * both routes finish this activity.
 */
package com.galmerix.editor.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.galmerix.editor.R;
import com.galmerix.editor.databinding.ActivityPreferencesBinding;
import com.galmerix.editor.main.adapter.PreferencesFunAdapter;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.appmodules.utils.UIModeUtils;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.ui.activity.PCBaseActivity;
import com.welvelix.photoeditor.main.model.MainItemType;

import java.util.ArrayList;
import java.util.List;

public class PreferencesActivity extends PCBaseActivity {

    private static final ThLog gDebug = ThLog.fromClass(PreferencesActivity.class);

    /**
     * The six offered features in display order; getItemList fills it once and the adapter
     * receives it.
     */
    private final List<PreferencesItemData> defaultDataList = new ArrayList<>();

    /**
     * The adapter's click callback replaces this list outright, so it mirrors the adapter's
     * current selection and is never edited here.
     */
    private List<PreferencesItemData> selectedDataList = new ArrayList<>();
    private ActivityPreferencesBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPreferencesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        UIModeUtils.applyNavBarLightMode(this);
        initView();
    }

    private void initView() {
        EasyTracker.getInstance().sendEvent("ACT_ShowPreferenceSelectionPage", null);
        // Runs before the adapter is built so that defaultDataList already holds its six entries
        // when getPreferencesFunAdapter passes it on.
        getItemList();
        // Scrolls the feature container to its top so the page opens at the first entry.
        binding.nsvFunContainer.fullScroll(View.FOCUS_UP);
        binding.tvSkip.setOnClickListener(v -> {
            EasyTracker.getInstance().sendEvent("CLK_SkipPreferenceSelectionPage", null);
            final Intent mIntentGetStart = new Intent(this, GetStartActivity.class);
            mIntentGetStart.putExtra("KEY_SOURCE_WAY", "skip");
            startActivity(mIntentGetStart);
            // Finishing removes this page from the back stack, so Back from GetStartActivity does
            // not return here; the Next route does the same.
            finish();
        });

        PreferencesFunAdapter preferencesFunAdapter = getPreferencesFunAdapter();
        binding.rvInterestedFun.setLayoutManager(new GridLayoutManager(this, 1));
        binding.rvInterestedFun.setAdapter(preferencesFunAdapter);
        binding.rlNextBtnContainer.setOnClickListener(v -> {
            // Every name is followed by a comma, so picking two items whose type names are A and B
            // stores "A,B," with a trailing comma; any reader that splits on commas has to cope
            // with it.
            StringBuilder customResetAddItem = new StringBuilder();
            for (PreferencesItemData data : selectedDataList) {
                customResetAddItem.append(data.mainItemType.getItemTypeName()).append(",");
            }
            ConfigHost.setPreferencesSelectedItem(this, String.valueOf(customResetAddItem));
            gDebug.d("selected item = " + customResetAddItem);
            final Intent mIntentGetStart = new Intent(this, GetStartActivity.class);
            mIntentGetStart.putExtra("KEY_SOURCE_WAY", "Next");
            startActivity(mIntentGetStart);

            // The function parameter is read back from ConfigHost, so it carries the string just
            // stored above.
            EasyTracker.getInstance().sendEvent("CLK_NextPreferenceSelectionPage", new EasyTracker.EventParamBuilder()
                    .add("fun_num", selectedDataList.size())
                    .add("function", ConfigHost.getPreferencesSelectedItem(this))
                    .build()
            );
            finish();
        });
        // Next starts disabled because nothing is selected yet; the adapter callback enables it
        // once the selection is non-empty.
        binding.rlNextBtnContainer.setEnabled(false);
        binding.tvNext.setText(getString(R.string.selector_action_done_param, selectedDataList.size(), 3));
    }

    private PreferencesFunAdapter getPreferencesFunAdapter() {
        PreferencesFunAdapter preferencesFunAdapter = new PreferencesFunAdapter();
        preferencesFunAdapter.setOnFirstGuideFunClickListener(selectedDataList -> {
            EasyTracker.getInstance().sendEvent("CLK_SelectPreferFunction", null);
            this.selectedDataList = selectedDataList;
            // INVISIBLE rather than GONE keeps the Skip link's space in the layout, so the page
            // does not shift when the selection changes between empty and non-empty.
            binding.tvSkip.setVisibility(this.selectedDataList.isEmpty() ? View.VISIBLE : View.INVISIBLE);
            boolean mSelectedEnable = !this.selectedDataList.isEmpty();
            binding.rlNextBtnContainer.setEnabled(mSelectedEnable);
            binding.tvNext.setText(getString(R.string.selector_action_done_param, this.selectedDataList.size(), 3));
        });

        preferencesFunAdapter.setAllItemDataList(defaultDataList);

        return preferencesFunAdapter;
    }

    private void getItemList() {
        defaultDataList.add(new PreferencesItemData(MainItemType.EDIT, R.drawable.ic_preferences_edit, R.string.text_preference_edit));
        defaultDataList.add(new PreferencesItemData(MainItemType.REMOVE, R.drawable.ic_preferences_remove, R.string.text_preference_remove));
        defaultDataList.add(new PreferencesItemData(MainItemType.CUT_OUT, R.drawable.ic_preferences_edit_cutout, R.string.text_preference_change_bg));
        defaultDataList.add(new PreferencesItemData(MainItemType.ENHANCE, R.drawable.ic_preferences_enhance, R.string.text_preference_enhance));
        defaultDataList.add(new PreferencesItemData(MainItemType.RESHAPE, R.drawable.ic_preferences_edit_beauty, R.string.text_preference_reshape));
        defaultDataList.add(new PreferencesItemData(MainItemType.AI_PORTRAITS, R.drawable.ic_preferences_edit_ai_cartoon, R.string.text_preference_cartoon));
    }

    /**
     * One selectable row: the feature type that Next saves, plus drawable and string resource ids
     * for display. mainItemType has no getter; the enclosing activity reads it directly.
     */
    public static class PreferencesItemData {

        private final MainItemType mainItemType;
        private int iconDrawable;
        private int title;

        public PreferencesItemData(MainItemType mainItemType, int iconDrawable, int title) {
            this.mainItemType = mainItemType;
            this.iconDrawable = iconDrawable;
            this.title = title;
        }

        public int getIconDrawable() {
            return iconDrawable;
        }

        public void setIconDrawable(int iconDrawable) {
            this.iconDrawable = iconDrawable;
        }

        public int getTitle() {
            return title;
        }

        public void setTitle(int title) {
            this.title = title;
        }

    }

}
