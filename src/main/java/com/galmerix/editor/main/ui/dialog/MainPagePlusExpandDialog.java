/*
 * A bottom-sheet dialog with three groups of features: a top row, an edit row and an AI-create
 * row, each in its own single-row grid with its own adapter. onCreateDialog first runs initData,
 * which turns the comma-separated names saved in ConfigHost into selectedItemList. It then runs
 * initView, whose list builders mark each feature as selected when it appears in that list. A
 * remote config value decides which features go in the top row, which go in the edit row, and the
 * edit row's title. Each feature tap is tracked, passed to
 * OnMainPagePlusExpandFunListener.onFunctionClick and dismisses the dialog, and each teardown of
 * the view calls onClosePlusExpandDialog.
 */
package com.galmerix.editor.main.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.galmerix.editor.R;
import com.galmerix.editor.databinding.DialogFragmentMainPagePlusExpandBinding;
import com.galmerix.editor.main.adapter.MainPagePlusAICreateFunAdapter;
import com.galmerix.editor.main.adapter.MainPagePlusAIEditFunAdapter;
import com.galmerix.editor.main.adapter.MainPagePlusTopFunAdapter;
import com.galmerix.editor.main.bean.MainPageBottomFunData;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.ai.common.BaseDialogFragment;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.main.model.MainItemType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainPagePlusExpandDialog extends BaseDialogFragment<FragmentActivity> {

    private static final ThLog gDebug = ThLog.fromClass(MainPagePlusExpandDialog.class);

    private DialogFragmentMainPagePlusExpandBinding binding;

    /**
     * Feature types parsed from the saved preference string. Every list builder reads it to set
     * each item's selected flag, so it has to be filled before initView runs.
     */
    private final List<MainItemType> selectedItemList = new ArrayList<>();

    private OnMainPagePlusExpandFunListener onMainPagePlusExpandFunListener;

    /**
     * The fragment framework needs a public no-argument constructor to recreate the dialog after a
     * configuration change or process restore.
     */
    public MainPagePlusExpandDialog() {
    }

    public static MainPagePlusExpandDialog newInstance() {
        return new MainPagePlusExpandDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        binding = DialogFragmentMainPagePlusExpandBinding.inflate(LayoutInflater.from(getContext()));
        // Has to come before initView, because the list builders call selectedItemList.contains
        // and an empty list would leave every item unselected.
        initData();
        initView();

        // The binding's root becomes the AlertDialog's content, styled by DialogBottom.
        return new AlertDialog.Builder(getActivity(), R.style.DialogBottom).setView(binding.getRoot()).create();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() == null) {
            return;
        }
        // The window settings go in onStart because the dialog window exists by then;
        // onCreateDialog only builds it.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // Zero decor padding together with MATCH_PARENT width lets the sheet span the full
            // screen width at the bottom.
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setWindowAnimations(R.style.DialogBottomAnimation);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }

    }

    /**
     * Runs after every teardown, whether from the close icon or from a feature tap, so a feature
     * tap produces onFunctionClick first and onClosePlusExpandDialog afterwards.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (onMainPagePlusExpandFunListener != null) {
            onMainPagePlusExpandFunListener.onClosePlusExpandDialog();
        }
    }

    /**
     * Reads the remote config again on each call and compares it with "ai_model". When true, the
     * top row holds remove, cutout and enhance.
     */
    private boolean isPreferAiModel() {
        return MainRemoteConfigHelper.getMainPageBottomFunModel().equals("ai_model");
    }

    private void initView() {
        // Each span count equals its list's size, so each grid puts all its items in one row: 3 in
        // the top row and 4 in each of the other two. Each builder makes a fresh list, so these
        // calls and the ones feeding the adapters below produce separate but equal lists.
        binding.mainFunRecycleView.setLayoutManager(new GridLayoutManager(getActivity(), getTopFunDataList().size()));
        binding.editFunRecycleView.setLayoutManager(new GridLayoutManager(getActivity(), getAiEditDataList().size()));
        binding.aiCreateFunRecycleView.setLayoutManager(new GridLayoutManager(getActivity(), getAiCreateDataList().size()));

        // Closing goes through dismissSafely and is tracked; onDestroyView then reports the close
        // to the listener.
        binding.ivClose.setOnClickListener(v -> {
            dismissSafely(getActivity());
            EasyTracker.getInstance().sendEvent("CLK_ClosePlusPage", null);
        });

        MainPagePlusAICreateFunAdapter mainPagePlusAICreateFunAdapter = new MainPagePlusAICreateFunAdapter();
        // All three adapters send taps to startFun with the item's type, so tracking, forwarding
        // and dismissal work the same way for every row.
        mainPagePlusAICreateFunAdapter.setOnAiCreateFunClickListener(data -> {
            startFun(data.getType());
        });
        mainPagePlusAICreateFunAdapter.setDataList(getAiCreateDataList());

        MainPagePlusTopFunAdapter mainPagePlusTopFunAdapter = new MainPagePlusTopFunAdapter();
        mainPagePlusTopFunAdapter.setOnTopFunClickListener(data -> {
            startFun(data.getType());
        });
        mainPagePlusTopFunAdapter.setMainPageBottomFunDataList(getTopFunDataList());

        MainPagePlusAIEditFunAdapter mainPagePlusAIEditFunAdapter = new MainPagePlusAIEditFunAdapter();
        mainPagePlusAIEditFunAdapter.setOnAiEditFunClickListener(data -> {
            startFun(data.getType());
        });
        mainPagePlusAIEditFunAdapter.setMainPageBottomFunDataList(getAiEditDataList());

        binding.aiCreateFunRecycleView.setAdapter(mainPagePlusAICreateFunAdapter);
        binding.mainFunRecycleView.setAdapter(mainPagePlusTopFunAdapter);
        binding.editFunRecycleView.setAdapter(mainPagePlusAIEditFunAdapter);

        // The title follows the same mode switch as the row contents. In AI mode the row holds
        // edit, text, filters and mirror; otherwise it holds cutout, remove, enhance and mirror
        // and gets the AI-edit title.
        if (isPreferAiModel()) {
            binding.tvEditTitle.setText(R.string.edit);
        } else {
            binding.tvEditTitle.setText(R.string.main_ai_edit_title);
        }
    }

    private void initData() {
        String selectedItem = ConfigHost.getPreferencesSelectedItem(getActivity());
        // split drops trailing empty strings, so a trailing comma in the saved value adds no extra
        // entry: "A,B," gives ["A","B"].
        String[] selectedItemName = selectedItem.split(",");
        List<MainItemType> allType = Arrays.asList(MainItemType.values());
        for (String s : selectedItemName) {
            // Each saved name is compared with the name of every MainItemType. A name that matches
            // no type is ignored, and a name repeated in the string adds its type again, which
            // does not affect contains().
            for (int i = 0; i < allType.size(); i++) {
                if (s.equals(allType.get(i).getItemTypeName())) {
                    selectedItemList.add(allType.get(i));
                    gDebug.d("selectedItem = " + allType.get(i).getItemTypeName());
                }
            }
        }
    }

    /**
     * Tracks the tap with the type's name and notifies the listener if one is set. It then
     * dismisses the dialog, even when there is no listener.
     */
    private void startFun(MainItemType type) {
        EasyTracker.getInstance().sendEvent("CLK_PlusPageFunction", new EasyTracker.EventParamBuilder()
                .add("function", type.getItemTypeName())
                .build()
        );
        if (onMainPagePlusExpandFunListener != null) {
            onMainPagePlusExpandFunListener.onFunctionClick(type);
        }
        dismissAllowingStateLoss();
    }

    /**
     * The AI-create row is the same in both modes: filters, age, portraits and hairstyle. Each
     * entry uses the same string resource for both of its text slots.
     */
    private List<MainPageBottomFunData> getAiCreateDataList() {
        List<MainPageBottomFunData> mainPageMoreFunDataList = new ArrayList<>();
        mainPageMoreFunDataList.add(new MainPageBottomFunData(MainItemType.AI_FILTERS,
                R.drawable.img_main_plus_ai_ceate_aifilter, R.string.text_ai_filters,
                R.string.text_ai_filters, selectedItemList.contains(MainItemType.AI_FILTERS)));
        mainPageMoreFunDataList.add(new MainPageBottomFunData(MainItemType.AI_AGE,
                R.drawable.img_main_plus_ai_ceate_aging, R.string.text_ai_age,
                R.string.text_ai_age, selectedItemList.contains(MainItemType.AI_AGE)));
        mainPageMoreFunDataList.add(new MainPageBottomFunData(MainItemType.AI_PORTRAITS,
                R.drawable.img_main_plus_ai_ceate_yearbook, R.string.text_ai_portrait_title,
                R.string.text_ai_portrait_title, selectedItemList.contains(MainItemType.AI_PORTRAITS)));
        mainPageMoreFunDataList.add(new MainPageBottomFunData(MainItemType.HAIR_STYLE,
                R.drawable.img_main_plus_ai_ceate_hairstyle, R.string.text_beauty_hairstyle,
                R.string.text_beauty_hairstyle, selectedItemList.contains(MainItemType.HAIR_STYLE)));
        return mainPageMoreFunDataList;
    }

    /**
     * In AI mode the top row holds remove, cutout and enhance; otherwise it holds edit, text and
     * filters, and the edit row shows the other three instead. The last argument of each entry
     * marks it selected when its type was among the saved preference names.
     */
    private List<MainPageBottomFunData> getTopFunDataList() {
        List<MainPageBottomFunData> mainPageDataList = new ArrayList<>();
        if (isPreferAiModel()) {
            mainPageDataList.add(new MainPageBottomFunData(MainItemType.REMOVE, R.drawable.ic_vector_remove_enable, R.string.text_removal, R.string.main_page_remove, selectedItemList.contains(MainItemType.REMOVE)));
            mainPageDataList.add(new MainPageBottomFunData(MainItemType.CUT_OUT, R.drawable.img_main_tab_cutout, R.string.cutout, R.string.text_main_page_top_cutout_description, selectedItemList.contains(MainItemType.CUT_OUT)));
            mainPageDataList.add(new MainPageBottomFunData(MainItemType.ENHANCE, R.drawable.ic_vector_enhance_enable, R.string.enhance_title, R.string.text_main_page_top_enhance_description, selectedItemList.contains(MainItemType.ENHANCE)));
            return mainPageDataList;
        } else {
            mainPageDataList.add(new MainPageBottomFunData(MainItemType.EDIT, R.drawable.ic_main_tab_edit, R.string.text_main_page_edit, R.string.text_main_page_edit_describe, selectedItemList.contains(MainItemType.EDIT)));
            mainPageDataList.add(new MainPageBottomFunData(MainItemType.TEXT, R.drawable.ic_main_plus_text, R.string.text_main_page_top_text_title, R.string.text_main_page_top_text_description, selectedItemList.contains(MainItemType.TEXT)));
            mainPageDataList.add(new MainPageBottomFunData(MainItemType.FILTERS, R.drawable.ic_vector_adjust_filter_press, R.string.filter, R.string.text_main_page_top_filter_description, selectedItemList.contains(MainItemType.FILTERS)));
            return mainPageDataList;
        }
    }

    /**
     * Mirror comes last in both modes, and only the first three entries swap with the top row. The
     * top row and the edit row therefore never share a feature.
     */
    private List<MainPageBottomFunData> getAiEditDataList() {
        List<MainPageBottomFunData> mainPageDataList = new ArrayList<>();
        if (isPreferAiModel()) {
            mainPageDataList.add(new MainPageBottomFunData(MainItemType.EDIT, R.drawable.ic_main_tab_edit, R.string.edit, R.string.text_main_page_edit_describe, selectedItemList.contains(MainItemType.EDIT)));
            mainPageDataList.add(new MainPageBottomFunData(MainItemType.TEXT, R.drawable.ic_main_plus_text, R.string.text_main_page_top_text_title, R.string.text_main_page_top_text_description, selectedItemList.contains(MainItemType.TEXT)));
            mainPageDataList.add(new MainPageBottomFunData(MainItemType.FILTERS, R.drawable.ic_vector_adjust_filter_press, R.string.filter, R.string.text_main_page_top_filter_description, selectedItemList.contains(MainItemType.FILTERS)));
            mainPageDataList.add(new MainPageBottomFunData(MainItemType.EFFECT_MIRROR, R.drawable.ic_mirror_main_plus,R.string.mirror_title, R.string.mirror_title,selectedItemList.contains(MainItemType.EFFECT_MIRROR)));
            return mainPageDataList;
        } else {
            mainPageDataList.add(new MainPageBottomFunData(MainItemType.CUT_OUT, R.drawable.img_main_tab_cutout, R.string.cutout, R.string.text_main_page_top_cutout_description, selectedItemList.contains(MainItemType.CUT_OUT)));
            mainPageDataList.add(new MainPageBottomFunData(MainItemType.REMOVE, R.drawable.ic_vector_remove_enable, R.string.text_removal, R.string.main_page_remove, selectedItemList.contains(MainItemType.REMOVE)));
            mainPageDataList.add(new MainPageBottomFunData(MainItemType.ENHANCE, R.drawable.ic_vector_enhance_enable, R.string.enhance_title, R.string.text_main_page_top_enhance_description, selectedItemList.contains(MainItemType.ENHANCE)));
            mainPageDataList.add(new MainPageBottomFunData(MainItemType.EFFECT_MIRROR, R.drawable.ic_mirror_main_plus,R.string.mirror_title, R.string.mirror_title,selectedItemList.contains(MainItemType.EFFECT_MIRROR)));
            return mainPageDataList;
        }
    }

    public void setOnMainPagePlusExpandFunListener(OnMainPagePlusExpandFunListener onMainPagePlusExpandFunListener) {
        this.onMainPagePlusExpandFunListener = onMainPagePlusExpandFunListener;
    }

    /**
     * Implemented by the dialog's owner. onFunctionClick receives the tapped type, and
     * onClosePlusExpandDialog runs whenever the dialog's view is destroyed.
     */
    public interface OnMainPagePlusExpandFunListener {

        void onFunctionClick(MainItemType mainItemType);

        void onClosePlusExpandDialog();

    }

}
