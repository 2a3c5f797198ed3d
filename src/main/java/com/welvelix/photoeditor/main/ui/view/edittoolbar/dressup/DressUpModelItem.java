/*
 * Toolbar item for the dress-up tool that inflates its own layout and shows tattoo and body
 * sub-menu entries in a single grid row. A tapped entry is forwarded to the listener given through
 * setOnItemClickListener. getToolBarType reports DRESS_UP, getIfCanEnterEdit returns true
 * unconditionally and getExtraLayoutView returns the view_extra child found during inflation. All
 * three constructors chain to the last one, which calls initView once.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.dressup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.SubMenuEditToolBarAdapter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.SubMenuEditToolBarType;

import java.util.ArrayList;
import java.util.List;

public class DressUpModelItem extends EditToolBarItem.ItemView {

    private final Context mContext;
    private View mExtraLayoutView;

    public DressUpModelItem(Context context) {
        this(context, null);
    }

    public DressUpModelItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public DressUpModelItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stored before initView runs, because initView passes it to the grid layout manager.
        mContext = context;
        initView();
    }

    @Override
    public EditToolBarType getToolBarType() {
        return EditToolBarType.DRESS_UP;
    }

    private void initView() {
        // Attaching to this view means the returned view is the item itself, so the later lookups
        // search its children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_tool_bar_dress_up, this, true);
        mExtraLayoutView = view.findViewById(R.id.view_extra);
        List<SubMenuEditToolBarType> funs = new ArrayList<>();
        funs.add(SubMenuEditToolBarType.TATTOO);
        funs.add(SubMenuEditToolBarType.BODY);

        RecyclerView rv = view.findViewById(R.id.rv_effect_fun);
        // The span count equals the number of entries, so every entry sits in one row; two entries
        // give two equal columns.
        rv.setLayoutManager(new GridLayoutManager(mContext, funs.size()));
        SubMenuEditToolBarAdapter subMenuEditToolBarAdapter = new SubMenuEditToolBarAdapter(funs);
        // The listener is read at click time, so it can be set after construction; clicks are
        // dropped while it is null.
        subMenuEditToolBarAdapter.setOnSubMenuClickListener((item) -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(item);
            }
        });
        rv.setAdapter(subMenuEditToolBarAdapter);
    }


    @Override
    public View getExtraLayoutView() {
        return mExtraLayoutView;
    }

    @Override
    public boolean getIfCanEnterEdit() {
        return true;
    }

    /**
     * onClose is part of the contract but is never called by this class.
     */
    public interface OnItemClickListener {
        void onItemClick(SubMenuEditToolBarType type);

        void onClose();
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
