package com.welvelix.photoeditor.main.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.welmero.photoeditor.R;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.welvelix.common.ThLog;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.util.ByteArrayUtils;
import com.welvelix.photoeditor.appmodules.utils.UIModeUtils;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.PCUtils;
import com.welvelix.photoeditor.common.ui.activity.PCBaseActivity;
import com.welvelix.photoeditor.main.ui.activity.developer.DeveloperMainMenuActivity;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AboutActivity extends PCBaseActivity {

    private static final ThLog gDebug = ThLog.fromClass(AboutActivity.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applied to the AppCompat delegate before super.onCreate, ahead of any view inflation.
        UIModeUtils.applyLightMode(this.getDelegate());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        Window window = getWindow();
        WindowInsetsControllerCompat windowInsetsController =
                WindowCompat.getInsetsController(window, window.getDecorView());
        // Light appearance gives dark bar icons, which stay readable over the light gray status
        // bar color set next.
        windowInsetsController.setAppearanceLightStatusBars(true);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.gray_F4F6F5));
        windowInsetsController.setAppearanceLightNavigationBars(true);

        initView();
    }

    private void initView() {
        ImageView ivBacl = findViewById(R.id.about_iv_back);
        ivBacl.setOnClickListener(v -> finish());

        TextView tvVersion = findViewById(R.id.tv_version);
        String versionName = PCUtils.getVersionName();
        int versionCode = PCUtils.getVersionCode();
        // The layout's label text is kept as the prefix; with label "Version", name "1.2.0" and
        // code 45, debug shows "Version 1.2.0-45" and release shows "Version 1.2.0".
        tvVersion.setText(String.format("%s %s%s",
                tvVersion.getText(), versionName,
                ConfigHost.isDebugEnabled(this) ? "-" + versionCode : ""));

        ImageView ivLogo = findViewById(R.id.iv_icon);
        ivLogo.setClickable(true);

        TextView tvCopyRight = findViewById(R.id.tv_copy_right);
        tvCopyRight.setClickable(true);
        tvCopyRight.setOnLongClickListener(this::secretPagePassword);
    }

    /**
     * Checks the door flag before the debug flag, so the toast appears only when the door is
     * already open. Returning true consumes the long press.
     */
    private boolean secretPagePassword(View view) {
        if (ConfigHost.doesDeveloperDoorOpened(getApplicationContext())) {
            if (ConfigHost.isDebugEnabled(getApplicationContext())) {
                Toast.makeText(this, getResources().getString(R.string.is_development_mode), Toast.LENGTH_SHORT).show();
            } else {
                startActivity(new Intent(getApplicationContext(), DeveloperMainMenuActivity.class));
            }
        } else {
            DeveloperPanelConfirmDialogFragment.newInstance().show(getSupportFragmentManager(), "developerPanelConfirmDialog");
        }
        return true;
    }

    @Override
    protected int getAppStatusBarColor() {
        // Same color that onCreate sets on the window.
        return getColor(R.color.gray_F4F6F5);
    }

    /**
     * Returns the SHA-1 hex of the password followed by its MD5 hex, and null for null input. If
     * byteToHex writes two characters per byte, the 20 and 16 digest bytes give 40 + 32 = 72
     * characters.
     */
    public static String passwordToHash(String password) {
        if (password == null) {
            return null;
        }

        // Set just before each getInstance, so the log names whichever digest was being requested
        // when the exception was thrown.
        String algorithm = null;
        try {
            // getBytes() uses the platform default charset, so non-ASCII input hashes according to
            // that charset.
            byte[] passwordBytes = password.getBytes();
            algorithm = "SHA-1";
            byte[] sha1Bytes = MessageDigest.getInstance(algorithm).digest(passwordBytes);

            algorithm = "MD5";
            byte[] md5Bytes = MessageDigest.getInstance(algorithm).digest(passwordBytes);

            return ByteArrayUtils.byteToHex(sha1Bytes) + ByteArrayUtils.byteToHex(md5Bytes);
        } catch (NoSuchAlgorithmException e) {
            gDebug.e("Failed to encode string because of missing algorithm: " + algorithm);
            return null;
        }
    }

    public static class DeveloperPanelConfirmDialogFragment extends ThinkDialogFragment {

        // SHA-1 hex followed by MD5 hex of the developer password
        static final String PASSWORD_HASH_TO_MATCH = "D21AB75A8624C360F210202EC2745B374A3E883C17506835F66CF1FF40EDC681FB585B44";

        public static DeveloperPanelConfirmDialogFragment newInstance() {
            return new DeveloperPanelConfirmDialogFragment();
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final MaterialEditText promptEditText = new MaterialEditText(getActivity());
            promptEditText.setMetTextColor(
                    ContextCompat.getColor(getContext(), com.welvelix.common.ui.R.color.th_dialog_content_text));
            promptEditText.setFloatingLabel(MaterialEditText.FLOATING_LABEL_HIGHLIGHT);
            promptEditText.setHint("Hello?");
            promptEditText.setFloatingLabelText(null);
            promptEditText.setSingleLine(true);

            // Give the text box some margins
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(getResources().getDimensionPixelSize(com.welvelix.common.ui.R.dimen.th_dialog_content_padding_horizontal),
                    getResources().getDimensionPixelSize(com.welvelix.common.ui.R.dimen.th_dialog_content_padding_vertical),
                    getResources().getDimensionPixelSize(com.welvelix.common.ui.R.dimen.th_dialog_content_padding_horizontal),
                    getResources().getDimensionPixelSize(com.welvelix.common.ui.R.dimen.th_dialog_content_padding_vertical));
            promptEditText.setLayoutParams(layoutParams);

            // The password variation masks the typed characters.
            promptEditText.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);

            final ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getActivity())
                    .setTitle("Should I open the door for you?")
                    .setView(promptEditText)
                    .setPositiveButton(R.string.ok, null);
            final AlertDialog alertDialog = builder.create();
            // getButton returns the button only after the dialog exists on screen, which is why
            // the handler is attached in the show listener.
            alertDialog.setOnShowListener(dialog -> {
                // Own click handler so a wrong password keeps the dialog open
                Button okButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                okButton.setOnClickListener(view -> {
                    String input = promptEditText.getText().toString();
                    // Empty input short-circuits before hashing. equals is case-sensitive, so the
                    // concatenated hex must match the constant's letter case exactly.
                    if (!TextUtils.isEmpty(input) && AboutActivity.passwordToHash(input).equals(PASSWORD_HASH_TO_MATCH)) {
                        // Setting the flag first means later long presses in secretPagePassword
                        // skip this dialog.
                        ConfigHost.setDeveloperDoorOpened(getActivity(), true);
                        Intent intent = new Intent(getContext(), DeveloperMainMenuActivity.class);
                        startActivity(intent);
                        alertDialog.dismiss();

                        // Finishing the about screen means leaving the developer menu returns past
                        // it.
                        getActivity().finish();
                    } else {
                        final Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
                        promptEditText.startAnimation(anim);
                    }
                });
            });

            return alertDialog;
        }
    }
}
