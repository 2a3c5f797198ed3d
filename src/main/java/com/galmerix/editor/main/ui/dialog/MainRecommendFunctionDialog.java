/*
 * Shows a bottom sheet that previews recommended editing functions: a horizontal list picks a
 * function, and the preview area shows its still image, then switches to its looping video once
 * playback is ready. onCreateView loads the function list and the first selection before it builds
 * the views, because both the adapter and refreshDisplayContent read that state. Building the view
 * also marks the dialog as no longer needing display, stores the time it was shown and logs an
 * event. The close and try buttons dismiss the sheet and report through
 * OnRecommendFunctionClickListener, and try also records the chosen function.
 */
package com.galmerix.editor.main.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.galmerix.editor.R;
import com.galmerix.editor.main.adapter.MainRecommendFunctionAdapter;
import com.galmerix.editor.main.ui.MainActivity;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.photoeditor.ai.remove.view.FixedTextureVideoView;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.main.model.RecommendFunctionExitEditType;
import com.welvelix.photoeditor.main.utils.RecommendFunctionUtil;
import com.welvelix.photoeditor.main.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class MainRecommendFunctionDialog extends ThinkDialogFragment.InActivity<MainActivity> implements View.OnClickListener {

    private ImageView mIvRecommendFunction;
    private FixedTextureVideoView mShowVideo;
    /**
     * Starts empty and is replaced in initData by the list from RecommendFunctionUtil. That same
     * list object is then handed to the adapter.
     */
    private List<RecommendFunctionExitEditType> mRecommendFunctionDataList = new ArrayList<>();
    private TextView mIvContent;

    private Context mContext;
    /**
     * The function being previewed. It starts as the first list entry, changes when the user taps
     * another item, and is what the try button reports.
     */
    private RecommendFunctionExitEditType mCurrentType;
    /**
     * Rounds only the top-left and top-right corners by 16 dp and leaves the bottom corners
     * square, so the preview image meets the content below it flush.
     */
    private final GranularRoundedCorners granularRoundedCorners = new GranularRoundedCorners(Utils.dpToPx(16), Utils.dpToPx(16), 0, 0);
    private OnRecommendFunctionClickListener onRecommendFunctionClickListener;
    /**
     * Schedules the delayed hiding of the still image. It is created with no Looper argument, so
     * its tasks run on the thread that constructs the fragment.
     */
    private final Handler mHideImageHandler = new Handler();

    /**
     * The dialog is non-cancelable, so back presses and outside taps don't dismiss it. The empty
     * argument Bundle is what lets initData get past its null check.
     */
    public static MainRecommendFunctionDialog newInstance() {
        Bundle args = new Bundle();
        MainRecommendFunctionDialog fragment = new MainRecommendFunctionDialog();
        fragment.setArguments(args);
        fragment.setCancelable(false);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * Places the window at the bottom of the screen at full width and content height, removes the
     * decor padding and applies the bottom slide animation. Each step is skipped when the dialog,
     * the host or the window is null.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Activity activity = getHostActivity();
        if (dialog != null && activity != null) {
            DisplayMetrics outMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
                dialogWindow.setWindowAnimations(R.style.DialogBottomAnimation);
                dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_main_recommend_function, container, false);
        // initData must run before initView: the adapter is given mRecommendFunctionDataList, and
        // refreshDisplayContent reads mCurrentType.
        initData();
        initView(view);
        return view;
    }

    private void initView(View view) {
        ImageView ivClose = view.findViewById(R.id.iv_close);
        mIvRecommendFunction = view.findViewById(R.id.iv_recommend_function_show);
        RecyclerView rvRecommendFunction = view.findViewById(R.id.rv_recommend_function);
        mIvContent = view.findViewById(R.id.tv_content);
        TextView tvTryBtn = view.findViewById(R.id.tv_try_btn);
        mShowVideo = view.findViewById(R.id.vv_recommend_function_context);
        ivClose.setOnClickListener(this);
        tvTryBtn.setOnClickListener(this);
        rvRecommendFunction.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rvRecommendFunction.setAdapter(getMainRecommendFunctionAdapter());
        // Shows the initially selected function before the user taps anything.
        refreshDisplayContent();

        // 设置推荐功能弹窗状态为不展示
        RecommendFunctionUtil.getInstance().setNeedShowRecommendFunctionDialog(mContext, false);
        // 记录弹窗展示的时间
        ConfigHost.setMainRecommendFunctionDialogShowTime(mContext, System.currentTimeMillis());
        EasyTracker.getInstance().sendEvent("ACT_MainpageShowRecomFunction", null);
    }

    private MainRecommendFunctionAdapter getMainRecommendFunctionAdapter() {
        MainRecommendFunctionAdapter adapter = new MainRecommendFunctionAdapter();
        // Each item tap replaces the current selection, reloads the image, text and video, and
        // logs the chosen function's name.
        adapter.setOnRecommendedFunctionListener(type -> {
            mCurrentType = type;
            refreshDisplayContent();
            EasyTracker.getInstance().sendEvent("CLK_ChangeMainpageRecomFunction", new EasyTracker.EventParamBuilder().add("function", type.name()).add("scene", "main_page").build());
        });
        adapter.setRecommendFunctionTypeList(mRecommendFunctionDataList);
        return adapter;
    }

    @Override
    public void onClick(View view) {
        // Close dismisses first and then calls onClose if a listener is set.
        // dismissAllowingStateLoss still dismisses when the host's state has already been saved.
        if (view.getId() == R.id.iv_close) {
            dismissAllowingStateLoss();
            if (onRecommendFunctionClickListener != null) {
                onRecommendFunctionClickListener.onClose();
            }
            EasyTracker.getInstance().sendEvent("CLK_CloseMainpageRecomFunction", null);
        } else if (view.getId() == R.id.tv_try_btn) {
            // Logs the function id before dismissing. It then hands the selection to the listener
            // and stores it through RecommendFunctionUtil while a context is still attached.
            EasyTracker.getInstance().sendEvent("CLK_TryMainpageRecomFunction", new EasyTracker.EventParamBuilder().add("fun", mCurrentType.getFunId()).add("scene", "main_page").build());
            dismissAllowingStateLoss();
            if (null != onRecommendFunctionClickListener) {
                onRecommendFunctionClickListener.onRecommendFunctionClick(mCurrentType);
            }
            if (mContext != null) {
                // 设置推荐的或使用的编辑退出页功能
                RecommendFunctionUtil.getInstance().setEditExitRecommendedOrUsedFunction(mContext,mCurrentType);
            }
        }
    }

    private void initData() {
        if (getArguments() == null) {
            return;
        }
        mRecommendFunctionDataList = RecommendFunctionUtil.getInstance().getNeedShowRecommendFunctionList();
        // The first entry becomes the initial selection.
        mCurrentType = mRecommendFunctionDataList.get(0);
    }

    private void refreshDisplayContent() {
        // Cancels any hide still pending from an earlier selection, so the new image is not hidden
        // before the new video has started.
        mHideImageHandler.removeCallbacksAndMessages(null);
        mIvRecommendFunction.setVisibility(View.VISIBLE);
        String videoModelPath = mCurrentType.getVideoUrl();

        // The same resource serves as both placeholder and final image, so the still frame appears
        // at once with its top corners rounded.
        Glide.with(getHostActivity())
                .load(mCurrentType.getShowResource())
                .apply(RequestOptions.bitmapTransform(granularRoundedCorners))
                .placeholder(mCurrentType.getShowResource())
                .into(mIvRecommendFunction);

        mIvContent.setText(mCurrentType.getContent());
        mShowVideo.setVisibility(View.VISIBLE);

        // Pauses any video that is still playing before switching to the new path.
        if (mShowVideo.isPlaying()) {
            mShowVideo.pause();
        }

        mShowVideo.setVideoPath(videoModelPath);
        // Once prepared, the video loops, and 500 ms later the still image is hidden so the
        // running video shows through. For example, a new pick keeps its image visible until the
        // video is prepared plus 500 ms.
        mShowVideo.setOnPreparedListener(mediaPlayer -> {
            if (mediaPlayer != null) {
                mediaPlayer.setLooping(true);
                mediaPlayer.start();
            }
            mHideImageHandler.postDelayed(() -> {
                if (mIvRecommendFunction.getVisibility() == View.VISIBLE) {
                    mIvRecommendFunction.setVisibility(View.GONE);
                }
            }, 500);
        });
    }

    /**
     * set listener invoked when  click 'edit' button in recommended function dialog
     *
     * @param onRecommendFunctionClickListener see {@link OnRecommendFunctionClickListener}
     */
    public void setOnRecommendFunctionClickListener(OnRecommendFunctionClickListener onRecommendFunctionClickListener) {
        this.onRecommendFunctionClickListener = onRecommendFunctionClickListener;
    }

    /**
     * Call back interface of recommended function dialog
     */
    public interface OnRecommendFunctionClickListener {
        /**
         * invoke when click button to edit the main recommend function
         *
         * @param mainEditFunctionType recommend function type
         */
        void onRecommendFunctionClick(RecommendFunctionExitEditType mainEditFunctionType);

        /**
         * invoke when close dialog
         */
        void onClose();
    }
}
