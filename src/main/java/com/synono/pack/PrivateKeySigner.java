/*
 * Signs text with a private key given as Base64 PKCS#8 text and returns the signature in Base64.
 * The key algorithm, charset and two signature algorithm names are constants, and the boolean
 * argument picks which signature algorithm is used.
 */
package com.synono.pack;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class PrivateKeySigner {
    public static final String KEY_ALGORITHM = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});
    public static final String SIGN_ALGORITHM_DEFAULT = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});
    public static final String SIGN_ALGORITHM_ALTERNATE = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String CHARSET = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});

    public static String getSignAlgorithm(boolean useAlternate) {
        return useAlternate ? SIGN_ALGORITHM_ALTERNATE : SIGN_ALGORITHM_DEFAULT;
    }

    /**
     * Decodes the key, builds it through KeyFactory, signs the content's bytes in CHARSET and
     * encodes the result; any exception, such as a malformed key or an unsupported algorithm, is
     * printed and yields null, so callers must check for null.
     */
    public static String sign(String content, String privateKey, boolean useAlternate) {
        try {
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(
                    EncodeUtils.base64DecodeString(privateKey));
            KeyFactory keyf = KeyFactory.getInstance(KEY_ALGORITHM);
            PrivateKey priKey = keyf.generatePrivate(priPKCS8);
            java.security.Signature signature = java.security.Signature
                    .getInstance(getSignAlgorithm(useAlternate));

            signature.initSign(priKey);
            signature.update(content.getBytes(CHARSET));

            byte[] signed = signature.sign();

            return EncodeUtils.base64EncodeToString(signed);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
