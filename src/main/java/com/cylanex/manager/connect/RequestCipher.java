/*
 * Encrypts request text with AES-CBC whose 16-byte key is the MD5 of a fixed string, the same
 * bytes serving as key and IV. Text is either PKCS#5-padded or zero-filled to whole blocks before
 * encryption, and bytesToHex turns the result into text.
 */
package com.cylanex.manager.connect;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The cipher of the strongest request coding level (HttpRequestModel.CODING_LEVEL_CIPHER):
 * AES-128-CBC with PKCS#5 padding, the key and IV taken from the MD5 of a shared secret.
 */
public class RequestCipher {

    /**
     * Sixteen bytes, the AES-128 key length, used as both key and IV.
     */
    private final byte[] key;

    public RequestCipher() {
        byte[] digest;
        try {
            digest = MessageDigest.getInstance("MD5").digest("cylanex".getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            // Keeps the array at 16 bytes so the key stays a valid AES-128 length.
            digest = new byte[16];
        }
        key = digest;
    }

    /**
     * Encrypts text. With padded, the text is padded to the block size (PKCS#5); without, it is
     * padded with zero bytes, as servers that strip trailing zeros expect.
     */
    public byte[] encrypt(String text, boolean padded) throws Exception {
        Cipher cipher = Cipher.getInstance(padded ? "AES/CBC/PKCS5Padding" : "AES/CBC/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        if (!padded) {
            // Rounds up to whole 16-byte blocks, as NoPadding requires: 20 bytes become 32, 16
            // stay 16, and empty text stays empty.
            byte[] zeroPadded = new byte[(data.length + 15) / 16 * 16];
            System.arraycopy(data, 0, zeroPadded, 0, data.length);
            data = zeroPadded;
        }
        return cipher.doFinal(data);
    }

    /** Lower-case hex, two digits a byte. */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null)
            return null;
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes)
            sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }
}
