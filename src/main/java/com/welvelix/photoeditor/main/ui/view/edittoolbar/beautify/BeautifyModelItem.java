/*
 * Toolbar item for the beautify category. It inflates a sub-menu layout into itself and fills a
 * one-row grid with four sub-menu types. When one is tapped, it passes that type to a listener set
 * from outside. Every tap first clears the beauty tip flag in ConfigHost, then notifies the
 * listener. The extra layout view is looked up from the inflated layout during construction, so it
 * is ready as soon as the object exists.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.beautify;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.SubMenuEditToolBarAdapter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.SubMenuEditToolBarType;

import java.util.ArrayList;
import java.util.List;

public class BeautifyModelItem extends EditToolBarItem.ItemView {


    private final Context mContext;

    private OnItemClickListener onItemClickListener;

    public BeautifyModelItem(Context context) {
        this(context, null);
    }

    public BeautifyModelItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All three constructors end here, so initView always runs once per instance, before any
     * caller can ask for the extra layout view.
     */
    public BeautifyModelItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    @Override
    public EditToolBarType getToolBarType() {
        return EditToolBarType.BEAUTIFY;
    }

    private View mExtraLayoutView;

    @Override
    public View getExtraLayoutView() {
        return mExtraLayoutView;
    }

    private void initView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_tool_bar_sub_menu, this, true);
        // Returned by getExtraLayoutView; it stays null only if the inflated layout lacks this id.
        mExtraLayoutView = rootView.findViewById(R.id.view_extra);
        List<SubMenuEditToolBarType> dataList = new ArrayList<>();
        dataList.add(SubMenuEditToolBarType.RESHAPE);
        dataList.add(SubMenuEditToolBarType.MAKE_UP);
        dataList.add(SubMenuEditToolBarType.HEIGHTEN);
        dataList.add(SubMenuEditToolBarType.HAIRSTYLE);
        RecyclerView rvEffectFun = rootView.findViewById(R.id.rv_effect_fun);
        // The span count equals the list size (4 here), so every entry sits in a single row;
        // adding a type to dataList widens the row rather than wrapping.
        rvEffectFun.setLayoutManager(new GridLayoutManager(mContext, dataList.size()));
        SubMenuEditToolBarAdapter subMenuEditToolBarAdapter = new SubMenuEditToolBarAdapter(dataList);
        subMenuEditToolBarAdapter.setOnSubMenuClickListener(subMenuEditToolBarType -> {
            // The tip flag is cleared on every tap, even when no listener has been set yet.
            ConfigHost.setBeautyNeedShowTip(mContext, false);
            // The listener is optional; without one a tap only updates the tip flag.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(subMenuEditToolBarType);
            }
        });
        rvEffectFun.setAdapter(subMenuEditToolBarAdapter);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public boolean getIfCanEnterEdit() {
        return true;
    }



    public interface OnItemClickListener {

        void onItemClick(SubMenuEditToolBarType type);


        void onClose();
    }
}
