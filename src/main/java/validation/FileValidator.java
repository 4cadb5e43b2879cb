/*
 * Checks a file before it is used: null is rejected before any file-system call, and length() > 0
 * rejects zero-byte files.
 */
package validation;

import java.io.File;

public class FileValidator {

    /**
     * A readable, non-empty regular file.
     */
    public static boolean isValid(File file) {
        return file != null && file.isFile() && file.canRead() && file.length() > 0;
    }
}
