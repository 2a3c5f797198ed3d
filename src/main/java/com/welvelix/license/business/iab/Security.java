/*
 * Verifies a Google Play purchase by checking an RSA signature over the purchase data with the
 * app's Base64 public key. verifyValidSignature returns true only when the signature matches.
 * Empty input, a key or signature that cannot be decoded, or a crypto failure is logged and gives
 * false.
 */
package com.welvelix.license.business.iab;

import android.text.TextUtils;
import android.util.Base64;

import com.welvelix.common.ThLog;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks that a Play purchase was signed with the app's licence key. Without a key, or with a
 * signature that doesn't match, the purchase is not valid.
 */
class Security {
    private static final ThLog gDebug = ThLog.fromClass(Security.class);

    private static final String KEY_FACTORY_ALGORITHM = "RSA";
    private static final String SIGNATURE_ALGORITHM = "SHA1withRSA";

    static boolean verifyValidSignature(String base64PublicKey, String signedData, String signature) {
        // Any empty input fails before anything is decoded.
        if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            gDebug.e("Purchase verification failed: missing key, data or signature");
            return false;
        }
        try {
            // Base64.decode throws IllegalArgumentException on bad input, which the catch below
            // turns into false.
            byte[] keyBytes = Base64.decode(base64PublicKey, Base64.DEFAULT);
            // The key is read as an X.509 encoded RSA public key.
            PublicKey publicKey = KeyFactory.getInstance(KEY_FACTORY_ALGORITHM)
                    .generatePublic(new X509EncodedKeySpec(keyBytes));
            byte[] signatureBytes = Base64.decode(signature, Base64.DEFAULT);
            Signature verifier = Signature.getInstance(SIGNATURE_ALGORITHM);
            verifier.initVerify(publicKey);
            // getBytes uses the platform default charset, which on Android is UTF-8.
            verifier.update(signedData.getBytes());
            // verify gives false on a mismatch and throws SignatureException for a malformed
            // signature.
            return verifier.verify(signatureBytes);
        } catch (IllegalArgumentException | NoSuchAlgorithmException | InvalidKeySpecException
                 | InvalidKeyException | SignatureException e) {
            gDebug.e("Purchase verification failed", e);
            return false;
        }
    }
}
