/*
 * Shows a full-width dialog pinned to the bottom of the screen that lists functions in three
 * single-row grids. onCreateDialog inflates the binding, then initData loads the user's saved
 * selection into selectedItemList, then initView builds three adapters. Each adapter item is
 * flagged as selected when its type is in that list. A remote config value set to "ai_model"
 * decides which functions fill the top and edit grids and which title the edit section shows.
 * Every item click goes through startFun, which logs, notifies the listener and dismisses.
 * onDestroyView then reports the close, so a function click yields onFunctionClick followed by
 * onClosePlusExpandDialog.
 */
package com.welvelix.photoeditor.main.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.welmero.photoeditor.R;
import com.welmero.photoeditor.databinding.DialogFragmentMainPagePlusExpandBinding;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.galmerix.editor.main.bean.MainPageBottomFunData;
import com.welvelix.photoeditor.main.ui.adapter.MainPagePlusAICreateFunAdapter;
import com.welvelix.photoeditor.main.ui.adapter.MainPagePlusAIEditFunAdapter;
import com.welvelix.photoeditor.main.ui.adapter.MainPagePlusTopFunAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainPagePlusExpandDialog extends BaseDialogFragment<FragmentActivity> {
    private static final ThLog gDebug = ThLog.fromClass(MainPagePlusExpandDialog.class);

    public static MainPagePlusExpandDialog newInstance() {
        return new MainPagePlusExpandDialog();
    }

    /**
     * Inflated in onCreateDialog and never cleared.
     */
    private DialogFragmentMainPagePlusExpandBinding binding;
    private OnMainPagePlusExpandFunListener onMainPagePlusExpandFunListener;
    /**
     * Filled once by initData and read by the three list builders, so it must be filled before
     * they run.
     */
    private final List<MainItemType> selectedItemList = new ArrayList<>();


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Inflated without a parent because the AlertDialog hosts the root view through setView.
        binding = DialogFragmentMainPagePlusExpandBinding.inflate(LayoutInflater.from(getContext()));
        // Must run before initView, whose data lists read selectedItemList to set each item's
        // selected flag.
        initData();
        initView();
        // getHostActivity must be non-null here, since it is both the builder's context and the
        // source of the saved selection.
        return new AlertDialog.Builder(getHostActivity(), R.style.DialogBottom).setView(binding.getRoot())
                .create();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                // Bottom gravity, zero decor padding and full width together make the dialog span
                // edge to edge along the bottom.
                window.setGravity(Gravity.BOTTOM);
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setWindowAnimations(R.style.DialogBottomAnimation);
                // The height wraps the three grids.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Fires every time the view is destroyed, whether from the close icon, a function click or
        // any other dismissal.
        if (onMainPagePlusExpandFunListener != null) {
            onMainPagePlusExpandFunListener.onClosePlusExpandDialog();
        }
    }

    private boolean isPreferAiModel() {
        // The config value must not be null. Any value other than "ai_model" selects the non-AI
        // arrangement.
        return MainRemoteConfigHelper.getMainPageBottomFunModel().equals("ai_model");
    }

    private void initView() {
        // The span count equals the item count, so each grid fits in one row: 3 columns for the
        // top grid and 4 each for the edit and AI create grids. These lists are built here only to
        // be counted, then built again for the adapters.
        binding.mainFunRecycleView.setLayoutManager(new GridLayoutManager(getHostActivity(), getTopFunDataList().size()));
        binding.editFunRecycleView.setLayoutManager(new GridLayoutManager(getHostActivity(), getAiEditDataList().size()));
        binding.aiCreateFunRecycleView.setLayoutManager(new GridLayoutManager(getHostActivity(), getAiCreateDataList().size()));

        binding.ivClose.setOnClickListener(v -> {
            // No function is reported here, but onDestroyView still sends onClosePlusExpandDialog.
            dismissSafely(getHostActivity());
            EasyTracker.getInstance().sendEvent("CLK_ClosePlusPage", null);
        });

        MainPagePlusAICreateFunAdapter aiCreateFunAdapter = new MainPagePlusAICreateFunAdapter();

        // All three adapters send clicks into startFun with the clicked item's type.
        aiCreateFunAdapter.setOnAiCreateFunClickListener(data -> {
            startFun(data.getType());
        });

        aiCreateFunAdapter.setDataList(getAiCreateDataList());

        MainPagePlusTopFunAdapter mainPagePlusTopFunAdapter = new MainPagePlusTopFunAdapter();
        mainPagePlusTopFunAdapter.setOnTopFunClickListener(data -> {
            startFun(data.getType());
        });
        mainPagePlusTopFunAdapter.setMainPageBottomFunDataList(getTopFunDataList());

        MainPagePlusAIEditFunAdapter aiEditFunAdapter = new MainPagePlusAIEditFunAdapter();
        aiEditFunAdapter.setOnAiEditFunClickListener(data -> {
            startFun(data.getType());
        });
        aiEditFunAdapter.setMainPageBottomFunDataList(getAiEditDataList());

        binding.aiCreateFunRecycleView.setAdapter(aiCreateFunAdapter);
        binding.mainFunRecycleView.setAdapter(mainPagePlusTopFunAdapter);
        binding.editFunRecycleView.setAdapter(aiEditFunAdapter);
        // Uses the same config switch as the top and edit lists, so the section title matches its
        // contents.
        if (isPreferAiModel()) {
            binding.tvEditTitle.setText(com.velvotra.director.R.string.edit);
        } else {
            binding.tvEditTitle.setText(R.string.main_ai_edit_title);
        }
    }


    private void initData() {
        // The host activity is the context used to read the saved selection.
        Context preferencesSelectedItem = getHostActivity();
        String preferSelectedItem = ConfigHost.getPreferencesSelectedItem(preferencesSelectedItem);
        // The stored value is comma-separated. Each piece is compared with every MainItemType's
        // getItemTypeName. Pieces that match no type are skipped, and pieces are not trimmed, so a
        // space next to a comma stops a match.
        String[] splitTemp = preferSelectedItem.split(",");
        List<MainItemType> mainItemType = Arrays.asList(MainItemType.values());
        for (String s : splitTemp) {
            for (int j = 0; j < mainItemType.size(); j++) {
                if (s.equals(mainItemType.get(j).getItemTypeName())) {
                    // A name repeated in the stored value is added twice, which has no effect on
                    // the contains checks below.
                    selectedItemList.add(mainItemType.get(j));
                    gDebug.d("selectedItem = " + mainItemType.get(j).getItemTypeName());
                }
            }
        }

    }

    /**
     * Order matters: log, then notify, then dismiss. The listener learns the choice before
     * onDestroyView sends the close callback.
     */
    private void startFun(MainItemType type) {
        // 执行 function click 逻辑
        EasyTracker.getInstance().sendEvent("CLK_PlusPageFunction",
                new EasyTracker.EventParamBuilder().add("function", type.getItemTypeName()).build());

        if (onMainPagePlusExpandFunListener != null) {
            onMainPagePlusExpandFunListener.onFunctionClick(type);
        }
        // Dismisses even if the host has already saved its state.
        dismissAllowingStateLoss();
    }

    /**
     * The list is the same four AI create items in either config; only their selected flags vary.
     */
    private List<MainPageBottomFunData> getAiCreateDataList() {
        List<MainPageBottomFunData> data = new ArrayList<>();
        data.add(new MainPageBottomFunData(MainItemType.AI_FILTERS, R.drawable.img_main_plus_ai_ceate_aifilter,
                R.string.text_ai_filters, R.string.text_ai_filters, selectedItemList.contains(MainItemType.AI_FILTERS)));
        data.add(new MainPageBottomFunData(MainItemType.AI_AGE, R.drawable.img_main_plus_ai_ceate_aging,
                R.string.text_ai_age, R.string.text_ai_age, selectedItemList.contains(MainItemType.AI_AGE)));
        data.add(new MainPageBottomFunData(MainItemType.AI_PORTRAITS, R.drawable.img_main_plus_ai_ceate_yearbook,
                R.string.text_ai_portrait_title, R.string.text_ai_portrait_title, selectedItemList.contains(MainItemType.AI_PORTRAITS)));

        data.add(new MainPageBottomFunData(MainItemType.HAIR_STYLE, R.drawable.img_main_plus_ai_ceate_hairstyle,
                R.string.text_beauty_hairstyle, R.string.text_beauty_hairstyle,
                selectedItemList.contains(MainItemType.HAIR_STYLE)));
        return data;
    }

    /**
     * Three items. In AI mode these are REMOVE, CUT_OUT and ENHANCE; otherwise EDIT, TEXT and
     * FILTERS.
     */
    private List<MainPageBottomFunData> getTopFunDataList() {
        List<MainPageBottomFunData> data = new ArrayList<>();
        if (isPreferAiModel()) {
            data.add(new MainPageBottomFunData(MainItemType.REMOVE, R.drawable.ic_vector_remove_enable, R.string.text_removal,
                    R.string.main_page_remove, selectedItemList.contains(MainItemType.REMOVE)));
            data.add(new MainPageBottomFunData(MainItemType.CUT_OUT, R.drawable.img_main_tab_cutout, R.string.cutout,
                    R.string.text_main_page_top_cutout_description, selectedItemList.contains(MainItemType.CUT_OUT)));
            data.add(new MainPageBottomFunData(MainItemType.ENHANCE, R.drawable.ic_vector_enhance_enable,
                    R.string.enhance_title, R.string.text_main_page_top_enhance_description,
                    selectedItemList.contains(MainItemType.ENHANCE)));

        } else {
            data.add(new MainPageBottomFunData(MainItemType.EDIT, R.drawable.ic_main_tab_edit,
                    R.string.text_main_page_edit, R.string.text_main_page_edit_describe,
                    selectedItemList.contains(MainItemType.EDIT)));
            data.add(new MainPageBottomFunData(MainItemType.TEXT, R.drawable.ic_main_plus_text,
                    R.string.text_main_page_top_text_title, R.string.text_main_page_top_text_description,
                    selectedItemList.contains(MainItemType.TEXT)));
            data.add(new MainPageBottomFunData(MainItemType.FILTERS, R.drawable.ic_vector_adjust_filter_press,
                    R.string.filter, R.string.text_main_page_top_filter_description,
                    selectedItemList.contains(MainItemType.FILTERS)));
        }
        return data;
    }

    /**
     * Four items, always ending with EFFECT_MIRROR. The two modes swap groups with the top list:
     * in AI mode this grid holds EDIT, TEXT and FILTERS; otherwise CUT_OUT, REMOVE and ENHANCE.
     */
    private List<MainPageBottomFunData> getAiEditDataList() {
        List<MainPageBottomFunData> data = new ArrayList<>();
        if (isPreferAiModel()) {
            data.add(new MainPageBottomFunData(MainItemType.EDIT, R.drawable.ic_main_tab_edit,
                    com.velvotra.director.R.string.edit, R.string.text_main_page_edit_describe, selectedItemList.contains(MainItemType.EDIT)));
            data.add(new MainPageBottomFunData(MainItemType.TEXT, R.drawable.ic_main_plus_text,
                    R.string.text_main_page_top_text_title, R.string.text_main_page_top_text_description,
                    selectedItemList.contains(MainItemType.TEXT)));
            data.add(new MainPageBottomFunData(MainItemType.FILTERS, R.drawable.ic_vector_adjust_filter_press,
                    R.string.filter, R.string.text_main_page_top_filter_description,
                    selectedItemList.contains(MainItemType.FILTERS)));
            data.add(new MainPageBottomFunData(MainItemType.EFFECT_MIRROR, R.drawable.ic_mirror_main_plus,
                    R.string.mirror_title, R.string.mirror_title, selectedItemList.contains(MainItemType.EFFECT_MIRROR)));
        } else {
            data.add(new MainPageBottomFunData(MainItemType.CUT_OUT, R.drawable.img_main_tab_cutout, R.string.cutout,
                    R.string.text_main_page_top_cutout_description, selectedItemList.contains(MainItemType.CUT_OUT)));
            data.add(new MainPageBottomFunData(MainItemType.REMOVE, R.drawable.ic_vector_remove_enable, R.string.text_removal,
                    R.string.main_page_remove, selectedItemList.contains(MainItemType.REMOVE)));
            data.add(new MainPageBottomFunData(MainItemType.ENHANCE, R.drawable.ic_vector_enhance_enable,
                    R.string.enhance_title, R.string.text_main_page_top_enhance_description,
                    selectedItemList.contains(MainItemType.ENHANCE)));
            data.add(new MainPageBottomFunData(MainItemType.EFFECT_MIRROR, R.drawable.ic_mirror_main_plus, R.string.mirror_title,
                    R.string.mirror_title, selectedItemList.contains(MainItemType.EFFECT_MIRROR)));
        }

        return data;
    }

    /**
     * Held in a plain field, so it lives only in this instance and must be set on each one shown.
     */
    public void setOnMainPagePlusExpandFunListener(OnMainPagePlusExpandFunListener listener) {
        this.onMainPagePlusExpandFunListener = listener;
    }

    /**
     * For a function click, onFunctionClick always comes before onClosePlusExpandDialog.
     */
    public interface OnMainPagePlusExpandFunListener {
        void onFunctionClick(MainItemType type);

        void onClosePlusExpandDialog();
    }
}
