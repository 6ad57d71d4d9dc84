package com.dravitix.client;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The gateway protocol's payload cipher: triple DES (DESede/ECB/PKCS5Padding). The key is the
 * key string's UTF-8 bytes, cut or padded with zero bytes to 24. Text is UTF-8 and cipher text is
 * Base64.
 */
public class TripleDESService {

    private static final String XS_TRANSFORMATION = "DESede/ECB/PKCS5Padding";

    private SecretKeySpec io_key;

    public TripleDESService ( String vs_key ) {
        io_key = new SecretKeySpec ( Arrays.copyOf ( vs_key.getBytes ( StandardCharsets.UTF_8 ), 24 ), "DESede" );
    }

    public String encrypt ( String vs_plain_text ) throws Exception {
        Cipher o_cipher = Cipher.getInstance ( XS_TRANSFORMATION );
        o_cipher.init ( Cipher.ENCRYPT_MODE, io_key );
        return Base64.getEncoder ().encodeToString ( o_cipher.doFinal ( vs_plain_text.getBytes ( StandardCharsets.UTF_8 ) ) );
    }

    /**
     * Throws when the text is not Base64 cipher text made with this key: bad padding, or bytes
     * that are not UTF-8.
     */
    public String decrypt ( String vs_cipher_text ) throws Exception {
        Cipher o_cipher = Cipher.getInstance ( XS_TRANSFORMATION );
        o_cipher.init ( Cipher.DECRYPT_MODE, io_key );
        byte[] b_plain = o_cipher.doFinal ( Base64.getDecoder ().decode ( vs_cipher_text.trim () ) );
        return StandardCharsets.UTF_8.newDecoder ().decode ( ByteBuffer.wrap ( b_plain ) ).toString ();
    }
}
