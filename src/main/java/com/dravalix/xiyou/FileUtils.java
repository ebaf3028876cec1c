/*
 * A helper for copying between streams.
 */
package com.dravalix.xiyou;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /** Copies everything left in {@code in} to {@code out}; closes neither. */
    public static void streamTostream(OutputStream out, InputStream in) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        // Reads up to 8 KB at a time until read returns -1, and writes only the len bytes each
        // read filled.
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        out.flush();
    }
}
