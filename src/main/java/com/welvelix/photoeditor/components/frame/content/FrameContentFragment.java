/*
 * Shows one frame group's items in a 4-column grid backed by FrameContentAdapter. newInstance
 * packs the base URL, group info and item list into arguments, and onViewCreated reads them to
 * build the adapter and restore the frame FrameHelper reports as selected. A click selects the
 * item, then either applies it at once through EditFrameViewModel or asks that view model to
 * download it. The download callbacks update the row and apply the frame after unzipping if the
 * item is still selected. The grid also follows outside selection changes: FrameHelper's listener
 * clears it when another group's frame is chosen, and EventBus events from the reward and draft
 * flows select rows. Listener and EventBus registration in onViewCreated are undone in
 * onDestroyView.
 */
package com.welvelix.photoeditor.components.frame.content;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.components.frame.FrameHelper;
import com.welvelix.photoeditor.components.frame.bean.FrameGroupInfo;
import com.welvelix.photoeditor.components.frame.bean.FrameItemInfo;
import com.welvelix.photoeditor.main.business.event.FrameRewardEvent;
import com.welvelix.photoeditor.main.business.event.SelectFrameContentEvent;
import com.welvelix.photoeditor.main.listener.OnResourceDownloadListener;
import com.welvelix.photoeditor.main.model.DownloadState;
import com.welvelix.photoeditor.main.utils.GetViewModelUtils;
import com.welvelix.photoeditor.main.utils.ToastUtils;
import com.welvelix.photoeditor.main.viewmodel.EditFrameViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FrameContentFragment extends Fragment {
    /**
     * Argument keys written by newInstance and read by initContentList and initFrameGroupInfo.
     */
    private static final String EXTRA_BASE_URL = "base_url";
    private static final String EXTRA_FRAME_GROUP_INFO = "frame_group_Info";
    private static final String EXTRA_FRAME_ITEM_INFO_LIST = "frame_item_info_list";
    private static final ThLog gDebug = ThLog.fromClass(FrameContentFragment.class);
    private RecyclerView mRvList;
    private FrameGroupInfo mFrameGroupInfo;
    private EditFrameViewModel mEditFrameViewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_frame_content, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering with the view and unregistering in onDestroyView means subscribers run only
        // while mRvList belongs to a live view.
        EventBus.getDefault().register(this);
        mRvList = view.findViewById(R.id.rv_frame_content);
        // The restore inside initContentList runs before this fragment's FrameHelper listener is
        // added, so its dispatch reaches other fragments but not this one.
        initContentList();
        initFrameGroupInfo();
        // The listener is tied to the view lifecycle owner and is removed in onDestroyView.
        FrameHelper.getInstance().addOnFrameModeListener(getViewLifecycleOwner(), new FrameHelper.OnFrameModeListener() {
            @Override
            public void onUpdateSelectedFrame(FrameItemInfo frameItemInfo, int position) {
                if (mFrameGroupInfo == null) {
                    return;
                }
                // A frame from another group clears this grid; a frame from this group leaves it
                // alone because the adapter has already selected it. Example: picking an item in
                // group A makes group B's fragment see a different group guid and clear.
                if (!frameItemInfo.getGroupGuid().equals(mFrameGroupInfo.getGuid())) {
                    onClearCurrentFrame();
                }
            }

            @Override
            public void onClearCurrentFrame() {
                // clearSelectedItem does not dispatch to FrameHelper, so clearing here cannot
                // start a loop of listener calls.
                if (mRvList != null) {
                    RecyclerView.Adapter<?> adapter = mRvList.getAdapter();
                    if (adapter instanceof FrameContentAdapter) {
                        ((FrameContentAdapter) adapter).clearSelectedItem();
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the row flags are reset. FrameHelper keeps its selected frame, which
        // initContentList restores when the view is rebuilt.
        if (mRvList != null) {
            RecyclerView.Adapter<?> adapter = mRvList.getAdapter();
            if (adapter instanceof FrameContentAdapter) {
                ((FrameContentAdapter) adapter).clearSelectedItem();
            }
        }
        EventBus.getDefault().unregister(this);
        // getViewLifecycleOwner is still valid in onDestroyView, so it matches the owner used when
        // adding the listener.
        FrameHelper.getInstance().removeOnFrameModeListener(getViewLifecycleOwner());
        gDebug.d("onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        gDebug.d("onDestroy");
    }

    /**
     * Every registered fragment gets this event and applies the same position to its own list.
     * updateSelectedItem ignores positions at or past the end and treats a negative one as clear.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateSelectFrameItem(FrameRewardEvent frameRewardEvent) {
        if (mRvList != null) {
            RecyclerView.Adapter<?> adapter = mRvList.getAdapter();
            if (adapter instanceof FrameContentAdapter) {
                ((FrameContentAdapter) adapter).updateSelectedItem(frameRewardEvent.getPos());
            }
        }
    }


    /**
     * setSelectIndex checks the index against this list before matching the guid. A fragment whose
     * list is too short does nothing, even if it holds the guid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateSelectedItemFromDraft(SelectFrameContentEvent event) {
        if (mRvList != null) {
            RecyclerView.Adapter<?> adapter = mRvList.getAdapter();
            if (adapter instanceof FrameContentAdapter) {
                int selectContentIndex = event.getSelectContentIndex();
                String guid = event.getSelectContentGuid();
                ((FrameContentAdapter) adapter).setSelectIndex(selectContentIndex, guid);
            }
        }
    }

    /**
     * Quietly leaves the list without an adapter when the context, the view or the arguments are
     * missing, or when the base URL is null.
     */
    private void initContentList() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        if (mRvList == null) {
            return;
        }
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        String baseUrl = bundle.getString(EXTRA_BASE_URL);
        ArrayList<FrameItemInfo> frameItemInfoList = bundle.getParcelableArrayList(EXTRA_FRAME_ITEM_INFO_LIST);
        if (baseUrl == null) {
            return;
        }
        List<FrameContentAdapter.AdapterItem> adapterItemList = new ArrayList<>();
        // Null entries in the argument list are skipped, so adapter positions count only the
        // non-null items.
        for (FrameItemInfo frameItemInfo : frameItemInfoList) {
            if (frameItemInfo == null) {
                continue;
            }
            adapterItemList.add(new FrameContentAdapter.AdapterItem(frameItemInfo));
        }
        mRvList.setLayoutManager(new GridLayoutManager(context, 4));
        RecyclerView.ItemAnimator itemAnimator = mRvList.getItemAnimator();
        // Turning off change animations lets the frequent notifyItemChanged calls from download
        // progress redraw without the change crossfade.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        // The click lambda captures baseUrl so that a download request can build its URL.
        FrameContentAdapter frameContentAdapter = new FrameContentAdapter(baseUrl, adapterItemList, (adapterItem, adapterPosition) -> {
            handleClickContentItem(baseUrl, adapterItem, adapterPosition);
        });
        mRvList.setAdapter(frameContentAdapter);

        // Restores the selection by guid, so only the fragment whose list holds that item marks
        // it. The adapter then reports the selection to FrameHelper again.
        FrameItemInfo selectedFrameItemInfo = FrameHelper.getInstance().getSelectedFrameItemInfo();
        if (selectedFrameItemInfo != null) {
            gDebug.d("initContentList updateSelectedItem" + selectedFrameItemInfo.getGuid());
            frameContentAdapter.updateSelectedItem(selectedFrameItemInfo);
        }
    }

    private void initFrameGroupInfo() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        // Read only by the FrameHelper listener, to compare group guids.
        mFrameGroupInfo = bundle.getParcelable(EXTRA_FRAME_GROUP_INFO);
    }

    private void handleClickContentItem(String baseUrl, FrameContentAdapter.AdapterItem item, int position) {
        if (mRvList == null) {
            return;
        }
        RecyclerView.Adapter<?> adapter = mRvList.getAdapter();
        if (adapter instanceof FrameContentAdapter) {
            EditFrameViewModel editFrameViewModel = getEditFrameViewModel();
            if (editFrameViewModel == null) {
                return;
            }
            FrameContentAdapter finalAdapter = (FrameContentAdapter) adapter;
            // Selecting happens before applying or downloading; the unzip callback checks
            // isSelected to tell whether the user has since picked another item.
            finalAdapter.updateSelectedItem(position);
            // An item already unzipped is applied at once.
            if (!item.isNeedDownload()) {
                editFrameViewModel.setFrameDataStatus(new EditFrameViewModel.DataStatus.ApplyFrame(item, position));
            } else {
                // Only UN_DOWNLOAD starts a download. Clicks while DOWNLOADING, or when DOWNLOADED
                // but not yet rebound, only move the selection.
                switch (item.getDownloadState()) {
                    case UN_DOWNLOAD:
                        OnResourceDownloadListener listener = new OnResourceDownloadListener() {
                            @Override
                            public void onResourceDownloadStart(String resourceId) {
                                // Every callback redraws the position captured at click time.
                                finalAdapter.updateDownloadState(item, DownloadState.DOWNLOADING, position);
                            }

                            @Override
                            public void onDownloadProgress(String resourceId, int progress) {
                                finalAdapter.updateDownloadProgress(item, progress, position);
                            }

                            @Override
                            public void onResourceDownloadFailed() {
                                gDebug.e("onResourceDownloadFailed");
                                // After a toast, the partial zip for this guid is deleted and the
                                // row goes back to UN_DOWNLOAD, so another click retries.
                                ToastUtils.downloadFailed(getContext());
                                Context context = getContext();
                                if (context != null) {
                                    FrameHelper.getInstance().deleteErrorZipFile(context, item.getInfo().getGuid());
                                }
                                finalAdapter.updateDownloadState(item, DownloadState.UN_DOWNLOAD, position);
                            }

                            @Override
                            public void onResourceUnzipComplete(boolean isCanceled) {
                                // Marking DOWNLOADED lets the next bind clear needDownload. The
                                // frame is applied only if the item is still the selected one.
                                finalAdapter.updateDownloadState(item, DownloadState.DOWNLOADED, position);
                                if (item.isSelected()) {
                                    editFrameViewModel.setFrameDataStatus(new EditFrameViewModel.DataStatus.ApplyFrame(item, position));
                                }
                            }
                        };
                        // The download is requested by posting a DownloadFrame status with the
                        // listener to the view model.
                        editFrameViewModel.setFrameDataStatus(new EditFrameViewModel.DataStatus.DownloadFrame(baseUrl, item, position, listener));
                        break;
                    case DOWNLOADING:
                    case DOWNLOADED:
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Fetched from the activity once and cached for later clicks.
     */
    private EditFrameViewModel getEditFrameViewModel() {
        if (mEditFrameViewModel == null) {
            mEditFrameViewModel = GetViewModelUtils.getViewModel(getActivity(), EditFrameViewModel.class);
        }
        return mEditFrameViewModel;
    }

    /**
     * The entry's key becomes the group info and its value the item list, copied into an ArrayList
     * so it can go into the Bundle.
     */
    public static FrameContentFragment newInstance(String baseUrl, Map.Entry<FrameGroupInfo, List<FrameItemInfo>> frameItemInfoEntry) {
        FrameContentFragment frameContentFragment = new FrameContentFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_BASE_URL, baseUrl);
        bundle.putParcelable(EXTRA_FRAME_GROUP_INFO, frameItemInfoEntry.getKey());
        bundle.putParcelableArrayList(EXTRA_FRAME_ITEM_INFO_LIST, new ArrayList<>(frameItemInfoEntry.getValue()));
        frameContentFragment.setArguments(bundle);
        return frameContentFragment;
    }
}
