/*
 * Pairs a file with its cache key; open is a static factory that does the same as the constructor.
 */
package app.file;

import java.io.File;

/**
 * Handle on a cached file: the file and the key that it is cached under.
 */
public class FileStore {

    public final File file;
    public final String cacheKey;

    public FileStore(File file, String cacheKey) {
        this.file = file;
        this.cacheKey = cacheKey;
    }

    public static FileStore open(File file, String cacheKey) {
        return new FileStore(file, cacheKey);
    }
}
