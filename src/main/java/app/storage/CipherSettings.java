package app.storage;

/**
 * The AES key and IV that FileStorage encrypts with, and the buffer size it reads in.
 */
public class CipherSettings {
    private final byte[] secretKey;
    private final byte[] ivParameter;
    private final int chunkSize;

    /**
     * Nothing is checked here; any array may be null and chunkSize may be any int.
     */
    public CipherSettings(byte[] secretKey, byte[] ivParameter, int chunkSize) {
        this.secretKey = secretKey;
        this.ivParameter = ivParameter;
        this.chunkSize = chunkSize;
    }

    /**
     * The stored array itself is returned, so a caller's changes alter these settings.
     */
    public byte[] getSecretKey() {
        return secretKey;
    }

    public byte[] getIvParameter() {
        return ivParameter;
    }

    /**
     * Encrypted only with both a key and an IV.
     */
    public boolean isEncrypted() {
        // A null key or a null IV alone makes this report unencrypted.
        return secretKey != null && ivParameter != null;
    }

    public int getChunkSize() {
        return chunkSize;
    }
}
