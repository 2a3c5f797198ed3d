/*
 * Builds the crop-and-transform entry of the edit tool bar. At construction it inflates the shared
 * sub-menu layout into itself, fills a one-row grid with five sub-menu types, and forwards each
 * tap to a listener set from outside. The listener is read at tap time, so it can be set after
 * construction; until then a tap only sends the tracking event. The three overrides report the
 * item's type, its extra view and that editing may start.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.crop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.SubMenuEditToolBarAdapter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.SubMenuEditToolBarType;

import java.util.ArrayList;
import java.util.List;

public class CropModeItem extends EditToolBarItem.ItemView {

    /**
     * Null until setOnAdjustCropListener is called; the click lambda checks it again on every tap.
     */
    private OnAdjustCropListener onAdjustCropListener;

    /**
     * The view_extra child of the inflated layout, found once in initView and handed out unchanged
     * by getExtraLayoutView.
     */
    private View mExtraLayoutView;

    public CropModeItem(Context context) {
        this(context, null);
    }

    public CropModeItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors delegate here, so every construction path runs
     * initView exactly once, after the superclass is set up.
     */
    public CropModeItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // attachToRoot is true, so the layout is added as children of this view and the returned
        // view is this item itself; both findViewById calls then search its subtree.
        View subMenuView = layoutInflater.inflate(R.layout.view_tool_bar_sub_menu, this, true);
        mExtraLayoutView = subMenuView.findViewById(R.id.view_extra);

        // The list order is the on-screen order, from CROP first to FLIP_VERTICAL last.
        List<SubMenuEditToolBarType> subMenuList = new ArrayList<>();
        subMenuList.add(SubMenuEditToolBarType.CROP);
        subMenuList.add(SubMenuEditToolBarType.CORRECTION);
        subMenuList.add(SubMenuEditToolBarType.ROTATE);
        subMenuList.add(SubMenuEditToolBarType.FLIP_HORIZONTAL);
        subMenuList.add(SubMenuEditToolBarType.FLIP_VERTICAL);

        RecyclerView subMenuListView = subMenuView.findViewById(R.id.rv_effect_fun);
        // The span count equals the list size, here 5, so all entries share one row with equal
        // width.
        subMenuListView.setLayoutManager(new GridLayoutManager(getContext(), subMenuList.size()));
        SubMenuEditToolBarAdapter subMenuEditToolBarAdapter = new SubMenuEditToolBarAdapter(subMenuList);
        // Each tap first sends the CLK_Effects event, then passes the tapped type on if a listener
        // is set.
        subMenuEditToolBarAdapter.setOnSubMenuClickListener(type -> {
            EasyTracker.getInstance().sendEvent("CLK_Effects", null);
            if (onAdjustCropListener != null) {
                onAdjustCropListener.onClickAdjustItem(type);
            }
        });
        subMenuListView.setAdapter(subMenuEditToolBarAdapter);
    }

    @Override
    public EditToolBarType getToolBarType() {
        return EditToolBarType.ADJUST_CROP;
    }

    @Override
    public View getExtraLayoutView() {
        return mExtraLayoutView;
    }

    /**
     * Always true, with no state checked.
     */
    @Override
    public boolean getIfCanEnterEdit() {
        return true;
    }


    public void setOnAdjustCropListener(OnAdjustCropListener onAdjustCropListener) {
        this.onAdjustCropListener = onAdjustCropListener;
    }

    /**
     * Receives the SubMenuEditToolBarType of the tapped entry, one of the five added in initView.
     */
    public interface OnAdjustCropListener {
        void onClickAdjustItem(SubMenuEditToolBarType toolBarType);
    }
}
