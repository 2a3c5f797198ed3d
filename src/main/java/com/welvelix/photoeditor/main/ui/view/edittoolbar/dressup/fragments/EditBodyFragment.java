/*
 * Runs a full-screen editing dialog that places a movable overlay (BodyFloatView) over the source
 * photo inside EditRootView, then returns a flattened picture of both. The caller must pass the
 * photo through setSrcBitmap before the view is created, because initView and initBodyImageView
 * read it right away. The bottom container swaps between two panels. The picker panel
 * (bodyModelItem) loads each chosen item off the UI thread and adds it to the overlay. The
 * material panel (bodyItemModelItem) drives the overlay's opacity and eraser tools. Next renders
 * EditRootView into a bitmap, hands it to OnEditBodyClickListener and dismisses; Close only
 * notifies and dismisses.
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
import com.welvelix.lib_gestureview.views.GestureFrameLayout;
import com.welvelix.photoeditor.main.config.Setting;
import com.welvelix.photoeditor.main.ui.rootview.EditRootView;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.dressup.body.data.BodyItemInfo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.dressup.body.modelitem.BodyItemModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.dressup.body.modelitem.BodyModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.dressup.body.view.BodyFloatView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EditBodyFragment extends ThinkDialogFragment implements View.OnClickListener{

    /**
     * Captured in onAttach, which the fragment lifecycle runs before onCreateView, so initView can
     * build views with it; the worker thread in onAddBodySticker also passes it to the image
     * engine.
     */
    private Context mContext;
    private RelativeLayout mTopToolsContainer;
    /**
     * Optional receiver of the outcome. Every use is null-checked, so without a listener the
     * dialog still dismisses, and on Next the snapshot is not even rendered.
     */
    private OnEditBodyClickListener onEditBodyClickListener;
    private EditRootView mEditRootView;
    private RelativeLayout mBottomToolsContainer;
    /**
     * Toggled only by the float view's callbacks: disabled when an overlay item is selected,
     * re-enabled on a single tap.
     */
    private GestureFrameLayout zoomLayout;
    /**
     * Volatile because setSrcBitmap writes it from the caller while onAddBodySticker reads its
     * width on a worker thread. It must be non-null before onCreateView, or initBodyImageView
     * throws on getWidth.
     */
    private volatile Bitmap mSrcBitmap;

    private BodyFloatView mFloatView;
    private BodyItemModelItem bodyItemModelItem;
    private BodyModelItem bodyModelItem;
    /**
     * Last eraser width reported by the material panel, starting at 50; enterEraserMode reuses it,
     * so re-entering eraser mode keeps the width chosen before.
     */
    private int mEraserWidth = 50;

    /**
     * The arguments bundle stays empty; the photo and listener arrive through setters instead, so
     * they must be set on each new instance.
     */
    public static EditBodyFragment newInstance(){
        Bundle args = new Bundle();
        EditBodyFragment fragment = new EditBodyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_dress_up_body, container, false);
        init(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs in onStart, after the dialog window exists, and stretches it to MATCH_PARENT both
        // ways; with no dialog or no window the layout is left as it is.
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

        ivClose.setOnClickListener(this);
        ivTutorial.setOnClickListener(this);
        ivNext.setOnClickListener(this);

        // The photo is added first, so the float view added later in initBodyImageView sits above
        // it and is drawn over it.
        ImageView src = new ImageView(mContext);
        src.setImageBitmap(mSrcBitmap);

        mEditRootView.addView(src);

        // Both panels are built once and reused; switching panels only re-registers a listener and
        // swaps which one fills the bottom container.
        bodyItemModelItem = new BodyItemModelItem(mContext);
        bodyModelItem = new BodyModelItem(mContext);
        bodyModelItem.setDressUpType("dress_up_body/");

        // The picker listener registered here refers to mFloatView, which is assigned only in the
        // next call; that is fine because it is read only from later click and load callbacks.
        switchToEditPanel();
        initBodyImageView();
    }

    private void initBodyImageView() {
        mFloatView = new BodyFloatView(mContext);
        // Half the shorter side of the photo goes in for both values; a 1080×1920 photo gives min
        // 1080, so 540 and 540 are passed.
        int minBitmapSize = Math.min(mSrcBitmap.getWidth(), mSrcBitmap.getHeight());
        mFloatView.initView(minBitmapSize / 2, minBitmapSize / 2, createDefaultLayoutTransition());
        // Border drawing stays on while editing and is switched off in onClick just before the
        // result is rendered.
        mFloatView.setIsNeedDrawBorder(true);
        mFloatView.setOnFloatImageItemSelectedListener(new BodyFloatView.OnFloatImageItemSelectedListener() {

            // Selecting an overlay item moves to the material panel and disables the zoom
            // container; it stays disabled until onImageItemSingeTapUp enables it again.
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
                // Undo/redo availability from the float view is forwarded unchanged to the
                // material panel.
                bodyItemModelItem.setOnCanUndoAndRedo(canUndo, canRedo);
            }

        });
        mEditRootView.addView(mFloatView);
    }

    /**
     * Shows the picker panel by hiding the top title bar, re-registering the picker listener and
     * swapping the panel into the bottom container. It is called at start-up, from the material
     * panel's add-more action and from the finish button case.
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
                // Each pick gets its own one-thread executor. Calling shutdown right after execute
                // lets the queued load finish, after which the thread ends, so no executor is kept
                // between picks.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(() -> {
                    Bitmap bitmap;
                    try {
                        // Any exception from the engine drops the pick without a message, and a
                        // null bitmap is skipped below; in both cases the overlay is unchanged.
                        bitmap = Setting.imageEngine.getCacheBitmap(mContext, Uri.parse(item.getContentUrl()), mSrcBitmap.getWidth(), mSrcBitmap.getWidth());
                    } catch (Exception e) {
                        return;
                    }
                    // addBitmap changes views, so it is posted back to the UI thread rather than
                    // run on the worker.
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
     * Shows the material panel with the title bar visible; its listener maps each panel action
     * directly onto the float view.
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
                // Opacity arrives as a percentage and is scaled to a fraction, so 75 becomes
                // 0.75f.
                mFloatView.setFloatImageItemOpacity(opacity * 0.01f);
            }

            @Override
            public void onEraserWidth(boolean isNeedEraser, int width) {
                // Stored so that a later onEnterEraserModel starts with the same width.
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
     * Snapshots whatever EditRootView draws at its laid-out size into a new ARGB_8888 bitmap.
     * Bitmap.createBitmap throws if the view has not been laid out yet and its width or height is
     * 0.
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
                // The border is turned off before the snapshot and never turned back on, since the
                // dialog is dismissed right after.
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
        // Appearing children fade in from 0 to 1 while scaling 0.8→1.2→1.0, a short overshoot; the
        // null target is filled in for each child by LayoutTransition.
        LayoutTransition transition = new LayoutTransition();
        Animator appearingAnimator = ObjectAnimator.ofPropertyValuesHolder(null,
                PropertyValuesHolder.ofFloat("alpha", 0f, 1f, 1f),
                PropertyValuesHolder.ofFloat("scaleX", 0.8f, 1.2f, 1.0f),
                PropertyValuesHolder.ofFloat("scaleY", 0.8f, 1.2f, 1.0f));
        // Each animator reuses the transition's own default duration for its change type.
        appearingAnimator.setDuration(transition.getDuration(LayoutTransition.APPEARING));
        transition.setAnimator(LayoutTransition.APPEARING, appearingAnimator);

        // Disappearing children only fade out, with no scaling.
        Animator disappearingAnimator = ObjectAnimator.ofFloat(null, "alpha", 1.0f, 0f);
        disappearingAnimator.setDuration(transition.getDuration(LayoutTransition.DISAPPEARING));
        transition.setAnimator(LayoutTransition.DISAPPEARING, disappearingAnimator);

        return transition;
    }

    private void showTutorialDialog(){
    }

    /**
     * Callback for the dialog's two exits; onClick calls each one before dismiss.
     */
    public interface OnEditBodyClickListener{
        void onSetResult(Bitmap resultBitmap);

        void onClose();
    }

    public void setOnEditBodyClickListener(OnEditBodyClickListener onEditBodyClickListener){
        this.onEditBodyClickListener = onEditBodyClickListener;
    }

    /**
     * Only the value present when the view is created is shown; calling this later does not update
     * the ImageView already built in initView.
     */
    public void setSrcBitmap(Bitmap srcBitmap) {
        mSrcBitmap = srcBitmap;
    }
}
