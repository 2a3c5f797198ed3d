/*
 * Feeds a RecyclerView of fit-tool background choices from a list given to setBackgroundResource.
 * Positions 0 to 3 each use their own fixed layout, and every later position uses a
 * downloadable-resource layout. Resource rows load a rounded thumbnail, show a numbered label and
 * reflect their group's download state, while other rows show a string-resource label. Taps and
 * setCurrentItem guid matches both go to the single OnItemClickListener, which must be set before
 * setCurrentItem runs. Download updates write into the BackgroundItemGroup and then rebind that
 * row.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.fit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.photoeditor.common.glide.GlideApp;
import com.welvelix.photoeditor.main.model.DownloadState;
import com.welvelix.photoeditor.main.ui.view.DownloadProgressBar;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.BackgroundItemGroup;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.fit.bean.BackgroundFeatureBean;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.fit.menu.BackgroundResourceType;
import com.welvelix.photoeditor.main.utils.Utils;
import com.welvelix.photoeditor.network.requestcenter.EditRequestCenter;

import java.util.List;
import java.util.Locale;

public class FitBackgroundAdapter extends RecyclerView.Adapter<FitBackgroundAdapter.ViewHolder> {

    /**
     * Replaced as a whole by setBackgroundResource and read directly by binding, clicks and
     * setCurrentItem; getItemCount treats null as empty, but setCurrentItem needs it non-null.
     */
    private List<BackgroundFeatureBean> mList;

    private OnItemClickListener mListener;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        View view;
        // Because getItemViewType returns the position, type is the row index here; for example,
        // position 6 gets the resource layout and a ResourceViewHolder.
        if (type >= 4) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_fit_bottom_feature_item_resource, parent, false);
            return new ResourceViewHolder(view);
        }

        // Indices 0 to 3 map in order to the store, blur, color and gradient layouts; any index of
        // 4 or more has already returned above.
        switch (type) {
            case 0:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.view_fit_bottom_feature_item_store, parent, false);
                break;
            case 1:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.view_fit_bottom_feature_item_blur, parent, false);
                break;
            case 2:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.view_fit_bottom_feature_item_color, parent, false);
                break;
            case 3:
            default:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.view_fit_bottom_feature_item_gradient, parent, false);
                break;
        }

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BackgroundFeatureBean backgroundFeatureBean = mList.get(position);
        if (null != backgroundFeatureBean) {
            Context context = AppContext.get();

            int textRes = backgroundFeatureBean.getTextRes();
            BackgroundResourceType backgroundType = backgroundFeatureBean.getBackgroundType();
            // Resource rows need both a group and a ResourceViewHolder; a RESOURCE bean placed at
            // positions 0 to 3 gets a plain holder, and this early return leaves it unbound.
            if (backgroundType == BackgroundResourceType.RESOURCE) {
                BackgroundItemGroup backgroundItemGroup = backgroundFeatureBean.getBackgroundItemGroup();
                if (backgroundItemGroup == null) {
                    return;
                }

                if (!(holder instanceof ResourceViewHolder)) {
                    return;
                }
                ResourceViewHolder resourceViewHolder = (ResourceViewHolder) holder;
                // The thumbnail URL is built from the group's base URL and small-thumb path, and
                // Glide shows a placeholder until the image loads, rounding its corners by 6 dp
                // converted to pixels.
                String iconURL = EditRequestCenter.getItemUrl(backgroundItemGroup.getBaseUrl(),
                        backgroundItemGroup.getUrlSmallThumb());
                GlideApp.with(context)
                        .load(iconURL)
                        .placeholder(R.drawable.ic_vector_fit_background_placeholder)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(Utils.dpToPx(6.0F))))
                        .into(resourceViewHolder.mImageView);

                // For resource rows textRes is used as a number, not as a string resource: a value
                // of 3 renders as BG3, with digits in the default locale.
                String textStr = String.format(Locale.getDefault(), "BG%d", textRes);
                resourceViewHolder.mTextView.setText(textStr);
                // 下载相关
                DownloadState downloadState = backgroundItemGroup.getDownloadState();
                switch (downloadState) {
                    case UN_DOWNLOAD:
                        resourceViewHolder.mDownloadImage.setVisibility(View.VISIBLE);
                        resourceViewHolder.mDownloadProgressBar.setVisibility(View.GONE);
                        resourceViewHolder.mDownloadProgressBar.setState(DownloadProgressBar.State.UNDOWNLOAD);

                        break;
                    case DOWNLOADING:
                        resourceViewHolder.mDownloadImage.setVisibility(View.GONE);
                        resourceViewHolder.mDownloadProgressBar.setVisibility(View.VISIBLE);

                        // A negative progress is raised to 1 so the bar still shows a started
                        // download; for example, -1 becomes 1, while 0 and above pass through
                        // unchanged.
                        int downProgressTimes = backgroundItemGroup.getDownloadProgress();
                        if (downProgressTimes < 0) {
                            downProgressTimes = 1;
                        }
                        resourceViewHolder.mDownloadProgressBar.setProgress(downProgressTimes);
                        break;
                    case DOWNLOADED:
                        resourceViewHolder.mDownloadImage.setVisibility(View.GONE);
                        resourceViewHolder.mDownloadProgressBar.setState(DownloadProgressBar.State.DOWNLOADED);
                        break;
                }
            } else {
                // Non-resource rows treat textRes as a string resource id, resolved against the
                // application context.
                String textStr = context.getString(textRes);
                holder.mTextView.setText(textStr);
            }
        }
    }

    /**
     * Mutates the shared group before rebinding so onBindViewHolder reads the new state;
     * adapterPosition must be the row that holds this group.
     */
    public void updateDownloadState(@NonNull BackgroundItemGroup item, DownloadState state, int adapterPosition) {
        item.setDownloadState(state);
        notifyItemChanged(adapterPosition);
    }

    /**
     * Same pattern as updateDownloadState, but for progress; the value is only drawn while the
     * state is DOWNLOADING.
     */
    public void updateDownloadProgress(@NonNull BackgroundItemGroup item, int times, int adapterPosition) {
        item.setDownloadProgress(times);
        notifyItemChanged(adapterPosition);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, which lets onCreateViewHolder choose a layout by
        // index; it also means a holder is only reused for the same position index.
        return position;
    }

    public void setBackgroundResource(List<BackgroundFeatureBean> data) {
        mList = data;
        // A full refresh, since the new list may differ from the old one in both size and content.
        notifyDataSetChanged();
    }

    /**
     * Fires the listener as if tapped for every RESOURCE row whose group guid equals
     * backgroundGuid; rows of other types are skipped before their group is read.
     */
    public void setCurrentItem(String backgroundGuid) {
        for (int i = 0; i < mList.size(); i++) {
            BackgroundFeatureBean backgroundFeatureBean = mList.get(i);

            if (backgroundFeatureBean.getBackgroundType() != BackgroundResourceType.RESOURCE) {
                // 非资源类型的 item，不需要 setCurrentItem
                continue;
            }

            if (backgroundFeatureBean.getBackgroundItemGroup().getGuid().equals(backgroundGuid)) {
                mListener.onItemClicked(mList.get(i), i);
            }
        }
    }

    /**
     * Base holder for the four fixed-layout rows and superclass of ResourceViewHolder; a tap
     * reports the bean at the holder's current binding position.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        protected final ImageView mImageView;
        protected final TextView mTextView;

        private ViewHolder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.func_item_image);
            mTextView = itemView.findViewById(R.id.func_item_text);
            itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    int position = getBindingAdapterPosition();
                    // getBindingAdapterPosition returns NO_POSITION, which is negative, while the
                    // row is not bound, so such taps are dropped.
                    if (position < 0) {
                        return;
                    }

                    mListener.onItemClicked(mList.get(position), position);
                }
            });
        }
    }

    /**
     * Used for positions 4 and up; it adds the download icon and progress bar, and installs its
     * own click listener in place of the one the base constructor set, with the same behavior.
     */
    class ResourceViewHolder extends ViewHolder {

        private final DownloadProgressBar mDownloadProgressBar;
        private final ImageView mDownloadImage;

        private ResourceViewHolder(View itemView) {
            super(itemView);

            mDownloadProgressBar = itemView.findViewById(R.id.dpb_content_item_download);
            mDownloadImage = itemView.findViewById(R.id.iv_content_item_download);
            itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    int position = getBindingAdapterPosition();
                    if (position < 0) {
                        return;
                    }

                    mListener.onItemClicked(mList.get(position), position);
                }
            });
        }
    }

    /**
     * Receives the bean and its adapter position, both for taps and for setCurrentItem matches.
     */
    public interface OnItemClickListener {
        void onItemClicked(BackgroundFeatureBean backgroundFeatureBean, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
}
