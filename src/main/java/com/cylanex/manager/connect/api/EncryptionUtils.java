/*
 * Hybrid encryption of a request body: a fresh AES-256 key encrypts the text in GCM mode, and the
 * server's RSA public key encrypts that AES key. The three parts are Base64-encoded and joined
 * with colons.
 */
package com.cylanex.manager.connect.api;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * Encrypts a request body for the SDK's server with the server's RSA public key (Base64 of the
 * X.509 SubjectPublicKeyInfo). The body may be longer than one RSA block, so it is encrypted with
 * a fresh AES-256-GCM key, and that key with RSA. The result is
 * Base64(RSA(key)) + ":" + Base64(iv) + ":" + Base64(AES(body)): Base64 without quotes or
 * backslashes, so it can sit in a JSON string as is.
 */
public class EncryptionUtils {

    /** oaep picks RSA-OAEP (SHA-256) for the key; without it PKCS#1 v1.5 padding is used. */
    public static String encryptData(String data, String publicKeyBase64, boolean oaep) throws Exception {
        // A malformed key string throws here, before any encryption is done.
        PublicKey publicKey = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(publicKeyBase64)));

        KeyGenerator generator = KeyGenerator.getInstance("AES");
        generator.init(256);
        SecretKey aesKey = generator.generateKey();
        // A new 12-byte random IV on each call, the usual GCM nonce size; the key is also new each
        // call.
        byte[] iv = new byte[12];
        new SecureRandom().nextBytes(iv);
        Cipher aes = Cipher.getInstance("AES/GCM/NoPadding");
        // The 128-bit authentication tag is appended to the ciphertext by doFinal.
        aes.init(Cipher.ENCRYPT_MODE, aesKey, new GCMParameterSpec(128, iv));
        byte[] body = aes.doFinal(data.getBytes(StandardCharsets.UTF_8));

        // The caller picks the padding; the server must decrypt with the same one.
        Cipher rsa = Cipher.getInstance(oaep ? "RSA/ECB/OAEPWithSHA-256AndMGF1Padding" : "RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.ENCRYPT_MODE, publicKey);
        // Only the 32-byte AES key goes through RSA, well within one RSA block whatever the body
        // length.
        byte[] key = rsa.doFinal(aesKey.getEncoded());

        Base64.Encoder b64 = Base64.getEncoder();
        return b64.encodeToString(key) + ":" + b64.encodeToString(iv) + ":" + b64.encodeToString(body);
    }
}
