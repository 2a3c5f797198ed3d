/*
 * Binds indicator_item_layout, whose root is itself the only bound view, a RadioButton. No child
 * lookup is done: bind checks the root for null and casts it. Both inflate overloads feed into
 * bind.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.viewbinding.ViewBinding;

import com.welmero.photoeditor.R;

public final class IndicatorItemLayoutBinding implements ViewBinding {
    private final RadioButton rootView;
    public final RadioButton radioButton;

    private IndicatorItemLayoutBinding(RadioButton rootView, RadioButton radioButton) {
        this.rootView = rootView;
        this.radioButton = radioButton;
    }

    @Override
    public RadioButton getRoot() {
        return this.rootView;
    }

    public static IndicatorItemLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static IndicatorItemLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.indicator_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static IndicatorItemLayoutBinding bind(View rootView) {
        // Casting null would succeed silently and leave both fields null, so this check fails
        // early and names the argument.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // This cast throws ClassCastException if the root is not a RadioButton.
        RadioButton radioButton = (RadioButton) rootView;
        // The same instance fills both rootView and radioButton, so getRoot() and radioButton
        // always refer to one view.
        return new IndicatorItemLayoutBinding(radioButton, radioButton);
    }
}
