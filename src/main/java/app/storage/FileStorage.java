package app.storage;

import android.content.Context;
import android.util.Log;

import com.snatik.storage.helpers.ImmutablePair;
import com.snatik.storage.security.SecurityUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.LinkedList;

import javax.crypto.Cipher;

/**
 * Reads and writes whole files as byte arrays, passing them through the cipher when one is set and
 * reports itself as encrypted.
 */
public class FileStorage {

    private final Context context;

    /**
     * Null until setCipher is called; every use checks for null first, so a storage without one
     * reads and writes plain bytes.
     */
    private CipherSettings cipher;

    public FileStorage(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so concurrent reads and writes run the transform one at a time on this
     * instance.
     */
    private synchronized byte[] transform(final byte[] input, final int cryptoMode) {
        return SecurityUtil.encrypt(input, cryptoMode, cipher.getSecretKey(), cipher.getIvParameter());
    }

    /**
     * Write string to file
     *
     * @param path    path to file
     * @param content string to save to file
     * @return true if is created false otherwise
     */
    public boolean writeString(String path, String content) {
        // Uses the platform default charset, which readString also uses, so text round-trips only
        // while both sides share that default.
        return writeBytes(path, content.getBytes());
    }

    /**
     * Write bytes to file
     *
     * @param path    path to file
     * @param content bytes to save to file
     * @return true if is created false otherwise
     */
    public boolean writeBytes(String path, byte[] content) {
        // Opening truncates an existing file, so a failed write below can leave it empty
        // rather than unchanged; the stream is closed on failure too.
        try (OutputStream os = new FileOutputStream(new File(path))) {
            byte[] raw = content;
            if (this.cipher != null && this.cipher.isEncrypted()) {
                // The whole payload is transformed in memory before any byte is written.
                raw = transform(content, Cipher.ENCRYPT_MODE);
            }
            os.write(raw);
            os.flush();
            return true;
        } catch (IOException e) {
            Log.e("Storage", "Failed create file", e);
            return false;
        }
    }

    /**
     * Get full path to files folder
     *
     * @return path to files folder
     */
    public String getFilesDirPath() {
        File filesDir = context.getFilesDir();
        return filesDir.getAbsolutePath();
    }


    /**
     * Check if the file or directory exists
     *
     * @param path path to the directory or file
     * @return true if exists false otherwise
     */
    public boolean exists(String path) {
        File fileOrDirectory = new File(path);
        return fileOrDirectory.exists();
    }

    /**
     * Reads the stream to its end on a worker thread and blocks until it finishes, then decrypts
     * the joined bytes when encryption is on.
     */
    protected byte[] readStream(FileInputStream is) {

        class ReadThread extends Thread {
            byte[] result = null;
        }

        ReadThread rt = new ReadThread() {
            @Override
            public void run() {

                LinkedList<ImmutablePair<byte[], Integer>> chunks = new LinkedList<>();
                int len = 0;
                int bytesRead = 0;
                boolean failed = false;
                do {
                    try {
                        int bufferSize;
                        if (cipher != null) {
                            // The chunk size only sets the read buffer length; chunks are
                            // concatenated before decrypting, so it does not change the result.
                            bufferSize = cipher.getChunkSize();
                        } else {
                            bufferSize = 8192;
                        }
                        byte[] buffer = new byte[bufferSize];
                        // read may fill less than the buffer, so the real count is kept with each
                        // chunk and used when copying.
                        bytesRead = is.read(buffer, 0, buffer.length);
                        if (bytesRead > 0) {
                            len += bytesRead;
                            chunks.add(new ImmutablePair<>(buffer, bytesRead));
                        }
                    } catch (Exception e) {
                        // A read error ends the read with no result, not a part of the file.
                        Log.e("Storage", "Failed to read file", e);
                        failed = true;
                        break;
                    }
                } while (bytesRead > 0);
                try {
                    is.close();
                } catch (Exception ignored) {
                }
                if (failed) {
                    return;
                }
                // Example: chunks of 8192 and 300 bytes give a result of 8492, copied at offsets 0
                // and 8192.
                result = new byte[len];
                int copiedLength = 0;
                for (ImmutablePair<byte[], Integer> chunk : chunks) {
                    System.arraycopy(chunk.element1, 0, result, copiedLength, chunk.element2);
                    copiedLength += chunk.element2;
                }
            }
        };

        rt.start();

        try {
            rt.join();
        } catch (InterruptedException e) {
            Log.e("Storage", "Failed on reading file from storage while the locking Thread", e);
            // Returns null when the waiting thread is interrupted, as well as when the file cannot
            // be opened or read.
            return null;
        }

        if (rt.result != null && this.cipher != null && this.cipher.isEncrypted()) {
            return transform(rt.result, Cipher.DECRYPT_MODE);
        } else {
            return rt.result;
        }
    }

    /**
     * Read bytes from file
     *
     * @param path path to file
     * @return bytes of read file, or null if it can't be opened or read
     */
    public byte[] readBytes(String path) {
        try {
            File fl = new File(path);
            FileInputStream stream = new FileInputStream(fl);
            return readStream(stream);
        } catch (FileNotFoundException e) {
            Log.e("Storage", "Failed to read file to input stream", e);
        }
        // Callers get null for a missing or unopenable file, not an empty array.
        return null;
    }

    /**
     * Read string from file
     *
     * @param path path to file
     * @return String content of read file, or null if it can't be opened or read
     */
    public String readString(String path) {
        byte[] buffer = readBytes(path);
        return buffer == null ? null : new String(buffer);
    }

    public void setCipher(CipherSettings cipher) {
        this.cipher = cipher;
    }
}
