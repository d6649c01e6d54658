package app.cache;

import java.security.MessageDigest;

import pool.DigestState;
import pool.Hasher;

/**
 * Pairs a MessageDigest with its own DigestState so both are pooled and reused together.
 */
public final class KeyDigest implements Hasher {
   public final MessageDigest digest;
   public final DigestState digestState = new DigestState();

   public KeyDigest(MessageDigest messageDigest) {
      this.digest = messageDigest;
   }

   @Override
   public final DigestState getState() {
      return this.digestState;
   }
}
