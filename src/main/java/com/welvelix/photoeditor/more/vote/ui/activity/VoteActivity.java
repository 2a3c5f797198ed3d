/*
 * Runs the vote screen. It loads vote items from remote config or a bundled JSON file, shuffles
 * them, appends two empty-id placeholder rows and shows everything in a two-column grid. At most
 * one item is selected at a time. The selection is tracked by mSelectedIndex and mSelectedCount,
 * which updateImageListSelection keeps in step with the item flags and the count label. Confirm
 * sends a tracking event with the chosen id and shows the success dialog, while back and close
 * open the cancel dialog. EventBus events delivered on the main thread finish the screen or sync
 * the selection.
 */
package com.welvelix.photoeditor.more.vote.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.mvp.presenter.Presenter;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.JsonParseUtils;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.common.PCUtils;
import com.welvelix.photoeditor.common.ui.activity.PCBaseActivity;
import com.welvelix.photoeditor.more.vote.adapter.VoteListAdapter;
import com.welvelix.photoeditor.more.vote.bean.VoteImageItem;
import com.welvelix.photoeditor.more.vote.event.UpdateVoteSelectDataEvent;
import com.welvelix.photoeditor.more.vote.event.VoteCancelDialogExitEvent;
import com.welvelix.photoeditor.more.vote.ui.dialog.VoteCancelDialogFragment;
import com.welvelix.photoeditor.more.vote.ui.dialog.VoteShowImageDialogFragment;
import com.welvelix.photoeditor.more.vote.ui.dialog.VoteSuccessDialogFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoteActivity extends PCBaseActivity<Presenter> {

    private AppCompatTextView mVoteSelCount;
    private AppCompatTextView mVoteConfirm;
    private VoteListAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private ArrayList<VoteImageItem> mList;
    private Context mContext;

    /**
     * Either 0 or 1, and always changed together with mSelectedIndex.
     */
    private int mSelectedCount;

    /**
     * Position of the selected item in the shuffled mList, or -1 when nothing is selected.
     */
    private int mSelectedIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vote);
        mContext = this;
        // Registered here and removed in onDestroy, so events are handled only between those two
        // points.
        EventBus.getDefault().register(this);
        // initView must run first, because initData calls updateSelCountAndSubmit, which uses the
        // views found there.
        initView();
        initData();

    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the screen directly. Within this class,
        // finish() is reached only through finishVoteActivity.
        VoteCancelDialogFragment.showIfNeeded(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initView() {
        AppCompatImageView closeBtn = findViewById(R.id.tv_vote_activity_close);
        mVoteSelCount = findViewById(R.id.tv_vote_activity_selected_index);
        mVoteConfirm = findViewById(R.id.tv_activity_confirm);
        closeBtn.setOnClickListener((v) -> {
            EasyTracker.getInstance().sendEvent("click_close_vote", null);
            VoteCancelDialogFragment.showIfNeeded(this);
        });
        mVoteConfirm.setOnClickListener((v) -> {
            // Without a selection there is nothing to submit.
            if (mSelectedCount == 0 || mSelectedIndex < 0) {
                return;
            }
            String selId = mList.get(mSelectedIndex).getId();
            // Placeholders cannot be selected through the list, so this only guards against an
            // index that lands on one.
            if (selId.equalsIgnoreCase("")) {
                // 非法元素
                return;
            }
            // The three counters go through PCUtils.numberRange before they are attached to the
            // event.
            String launchTimes = PCUtils.numberRange(ConfigHost.getLaunchTimes(this));
            String saveCount = PCUtils.numberRange(ConfigHost.getPhotoSaveSuccessCount(this));
            String usageDays = PCUtils.numberRange(PCUtils.getInstallDaysNumber(this));
            EasyTracker.getInstance().sendEvent(
                "submit_vote_result",
                new EasyTracker.EventParamBuilder()
                    .add("style_item_id", selId)
                    .add("usage_days", usageDays)
                    .add("launch_times", launchTimes)
                    .add("save_count", saveCount)
                    .build()
            );
            VoteSuccessDialogFragment.showIfNeeded(this);
        });
    }

    /**
     * Used by the exit-without-submit path. Does nothing when there is no selection.
     */
    private void sendVoteResult(String eventName) {
        if (mSelectedCount == 0 || mSelectedIndex < 0) {
            return;
        }
        String selId = mList.get(mSelectedIndex).getId();

        // Sends the same parameters as the submit event, under the event name the caller gives.
        String launchTimes = PCUtils.numberRange(ConfigHost.getLaunchTimes(this));
        String saveCount = PCUtils.numberRange(ConfigHost.getPhotoSaveSuccessCount(this));
        String usageDays = PCUtils.numberRange(PCUtils.getInstallDaysNumber(this));
        EasyTracker.getInstance().sendEvent(
            eventName,
            new EasyTracker.EventParamBuilder()
                .add("style_item_id", selId)
                .add("usage_days", usageDays)
                .add("launch_times", launchTimes)
                .add("save_count", saveCount)
                .build()
        );
    }

    private void initData() {
        mRecyclerView = findViewById(R.id.rcy_vote_list);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mSelectedCount = 0;
        mSelectedIndex = -1;
        // Starts with the count label hidden and the confirm button in its disabled look.
        updateSelCountAndSubmit(0);
        mList = getVoteImageList(mContext);

        // With no data the adapter is never created, and the grid stays empty.
        if (mList == null || mList.size() <= 0) {
            return;
        }
        // Shuffling before the placeholders are added keeps the two placeholders at the end.
        Collections.shuffle(mList);
        // Two empty-id items, which VoteListAdapter draws as bottom placeholder cells after the
        // real items.
        mList.add(new VoteImageItem("", ""));
        mList.add(new VoteImageItem("", ""));
        mAdapter = new VoteListAdapter(mList);
        mAdapter.setOnItemClickListener((position, whichView) -> {
            VoteImageItem item = mList.get(position);
            String selId = item.getId();
            if (selId.equalsIgnoreCase("")) {
                // 无效元素
                return;
            }
            if (whichView == 0) {
                // 大图预览
                EasyTracker.getInstance().sendEvent("click_larger_vote", EasyTracker.EventParamBuilder.common(selId));
                // The last two entries are the placeholders, so the preview copy gets only real
                // items in the same order, and its indices match mList positions. Example: 5 items
                // make mList 7 long and the copy 5 long.
                int itemCount = mList.size() - 2;
                ArrayList<VoteImageItem> listTemp = new ArrayList<>(itemCount);
                for (int i = 0; i < itemCount; i++) {
                    listTemp.add(mList.get(i));
                }
                VoteShowImageDialogFragment.showIfNeeded(this, listTemp, mSelectedIndex, position);
            } else {
                // 选中或取消选中
                EasyTracker.getInstance().sendEvent("click_choosetheme_vote", EasyTracker.EventParamBuilder.common(selId));
                updateImageListSelection(position);
            }
        });
        // Turns off the change cross-fade so a selection toggle redraws through notifyItemChanged
        // without flicker. Throws if the grid's animator is missing or is not a
        // DefaultItemAnimator.
        Objects.requireNonNull((DefaultItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * 更新列表数据选中状态
     *
     * @param newPosition 新选中的position
     */
    private void updateImageListSelection(int newPosition) {
        VoteImageItem item = mList.get(newPosition);
        // Tapping the selected item clears it, and tapping another moves the selection. Example:
        // with item 2 selected, tapping 5 clears and redraws 2, then selects and redraws 5,
        // leaving mSelectedIndex at 5 and the count at 1.
        if (item.isSelected()) {
            // 取消选中
            item.setSelected(false);
            mAdapter.notifyItemChanged(newPosition);
            mSelectedCount = 0;
            mSelectedIndex = -1;
        } else {
            if (mSelectedIndex >= 0) {
                VoteImageItem selItem = mList.get(mSelectedIndex);
                selItem.setSelected(false);
                mAdapter.notifyItemChanged(mSelectedIndex);
            }
            mSelectedIndex = newPosition;
            VoteImageItem newItem = mList.get(newPosition);
            newItem.setSelected(true);
            mAdapter.notifyItemChanged(mSelectedIndex);
            mSelectedCount = 1;
        }
        updateSelCountAndSubmit(mSelectedCount);
    }

    private void updateSelCountAndSubmit(int selectedCount) {
        // The label shows the 1-based position; index 3 shows "4". The button background follows
        // the count argument instead of the fields.
        if (mSelectedIndex < 0 || mSelectedCount <= 0) {
            mVoteSelCount.setVisibility(View.INVISIBLE);
            mVoteSelCount.setText(null);
        } else {
            mVoteSelCount.setVisibility(View.VISIBLE);
            mVoteSelCount.setText(String.valueOf(mSelectedIndex + 1));
        }
        mVoteConfirm.setBackgroundResource(selectedCount > 0 ?
            R.drawable.shape_vote_confirm_enable_bg :
            R.drawable.shape_vote_confirm_disable_bg);
    }

    private ArrayList<VoteImageItem> getVoteImageList(Context context) {
        // Remote config comes first; the bundled raw file is read only when remote config returns
        // empty text.
        String vote_info = MainRemoteConfigHelper.getShowVoteImageList();
        if (TextUtils.isEmpty(vote_info)) {
            vote_info = JsonParseUtils.getLocalJsonFromRawFile(context, R.raw.vote_info);
        }

        if (TextUtils.isEmpty(vote_info)) {
            // A null result makes initData leave the screen empty.
            return null;
        }
        return parseVoteList(vote_info);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishVoteActivity(VoteCancelDialogExitEvent event) {
        // Picks the exit event by whether something was chosen, then closes the screen.
        if (mSelectedCount == 0 || mSelectedIndex < 0) {
            // 没选中直接退出的
            EasyTracker.getInstance().sendEvent("exit_vote_no_select", null);
        } else {
            sendVoteResult("exit_vote_no_submit");
        }
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateVoteSelectData(UpdateVoteSelectDataEvent event) {
        int selIndex = event.getSelIndex();
        // A negative index clears any current selection; otherwise the grid scrolls to the index
        // and selects it there.
        if (selIndex < 0) {
            if (mSelectedIndex >= 0) {
                // 当前是选中状态，需要取消操作
                VoteImageItem item = mList.get(mSelectedIndex);
                item.setSelected(false);
                mAdapter.notifyItemChanged(mSelectedIndex);
                mSelectedCount = 0;
                mSelectedIndex = -1;
                updateSelCountAndSubmit(0);
            }
        } else {
            // An index that is already selected changes nothing. Otherwise, because only one item
            // can be selected, the item at selIndex is unselected, so updateImageListSelection
            // selects it instead of toggling it off.
            if (mSelectedIndex != selIndex) {
                // 不相等的情况再去取消以前的状态
                GridLayoutManager layoutManager = (GridLayoutManager) mRecyclerView.getLayoutManager();
                if (layoutManager != null) {
                    layoutManager.scrollToPositionWithOffset(selIndex, 0);
                }
                updateImageListSelection(selIndex);
            }
        }
    }

    /**
     * Expects a JSON object whose "items" array holds objects with "id" and "cover_url". Missing
     * fields become empty strings through optString, and an entry with no id is then treated like
     * a placeholder. Returns null when "items" is missing or parsing fails, and an empty list for
     * an empty array.
     */
    public static ArrayList<VoteImageItem> parseVoteList(String voteInfo) {
        ArrayList<VoteImageItem> list = null;
        JSONArray jsonArray;
        try {
            JSONObject jsonObject = new JSONObject(voteInfo);
            jsonArray = jsonObject.optJSONArray("items");
            if (jsonArray != null) {
                list = new ArrayList<>();
                int length = jsonArray.length();
                JSONObject beanData;
                VoteImageItem item;
                String id, coverUrl;
                for (int i = 0; i < length; i++) {
                    beanData = jsonArray.getJSONObject(i);
                    id = beanData.optString("id");
                    coverUrl = beanData.optString("cover_url");
                    item = new VoteImageItem(id, coverUrl);
                    list.add(item);
                }
            }

        } catch (JSONException e) {
            // A single bad entry discards the whole list, not just that item.
            e.printStackTrace();
            list = null;
        }
        return list;
    }
}
