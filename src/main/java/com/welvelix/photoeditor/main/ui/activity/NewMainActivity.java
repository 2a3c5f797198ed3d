/*
 * Hosts a two-tab main screen. Tapping the home or history tab recolors both tabs' icons and
 * labels and changes what the fragment container shows: home leaves it empty, and history puts a
 * newly created history fragment in it. onCreate binds every view before calling showHomeFragment,
 * because that method writes to the tab icon and label fields, and then runs the filter-data task.
 * The activity is the one click listener for all three clickable views and routes each click by
 * view id.
 */
package com.welvelix.photoeditor.main.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.BarUtils;
import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.ai.task.SaveFilterDataToFileTask;
import com.welvelix.photoeditor.main.ui.fragment.MainHistoryFragment;

public class NewMainActivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout mButtonHome;
    private LinearLayout mButtonHistory;
    private AppCompatImageView mIvEdit;
    private ImageView mIvButtonHome;
    private TextView mTvButtonHome;

    private ImageView mIvButtonHistory;
    private TextView mTvButtonHistory;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.color_edit_toolbar_bg));

        mButtonHome = findViewById(R.id.ll_tab_home);
        mButtonHome.setOnClickListener(this);

        mButtonHistory = findViewById(R.id.ll_tab_history);
        mButtonHistory.setOnClickListener(this);

        mIvEdit = findViewById(R.id.iv_fun_edit);
        mIvEdit.setOnClickListener(this);

        mIvButtonHome = findViewById(R.id.iv_button_home);
        mTvButtonHome = findViewById(R.id.tv_button_home);
        mIvButtonHistory = findViewById(R.id.iv_button_history);
        mTvButtonHistory = findViewById(R.id.tv_button_history);
        // This call must come after the findViewById calls above, because showHomeFragment uses
        // the four tab icon and label fields, which are null until those calls assign them.
        showHomeFragment();
        addFilterDataToFile();
    }

    private void addFilterDataToFile() {
        SaveFilterDataToFileTask task = new SaveFilterDataToFileTask();
        // The task is run directly from onCreate, each time the activity is created.
        task.run();
    }

    /**
     * Changes the tab bar views and removes any fragment shown in the fragment container.
     */
    private void showHomeFragment() {
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (current != null) {
            // On first launch the container is empty, so nothing is removed. commit() only
            // schedules the removal, so the fragment goes away after this method returns.
            getSupportFragmentManager().beginTransaction().remove(current).commit();
        }
        // The home and history methods always set opposite selected states, so only one tab icon
        // is marked selected at a time.
        mIvButtonHome.setSelected(true);
        // #ffffff
        int enabledColor = 0xffffffff;
        mTvButtonHome.setTextColor(enabledColor);

        mIvButtonHistory.setSelected(false);
        // #808080
        int disabledColor = Color.parseColor("#808080");
        mTvButtonHistory.setTextColor(disabledColor);
    }

    private void showHistoryFragment() {
        mIvButtonHome.setSelected(false);
        // #808080
        int disabledColor = Color.parseColor("#808080");
        mTvButtonHome.setTextColor(disabledColor);

        mIvButtonHistory.setSelected(true);
        // #ffffff
        int enabledColor = 0xffffffff;
        mTvButtonHistory.setTextColor(enabledColor);

        // Only add the fragment when the layout has a fragment container
        if (findViewById(R.id.fragment_container) != null) {
            // Each tap on the history tab builds a new instance, even when history is already
            // showing, so the previous history fragment is thrown away rather than reused.
            MainHistoryFragment mainHistoryFragment = MainHistoryFragment.newInstance();
            // replace() removes whatever is already in the container before the new fragment
            // instance is added.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, mainHistoryFragment)
                    .commit();
        }
    }

    @Override
    public void onClick(View view) {
        // A click from a view with any other id falls through and does nothing.
        if (view.getId() == R.id.ll_tab_home) {
            showHomeFragment();
        } else if (view.getId() == R.id.ll_tab_history) {
            showHistoryFragment();
        } else if (view.getId() == R.id.iv_fun_edit) {
            startEdit();
        }
    }

    private void startEdit() {
    }
}
