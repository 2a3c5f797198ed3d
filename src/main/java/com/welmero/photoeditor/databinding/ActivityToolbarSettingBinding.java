/*
 * Keeps typed references to a toolbar setting layout made of a switch, a style list, a cover text
 * and a title bar under a LinearLayout root. inflate builds the layout and passes it to bind. bind
 * finds four children in a fixed order and throws, naming the first one missing; otherwise it
 * builds the binding through the private constructor.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;
import com.suke.widget.SwitchButton;

public final class ActivityToolbarSettingBinding implements ViewBinding {
    /**
     * bind casts the root it receives to LinearLayout, so the layout's root must be of that type.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SwitchButton btnSwitch;

    @NonNull
    public final RecyclerView rvStyle;

    @NonNull
    public final TextView tvCover;

    @NonNull
    public final AppCompatTextView tvTitleBar;

    /**
     * Reachable only from bind, with all four views already checked for null.
     */
    private ActivityToolbarSettingBinding(@NonNull LinearLayout rootView, @NonNull SwitchButton btnSwitch,
            @NonNull RecyclerView rvStyle, @NonNull TextView tvCover, @NonNull AppCompatTextView tvTitleBar) {
        this.rootView = rootView;
        this.btnSwitch = btnSwitch;
        this.rvStyle = rvStyle;
        this.tvCover = tvCover;
        this.tvTitleBar = tvTitleBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot( ) {
        return rootView;
    }

    @NonNull
    public static ActivityToolbarSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityToolbarSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; attaching is left to the branch below.
        View root = inflater.inflate(R.layout.activity_toolbar_setting, parent, false);
        // attachToParent true requires a non-null parent, otherwise addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityToolbarSettingBinding bind(@NonNull View rootView) {
        // Assigned before each lookup, so a break leaves it on the first missing view's ID.
        int id;
        missingId: {
            id = R.id.btn_switch;
            SwitchButton btnSwitch = ViewBindings.findChildViewById(rootView, id);
            if (btnSwitch == null) {
                break missingId;
            }

            id = R.id.rv_style;
            RecyclerView rvStyle = ViewBindings.findChildViewById(rootView, id);
            if (rvStyle == null) {
                break missingId;
            }

            id = R.id.tv_cover;
            TextView tvCover = ViewBindings.findChildViewById(rootView, id);
            if (tvCover == null) {
                break missingId;
            }

            id = R.id.tv_title_bar;
            AppCompatTextView tvTitleBar = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleBar == null) {
                break missingId;
            }

            // Reached only when btn_switch, rv_style, tv_cover and tv_title_bar were all found.
            return new ActivityToolbarSettingBinding((LinearLayout) rootView, btnSwitch, rvStyle, tvCover,
                    tvTitleBar);
        }
        // Example: if rv_style is missing, btn_switch passes, id stops at rv_style, and the thrown
        // message ends with that ID's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
