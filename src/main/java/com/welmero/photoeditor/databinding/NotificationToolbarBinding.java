/*
 * Holds typed references to the views of the notification_toolbar layout. These are five
 * RelativeLayout entries, five dot images, five text views, a settings icon, and the LinearLayout
 * root. Both inflate overloads funnel into bind, which resolves sixteen children by id and then
 * reuses the root itself as vMain, so rootView and vMain are one object. A missing id stops
 * binding with NullPointerException; a root that is not a LinearLayout stops it with
 * ClassCastException.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class NotificationToolbarBinding implements ViewBinding {
	/**
	 * Root of the tree returned by getRoot. The same instance is also exposed publicly as vMain.
	 */
	@NonNull private final LinearLayout rootView;
	@NonNull public final ImageView ivEditDot;
	@NonNull public final ImageView ivGalleryDot;
	@NonNull public final ImageView ivLayoutDot;
	@NonNull public final ImageView ivPosterDot;
	@NonNull public final ImageView ivScrapbookDot;
	@NonNull public final ImageView ivToolbarSetting;
	@NonNull public final RelativeLayout toolbarEdit;
	@NonNull public final RelativeLayout toolbarGallery;
	@NonNull public final RelativeLayout toolbarLayout;
	@NonNull public final RelativeLayout toolbarPoster;
	@NonNull public final RelativeLayout toolbarScrapbook;
	@NonNull public final TextView tvEdit;
	@NonNull public final TextView tvGallery;
	@NonNull public final TextView tvLayout;
	@NonNull public final TextView tvScrapbook;
	@NonNull public final TextView tvTemplates;
	/**
	 * Not a separate child. bind assigns it from the cast root rather than from an id lookup, so
	 * changes made through vMain and through getRoot affect the same view.
	 */
	@NonNull public final LinearLayout vMain;

	/**
	 * Private; only bind constructs instances, after confirming every child lookup returned
	 * non-null.
	 */
	private NotificationToolbarBinding(@NonNull LinearLayout rootView,
			@NonNull ImageView ivEditDot, @NonNull ImageView ivGalleryDot,
			@NonNull ImageView ivLayoutDot, @NonNull ImageView ivPosterDot,
			@NonNull ImageView ivScrapbookDot, @NonNull ImageView ivToolbarSetting,
			@NonNull RelativeLayout toolbarEdit, @NonNull RelativeLayout toolbarGallery,
			@NonNull RelativeLayout toolbarLayout, @NonNull RelativeLayout toolbarPoster,
			@NonNull RelativeLayout toolbarScrapbook, @NonNull TextView tvEdit,
			@NonNull TextView tvGallery, @NonNull TextView tvLayout, @NonNull TextView tvScrapbook,
			@NonNull TextView tvTemplates, @NonNull LinearLayout vMain) {
		this.rootView = rootView;
		this.ivEditDot = ivEditDot;
		this.ivGalleryDot = ivGalleryDot;
		this.ivLayoutDot = ivLayoutDot;
		this.ivPosterDot = ivPosterDot;
		this.ivScrapbookDot = ivScrapbookDot;
		this.ivToolbarSetting = ivToolbarSetting;
		this.toolbarEdit = toolbarEdit;
		this.toolbarGallery = toolbarGallery;
		this.toolbarLayout = toolbarLayout;
		this.toolbarPoster = toolbarPoster;
		this.toolbarScrapbook = toolbarScrapbook;
		this.tvEdit = tvEdit;
		this.tvGallery = tvGallery;
		this.tvLayout = tvLayout;
		this.tvScrapbook = tvScrapbook;
		this.tvTemplates = tvTemplates;
		this.vMain = vMain;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static NotificationToolbarBinding inflate(@NonNull LayoutInflater inflater) {
		// Delegates with no parent and no attaching, so the returned root carries no container
		// layout params.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static NotificationToolbarBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// The false passed here makes the inflater return the layout root itself; a true value
		// would return the parent and break bind.
		View root = inflater.inflate(R.layout.notification_toolbar, parent, false);
		// Requires a non-null parent whenever attachToParent is true, otherwise addView throws
		// NullPointerException.
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static NotificationToolbarBinding bind(@NonNull View rootView) {
		// Set before each lookup so that, once the block is left early, it identifies the view
		// that was missing.
		int id;
		missingId: {
			id = R.id.iv_edit_dot;
			// Lookups run in a fixed order. The first null ends the search, so later ids are never
			// checked in that call.
			ImageView ivEditDot = ViewBindings.findChildViewById(rootView, id);
			if (ivEditDot == null) {
				break missingId;
			}

			id = R.id.iv_gallery_dot;
			ImageView ivGalleryDot = ViewBindings.findChildViewById(rootView, id);
			if (ivGalleryDot == null) {
				break missingId;
			}

			id = R.id.iv_layout_dot;
			ImageView ivLayoutDot = ViewBindings.findChildViewById(rootView, id);
			if (ivLayoutDot == null) {
				break missingId;
			}

			id = R.id.iv_poster_dot;
			ImageView ivPosterDot = ViewBindings.findChildViewById(rootView, id);
			if (ivPosterDot == null) {
				break missingId;
			}

			id = R.id.iv_scrapbook_dot;
			ImageView ivScrapbookDot = ViewBindings.findChildViewById(rootView, id);
			if (ivScrapbookDot == null) {
				break missingId;
			}

			id = R.id.iv_toolbar_setting;
			ImageView ivToolbarSetting = ViewBindings.findChildViewById(rootView, id);
			if (ivToolbarSetting == null) {
				break missingId;
			}

			id = R.id.toolbar_edit;
			RelativeLayout toolbarEdit = ViewBindings.findChildViewById(rootView, id);
			if (toolbarEdit == null) {
				break missingId;
			}

			id = R.id.toolbar_gallery;
			RelativeLayout toolbarGallery = ViewBindings.findChildViewById(rootView, id);
			if (toolbarGallery == null) {
				break missingId;
			}

			id = R.id.toolbar_layout;
			RelativeLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
			if (toolbarLayout == null) {
				break missingId;
			}

			id = R.id.toolbar_poster;
			RelativeLayout toolbarPoster = ViewBindings.findChildViewById(rootView, id);
			if (toolbarPoster == null) {
				break missingId;
			}

			id = R.id.toolbar_scrapbook;
			RelativeLayout toolbarScrapbook = ViewBindings.findChildViewById(rootView, id);
			if (toolbarScrapbook == null) {
				break missingId;
			}

			id = R.id.tv_edit;
			TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
			if (tvEdit == null) {
				break missingId;
			}

			id = R.id.tv_gallery;
			TextView tvGallery = ViewBindings.findChildViewById(rootView, id);
			if (tvGallery == null) {
				break missingId;
			}

			id = R.id.tv_layout;
			TextView tvLayout = ViewBindings.findChildViewById(rootView, id);
			if (tvLayout == null) {
				break missingId;
			}

			id = R.id.tv_scrapbook;
			TextView tvScrapbook = ViewBindings.findChildViewById(rootView, id);
			if (tvScrapbook == null) {
				break missingId;
			}

			id = R.id.tv_templates;
			TextView tvTemplates = ViewBindings.findChildViewById(rootView, id);
			if (tvTemplates == null) {
				break missingId;
			}

			// The root needs no lookup because it is the argument itself. The cast throws
			// ClassCastException if the inflated root is another type.
			LinearLayout vMain = (LinearLayout) rootView;

			// The root is cast a second time for the private rootView field, so both fields get
			// the same reference.
			return new NotificationToolbarBinding((LinearLayout) rootView, ivEditDot, ivGalleryDot,
					ivLayoutDot, ivPosterDot, ivScrapbookDot, ivToolbarSetting, toolbarEdit,
					toolbarGallery, toolbarLayout, toolbarPoster, toolbarScrapbook, tvEdit,
					tvGallery, tvLayout, tvScrapbook, tvTemplates, vMain);
		}
		// Converts the numeric id of the first missing view into its resource name, for example
		// package:id/tv_gallery, so the message is readable.
		String missingId = rootView.getResources().getResourceName(id);
		// Thrown instead of returning a partial holder, so every public field of a returned
		// binding is non-null.
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
