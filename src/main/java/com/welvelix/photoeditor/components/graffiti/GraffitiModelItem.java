/*
 * Edit-toolbar entry for the graffiti tool. On construction it inflates its layout and fills a
 * horizontal list with two sub-menu entries, brushes and mosaic. Each tap on an entry logs a
 * tracking event, then passes the chosen type to the registered listener if one is set. It always
 * allows entering edit mode, and it exposes an extra layout view to the toolbar host.
 */
package com.welvelix.photoeditor.components.graffiti;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.SubMenuEditToolBarAdapter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.SubMenuEditToolBarType;

import java.util.ArrayList;
import java.util.List;

public class GraffitiModelItem extends EditToolBarItem.ItemView {

    private OnGraffitiClickListener onGraffitiClickListener;

    /**
     * Kept so initView can build the layout manager with the same context passed in.
     */
    private final Context mContext;

    /**
     * Extra panel found in the inflated layout and handed to the toolbar through
     * getExtraLayoutView.
     */
    private View mExtraLayoutView;

    public GraffitiModelItem(Context context) {
        this(context, null);
    }

    public GraffitiModelItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GraffitiModelItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must be set before init, because initView reads mContext.
        mContext = context;
        init();
    }

    @Override
    public boolean getIfCanEnterEdit() {
        return true;
    }

    @Override
    public EditToolBarType getToolBarType() {
        return EditToolBarType.GRAFFITI;
    }

    @Override
    public View getExtraLayoutView() {
        return mExtraLayoutView;
    }

    private void init() {
        initView();
    }

    private void initView() {
        // Inflates with attach set to true, so rootView is this view and the lookups search its
        // new children.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_tool_bar_graffiti, this, true);
        mExtraLayoutView = rootView.findViewById(R.id.view_extra);
        List<SubMenuEditToolBarType> dataList = new ArrayList<>();
        dataList.add(SubMenuEditToolBarType.BRUSHES);
        dataList.add(SubMenuEditToolBarType.MOSAIC);
        RecyclerView rvEffect = rootView.findViewById(R.id.rv_effect_fun);
        rvEffect.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        SubMenuEditToolBarAdapter subMenuEditToolBarAdapter = new SubMenuEditToolBarAdapter(dataList);
        // The listener field is read at tap time, so a listener set after construction still
        // receives taps.
        subMenuEditToolBarAdapter.setOnSubMenuClickListener(subMenuEditToolBarType -> {
            // The event is sent on every tap, even when no listener is set.
            EasyTracker.getInstance().sendEvent("CLK_Effects", null);
            if (onGraffitiClickListener != null) {
                onGraffitiClickListener.onOpenSelectedEffect(subMenuEditToolBarType);
            }
        });
        rvEffect.setAdapter(subMenuEditToolBarAdapter);
    }

    public void setOnGraffitiClickListener(OnGraffitiClickListener onGraffitiClickListener) {
        this.onGraffitiClickListener = onGraffitiClickListener;
    }

    public interface OnGraffitiClickListener {
        void onCloseEffect();

        void onOpenSelectedEffect(SubMenuEditToolBarType subMenuEditToolBarType);
    }
}
