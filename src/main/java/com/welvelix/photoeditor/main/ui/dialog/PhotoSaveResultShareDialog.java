/*
 * Shows a bottom-anchored panel of share targets for a saved picture whose path comes in the
 * arguments. Tapping a target builds a share intent for that target and launches it through the
 * result launcher registered in onCreate. When that launched activity returns, the callback may
 * open the app-rating flow. Two flags decide whether a result that is not OK still leads to
 * rating: isUesShare records that a share was launched, and isOnStop records that the fragment was
 * stopped since. Each tap on a target with a known file path also marks the app as shared through
 * ConfigHost.
 */
package com.welvelix.photoeditor.main.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.util.AndroidUtils;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.utils.AppRateUtil;
import com.welvelix.photoeditor.main.business.LeftAndRightItemDecoration;
import com.welvelix.photoeditor.main.model.SharePictureType;
import com.welvelix.photoeditor.main.ui.adapter.ShareTypeAdapter;
import com.welvelix.photoeditor.main.utils.Utils;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.io.File;

public class PhotoSaveResultShareDialog extends ThinkDialogFragment.InActivity<FragmentActivity> {
    private static final ThLog gDebug = ThLog.fromClass(PhotoSaveResultShareDialog.class);
    /**
     * Argument key for the saved file path; written in newInstance and read in onCreateView.
     */
    private static final String KEY_FILE_PATH = "file_path";
    /**
     * Item margin in dp, converted to pixels before it is passed to ShareTypeAdapter.
     */
    private static final int LEFT_AND_RIGHT_MARGIN = 12;
    private String mFilePath;
    private ActivityResultLauncher<Intent> shareActivityResultLauncher;
    /**
     * Set true in onStop, which happens when a launched share activity covers this one; cleared
     * only after a rating prompt in the result callback.
     */
    private boolean isOnStop = false;
    /**
     * Set true after every launch of a share intent, and cleared together with isOnStop.
     */
    private boolean isUesShare = false;

    public static PhotoSaveResultShareDialog newInstance(String filePath) {
        Bundle args = new Bundle();
        args.putString(KEY_FILE_PATH, filePath);
        PhotoSaveResultShareDialog photoSaveResultShareDialog = new PhotoSaveResultShareDialog();
        photoSaveResultShareDialog.setArguments(args);
        return photoSaveResultShareDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate, as the activity result API needs registration before the
        // fragment starts. Example: the user picks a target, the other app opens and onStop sets
        // isOnStop, then the user backs out with RESULT_CANCELED; both flags are true, so rating
        // opens and both reset. A RESULT_OK result always opens rating and leaves the flags
        // unchanged.
        shareActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            gDebug.d("shareActivityResultLauncher isOnStop = " + isOnStop + " isUesShare = " + isUesShare);
            if (result.getResultCode() == Activity.RESULT_OK) {
                AppRateUtil.startRate(getHostActivity(), AppRateDialogFragment.SourceType.SetRate);
            } else {
                if (isOnStop && isUesShare) {
                    AppRateUtil.startRate(getHostActivity(), AppRateDialogFragment.SourceType.SetRate);
                    isOnStop = false;
                    isUesShare = false;
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.fragment_photo_save_result_share, null);
        Bundle bundle = getArguments();
       // mFilePath stays null if no arguments were given, and then every share tap is ignored.
       if (bundle!=null) {
           mFilePath=bundle.getString(KEY_FILE_PATH);
       }

        initView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        gDebug.d("onStart");
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                int width = ViewGroup.LayoutParams.MATCH_PARENT;
                int height = ViewGroup.LayoutParams.WRAP_CONTENT;
                // Full width with wrapped height, pinned to the bottom by gravity.
                window.setLayout(width, height);
                window.setGravity(Gravity.BOTTOM);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        gDebug.d("onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Any stop sets this flag, including one not caused by a share; the result callback also
        // needs isUesShare before it acts on it.
        isOnStop = true;
        gDebug.d("onStop");
    }

    @Override
    public void onResume() {
        super.onResume();
        gDebug.d("onResume");
    }

    private void initView(View view) {
        RecyclerView rvShare = view.findViewById(R.id.rv_share);
        rvShare.setLayoutManager(new LinearLayoutManager(getHostActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Spacing between items is 4 dp converted to pixels, separate from the adapter's own 12 dp
        // margin.
        rvShare.addItemDecoration(new LeftAndRightItemDecoration(Utils.dpToPx(4)));
        ShareTypeAdapter shareTypeAdapter = new ShareTypeAdapter(Utils.dpToPx(LEFT_AND_RIGHT_MARGIN));
        shareTypeAdapter.setOnShareTypeItemClickListener((sharePictureType, position) -> {
            if (mFilePath == null) {
                return;
            }
            sharePicture(sharePictureType);
            // Set even when the chosen app is missing and only a toast is shown, and when
            // sharePicture returns early for a missing host activity.
            ConfigHost.setIsShared(getHostActivity(), true);
        });
        rvShare.setAdapter(shareTypeAdapter);
    }

    private void sharePicture(SharePictureType sharePictureType) {
        FragmentActivity activity = getHostActivity();
        if (null == activity) {
            return;
        }
        switch (sharePictureType) {
            case TWITTER: {
                // No install check here: the TweetComposer builder creates the intent with a fixed
                // text and the file's content URI.
                File outputFile = new File(mFilePath);
                Uri fileUri = AndroidUtils.getFileUri(activity, outputFile);
                Intent intent = new TweetComposer.Builder(activity).text("#MineBex").image(fileUri).createIntent();
                shareActivityResultLauncher.launch(intent);
                isUesShare = true;
                EasyTracker.getInstance().sendEvent("share_to_sns", EasyTracker.EventParamBuilder.common("twitter"));
                break;
            }
            case WHATSAPP:
                // A null launch intent means the package is not installed or has no launchable
                // activity, so a toast is shown instead and no flag or event is set.
                if (null != activity.getPackageManager().getLaunchIntentForPackage("com.whatsapp")) {
                    Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                    whatsappIntent.setType("image/*");
                    whatsappIntent.putExtra(Intent.EXTRA_STREAM, AndroidUtils.getFileUri(activity, new File(mFilePath)));
                    // The read grant lets the receiving app open the content URI returned by
                    // AndroidUtils.getFileUri.
                    whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    whatsappIntent.setPackage("com.whatsapp");
                    shareActivityResultLauncher.launch(whatsappIntent);
                    isUesShare = true;
                    EasyTracker.getInstance().sendEvent("share_to_sns", EasyTracker.EventParamBuilder.common("whatsapp"));
                } else {
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.toast_whatsapp_not_install), Toast.LENGTH_SHORT).show();
                }
                break;
            case FACEBOOK:
                if (null != activity.getPackageManager().getLaunchIntentForPackage("com.facebook.katana")) {
                    Intent facebookIntent = new Intent(Intent.ACTION_SEND);
                    facebookIntent.setType("image/*");
                    facebookIntent.putExtra(Intent.EXTRA_STREAM, AndroidUtils.getFileUri(activity, new File(mFilePath)));
                    facebookIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    facebookIntent.setPackage("com.facebook.katana");
                    // A second check finds whether the package can handle this ACTION_SEND; if
                    // not, the same share is sent without a package, so the system resolves it,
                    // and no tracking event is sent.
                    if (facebookIntent.resolveActivity(activity.getPackageManager()) != null) {
                        shareActivityResultLauncher.launch(facebookIntent);
                        isUesShare = true;
                        EasyTracker.getInstance().sendEvent("share_to_sns", EasyTracker.EventParamBuilder.common("facebook"));
                    } else {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/*");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, AndroidUtils.getFileUri(activity, new File(mFilePath)));
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        shareActivityResultLauncher.launch(shareIntent);
                        isUesShare = true;
                    }
                } else {
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.toast_facebook_not_install), Toast.LENGTH_SHORT).show();
                }
                break;
            case INSTAGRAM:
                if (null != activity.getPackageManager().getLaunchIntentForPackage("com.instagram.android")) {
                    // Built like the other app-specific shares: image MIME type, a content URI
                    // stream, a read grant and a fixed target package.
                    Intent instagramIntent = new Intent(Intent.ACTION_SEND);
                    instagramIntent.setType("image/*");
                    instagramIntent.putExtra(Intent.EXTRA_STREAM, AndroidUtils.getFileUri(activity, new File(mFilePath)));
                    instagramIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    instagramIntent.setPackage("com.instagram.android");
                    shareActivityResultLauncher.launch(instagramIntent);
                    isUesShare = true;
                    EasyTracker.getInstance().sendEvent("share_to_sns", EasyTracker.EventParamBuilder.common("instagram"));
                } else {
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.toast_instagram_not_install), Toast.LENGTH_SHORT).show();
                }
                break;
            case OTHER:
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, AndroidUtils.getFileUri(activity, new File(mFilePath)));
                String shareTitle = getString(R.string.share_picture_to);
                // OTHER has no install check and always shows the system chooser, titled with
                // share_picture_to.
                Intent chooserIntent = Intent.createChooser(intent, shareTitle);
                shareActivityResultLauncher.launch(chooserIntent);
                isUesShare = true;
                EasyTracker.getInstance().sendEvent("share_to_sns", EasyTracker.EventParamBuilder.common("others"));
                break;
            // Any other enum value launches nothing and leaves isUesShare unchanged.
            default:
                break;
        }
    }
}
