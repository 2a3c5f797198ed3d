/*
 * Binds the view_color_picker layout, a LinearLayout root with eight required children: a
 * CardView, two RelativeLayouts, two LinearLayouts and three plain Views. The inflate overloads
 * build the tree and call bind. bind looks up the eight ids one after another and passes all of
 * them to the private constructor. If any lookup fails, bind stops there and throws with that id's
 * resource name, so no binding is ever built with a view missing.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

/**
 * Every public field is final and non-null once the object is constructed, so callers can read the
 * fields without null checks.
 */
public final class ViewColorPickerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CardView cardViewPalette;

    /**
     * Declared and looked up as a RelativeLayout; the lookup in bind assigns it with that type.
     */
    @NonNull
    public final RelativeLayout flColor;

    @NonNull
    public final LinearLayout llColorProgress;

    @NonNull
    public final LinearLayout llProgress;

    @NonNull
    public final RelativeLayout rlColorBar;

    /**
     * viewBg, viewColorBar and viewLocation are typed as plain View, so any View subclass in the
     * layout is accepted for them.
     */
    @NonNull
    public final View viewBg;

    @NonNull
    public final View viewColorBar;

    @NonNull
    public final View viewLocation;

    /**
     * Private; bind passes the nine arguments in the same order as its lookups.
     */
    private ViewColorPickerBinding(@NonNull LinearLayout rootView,
            @NonNull CardView cardViewPalette, @NonNull RelativeLayout flColor,
            @NonNull LinearLayout llColorProgress, @NonNull LinearLayout llProgress,
            @NonNull RelativeLayout rlColorBar, @NonNull View viewBg, @NonNull View viewColorBar,
            @NonNull View viewLocation) {
        this.rootView = rootView;
        this.cardViewPalette = cardViewPalette;
        this.flColor = flColor;
        this.llColorProgress = llColorProgress;
        this.llProgress = llProgress;
        this.rlColorBar = rlColorBar;
        this.viewBg = viewBg;
        this.viewColorBar = viewColorBar;
        this.viewLocation = viewLocation;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewColorPickerBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a detached root with no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewColorPickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here; addView does the attaching and needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.view_color_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewColorPickerBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // The eight lookups run in a fixed order, and each writes id first so that the exception
        // names the first view found null; for example, if rl_color_bar is missing, the first four
        // lookups succeed, the fifth breaks out, and the last three views are never searched.
        missingId: {
            id = R.id.card_view_palette;
            CardView cardViewPalette = ViewBindings.findChildViewById(rootView, id);
            if (cardViewPalette == null) {
                break missingId;
            }

            id = R.id.fl_color;
            // The generic lookup result is cast to RelativeLayout on assignment, so a view with
            // this id but an unrelated type throws ClassCastException here instead of yielding
            // null.
            RelativeLayout flColor = ViewBindings.findChildViewById(rootView, id);
            if (flColor == null) {
                break missingId;
            }

            id = R.id.ll_color_progress;
            LinearLayout llColorProgress = ViewBindings.findChildViewById(rootView, id);
            if (llColorProgress == null) {
                break missingId;
            }

            id = R.id.ll_progress;
            LinearLayout llProgress = ViewBindings.findChildViewById(rootView, id);
            if (llProgress == null) {
                break missingId;
            }

            id = R.id.rl_color_bar;
            RelativeLayout rlColorBar = ViewBindings.findChildViewById(rootView, id);
            if (rlColorBar == null) {
                break missingId;
            }

            id = R.id.view_bg;
            View viewBg = ViewBindings.findChildViewById(rootView, id);
            if (viewBg == null) {
                break missingId;
            }

            id = R.id.view_color_bar;
            View viewColorBar = ViewBindings.findChildViewById(rootView, id);
            if (viewColorBar == null) {
                break missingId;
            }

            id = R.id.view_location;
            View viewLocation = ViewBindings.findChildViewById(rootView, id);
            if (viewLocation == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout.
            return new ViewColorPickerBinding((LinearLayout) rootView, cardViewPalette, flColor,
                    llColorProgress, llProgress, rlColorBar, viewBg, viewColorBar, viewLocation);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
