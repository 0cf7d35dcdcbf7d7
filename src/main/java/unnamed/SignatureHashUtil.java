package unnamed;

import java.security.MessageDigest;

public final class SignatureHashUtil {
    /**
     * Lower-case hex MD5 of the signature bytes, or null when the digest is unavailable.
     */
    public static String hash(byte[] signature) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(signature)) {
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
