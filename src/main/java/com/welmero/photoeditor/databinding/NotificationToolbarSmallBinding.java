/*
 * Binds the notification_toolbar_small layout: five ImageView children under a LinearLayout root.
 * inflate builds the view tree and passes its root to bind, which looks each id up in turn. bind
 * throws if any id is missing, naming the first one it failed to find.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class NotificationToolbarSmallBinding implements ViewBinding {
	/**
	 * Returned by getRoot; the five ImageView fields are its descendants.
	 */
	@NonNull private final LinearLayout rootView;
	@NonNull public final ImageView toolbarEdit;
	@NonNull public final ImageView toolbarGallery;
	@NonNull public final ImageView toolbarLayout;
	@NonNull public final ImageView toolbarPoster;
	@NonNull public final ImageView toolbarScrapbook;

	private NotificationToolbarSmallBinding(@NonNull LinearLayout rootView,
			@NonNull ImageView toolbarEdit, @NonNull ImageView toolbarGallery,
			@NonNull ImageView toolbarLayout, @NonNull ImageView toolbarPoster,
			@NonNull ImageView toolbarScrapbook) {
		this.rootView = rootView;
		this.toolbarEdit = toolbarEdit;
		this.toolbarGallery = toolbarGallery;
		this.toolbarLayout = toolbarLayout;
		this.toolbarPoster = toolbarPoster;
		this.toolbarScrapbook = toolbarScrapbook;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static NotificationToolbarSmallBinding inflate(@NonNull LayoutInflater inflater) {
		// Uses no parent, so nothing is attached and no container layout params apply.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static NotificationToolbarSmallBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// The inflater never attaches, so bind receives the layout root. With attachToParent true,
		// parent must be non-null for addView below.
		View root = inflater.inflate(R.layout.notification_toolbar_small, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static NotificationToolbarSmallBinding bind(@NonNull View rootView) {
		// Updated before each lookup so that the throw after the block reports the id that was not
		// found.
		int id;
		missingId: {
			// These R.id constants are also used by NotificationToolbarBinding, where the same ids
			// resolve to RelativeLayout views. Each bind searches only its own root, so the types
			// do not clash.
			id = R.id.toolbar_edit;
			ImageView toolbarEdit = ViewBindings.findChildViewById(rootView, id);
			if (toolbarEdit == null) {
				break missingId;
			}

			id = R.id.toolbar_gallery;
			ImageView toolbarGallery = ViewBindings.findChildViewById(rootView, id);
			if (toolbarGallery == null) {
				break missingId;
			}

			id = R.id.toolbar_layout;
			ImageView toolbarLayout = ViewBindings.findChildViewById(rootView, id);
			if (toolbarLayout == null) {
				break missingId;
			}

			id = R.id.toolbar_poster;
			ImageView toolbarPoster = ViewBindings.findChildViewById(rootView, id);
			if (toolbarPoster == null) {
				break missingId;
			}

			id = R.id.toolbar_scrapbook;
			ImageView toolbarScrapbook = ViewBindings.findChildViewById(rootView, id);
			if (toolbarScrapbook == null) {
				break missingId;
			}

			// The cast throws ClassCastException if the root is not a LinearLayout.
			return new NotificationToolbarSmallBinding((LinearLayout) rootView, toolbarEdit,
					toolbarGallery, toolbarLayout, toolbarPoster, toolbarScrapbook);
		}
		// Only the first missing id in lookup order appears in the message; getResourceName turns
		// it into its readable resource name.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
