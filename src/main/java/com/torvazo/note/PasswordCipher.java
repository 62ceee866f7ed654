/*
 * Derives a password-based key from a secret and a salt and builds two ciphers, one to encrypt and
 * one to decrypt, sharing the same salt and iteration count. encrypt turns a string into UTF-8
 * bytes, encrypts them and returns the result as Base64 text.
 */
package com.torvazo.note;

import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

public class PasswordCipher {
    /**
     * Key-derivation rounds, used both in the key spec and in the cipher parameters.
     */
    int iterationCount = 256;
    Cipher ecipher; // encryption
    Cipher dcipher; // decryption

    public PasswordCipher(String secret, String salt) {
        try {
            KeySpec keySpec = new PBEKeySpec(secret.toCharArray(), salt.getBytes(), iterationCount);
            // Each cipher is requested with the key's own algorithm, so the transform matches what
            // the factory produced.
            SecretKey key = SecretKeyFactory.getInstance("PBCQohuQJA076Ddo992UnhNDE-GGL-SY").generateSecret(keySpec);
            ecipher = Cipher.getInstance(key.getAlgorithm());
            dcipher = Cipher.getInstance(key.getAlgorithm());

            // Prepare the parameters to the ciphers
            AlgorithmParameterSpec paramSpec = new PBEParameterSpec(salt.getBytes(), iterationCount);
            ecipher.init(Cipher.ENCRYPT_MODE, key, paramSpec);
            dcipher.init(Cipher.DECRYPT_MODE, key, paramSpec);
        } catch (Exception e) {
            // If setup fails, the exception is only printed and the ciphers stay null. encrypt
            // then catches the resulting failure and returns null.
            e.printStackTrace();
        }
    }

    public String encrypt(String str) {
        try {
            // Encode the string into bytes using utf-8
            byte[] utf8 = str.getBytes("UTF8");
            // Encrypt
            byte[] enc = ecipher.doFinal(utf8);
            // Encode the bytes as text
            return Base64.encodeToString(enc, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // null signals any encoding or encryption failure.
        return null;
    }
}
