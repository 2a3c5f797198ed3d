/*
 * Builds and shows the new-version dialog from a LatestVersionInfo stored in the fragment
 * arguments. onCreateDialog calls initView, which inflates the layout and wires the update,
 * not-now and skip buttons to UpdateController. initView also fills in the title, the optional top
 * banner and the description list, and keeps the views that setupLayout later repositions. Both
 * setupLayout and the banner choice depend on isScreenHeightEnough, and onConfigurationChanged
 * re-runs them when the screen changes. Styling comes from the controller's InitParam, where a
 * value of 0 means keep the layout's own default.
 */
package com.welvelix.common.appupdate;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.welvelix.common.activity.ThinkActivity;
import com.welvelix.common.appupdate.R;
import com.welvelix.common.appupdate.model.LatestVersionInfo;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.view.AspectRatioImageView;
import com.welvelix.common.util.AndroidUtils;
import com.welvelix.common.util.DensityUtils;

public class UpdateDialogFragment extends ThinkDialogFragment {

    private static final int MAX_SPACE_NEEDED = 500;// 所需的屏幕高度（dp）。如果屏幕高度达不到此值，则不显示顶部图片。

    private static final String KEY_VERSION_INFO = "versionInfo";

    private Button mBtnPositive;
    private RecyclerView mRecyclerView;
    private View mButtonView;
    private AspectRatioImageView mIvTopBanner;
    private TextView mTitleView;

    /**
     * The dialog stays cancelable only when the back key is allowed and the update is not forced;
     * backKeyExitEnabled true with forceUpdateEnabled true still gives a non-cancelable dialog.
     * versionInfo must not be null here.
     */
    public static UpdateDialogFragment newInstance(LatestVersionInfo versionInfo) {
        UpdateDialogFragment pdf = new UpdateDialogFragment();

        Bundle arguments = buildArguments(versionInfo);
        pdf.setArguments(arguments);

        if (!(versionInfo.backKeyExitEnabled && !versionInfo.forceUpdateEnabled)) {
            pdf.setCancelable(false);
        }

        return pdf;
    }

    /**
     * Package-private so the fragment nested in UpdateDialogActivity stores its arguments under
     * the same key.
     */
    static Bundle buildArguments(LatestVersionInfo versionInfo) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_VERSION_INFO, versionInfo);
        return bundle;
    }

    /**
     * Returns false when the fragment has no activity, which callers treat the same as a short
     * screen.
     */
    private boolean isScreenHeightEnough() {

        FragmentActivity activity = getActivity();
        if (activity == null) {
            return false;
        }
        float screenHeightInDp = AndroidUtils.getCurrentScreenHeightInDp(activity);
        // For example, 480 dp gives false and 640 dp gives true; exactly 500 counts as enough.
        return screenHeightInDp >= MAX_SPACE_NEEDED;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Reads the button and list views, which exist only after initView has run.
        setupLayout();
        // Refresh top banner image
        if (mIvTopBanner != null) {
            if (!isScreenHeightEnough()) {
                mIvTopBanner.setVisibility(View.GONE);
            } else {
                mIvTopBanner.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setupLayout() {
        // On a short screen the button bar is pinned to the bottom of the parent and the list is
        // laid out above it, so a long description list cannot push the buttons off screen. On a
        // tall screen these rules are reversed and the buttons simply follow the list.
        if (!isScreenHeightEnough()) {

            ((RelativeLayout.LayoutParams) mButtonView.getLayoutParams()).removeRule(RelativeLayout.BELOW);
            ((RelativeLayout.LayoutParams) mButtonView.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            // 内容排版的时候，需要保留按钮地位
            ((RelativeLayout.LayoutParams) mRecyclerView.getLayoutParams()).addRule(RelativeLayout.ABOVE, R.id.ll_buttons);
        } else {
            ((RelativeLayout.LayoutParams) mRecyclerView.getLayoutParams()).removeRule(RelativeLayout.ABOVE);
            ((RelativeLayout.LayoutParams) mButtonView.getLayoutParams()).removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            ((RelativeLayout.LayoutParams) mButtonView.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.rv_update);
        }
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // A null view means the arguments, the host activity or the version info is missing, and
        // the fragment falls back to emptyDialogAndDismiss.
        View view = initView();
        if (view == null) {
            return emptyDialogAndDismiss();
        }

        // Must come after initView, because it changes layout rules on views that initView stores.
        setupLayout();

        Dialog dialog = new MaterialAlertDialogBuilder(requireContext(), R.style.MyRounded_MaterialComponents_MaterialAlertDialog)
                .setView(view)
                .create();

        // 自动触发升级
        dialog.setOnShowListener(dialog1 -> {

            Bundle arguments = getArguments();
            if (arguments == null) {
                return;
            }

            LatestVersionInfo versionInfo = arguments.getParcelable(KEY_VERSION_INFO);

            if (versionInfo == null) {
                return;
            }
            if (versionInfo.autoUpdateEnabled) {
                if (mBtnPositive != null) {
                    mBtnPositive.performClick();
                }
            }
        });

        return dialog;
    }

    private View initView() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return null;
        }

        FragmentActivity activity = getActivity();
        if (activity == null) {
            return null;
        }

        final LatestVersionInfo versionInfo = arguments.getParcelable(KEY_VERSION_INFO);
        if (versionInfo == null) {
            return null;
        }

        // Inflated without a parent because the dialog builder attaches it through setView.
        View view = View.inflate(getActivity(), R.layout.dialog_update, null);

        mBtnPositive = view.findViewById(R.id.btn_positive);
        // A resource id of 0 leaves the layout's own button background.
        int updateButtonBgDrawableResId = UpdateController.getInstance().getInitParam().getUpdateButtonBgDrawableResId();
        if (updateButtonBgDrawableResId != 0) {
            mBtnPositive.setBackgroundResource(updateButtonBgDrawableResId);
        }
        mBtnPositive.setText(R.string.update);
        mBtnPositive.setTextColor(UpdateController.getInstance().getInitParam().getUpdateButtonTextColor());

        // 判断是否设置背景
        int dialogBgColor = UpdateController.getInstance().getInitParam().getDialogBgColor();
        if (dialogBgColor != 0) {
            view.findViewById(R.id.content).setBackgroundColor(dialogBgColor);
        }

        mBtnPositive.setOnClickListener(v -> {
            // Casts the host to ThinkActivity, so this click requires the dialog to live in one.
            // With a forced update the dialog stays open after the update starts.
            UpdateController.getInstance().onPositiveButtonClick((ThinkActivity) getActivity());
            // 非强制更新时关闭对话框
            if (!versionInfo.forceUpdateEnabled) {
                dismiss();
            }
        });

        TextView btnNotNow = view.findViewById(R.id.btn_not_now);
        // Not now only dismisses, while skip first lets the controller handle the skip, passing it
        // this fragment.
        btnNotNow.setOnClickListener(v -> dismiss());

        TextView btnSkipThisVersion = view.findViewById(R.id.btn_skip);
        btnSkipThisVersion.setOnClickListener(v -> {
            UpdateController.getInstance().onSkipButtonClick(UpdateDialogFragment.this);
            dismiss();
        });

        // 强制更新，隐藏掉跳过按钮
        if (versionInfo.forceUpdateEnabled) {
            View layout = view.findViewById(R.id.ll_negative_buttons);
            layout.setVisibility(View.GONE);
        } else {
            //判断版本是否可跳过
            boolean versionSkippable = UpdateController.getInstance().isVersionSkippable();
            if (!versionSkippable) {
                btnSkipThisVersion.setVisibility(View.GONE);
            }
        }

        mTitleView = view.findViewById(R.id.tv_title);
        mTitleView.setText(versionInfo.getTitle(getActivity()));

        mButtonView = view.findViewById(R.id.ll_buttons);

        mIvTopBanner = view.findViewById(R.id.iv_indicate_image);

        // Shared fallback when no banner is shown: it hides the image and gives the title a 15 dp
        // top margin and an 18 sp text size.
        Runnable onSkipShowBannerImage = () -> {
            if (mIvTopBanner != null) {
                mIvTopBanner.setVisibility(View.GONE);
            }

            AndroidUtils.setMargins(mTitleView, 0, DensityUtils.dpToPx(15), 0, 0);
            mTitleView.setTextSize(18.f);
        };

        // The banner is chosen in order: a short screen gets none; a non-empty imageUrl is loaded
        // remotely; otherwise the configured default drawable is used; with neither, there is no
        // banner.
        if (isScreenHeightEnough()) {
            if (!TextUtils.isEmpty(versionInfo.imageUrl)) {
                // url 有效
                mIvTopBanner.setVisibility(View.VISIBLE);
                mIvTopBanner.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ((ViewGroup.MarginLayoutParams) mIvTopBanner.getLayoutParams()).setMargins(0, 0, 0, DensityUtils.dpToPx(5));
                mIvTopBanner.requestLayout();

                // 加载远程图片
                UpdateController.getInstance().getImageLoader().loadImage(versionInfo.imageUrl, new ImageLoader.BitmapLoaderCallback() {
                    @Override
                    public void onSuccess(Bitmap imageBitmap) {
                        // The callback may arrive after the fragment has been detached, and such
                        // results are dropped without touching the views.
                        if (isDetached()) {
                            return;
                        }

                        mIvTopBanner.setImageBitmap(imageBitmap);
                        mIvTopBanner.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailure() {
                        if (isDetached()) {
                            return;
                        }
                        onSkipShowBannerImage.run();
                    }
                });

            } else {
                // url 无效
                int defaultTopBannerDrawableResId = UpdateController.getInstance().getInitParam().getDefaultTopBannerDrawableResId();
                if (defaultTopBannerDrawableResId != 0) {
                    mIvTopBanner.setImageResource(defaultTopBannerDrawableResId);
                    mIvTopBanner.setVisibility(View.VISIBLE);
                } else {
                    onSkipShowBannerImage.run();
                }
            }
        } else {
            onSkipShowBannerImage.run();
        }

        mRecyclerView = view.findViewById(R.id.rv_update);
        // A null or empty descriptions array hides the list instead of giving it an adapter.
        if (versionInfo.descriptions != null && versionInfo.descriptions.length > 0) {
            MyAdapter myAdapter = new MyAdapter(versionInfo.descriptions);
            mRecyclerView.setAdapter(myAdapter);
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Binds one row per description string, in array order.
     */
    private class MyAdapter extends RecyclerView.Adapter<UpdateDialogViewHolder> {

        private final String[] mDesc;

        public MyAdapter(String[] desc) {
            mDesc = desc;
        }

        @NonNull
        @Override
        public UpdateDialogViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            LayoutInflater layoutInflater = (LayoutInflater) requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.dialog_update_item, viewGroup, false);
            return new UpdateDialogViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull UpdateDialogViewHolder holder, final int position) {
            holder.getTextView().setText(mDesc[position]);

            // 如果点的颜色有设置，则改变点的颜色
            int dotColor = UpdateController.getInstance().getInitParam().getDotColor();
            if (dotColor != 0) {
                holder.getDotView().setColorFilter(dotColor);
            }
        }

        @Override
        public long getItemId(int position) {
            // Ids come from the text's hash, so two identical lines share an id.
            return mDesc[position].hashCode();
        }

        @Override
        public int getItemCount() {
            return mDesc.length;
        }
    }

    /**
     * Keeps the text and dot views of a row so binding does not search the row again.
     */
    static class UpdateDialogViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTextView;
        private final ImageView mDotView;

        public UpdateDialogViewHolder(View view) {
            super(view);

            mTextView = view.findViewById(R.id.tv_list_item_update_content);
            mDotView = view.findViewById(R.id.dot_view);
        }

        public TextView getTextView() {
            return mTextView;
        }

        public ImageView getDotView() {
            return mDotView;
        }
    }
}
