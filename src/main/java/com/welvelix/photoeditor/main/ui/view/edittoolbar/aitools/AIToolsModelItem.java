/*
 * Edit toolbar entry for AI tools that, while it is being constructed, inflates a sub-menu layout
 * into itself and fills a grid with the sub-menu types that this build offers. A tap on a sub-menu
 * entry goes from SubMenuEditToolBarAdapter through this view to the OnItemClickListener set by
 * the caller. That listener can be attached after construction, because the field is read when the
 * tap happens rather than captured earlier. The extra layout view found during inflation is what
 * getExtraLayoutView returns to the toolbar.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.aitools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.application.ApplicationDelegateManager;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.common.apptype.AppType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.SubMenuEditToolBarAdapter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.SubMenuEditToolBarType;

import java.util.ArrayList;
import java.util.List;

public class AIToolsModelItem extends EditToolBarItem.ItemView {

    /**
     * Read on each sub-menu tap, and while it is null the tap is dropped.
     */
    private OnItemClickListener onItemClickListener;
    private final Context mContext;
    private View mExtraLayoutView;

    public AIToolsModelItem(Context context) {
        this(context, null);
    }

    public AIToolsModelItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AIToolsModelItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Must be assigned before initView runs, because the grid layout manager is created with
        // this context.
        mContext = context;
        initView();
    }

    @Override
    public EditToolBarType getToolBarType() {
        return EditToolBarType.AI_TOOLS;
    }

    @Override
    public View getExtraLayoutView() {
        return mExtraLayoutView;
    }

    private void initView() {
        // With attachToRoot true the layout is added as children of this view, and inflate returns
        // this view itself, so the lookups below search this view's own tree.
        View rootLayout = LayoutInflater.from(getContext()).inflate(R.layout.view_tool_bar_sub_menu, this, true);
        mExtraLayoutView = rootLayout.findViewById(R.id.view_extra);
        // Sub-menu order is AI_SKY only when remote config enables it, AI_EYES always, AI_ENHANCE
        // only for GalmeRix and PicsLeap, then AGING always. That gives 2 to 4 entries.
        List<SubMenuEditToolBarType> subMenuEditToolBarTypeList = new ArrayList<>();

        if (MainRemoteConfigHelper.needShowAISkyFeature()) {
            subMenuEditToolBarTypeList.add(SubMenuEditToolBarType.AI_SKY);
        }

        subMenuEditToolBarTypeList.add(SubMenuEditToolBarType.AI_EYES);

        AppType appType = ApplicationDelegateManager.getAppModuleBuildConfig().editConfig.getAppType();
        if (appType == AppType.GalmeRix || appType == AppType.PicsLeap) {
            subMenuEditToolBarTypeList.add(SubMenuEditToolBarType.AI_ENHANCE);
        }

        subMenuEditToolBarTypeList.add(SubMenuEditToolBarType.AGING);

        RecyclerView rvSubMenu = rootLayout.findViewById(R.id.rv_effect_fun);
        // The span count equals the number of entries, so each entry takes one column and all of
        // them share a single row; for example, with the remote flag off and another app type the
        // list is AI_EYES and AGING, and the grid has 2 columns.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, subMenuEditToolBarTypeList.size());
        rvSubMenu.setLayoutManager(layoutManager);
        SubMenuEditToolBarAdapter subMenuEditToolBarAdapter = new SubMenuEditToolBarAdapter(subMenuEditToolBarTypeList);
        subMenuEditToolBarAdapter.setOnSubMenuClickListener(subMenuEditToolBarType -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(subMenuEditToolBarType);
            }
        });
        rvSubMenu.setAdapter(subMenuEditToolBarAdapter);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public boolean getIfCanEnterEdit() {
        return true;
    }

    /**
     * Callback for whoever owns this toolbar item; onItemClick receives the sub-menu type that was
     * tapped.
     */
    public interface OnItemClickListener {
        void onClose();

        void onItemClick(SubMenuEditToolBarType subMenuEditToolBarType);
    }
}
