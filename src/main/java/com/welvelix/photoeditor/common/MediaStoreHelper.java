/*
 * Hands file paths to the Android media scanner, which indexes them asynchronously and logs each
 * completion. Separately, it decides whether media store thumbnails should be compressed, from a
 * lazily cached thumbnail type and the device's total memory.
 */
package com.welvelix.photoeditor.common;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import com.welvelix.common.ThLog;
import com.welvelix.common.util.AndroidUtils;

public class MediaStoreHelper
{
	private static final ThLog gDebug = ThLog.fromClass(MediaStoreHelper.class);
	private static final Uri gUri = MediaStore.Files.getContentUri("external");
	private static final int BATCH_LIMIT = 500;

	public static void scan(final Context context, final String... paths) {
		// Passing null MIME types lets the scanner infer each type from the file; the callback
		// runs once per path after the call returns.
		MediaScannerConnection.scanFile(context, paths, null, new MediaScannerConnection.OnScanCompletedListener() {
			@Override
			public void onScanCompleted(String path, Uri uri) {
				gDebug.d("Scan completed: " + path);
			}
		});
	}

	private static int sVideoThumbnailType = -1;

	private static int getVideoThumbnailType() {
		// -1 marks the value as not yet set; the first call fixes it at 1, and later calls return
		// the cached value.
		if (sVideoThumbnailType == -1) {
			sVideoThumbnailType = 1;
		}
		return sVideoThumbnailType;
	}

	/**
	 * Whether need compress media store thumbnail
	 */
	public static boolean needCompress() {
		// A zero or negative memory reading makes the result false, as does 1 GiB or more.
		return getVideoThumbnailType() == 1
				&& AndroidUtils.getTotalMemory() > 0
				&& AndroidUtils.getTotalMemory() < 1073741824; // Memory < 1G
	}
}
