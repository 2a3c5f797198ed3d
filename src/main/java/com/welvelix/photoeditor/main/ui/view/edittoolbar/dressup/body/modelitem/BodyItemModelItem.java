/*
 * Builds the editing panel for a body sticker: a one-row grid of tool buttons (size, opacity,
 * eraser), an opacity slider, an eraser-width slider with undo and redo buttons, and an add-more
 * area. Every user action is forwarded to the OnBodyItemClickListener, which also answers whether
 * undo or redo is possible. The panel itself keeps only the last slider values and the visibility
 * of its views. The listener should be set before the first layout pass, because the one-shot
 * layout callback that sets the initial undo/redo state removes itself whether or not a listener
 * was present.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.dressup.body.modelitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.dressup.body.adapter.BodyItemFunAdapter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.dressup.body.data.BodyItemFunInfo;
import com.warkiz.tickseekbar.OnSeekChangeListener;
import com.warkiz.tickseekbar.SeekParams;
import com.warkiz.tickseekbar.TickSeekBar;

import java.util.ArrayList;
import java.util.List;

public class BodyItemModelItem extends EditToolBarItem.ItemView {

    // 绘制区域透明度
    private int mOpacityNum = 100;

    // 橡皮擦宽度
    private int mEraserWidth = 50;

    private ImageView ivUndo;
    private ImageView ivRedo;

    /**
     * May stay null. Every callback site checks for null first, so the panel still reacts visually
     * but reports nothing until setOnBodyItemClickListener is called.
     */
    private OnBodyItemClickListener onBodyItemClickListener;

    private BodyItemFunAdapter itemFunAdapter;

    public BodyItemModelItem(Context context) {
        this(context, null);
    }
    public BodyItemModelItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public BodyItemModelItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

        View v = LayoutInflater.from(getContext())
                .inflate(R.layout.view_tool_bar_body_item, this, true);

        RecyclerView rvToolContainer = v.findViewById(R.id.rv_tool_container);
        RelativeLayout rlContainer = v.findViewById(R.id.rl_container);

        RelativeLayout rlItemOpacity = v.findViewById(R.id.rl_item_opacity);
        RelativeLayout rlItemEraser = v.findViewById(R.id.rl_item_eraser);

        TickSeekBar seekbarOpacity = v.findViewById(R.id.seekbar_opacity);
        TickSeekBar seekbarEraser = v.findViewById(R.id.seekbar_eraser);

        TextView tvOpacityNumber =  v.findViewById(R.id.tv_opacity_number);
        TextView tvEraserNumber =  v.findViewById(R.id.tv_eraser_number);

        // The labels are filled from the starting values (100 and 50) so the numbers show before
        // the sliders are touched; both labels reuse the same format string resource.
        tvOpacityNumber.setText( String.format(StringUtils.getString(R.string.graffiti_brush_size), mOpacityNum));
        tvEraserNumber.setText( String.format(StringUtils.getString(R.string.graffiti_brush_size), mEraserWidth));

        LinearLayout llEraserContainer = v.findViewById(R.id.ll_eraser_container);

        ivUndo = v.findViewById(R.id.iv_eraser_undo);
        ivRedo = v.findViewById(R.id.iv_eraser_redo);

        RelativeLayout rlItemEditContainer = v.findViewById(R.id.rl_item_edit_container);

        itemFunAdapter = new BodyItemFunAdapter();

        // 在初始化时 撤销按钮要设置数据
        ivUndo.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);

        // Undo runs only if the listener reports it is possible. Both buttons are then re-queried,
        // because one undo can make redo possible and can empty the undo history.
        ivUndo.setOnClickListener(v1 -> {
            if (onBodyItemClickListener != null && onBodyItemClickListener.onEraserCanUndo()) {
                onBodyItemClickListener.onEraserUndo();
                ivUndo.setEnabled(onBodyItemClickListener.onEraserCanUndo());
                ivRedo.setEnabled(onBodyItemClickListener.onEraserCanRedo());
            }
        });

        // Mirror of undo: after a redo both buttons are re-queried so their enabled states match
        // the listener's history.
        ivRedo.setOnClickListener(v1 -> {
            if (onBodyItemClickListener != null && onBodyItemClickListener.onEraserCanRedo()) {
                onBodyItemClickListener.onEraserRedo();
                ivUndo.setEnabled(onBodyItemClickListener.onEraserCanUndo());
                ivRedo.setEnabled(onBodyItemClickListener.onEraserCanRedo());
            }
        });

        // Tapping the add-more area also leaves eraser mode and resets the tool selection to index
        // 0, which is SIZE in getFunInfoList.
        rlContainer.setOnClickListener(v1 -> {
            if (onBodyItemClickListener != null) {
                onBodyItemClickListener.onBodyAddMore();
                onBodyItemClickListener.onExitEraserModel();
                itemFunAdapter.setCurrentSelectedIndex(0);
            }
        });

        // The span count equals the number of tools (three), so all buttons sit in a single row.
        rvToolContainer.setLayoutManager(new GridLayoutManager(context, getFunInfoList().size()));
        itemFunAdapter.setBodyItemFunInfoList(getFunInfoList());
        itemFunAdapter.setOnFunItemClickListener(bodyItemFunInfo -> {
            // SIZE and DEFORMATION hide both the slider area and the eraser controls and leave
            // eraser mode. Any other tool shows the slider area, and the branches below decide
            // which slider is visible.
            if (bodyItemFunInfo == BodyItemFunInfo.SIZE || bodyItemFunInfo == BodyItemFunInfo.DEFORMATION) {
                llEraserContainer.setVisibility(View.INVISIBLE);
                if (onBodyItemClickListener != null) {
                    onBodyItemClickListener.onExitEraserModel();
                }
                rlItemEditContainer.setVisibility(View.INVISIBLE);
            } else {
                rlItemEditContainer.setVisibility(View.VISIBLE);
            }

            // Opacity also leaves eraser mode, so switching from eraser to opacity stops erasing
            // before the opacity slider appears.
            if (bodyItemFunInfo == BodyItemFunInfo.OPACITY) {
                // 透明度
                if (onBodyItemClickListener != null) {
                    onBodyItemClickListener.onExitEraserModel();
                }
                llEraserContainer.setVisibility(View.INVISIBLE);
                rlItemOpacity.setVisibility(View.VISIBLE);
                rlItemEraser.setVisibility(View.INVISIBLE);
            } else if (bodyItemFunInfo == BodyItemFunInfo.ERASER) {
                //橡皮擦
                if (onBodyItemClickListener != null) {
                    // Only ERASER enters eraser mode; the opacity row is hidden while the eraser
                    // row and the undo/redo container appear.
                    onBodyItemClickListener.onEnterEraserModel();
                }
                llEraserContainer.setVisibility(View.VISIBLE);
                // 透明度隐藏  橡皮擦显示
                rlItemOpacity.setVisibility(View.INVISIBLE);
                rlItemEraser.setVisibility(View.VISIBLE);
            }
        });
        rvToolContainer.setAdapter(itemFunAdapter);

        seekbarOpacity.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // Each slider step updates the stored value and pushes it to the listener at once,
                // so the opacity change follows the drag.
                mOpacityNum = seekParams.progress;
                if (onBodyItemClickListener != null) {
                    onBodyItemClickListener.onImageViewOpacity(seekParams.progress);
                }
                tvOpacityNumber.setText( String.format(StringUtils.getString(R.string.graffiti_brush_size), mOpacityNum));
            }

            @Override
            public void onStartTrackingTouch(TickSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(TickSeekBar seekBar) {

            }
        });

        seekbarEraser.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                mEraserWidth = seekParams.progress;
                tvEraserNumber.setText( String.format(StringUtils.getString(R.string.graffiti_brush_size), mEraserWidth));
                if (onBodyItemClickListener != null) {
                    // During a drag the listener receives true with the current width. On release,
                    // onStopTrackingTouch sends false with the final width, so the listener can
                    // tell a live adjustment from the end of one.
                    onBodyItemClickListener.onEraserWidth(true, mEraserWidth);
                }
            }

            @Override
            public void onStartTrackingTouch(TickSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(TickSeekBar seekBar) {
                if (onBodyItemClickListener != null) {
                    onBodyItemClickListener.onEraserWidth(false, mEraserWidth);
                }
            }
        });
    }

    @Override
    public View getExtraLayoutView() {
        return null;
    }

    @Override
    public boolean getIfCanEnterEdit() {
        return false;
    }

    @Override
    public EditToolBarType getToolBarType() {
        return null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Runs on the first layout pass of the undo button to set the initial undo/redo states, then
     * unregisters itself so later layouts do not query again. If no listener was set by then, the
     * buttons keep their default state.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener = () -> {
        // 在页面初始化时
        if (onBodyItemClickListener != null) {
            ivUndo.setEnabled(onBodyItemClickListener.onEraserCanUndo());
            ivRedo.setEnabled(onBodyItemClickListener.onEraserCanRedo());
        }
        removeGlobalLayoutListener();
    };

    private void removeGlobalLayoutListener() {
        ivUndo.getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
    }

    public void setOnCanUndoAndRedo(boolean canUndo, boolean canRedo) {
        ivUndo.setEnabled(!canUndo);
        ivRedo.setEnabled(!canRedo);
    }

    /**
     * onEraserCanUndo and onEraserCanRedo are called both for the initial state and after each
     * undo or redo, so they must reflect the current history whenever they are called.
     */
    public interface OnBodyItemClickListener{

        void onBodyAddMore();
        void onImageViewOpacity(int opacity);
        void onEnterEraserModel();
        void onExitEraserModel();
        void onEraserWidth(boolean drawEraser, int eraserWidth);
        boolean onEraserCanUndo();
        boolean onEraserCanRedo();
        void onEraserUndo();
        void onEraserRedo();
    }

    public void setOnBodyItemClickListener(OnBodyItemClickListener onBodyItemClickListener) {
        this.onBodyItemClickListener = onBodyItemClickListener;
    }

    /**
     * 重置功能列表adapter
     */
    public void setFunAdapterSelectedIndex(int selectedIndex){
        if (itemFunAdapter != null) {
            itemFunAdapter.setCurrentSelectedIndex(selectedIndex);
        }
    }

    /**
     * This order fixes the button positions and makes index 0, used by the add-more handler, mean
     * SIZE. DEFORMATION is left out, so its branch in the click handler is never reached from this
     * list.
     */
    private List<BodyItemFunInfo> getFunInfoList() {
        List<BodyItemFunInfo> list = new ArrayList<>();
        list.add(BodyItemFunInfo.SIZE);
        list.add(BodyItemFunInfo.OPACITY);
        list.add(BodyItemFunInfo.ERASER);
        return list;
    }
}
