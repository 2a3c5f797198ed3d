/*
 * Gives typed access to the views of the notification_system_similar_photo layout. Either inflate
 * overload turns that layout resource into a view tree and passes its root to bind. bind looks up
 * seventeen child views by id and, only when all are found, builds the immutable holder through
 * the private constructor. bind can also be called directly on a tree inflated elsewhere, provided
 * the root is a RelativeLayout and every id is present. Otherwise it throws instead of returning a
 * partially filled holder.
 */
package com.welmero.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmero.photoeditor.R;

public final class NotificationSystemSimilarPhotoBinding implements ViewBinding {
	/**
	 * Root of the bound tree. It is private and reached only through getRoot, which satisfies the
	 * ViewBinding contract with the layout's top-level RelativeLayout.
	 */
	@NonNull private final RelativeLayout rootView;
	/**
	 * Each public field points at one child found by bind. Fields are final and set once, so if a
	 * view is later replaced in the tree, the field still refers to the old instance.
	 */
	@NonNull public final FrameLayout flLastPhoto;
	@NonNull public final FrameLayout flLineContainer;
	@NonNull public final ImageView ivAppIcon;
	@NonNull public final ImageView ivPhoto1;
	@NonNull public final ImageView ivPhoto2;
	@NonNull public final ImageView ivPhoto3;
	@NonNull public final ImageView ivPhoto4;
	@NonNull public final ImageView ivPhotoFg;
	@NonNull public final ImageView ivPhotoNewFlag;
	@NonNull public final LinearLayout llPhotos;
	@NonNull public final LinearLayout llTextContent;
	@NonNull public final TextView splitLine;
	@NonNull public final TextView tvAppName;
	@NonNull public final TextView tvBtn;
	@NonNull public final TextView tvOtherCount;
	@NonNull public final TextView tvPhotoCount;
	@NonNull public final TextView tvSimilarCount;

	/**
	 * Private, so instances come only from bind, which has already checked every argument for null
	 * before calling this.
	 */
	private NotificationSystemSimilarPhotoBinding(@NonNull RelativeLayout rootView,
			@NonNull FrameLayout flLastPhoto, @NonNull FrameLayout flLineContainer,
			@NonNull ImageView ivAppIcon, @NonNull ImageView ivPhoto1, @NonNull ImageView ivPhoto2,
			@NonNull ImageView ivPhoto3, @NonNull ImageView ivPhoto4, @NonNull ImageView ivPhotoFg,
			@NonNull ImageView ivPhotoNewFlag, @NonNull LinearLayout llPhotos,
			@NonNull LinearLayout llTextContent, @NonNull TextView splitLine,
			@NonNull TextView tvAppName, @NonNull TextView tvBtn, @NonNull TextView tvOtherCount,
			@NonNull TextView tvPhotoCount, @NonNull TextView tvSimilarCount) {
		this.rootView = rootView;
		this.flLastPhoto = flLastPhoto;
		this.flLineContainer = flLineContainer;
		this.ivAppIcon = ivAppIcon;
		this.ivPhoto1 = ivPhoto1;
		this.ivPhoto2 = ivPhoto2;
		this.ivPhoto3 = ivPhoto3;
		this.ivPhoto4 = ivPhoto4;
		this.ivPhotoFg = ivPhotoFg;
		this.ivPhotoNewFlag = ivPhotoNewFlag;
		this.llPhotos = llPhotos;
		this.llTextContent = llTextContent;
		this.splitLine = splitLine;
		this.tvAppName = tvAppName;
		this.tvBtn = tvBtn;
		this.tvOtherCount = tvOtherCount;
		this.tvPhotoCount = tvPhotoCount;
		this.tvSimilarCount = tvSimilarCount;
	}

	@Override
	@NonNull
	public RelativeLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static NotificationSystemSimilarPhotoBinding inflate(@NonNull LayoutInflater inflater) {
		// A null parent means the root gets no layout params from a container and is not attached
		// anywhere.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static NotificationSystemSimilarPhotoBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// The inflater is always told not to attach. The parent only supplies layout params here,
		// which lets bind receive the layout's own root rather than the parent. Attaching happens
		// separately below.
		View root = inflater.inflate(R.layout.notification_system_similar_photo, parent, false);
		// Attaching needs a non-null parent. With attachToParent true and parent null, addView
		// throws NullPointerException.
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static NotificationSystemSimilarPhotoBinding bind(@NonNull View rootView) {
		// id is declared outside the labeled block and reassigned before each lookup. After any
		// break it still holds the id that was not found.
		int id;
		// Breaking out of this block is the only failure path. Reaching the return inside it means
		// all seventeen lookups succeeded.
		missingId: {
			id = R.id.fl_last_photo;
			FrameLayout flLastPhoto = ViewBindings.findChildViewById(rootView, id);
			if (flLastPhoto == null) {
				break missingId;
			}

			id = R.id.fl_line_container;
			FrameLayout flLineContainer = ViewBindings.findChildViewById(rootView, id);
			if (flLineContainer == null) {
				break missingId;
			}

			id = R.id.iv_app_icon;
			ImageView ivAppIcon = ViewBindings.findChildViewById(rootView, id);
			if (ivAppIcon == null) {
				break missingId;
			}

			id = R.id.iv_photo_1;
			ImageView ivPhoto1 = ViewBindings.findChildViewById(rootView, id);
			if (ivPhoto1 == null) {
				break missingId;
			}

			id = R.id.iv_photo_2;
			ImageView ivPhoto2 = ViewBindings.findChildViewById(rootView, id);
			if (ivPhoto2 == null) {
				break missingId;
			}

			id = R.id.iv_photo_3;
			ImageView ivPhoto3 = ViewBindings.findChildViewById(rootView, id);
			if (ivPhoto3 == null) {
				break missingId;
			}

			id = R.id.iv_photo_4;
			ImageView ivPhoto4 = ViewBindings.findChildViewById(rootView, id);
			if (ivPhoto4 == null) {
				break missingId;
			}

			id = R.id.iv_photo_fg;
			ImageView ivPhotoFg = ViewBindings.findChildViewById(rootView, id);
			if (ivPhotoFg == null) {
				break missingId;
			}

			id = R.id.iv_photo_new_flag;
			ImageView ivPhotoNewFlag = ViewBindings.findChildViewById(rootView, id);
			if (ivPhotoNewFlag == null) {
				break missingId;
			}

			id = R.id.ll_photos;
			LinearLayout llPhotos = ViewBindings.findChildViewById(rootView, id);
			if (llPhotos == null) {
				break missingId;
			}

			id = R.id.ll_text_content;
			LinearLayout llTextContent = ViewBindings.findChildViewById(rootView, id);
			if (llTextContent == null) {
				break missingId;
			}

			id = R.id.split_line;
			TextView splitLine = ViewBindings.findChildViewById(rootView, id);
			if (splitLine == null) {
				break missingId;
			}

			id = R.id.tv_app_name;
			TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
			if (tvAppName == null) {
				break missingId;
			}

			id = R.id.tv_btn;
			TextView tvBtn = ViewBindings.findChildViewById(rootView, id);
			if (tvBtn == null) {
				break missingId;
			}

			id = R.id.tv_other_count;
			TextView tvOtherCount = ViewBindings.findChildViewById(rootView, id);
			if (tvOtherCount == null) {
				break missingId;
			}

			id = R.id.tv_photo_count;
			TextView tvPhotoCount = ViewBindings.findChildViewById(rootView, id);
			if (tvPhotoCount == null) {
				break missingId;
			}

			id = R.id.tv_similar_count;
			TextView tvSimilarCount = ViewBindings.findChildViewById(rootView, id);
			if (tvSimilarCount == null) {
				break missingId;
			}

			// The cast assumes the layout root is a RelativeLayout. Any other root type throws
			// ClassCastException here, even when every child was found.
			return new NotificationSystemSimilarPhotoBinding((RelativeLayout) rootView, flLastPhoto,
					flLineContainer, ivAppIcon, ivPhoto1, ivPhoto2, ivPhoto3, ivPhoto4, ivPhotoFg,
					ivPhotoNewFlag, llPhotos, llTextContent, splitLine, tvAppName, tvBtn,
					tvOtherCount, tvPhotoCount, tvSimilarCount);
		}
		// Only the first missing id in lookup order is reported. For example, if both iv_photo_2
		// and tv_btn are absent, the message names iv_photo_2 because the block exits at that
		// check. getResourceName turns the int id into its package:type/name form.
		String missingId = rootView.getResources().getResourceName(id);
		// An exception is thrown instead of returning null, so callers never receive a holder with
		// unset fields.
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
