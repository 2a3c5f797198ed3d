/*
 * Shows an original image and its enhanced version side by side in a comparison view, and lets the
 * user zoom onto faces found in the original. The caller hands over both bitmaps through the
 * setters, which must happen before the view is created, because initView reads them only once.
 * initView wires the buttons, fills the comparison view shortly after layout and plays a demo
 * sweep of the divider. Face detection starts from the start button or the first-use tutorial; it
 * fills a horizontal list whose taps zoom and scroll the comparison view. The save-button flag
 * switches between a back/save layout and a close/confirm layout.
 */
package com.welvelix.photoeditor.components.ai.enhance.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.components.ai.EditBaseFragment;
import com.welvelix.photoeditor.components.ai.common.AIBaseTutorialFragment;
import com.welvelix.photoeditor.components.ai.enhance.adapter.EditFaceAdapter;
import com.welvelix.photoeditor.components.ai.enhance.data.EditFaceInfo;
import com.welvelix.photoeditor.components.ai.enhance.task.FaceDetectorTask;
import com.welvelix.photoeditor.ai.enhance.view.ImageComparedView;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.ui.fragment.ExitConfirmDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class TestEditEnhanceFragment extends EditBaseFragment implements View.OnClickListener {

    /**
     * Rebuilt on every detection run: index 0 is always the whole-image entry, and detected faces
     * follow it.
     */
    protected List<EditFaceInfo> mFaceInfoList = new ArrayList<>();
    private boolean mIsCancel = false;

    public static TestEditEnhanceFragment newInstance() {
        return newInstance(false);
    }

    /**
     * Stores the flag under "show_save_button"; the no-argument variant passes false.
     */
    public static TestEditEnhanceFragment newInstance(boolean show) {
        Bundle args = new Bundle();
        TestEditEnhanceFragment fragment = new TestEditEnhanceFragment();
        args.putBoolean("show_save_button",show);
        fragment.setArguments(args);
        return fragment;
    }

    private View mRlFaceContainer;
    private View mRlStartButtonContainer;
    private View mRlBottomFunctionContainer;
    private RecyclerView mRvTools;
    private ImageComparedView mImageComparedView;
    private EditFaceAdapter editFaceAdapter;
    
    /**
     * Both bitmaps are read only in initView, so they are shown only if both are set before
     * onCreateView runs.
     */
    private Bitmap mSrcBitmap;
    private Bitmap mAfterBitmap;
    /**
     * Starts true and is overwritten by each detection result.
     */
    private boolean mHasHumanFace = true;
    /**
     * Checked by the confirm and save taps, which show a wait toast while it is true.
     */
    private boolean mProcessing;
    private View saveContainer;
    /**
     * Last tapped list entry, the original-image entry included; the next face tap uses it to
     * compute a scroll delta.
     */
    private EditFaceInfo mLastEditFaceInfo;

    
    
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_enhance, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {

        mImageComparedView = view.findViewById(R.id.iv_compared);
        mImageComparedView.setIsNeedShowTip(false);//不显示原图或效果图的显示
        mImageComparedView.setIsDrawResolution(true);//显示分辨率

        ImageView ivShowSrc = view.findViewById(R.id.iv_src_show);
        ivShowSrc.setVisibility(View.GONE);

        // The close id comes from a different R class, and onClick compares against that same
        // class, so both must change together.
        ImageView ivClose = view.findViewById(com.velvotra.director.R.id.iv_close);
        ImageView mIvBack = view.findViewById(R.id.iv_left_back);
        ImageView ivConfirm = view.findViewById(R.id.iv_confirm);
        ImageView ivTips = view.findViewById(R.id.iv_tutorial);
        saveContainer = view.findViewById(R.id.view_save_container);

        //底部功能按钮容器
        mRlBottomFunctionContainer = view.findViewById(R.id.rl_bottom_fun_container);
        //底部face list容器
        mRlFaceContainer = view.findViewById(R.id.ll_bottom_face_list_container);
        // Kept hidden until detection finds faces.
        mRlFaceContainer.setVisibility(View.GONE);
        //开始增强按钮容器
        mRlStartButtonContainer = view.findViewById(R.id.rl_start_enhance_container);
        // Shown later by showTutorialDialog when the tutorial has already been seen.
        mRlStartButtonContainer.setVisibility(View.GONE);
        RelativeLayout rlStartEnhance = view.findViewById(R.id.rl_start_enhance_button);//开始增强按钮
        rlStartEnhance.setOnClickListener(this);

        // Save mode shows back and save; otherwise close and confirm are shown, so each mode has
        // one exit control and one accept control.
        if (mShowSaveBtn) {
            ivClose.setVisibility(View.GONE);
            mIvBack.setVisibility(View.VISIBLE);
            ivConfirm.setVisibility(View.GONE);
            saveContainer.setVisibility(View.VISIBLE);
        } else {
            ivClose.setVisibility(View.VISIBLE);
            mIvBack.setVisibility(View.GONE);
            ivConfirm.setVisibility(View.VISIBLE);
            saveContainer.setVisibility(View.GONE);
        }

        ivClose.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        ivConfirm.setOnClickListener(this);
        ivTips.setOnClickListener(this);
        saveContainer.setOnClickListener(this);

        //人脸按钮
        mRvTools = view.findViewById(R.id.rv_tools);
        editFaceAdapter = new EditFaceAdapter();
        mRvTools.setAdapter(editFaceAdapter);

        //点击人脸列表
        editFaceAdapter.setOnItemClickListener(editFaceInfo -> {
            EasyTracker.getInstance().sendEvent("CLK_CheckEnhanceFace", null);
            if (editFaceInfo.isOriginalBitmap()) {
                //处理原始效果图
                mImageComparedView.setSmoothScale(1.f, mImageComparedView.getWidth()/2, mImageComparedView.getHeight()/2);
            } else {
                float scale;
                // Zoom depends on the face's width relative to the bitmap: at 0.05 the scale is 2
                // + 0.5 = 2.5, while at 0.12 or more it is a flat 2.0.
                if (editFaceInfo.getZoomScale() >= 0.12f) {
                    scale = 2.0f;
                } else {
                    scale = 2.0f + editFaceInfo.getZoomScale() * 10;
                }
                if (scale > 4) {
                    scale = 4f;
                }
                // The face rect is already in screen coordinates (see zoomFaceRectF), so its
                // center can be used as the zoom pivot directly.
                mImageComparedView.setSmoothScale(scale, (int) editFaceInfo.getRectF().centerX(), (int) editFaceInfo.getRectF().centerY());

                // Skipped on the first tap. The whole-image entry's rect is in bitmap pixels
                // rather than mapped to the screen, so a delta taken after it mixes the two
                // spaces.
                if(mLastEditFaceInfo != null) {
                    mImageComparedView.processScroll((int) (editFaceInfo.getRectF().centerX() - mLastEditFaceInfo.getRectF().centerX()),
                            (int) (editFaceInfo.getRectF().centerY() - mLastEditFaceInfo.getRectF().centerY()),
                            (int) editFaceInfo.getRectF().centerX(), (int) editFaceInfo.getRectF().centerY());
                }
            }
            this.mLastEditFaceInfo = editFaceInfo;
            EasyTracker.getInstance().sendEvent("CLK_CheckEnhanceFace", null);
        });

        // Without both bitmaps, the comparison view is never filled and the resolution labels stay
        // unset.
        if (mSrcBitmap != null && mAfterBitmap != null) {
            mRlBottomFunctionContainer.setVisibility(View.GONE);
            mRlFaceContainer.setVisibility(View.GONE);
            ivShowSrc.setImageBitmap(mSrcBitmap);

            // This runs 100 ms after onCreateView has returned the view. The fragment counts as
            // processing while the compared view is filled; once the after bitmap is in, confirm
            // and save go through.
            new Handler().postDelayed(() -> {
                mProcessing = true;
                mImageComparedView.initBeforeAfterImage(mSrcBitmap);
                mImageComparedView.setAfterBitmap(mAfterBitmap);
                //原图和效果图的分辨率显示
                mImageComparedView.setBeforeResolutionText(String.format(getString(R.string.text_enhance_resolution), mSrcBitmap.getWidth(), mSrcBitmap.getHeight()));
                mImageComparedView.setAfterResolutionText(String.format(getString(R.string.text_enhance_resolution), mAfterBitmap.getWidth(), mAfterBitmap.getHeight()));
                mProcessing = false;
            }, 100);
        }

        //中间分割线的模拟滑动动画
        setSimulatedAnimation();
    }

    /**
     * Marks the slide hint as shown, then sweeps the divider from the screen's horizontal center
     * to 0 and back over 2 seconds. The before/after tips appear only after the sweep ends. The
     * sweep uses the screen width, not the view width.
     */
    private void setSimulatedAnimation() {
        ConfigHost.setIsFirstShowEnhanceSlide(mContext, false);
        float centerX = ScreenUtils.getScreenWidth() / 2f;
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(centerX, 0f, centerX);
        valueAnimator.addUpdateListener(animation -> {
            float animatedValue = (float) animation.getAnimatedValue();
            if (mImageComparedView != null) {
                mImageComparedView.setCenterLinePosition(animatedValue);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mImageComparedView.setIsNeedShowTip(true);//开启 原图和效果图的显示
            }
        });
        valueAnimator.setDuration(2000);
        valueAnimator.start();
    }

    /**
     * A null bitmap hides the face list and skips detection. Otherwise the list is cleared and
     * seeded before the listener is attached, so detected faces are always appended after the
     * whole-image entry.
     */
    private void faceDetector(Bitmap srcBitmap) {
        if (srcBitmap == null) {
            mRlFaceContainer.setVisibility(View.GONE);
            return;
        }
        FaceDetectorTask task = new FaceDetectorTask(null, srcBitmap);
        task.run();
        mFaceInfoList.clear();
        // The whole bitmap as a rect, zoom 1.0 and the original flag: tapping this entry makes the
        // click handler reset the view to scale 1.
        mFaceInfoList.add(new EditFaceInfo(new RectF(0f, 0f, srcBitmap.getWidth(), srcBitmap.getHeight()), srcBitmap, 1.0f, true));
        task.setListener(rectFS -> {
            // An empty result hides the list container and leaves the adapter holding its previous
            // data.
            mHasHumanFace = rectFS.size() > 0;
            if (!mHasHumanFace) {
                mRlFaceContainer.setVisibility(View.GONE);
                return;
            }

            //横向
            mRvTools.setLayoutManager(new GridLayoutManager(mContext, 1, RecyclerView.HORIZONTAL, false));

            for (RectF rect : rectFS) {

                // Two coordinate spaces are used: the screen-mapped rect is stored for zooming,
                // while the raw rect is used to crop the thumbnail from the bitmap.
                RectF rectImgInScreen = zoomFaceRectF(rect);

                int width = (int) rect.width();
                int height = (int) rect.height();

                // Screen width of the face over bitmap width. For example, a 100 px face at view
                // zoom 0.5 is 50 screen px; on a 2000 px bitmap that gives 0.025, which becomes a
                // tap scale of 2.25.
                float zoomScale = rectImgInScreen.width() / srcBitmap.getWidth();
                Bitmap newBitmap;
                // createBitmap throws if the rect reaches outside the bitmap or has zero size; in
                // that case the full source bitmap is used as the thumbnail.
                try {
                    newBitmap = Bitmap.createBitmap(srcBitmap, (int) rect.left, (int) rect.top, width, height, null, false);
                } catch (Exception e) {
                    newBitmap = srcBitmap;
                }
                EditFaceInfo editFaceInfo = new EditFaceInfo(rectImgInScreen, newBitmap, zoomScale,false);
                mFaceInfoList.add(editFaceInfo);
            }

            if (mFaceInfoList != null) {
                editFaceAdapter.setFaceInfoList(mFaceInfoList);
                mRlBottomFunctionContainer.setVisibility(View.VISIBLE);
                mRlFaceContainer.setVisibility(View.VISIBLE);
            }

        });
    }

    /**
     * 人脸实际位置对应到屏幕的位置
     */
    private RectF zoomFaceRectF(RectF faceRectF) {
        // Maps bitmap pixels to screen pixels by scaling and adding the view's offset: for a left
        // edge of 200 at zoom 0.5 with a 40 px offset, the result is 140.
        float zoomScale = mImageComparedView.getZoomScale();

        RectF rectImgInScreen = new RectF(faceRectF.left * zoomScale + mImageComparedView.getLeftAndRight(),
                faceRectF.top * zoomScale + mImageComparedView.getTopAndBottom(),
                faceRectF.right * zoomScale + mImageComparedView.getLeftAndRight(),
                faceRectF.bottom * zoomScale + mImageComparedView.getTopAndBottom());
        return rectImgInScreen;
    }
    
    private void showExitDialog() {
        // Opens the shared exit confirmation with an empty list and the AI filters type; this is
        // only used in save mode.
        ExitConfirmDialogFragment.newInstance(new ArrayList<>(), MainItemType.AI_FILTERS).showDialog(getActivity(), "ExitConfirmDialogFragment");
    }

    /**
     * On first use, shows the tutorial: its OK runs detection at once, and its close dismisses
     * this whole fragment. Otherwise it reveals the start button, and in save mode it also hides
     * the save container so the two do not overlap.
     */
    private void showTutorialDialog() {

        if (ConfigHost.isFirstUseEnhance(mContext)) {

            AIBaseTutorialFragment enhanceTutorialFragment = AIBaseTutorialFragment.newInstance();
            enhanceTutorialFragment.setOnEnhanceTutorialClickListener(new AIBaseTutorialFragment.OnAIBaseTutorialClickListener() {
                @Override
                public void onAIBaseTutorialClickOk() {
                    faceDetector(mSrcBitmap);
                }

                @Override
                public void onClose() {
                    dismissAllowingStateLoss();
                }
            });
            enhanceTutorialFragment.setType(AIBaseTutorialFragment.AIType.ENHANCE);
            enhanceTutorialFragment.showDialog(getHostActivity(), "EnhanceTutorialFragment");
        } else {

            if (mShowSaveBtn) {
                mRlStartButtonContainer.setVisibility(View.VISIBLE);
                saveContainer.setVisibility(View.GONE);
            } else {
                mRlStartButtonContainer.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onClick(View v) {
        final int clickViewId = v.getId();
        // Close and back share one path: save mode asks for confirmation, and the other mode
        // dismisses straight away.
        if (clickViewId == com.velvotra.director.R.id.iv_close || clickViewId == R.id.iv_left_back) {
            if(mShowSaveBtn){
                showExitDialog();
            }else {
                dismissAllowingStateLoss();
            }
            EasyTracker.getInstance().sendEvent("CLK_ExitEnhance", null);
        } else if (clickViewId == R.id.iv_confirm) {
            // When the cancel flag is set, the busy state is cleared so confirm can dismiss.
            if (mIsCancel) {
                mProcessing = false;
            }
            if (mProcessing) {
                Toast.makeText(mContext, R.string.tv_wait_processing, Toast.LENGTH_SHORT).show();
            } else {
                dismissAllowingStateLoss();
                EasyTracker.getInstance().sendEvent("CLK_ApplyEnhance", new EasyTracker.EventParamBuilder().add("is_edit", true).build());
            }

        } else if (clickViewId == R.id.iv_tutorial) {
            showTutorialDialog();
        } else if (clickViewId == R.id.rl_start_enhance_button) {//开始增强按钮
            // Hides the controls before detection; faceDetector shows them again only when faces
            // are found.
            mRlBottomFunctionContainer.setVisibility(View.GONE);
            mRlStartButtonContainer.setVisibility(View.GONE);
            faceDetector(mSrcBitmap);
        } else if (clickViewId == R.id.view_save_container) {
            // When not processing, the save tap only records an analytics event in this method.
            if (mProcessing) {
                Toast.makeText(mContext, R.string.tv_wait_processing, Toast.LENGTH_SHORT).show();
            } else {
                EasyTracker.getInstance().sendEvent("CLK_ApplyEnhance", new EasyTracker.EventParamBuilder().add("is_edit", false).build());
            }

        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

        // Reacting only on ACTION_UP means one press acts once instead of firing on both down and
        // up; returning true consumes the key so the dialog does not handle back itself.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if(mShowSaveBtn){
                showExitDialog();
            }else {
                dismissAllowingStateLoss();
            }
            return true;
        }

        return false;
    }

    /***************************** 对外方法 *****************************/
    public void setAfterBitmap(Bitmap afterBitmap) {
        mAfterBitmap = afterBitmap;
    }

    public void setSrcBitmap(Bitmap srcBitmap) {
        mSrcBitmap = srcBitmap;
    }

}
