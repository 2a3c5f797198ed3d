/*
 * Runs a full-screen editing dialog built the same way as EditBodyFragment. It uses its own layout
 * and item prefix, and its container is a ZoomLayout capped at 6x zoom. The caller sets the photo
 * with setSrcBitmap before the view is created. initView then shows the photo in EditRootView,
 * stacks a BodyFloatView on top of it, and opens the picker panel. Picked items load on a worker
 * thread and are added to the overlay on the UI thread. The material panel drives opacity and
 * erasing on the overlay. Next renders EditRootView to a bitmap for the nested
 * OnEditBodyClickListener and dismisses the dialog.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.dressup.fragments;

import android.animation.Animator;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.photoeditor.components.ai.enhance.view.ZoomLayout;
import com.welvelix.photoeditor.main.config.Setting;
import com.welvelix.photoeditor.main.ui.rootview.EditRootView;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.dressup.body.data.BodyItemInfo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.dressup.body.modelitem.BodyItemModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.dressup.body.modelitem.BodyModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.dressup.body.view.BodyFloatView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EditTattooFragment extends ThinkDialogFragment implements View.OnClickListener {

    /**
     * Set in onAttach before onCreateView runs, and also read on the worker thread that loads
     * picked items.
     */
    private Context mContext;
    private RelativeLayout mTopToolsContainer;
    /**
     * May be null; each exit checks it, and Next renders the snapshot only when a listener is
     * present.
     */
    private OnEditBodyClickListener onEditBodyClickListener;
    private EditRootView mEditRootView;
    private RelativeLayout mBottomToolsContainer;
    /**
     * Enabled or disabled only by the float view callbacks; its zoom is capped in initView.
     */
    private ZoomLayout zoomLayout;
    /**
     * Volatile since a worker thread reads its width while setSrcBitmap may write it from another
     * thread. If it is null when the view is created, initBodyImageView throws on getWidth.
     */
    private volatile Bitmap mSrcBitmap;

    private BodyFloatView mFloatView;
    private BodyItemModelItem bodyItemModelItem;
    private BodyModelItem bodyModelItem;
    /**
     * Defaults to 50 and keeps the last width from onEraserWidth, so onEnterEraserModel reopens
     * the eraser at that width.
     */
    private int mEraserWidth = 50;

    /**
     * The bundle is empty; the photo and listener come only through the setters.
     */
    public static EditTattooFragment newInstance(){
        Bundle args = new Bundle();
        EditTattooFragment fragment = new EditTattooFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_dress_up_tattoo, container, false);
        init(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Window sizing waits for onStart because the dialog window exists by then; a missing
        // dialog or window leaves the defaults.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window == null) {
                return;
            }
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
            //设置底部虚拟按钮颜色
            BarUtils.setNavBarColor(window, getResources().getColor(R.color.color_edit_bg));
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    private void init(View view) {
        initView(view);
    }

    private void initView(View view) {
        ImageView ivClose = view.findViewById(R.id.iv_close);
        ImageView ivTutorial = view.findViewById(R.id.iv_tutorial);
        ImageView ivNext = view.findViewById(R.id.iv_next);
        mTopToolsContainer = view.findViewById(R.id.top_title_container);
        mEditRootView = view.findViewById(R.id.edit_root_view);
        mBottomToolsContainer = view.findViewById(R.id.ll_bottom_face_list_container);
        zoomLayout = view.findViewById(R.id.zl_root_view_container);
        // Zoom is limited to 6.0f times on this container.
        zoomLayout.setMaxZoom(6.0f);

        ivClose.setOnClickListener(this);
        ivTutorial.setOnClickListener(this);
        ivNext.setOnClickListener(this);

        // Added before the float view, so the overlay is stacked and drawn above the photo.
        ImageView src = new ImageView(mContext);
        src.setImageBitmap(mSrcBitmap);

        mEditRootView.addView(src);

        // Both panels are created once; the switch methods only swap them in the bottom container
        // and reset their listeners.
        bodyItemModelItem = new BodyItemModelItem(mContext);
        bodyModelItem = new BodyModelItem(mContext);
        // The picker receives this prefix as given; nothing else in this class reads it.
        bodyModelItem.setDressUpType("dress_up_tattoo/");

        // mFloatView is still null at this point, but the picker listener uses it only in later
        // callbacks, after initBodyImageView has run.
        switchToEditPanel();
        initBodyImageView();
    }

    private void initBodyImageView() {
        mFloatView = new BodyFloatView(mContext);
        // The two values are half the photo's shorter side; a 3000×2000 photo gives 2000, so 1000
        // and 1000 are passed.
        int minBitmapSize = Math.min(mSrcBitmap.getWidth(), mSrcBitmap.getHeight());
        mFloatView.initView(minBitmapSize / 2, minBitmapSize / 2, createDefaultLayoutTransition());
        mFloatView.setIsNeedDrawBorder(true);
        mFloatView.setOnFloatImageItemSelectedListener(new BodyFloatView.OnFloatImageItemSelectedListener() {
            // A selected overlay item brings up the material panel and disables the zoom container
            // until a single tap enables it again.
            @Override
            public void onFloatImageItemSelected() {
                /**
                 * 跳转到素材编辑界面
                 */
                switchToMaterialPanel();
                if (zoomLayout!=null){
                    zoomLayout.setEnabled(false);
                }
            }

            @Override
            public void onImageItemSingeTapUp() {
                if (zoomLayout!=null){
                    zoomLayout.setEnabled(true);
                }
            }

            @Override
            public void onFloatImageItemDelete() {

            }

            @Override
            public void onFloatImageItemMirrored(Bitmap curMirroredBitmap) {

            }

            @Override
            public void onCanUndoAndRedo(boolean canUndo, boolean canRedo) {
                // Passes the float view's undo/redo state on to the material panel unchanged.
                bodyItemModelItem.setOnCanUndoAndRedo(canUndo, canRedo);
            }
        });
        mEditRootView.addView(mFloatView);
    }

    /**
     * Hides the title bar, points the picker listener at this fragment again and puts the picker
     * in the bottom container; used at start-up, by add-more and by the finish button case.
     */
    private void switchToEditPanel(){
        mTopToolsContainer.setVisibility(View.GONE);
        bodyModelItem.setOnBodyModelItemClickListener(new BodyModelItem.OnBodyModelItemClickListener() {
            @Override
            public void onBodyNextClick() {
                switchToMaterialPanel();
            }

            @Override
            public void onAddBodySticker(BodyItemInfo item, int position) {
                // A fresh single-thread executor per pick; shutdown after execute still runs the
                // queued load, and the thread then exits instead of lingering.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(() -> {
                    Bitmap bitmap;
                    try {
                        // A thrown exception ends the task with nothing added, and a null result
                        // is ignored on the UI thread, so a failed load leaves the overlay as it
                        // was.
                        bitmap = Setting.imageEngine.getCacheBitmap(mContext, Uri.parse(item.getContentUrl()), mSrcBitmap.getWidth(), mSrcBitmap.getWidth());
                    } catch (Exception e) {
                        return;
                    }
                    // The overlay is a view, so adding to it is posted back to the UI thread.
                    ThreadUtils.runOnUiThread(() -> {
                        if (bitmap != null) {
                            mFloatView.addBitmap(bitmap, 0.5f);
                        }
                    });
                });
                executor.shutdown();
            }
        });
        mBottomToolsContainer.removeAllViews();
        mBottomToolsContainer.addView(bodyModelItem);
    }

    /**
     * Shows the title bar and the material panel, whose listener forwards every action to the
     * float view.
     */
    private void switchToMaterialPanel(){
        mTopToolsContainer.setVisibility(View.VISIBLE);
        bodyItemModelItem.setOnBodyItemClickListener(new BodyItemModelItem.OnBodyItemClickListener() {
            @Override
            public void onBodyAddMore() {
                switchToEditPanel();
            }

            @Override
            public void onImageViewOpacity(int opacity) {
                // Turns a percentage into a fraction, e.g. 40 → 0.4f.
                mFloatView.setFloatImageItemOpacity(opacity * 0.01f);
            }

            @Override
            public void onEraserWidth(boolean isNeedEraser, int width) {
                // Remembered so that entering eraser mode later reuses this width.
                mEraserWidth = width;
                mFloatView.isNeedDrawEraserMode(isNeedEraser, mEraserWidth);
            }

            @Override
            public void onEnterEraserModel() {
                mFloatView.enterEraserMode(true, mEraserWidth);
            }

            @Override
            public void onExitEraserModel() {
                mFloatView.exitEraserMode();
            }

            @Override
            public void onEraserUndo() {
                mFloatView.unDoEraser();
            }

            @Override
            public void onEraserRedo() {
                mFloatView.reDoEraser();
            }

            @Override
            public boolean onEraserCanUndo() {
                return mFloatView.canUndo();
            }

            @Override
            public boolean onEraserCanRedo() {
                return mFloatView.canRedo();
            }
        });
        mBottomToolsContainer.removeAllViews();
        mBottomToolsContainer.addView(bodyItemModelItem);
    }

    /**
     * Draws EditRootView as currently laid out into a fresh ARGB_8888 bitmap of the same size;
     * with a width or height of 0, Bitmap.createBitmap throws.
     */
    private Bitmap getResultBitmap(){
        Bitmap bitmap = Bitmap.createBitmap(mEditRootView.getWidth(),
                mEditRootView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        mEditRootView.draw(canvas);
        return bitmap;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_close:
                if (this.onEditBodyClickListener != null){
                    this.onEditBodyClickListener.onClose();
                }
                dismiss();
                break;
            case R.id.iv_tutorial:
                showTutorialDialog();
                break;
            case R.id.iv_next:
                // Border drawing is switched off first so the snapshot is taken without it; it
                // stays off because the dialog closes next.
                mFloatView.setIsNeedDrawBorder(false);
                if (this.onEditBodyClickListener != null){
                    this.onEditBodyClickListener.onSetResult(getResultBitmap());
                }
                dismiss();
                break;
            case R.id.iv_edit_body_finish:
                /**
                 * 水印编辑完成,跳回到添加素材的编辑界面
                 */
                switchToEditPanel();
                break;
        }
    }

    /**
     * 默认添加添加时显示动画的LayoutTransition实例
     * @return 默认LayoutTransition
     */
    private LayoutTransition createDefaultLayoutTransition() {
        LayoutTransition transition = new LayoutTransition();
        // New children fade in while scaling 0.8→1.2→1.0; LayoutTransition supplies each child as
        // the target in place of null.
        Animator appearingAnimator = ObjectAnimator.ofPropertyValuesHolder(null,
                PropertyValuesHolder.ofFloat("alpha", 0f, 1f, 1f),
                PropertyValuesHolder.ofFloat("scaleX", 0.8f, 1.2f, 1.0f),
                PropertyValuesHolder.ofFloat("scaleY", 0.8f, 1.2f, 1.0f));
        // Durations come from the transition's own defaults for appearing and disappearing.
        appearingAnimator.setDuration(transition.getDuration(LayoutTransition.APPEARING));
        transition.setAnimator(LayoutTransition.APPEARING, appearingAnimator);

        // Removed children fade out only.
        Animator disappearingAnimator = ObjectAnimator.ofFloat(null, "alpha", 1.0f, 0f);
        disappearingAnimator.setDuration(transition.getDuration(LayoutTransition.DISAPPEARING));
        transition.setAnimator(LayoutTransition.DISAPPEARING, disappearingAnimator);

        return transition;
    }

    private void showTutorialDialog(){
    }

    /**
     * The two outcomes of the dialog; both are invoked before dismiss.
     */
    public interface OnEditBodyClickListener{
        void onSetResult(Bitmap resultBitmap);

        void onClose();
    }

    public void setOnEditBodyClickListener(OnEditBodyClickListener onEditBodyClickListener){
        this.onEditBodyClickListener = onEditBodyClickListener;
    }

    /**
     * Read once when the view is built, so setting a new bitmap afterwards does not change the
     * ImageView already shown.
     */
    public void setSrcBitmap(Bitmap srcBitmap) {
        mSrcBitmap = srcBitmap;
    }
}
