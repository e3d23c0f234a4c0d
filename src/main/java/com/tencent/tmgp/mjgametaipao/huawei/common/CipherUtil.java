/*
 * Holds one stateless check: the Base64 key is decoded into an RSA public key, the content's UTF-8
 * bytes are hashed with SHA-256, and the decoded signature is checked against them.
 */
package com.tencent.tmgp.mjgametaipao.huawei.common;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

public class CipherUtil {
	private static final String SIGN_ALGORITHMS = "SHA256withRSA";

	// Verifies the Base64 signature of content with the Base64 X.509 public key; false on any failure.
	public static boolean doCheck(String content, String sign, String publicKey) {
		try {
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
			Signature signature = Signature.getInstance(SIGN_ALGORITHMS);
			signature.initVerify(pubKey);
			signature.update(content.getBytes(StandardCharsets.UTF_8));
			return signature.verify(Base64.decode(sign, Base64.DEFAULT));
		} catch (Exception e) {
			// Bad Base64, a key that is not RSA and null content all land here, so false cannot
			// tell a forged signature from malformed input.
			return false;
		}
	}
}
