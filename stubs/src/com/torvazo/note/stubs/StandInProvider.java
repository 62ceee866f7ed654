/*
 * Stand-in security provider, not a real one: PasswordCipher asks for a
 * SecretKeyFactory by a name that no provider serves. This provider serves that
 * name, as the code gives it, and hands the work to the JDK's
 * PBEWithSHA1AndDESede key factory, whose cipher derives its IV from the
 * password and salt, so the same input encrypts the same way each time.
 * Tests and the launcher add it with Security.addProvider before the app runs.
 */
package com.torvazo.note.stubs;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.SecretKeyFactorySpi;

public final class StandInProvider extends Provider {
    private static final String SERVED_NAME = "PBFKoilATO013Tpv556WtsMPH-OSC-IC";

    public StandInProvider() {
        super("NoteStandIn", "1.0", "Stand-in for the key factory PasswordCipher asks for");
        put("SecretKeyFactory." + SERVED_NAME, PbeKeyFactory.class.getName());
    }

    public static final class PbeKeyFactory extends SecretKeyFactorySpi {
        private final SecretKeyFactory target;

        public PbeKeyFactory() throws NoSuchAlgorithmException {
            target = SecretKeyFactory.getInstance("PBEWithSHA1AndDESede");
        }

        @Override
        protected SecretKey engineGenerateSecret(KeySpec keySpec) throws InvalidKeySpecException {
            return target.generateSecret(keySpec);
        }

        @Override
        protected KeySpec engineGetKeySpec(SecretKey key, Class<?> keySpec) throws InvalidKeySpecException {
            return target.getKeySpec(key, keySpec);
        }

        @Override
        protected SecretKey engineTranslateKey(SecretKey key) throws InvalidKeyException {
            return target.translateKey(key);
        }
    }
}
