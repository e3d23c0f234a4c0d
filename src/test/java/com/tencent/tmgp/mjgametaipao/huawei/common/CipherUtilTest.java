/*
 * Signs a purchase-like JSON text with a fresh 2048-bit RSA key in the form CipherUtil.doCheck
 * expects: SHA256withRSA over UTF-8 bytes, a Base64 signature and a Base64 X.509 key. It then
 * checks that doCheck accepts this signature but rejects altered content, a key that does not
 * decode, and null input.
 */
package com.tencent.tmgp.mjgametaipao.huawei.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

import org.junit.Test;

public class CipherUtilTest {
    private static final String DATA = "{\"productId\":\"coins60\",\"purchaseToken\":\"t1\"}";

    @Test
    public void signatureChecks() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        Signature signer = Signature.getInstance("SHA256withRSA");
        signer.initSign(pair.getPrivate());
        signer.update(DATA.getBytes(StandardCharsets.UTF_8));
        // NO_WRAP output has no line breaks, and decoding with DEFAULT accepts it.
        String sign = Base64.encodeToString(signer.sign(), Base64.NO_WRAP);
        String key = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP);

        assertTrue(CipherUtil.doCheck(DATA, sign, key));
        assertFalse(CipherUtil.doCheck(DATA.replace("coins60", "coins99"), sign, key));
        assertFalse(CipherUtil.doCheck(DATA, sign, "YOUR_IAP_PUBLIC_KEY"));
        assertFalse(CipherUtil.doCheck(null, null, key));
    }
}
