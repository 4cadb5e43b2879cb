/*
 * Loads each file fully into memory once per path and keeps the bytes. getBitmap-style lookups go
 * through getBytes, which finds or creates a FileEntry under the cache's lock and then reads
 * outside that lock, so a slow read blocks only that one entry. A failed read leaves the entry
 * empty, so the next call tries the file again. clear drops all entries along with their bytes.
 */
package app.bitmap;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;

public class ByteCache {

    public HashMap<String, FileEntry> entries = new HashMap<>();

    public byte[] getBytes(String path) {
        FileEntry fileEntry;
        synchronized (this) {
            fileEntry = this.entries.get(path);
            if (fileEntry == null) {
                fileEntry = new FileEntry(path);
                this.entries.put(path, fileEntry);
            }
        }
        return fileEntry.loadFile();
    }

    public synchronized void clear() {
        this.entries.clear();
    }

    public class FileEntry {
        public byte[] data;
        public String path;

        public FileEntry(String path) {
            this.path = path;
        }

        public synchronized byte[] loadFile() {
            if (this.data != null) {
                return this.data;
            }
            FileInputStream fileInputStream = null;
            try {
                File file = new File(this.path);
                fileInputStream = new FileInputStream(file);
                // The buffer is sized from the file length before reading. If the stream ends
                // early, the loop stops and the rest of the buffer stays zero.
                int length = (int) file.length();
                this.data = new byte[length];
                int offset = 0;
                while (offset < length) {
                    int read = fileInputStream.read(this.data, offset, length - offset);
                    if (read == -1) {
                        break;
                    }
                    offset += read;
                }
            } catch (Exception e) {
                this.data = null;
            } finally {
                if (fileInputStream != null) {
                    try {
                        // Errors while closing are ignored, and the bytes already read are still
                        // returned.
                        fileInputStream.close();
                    } catch (IOException e) {
                    }
                }
            }
            return this.data;
        }
    }
}
