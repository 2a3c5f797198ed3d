/*
 * A dialog fragment hosted by MainActivity that inflates the history layout and shows either the
 * history list or an empty-state panel. The choice is made once, at view creation, from the size
 * of historyList, and a new HistoryAdapter is attached to the list either way.
 */
package com.welvelix.photoeditor.main.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.photoeditor.main.ui.activity.MainActivity;
import com.welvelix.photoeditor.main.ui.adapter.HistoryAdapter;

import java.util.ArrayList;
import java.util.List;

public class MainHistoryFragment extends ThinkDialogFragment.InActivity<MainActivity> {

    /**
     * Only its size is read, in initViews, to choose between the list and the empty panel.
     */
    private final List<Integer> historyList = new ArrayList<>();

    private RecyclerView rvHistory;
    private RelativeLayout rlHistoryEmpty;

    public static MainHistoryFragment newInstance() {
        // Attaching an empty Bundle means getArguments returns a non-null value.
        Bundle args = new Bundle();
        MainHistoryFragment fragment = new MainHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        rlHistoryEmpty = view.findViewById(R.id.rl_history_empty);
        rvHistory = view.findViewById(R.id.rv_history_list);

        HistoryAdapter historyAdapter = new HistoryAdapter();
        rvHistory.setAdapter(historyAdapter);
        // Decided only at inflation; later changes to historyList do not switch the two views
        // again.
        if (historyList.size() > 0) {
            rlHistoryEmpty.setVisibility(View.GONE);
            rvHistory.setVisibility(View.VISIBLE);
        } else {
            rlHistoryEmpty.setVisibility(View.VISIBLE);
            rvHistory.setVisibility(View.GONE);
        }
    }
}
