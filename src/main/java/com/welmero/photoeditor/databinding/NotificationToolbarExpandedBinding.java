/*
 * Binds the notification_toolbar_expanded layout, pairing five RelativeLayout containers with five
 * ImageView icons under a LinearLayout root. The inflate overloads build the view tree from the
 * layout resource and hand its root to bind. bind checks ten ids in sequence and, only if all
 * exist, creates the holder; otherwise it throws naming the first absent id.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class NotificationToolbarExpandedBinding implements ViewBinding {
	/**
	 * Layout root returned by getRoot; the public fields below are its descendants located by id.
	 */
	@NonNull private final LinearLayout rootView;
	@NonNull public final ImageView imgToolbarEdit;
	@NonNull public final ImageView imgToolbarGallery;
	@NonNull public final ImageView imgToolbarLayout;
	@NonNull public final ImageView imgToolbarScrapbook;
	@NonNull public final ImageView imgToolbarTemplate;
	@NonNull public final RelativeLayout rlToolbarEdit;
	@NonNull public final RelativeLayout rlToolbarGallery;
	@NonNull public final RelativeLayout rlToolbarLayout;
	@NonNull public final RelativeLayout rlToolbarPoster;
	@NonNull public final RelativeLayout rlToolbarScrapbook;

	/**
	 * Private: bind is the only caller, and it passes only views it has already verified as
	 * non-null.
	 */
	private NotificationToolbarExpandedBinding(@NonNull LinearLayout rootView,
			@NonNull ImageView imgToolbarEdit, @NonNull ImageView imgToolbarGallery,
			@NonNull ImageView imgToolbarLayout, @NonNull ImageView imgToolbarScrapbook,
			@NonNull ImageView imgToolbarTemplate, @NonNull RelativeLayout rlToolbarEdit,
			@NonNull RelativeLayout rlToolbarGallery, @NonNull RelativeLayout rlToolbarLayout,
			@NonNull RelativeLayout rlToolbarPoster, @NonNull RelativeLayout rlToolbarScrapbook) {
		this.rootView = rootView;
		this.imgToolbarEdit = imgToolbarEdit;
		this.imgToolbarGallery = imgToolbarGallery;
		this.imgToolbarLayout = imgToolbarLayout;
		this.imgToolbarScrapbook = imgToolbarScrapbook;
		this.imgToolbarTemplate = imgToolbarTemplate;
		this.rlToolbarEdit = rlToolbarEdit;
		this.rlToolbarGallery = rlToolbarGallery;
		this.rlToolbarLayout = rlToolbarLayout;
		this.rlToolbarPoster = rlToolbarPoster;
		this.rlToolbarScrapbook = rlToolbarScrapbook;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static NotificationToolbarExpandedBinding inflate(@NonNull LayoutInflater inflater) {
		// Equivalent to inflating with no parent and no attaching.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static NotificationToolbarExpandedBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// The parent, when given, only provides layout params because the inflater is told not to
		// attach.
		View root = inflater.inflate(R.layout.notification_toolbar_expanded, parent, false);
		// Attaching is done manually so that the value passed to bind stays the layout root. A
		// true flag with a null parent throws NullPointerException from addView.
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static NotificationToolbarExpandedBinding bind(@NonNull View rootView) {
		// Holds the id being looked up, so after an early exit from the block it names the missing
		// view.
		int id;
		// Any break leaves this block and falls to the throw below; only a full pass reaches the
		// return.
		missingId: {
			id = R.id.img_toolbar_edit;
			ImageView imgToolbarEdit = ViewBindings.findChildViewById(rootView, id);
			if (imgToolbarEdit == null) {
				break missingId;
			}

			id = R.id.img_toolbar_gallery;
			ImageView imgToolbarGallery = ViewBindings.findChildViewById(rootView, id);
			if (imgToolbarGallery == null) {
				break missingId;
			}

			id = R.id.img_toolbar_layout;
			ImageView imgToolbarLayout = ViewBindings.findChildViewById(rootView, id);
			if (imgToolbarLayout == null) {
				break missingId;
			}

			id = R.id.img_toolbar_scrapbook;
			ImageView imgToolbarScrapbook = ViewBindings.findChildViewById(rootView, id);
			if (imgToolbarScrapbook == null) {
				break missingId;
			}

			id = R.id.img_toolbar_template;
			ImageView imgToolbarTemplate = ViewBindings.findChildViewById(rootView, id);
			if (imgToolbarTemplate == null) {
				break missingId;
			}

			id = R.id.rl_toolbar_edit;
			RelativeLayout rlToolbarEdit = ViewBindings.findChildViewById(rootView, id);
			if (rlToolbarEdit == null) {
				break missingId;
			}

			id = R.id.rl_toolbar_gallery;
			RelativeLayout rlToolbarGallery = ViewBindings.findChildViewById(rootView, id);
			if (rlToolbarGallery == null) {
				break missingId;
			}

			id = R.id.rl_toolbar_layout;
			RelativeLayout rlToolbarLayout = ViewBindings.findChildViewById(rootView, id);
			if (rlToolbarLayout == null) {
				break missingId;
			}

			id = R.id.rl_toolbar_poster;
			RelativeLayout rlToolbarPoster = ViewBindings.findChildViewById(rootView, id);
			if (rlToolbarPoster == null) {
				break missingId;
			}

			id = R.id.rl_toolbar_scrapbook;
			RelativeLayout rlToolbarScrapbook = ViewBindings.findChildViewById(rootView, id);
			if (rlToolbarScrapbook == null) {
				break missingId;
			}

			// The root is expected to be a LinearLayout; another root type makes this cast throw
			// ClassCastException.
			return new NotificationToolbarExpandedBinding((LinearLayout) rootView, imgToolbarEdit,
					imgToolbarGallery, imgToolbarLayout, imgToolbarScrapbook, imgToolbarTemplate,
					rlToolbarEdit, rlToolbarGallery, rlToolbarLayout, rlToolbarPoster, rlToolbarScrapbook);
		}
		// Only the first missing id is reported. If img_toolbar_layout and rl_toolbar_poster are
		// both absent, the message names img_toolbar_layout because it is checked first.
		String missingId = rootView.getResources().getResourceName(id);
		// Thrown as NullPointerException with the resource name appended, rather than returning
		// null.
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
