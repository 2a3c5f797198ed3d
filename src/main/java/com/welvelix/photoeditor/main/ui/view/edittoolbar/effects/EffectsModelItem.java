/*
 * Builds the effects entry of the edit tool bar. Construction inflates the shared sub-menu layout
 * into this view, lists five effect types in a horizontal row, and routes each tap to an outside
 * listener. The listener is looked up when a tap happens, so setOnEffectClickListener may be
 * called after construction. A tap with no listener set only sends the tracking event.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.effects;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.application.ApplicationDelegateManager;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.SubMenuEditToolBarAdapter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.SubMenuEditToolBarType;

import java.util.ArrayList;
import java.util.List;

/**
 * 特效功能item
 */
public class EffectsModelItem extends EditToolBarItem.ItemView {

    /**
     * The same context passed to the constructor, kept so initView can build the layout manager.
     */
    private final Context mContext;
    private OnEffectClickListener onEffectClickListener;

    /**
     * Found in initView and returned by getExtraLayoutView; it is null if the inflated layout has
     * no view_extra.
     */
    private View mExtraLayoutView;

    public EffectsModelItem(Context context) {
        this(context, null);
    }

    public EffectsModelItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors delegate here; mContext must be assigned before init because
     * initView reads it.
     */
    public EffectsModelItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    @Override
    public EditToolBarType getToolBarType() {
        return EditToolBarType.EFFECTS;
    }

    @Override
    public View getExtraLayoutView() {
        return mExtraLayoutView;
    }

    @Override
    public boolean getIfCanEnterEdit() {
        return true;
    }

    private void init() {
        initView();
    }

    private void initView() {
        // attachToRoot is true, so the layout is added under this view and the returned view is
        // this item; both lookups search its children.
        View subMenuView = LayoutInflater.from(getContext()).inflate(R.layout.view_tool_bar_sub_menu, this, true);
        mExtraLayoutView = subMenuView.findViewById(R.id.view_extra);

        ApplicationDelegateManager.getAppModuleBuildConfig().editConfig.getAppType();
        // Entries appear left to right in this order.
        List<SubMenuEditToolBarType> subMenuList = new ArrayList<>();
        subMenuList.add(SubMenuEditToolBarType.LIGHT_FX);
        subMenuList.add(SubMenuEditToolBarType.MAGIC_BG);
        subMenuList.add(SubMenuEditToolBarType.BLUR);
        subMenuList.add(SubMenuEditToolBarType.NEON);
        subMenuList.add(SubMenuEditToolBarType.MOTION);

        RecyclerView subMenuListView = subMenuView.findViewById(R.id.rv_effect_fun);
        // Horizontal and not reversed, so entries sit in one row that scrolls instead of wrapping
        // when it is wider than the view.
        subMenuListView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        SubMenuEditToolBarAdapter subMenuEditToolBarAdapter = new SubMenuEditToolBarAdapter(subMenuList);
        // Sends the CLK_Effects event on every tap, then hands the tapped type to the listener
        // when one is set.
        subMenuEditToolBarAdapter.setOnSubMenuClickListener(type -> {
            EasyTracker.getInstance().sendEvent("CLK_Effects", null);
            if (onEffectClickListener != null) {
                onEffectClickListener.onOpenSelectedEffect(type);
            }
        });
        subMenuListView.setAdapter(subMenuEditToolBarAdapter);
    }

    public void setOnEffectClickListener(OnEffectClickListener onEffectClickListener) {
        this.onEffectClickListener = onEffectClickListener;
    }

    /**
     * This class itself only calls onOpenSelectedEffect, from the tap handler, with one of the
     * five types added in initView.
     */
    public interface OnEffectClickListener {
        void onOpenSelectedEffect(SubMenuEditToolBarType toolBarType);

        void onCloseEffect();
    }
}
