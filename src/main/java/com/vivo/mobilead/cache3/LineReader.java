package com.vivo.mobilead.cache3;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * A line reader for reading lines of data from an InputStream
 * quickly and efficiently. {@link #readLine} returns lines one at a time,
 * without their line terminators.
 *
 */
class LineReader implements Closeable {

    /**
     * The buffer.
     */
    private byte[] buf;

    /**
     * The buffer position.
     */
    private int bufferPos;

    /**
     * The end of the buffer's end.
     */
    private int bufferEnd;

    /**
     * The input stream.
     */
    private final InputStream in;

    /**
     * Indicates which charset this LineReader uses for conversion.
     */
    private final Charset charset;

    /**
     * Constructs a new LineReader with the specified InputStream and
     * charset and the default capacity.
     *
     * @param in the InputStream from which this LineReader will read.
     * @throws NullPointerException if {@code in} is null.
     */
    public LineReader(InputStream in, Charset charset) {
        this(in, 8192, charset);
    }

    /**
     * Reads a {@code LF} or {@code CRLF} terminated line from the input stream.
     * The {@code LF} and {@code CRLF} are not returned as part of the string.
     *
     * @return the contents of the line, not including any line termination characters
     * @throws IOException for errors reading, or an EOFException when the stream
     *                     ends before a line terminator
     */
    public String readLine() throws IOException {
        synchronized (in) {
            if (buf == null) {
                throw new IOException(HexDecryptUtils.decrypt(new byte[]{}, 62));
            }
            /* Read more data if we are at the end of the buffered data.
             * Though it's an error to read after an exception, we will let {@code fill()} throw
             * again if that happens; thus we need to handle end == -1 as well as end == pos.
             */
            if (bufferPos >= bufferEnd) {
                fill();
            }

            /* Try to find LF in the buffered data and return the line if successful.
             */
            for (int i = bufferPos; i != bufferEnd; ++i) {
                if (buf[i] == '\n') {
                    int lineEnd = (i != bufferPos && buf[i - 1] == '\r') ? i - 1 : i;
                    String res = new String(buf, bufferPos, lineEnd - bufferPos, charset.name());
                    bufferPos = i + 1;
                    return res;
                }
            }

            /* Let's anticipate up to 80 characters on top of those already read.
             */
            ByteArrayOutputStream out = new ByteArrayOutputStream(bufferEnd - bufferPos + 80) {
                @Override
                public String toString() {
                    int length = count;
                    if (length > 0 && buf[length - 1] == '\r') {
                        length--;
                    }
                    try {
                        return new String(buf, 0, length, charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e); // Since we control the charset this will never happen.
                    }
                }
            };

            while (true) {
                out.write(buf, bufferPos, bufferEnd - bufferPos);
                // Mark unfilled.
                bufferEnd = -1;
                fill();

                for (int i = bufferPos; i != bufferEnd; ++i) {
                    if (buf[i] == '\n') {
                        if (i != bufferPos) {
                            out.write(buf, bufferPos, i - bufferPos);
                        }
                        bufferPos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }

    /**
     * Closes the reader by closing the underlying InputStream and
     * marking this reader as closed.
     *
     * @throws IOException for errors when closing the underlying InputStream.
     */
    @Override public void close() throws IOException {
        synchronized (in) {
            if (buf != null) {
                buf = null;
                in.close();
            }
        }
    }

    /**
     * Constructs a new {@code LineReader} with the specified capacity and
     * charset.
     *
     * @param in the {@code InputStream} to read data from.
     * @param capacity the capacity of the buffer.
     * @param charset the charset used to decode data. Only {@link IoUtils#charset} is
     * supported.
     * @throws NullPointerException     if {@code in} or {@code charset} is null.
     * @throws IllegalArgumentException if {@code capacity} is negative or the {@code charset}
     * is not supported.
     */
    public LineReader(InputStream in, int capacity, Charset charset) {
        if (in == null || charset == null) {
            throw new NullPointerException();
        }
        if (capacity < 0) {
            throw new IllegalArgumentException(Base64DecryptUtils.decrypt(new byte[]{}, 124));
        }
        if (!charset.equals(IoUtils.charset)) {
            throw new IllegalArgumentException(Base64DecryptUtils.decrypt(new byte[]{}, 3));
        }
        this.in = in;
        this.charset = charset;
        buf = new byte[capacity];
    }

    /**
     * Reads new input data into the LineReader's buffer. Call only when the buffer is empty.
     */
    private void fill() throws IOException {
        int result = in.read(buf, 0, buf.length);
        if (result == -1) {
            throw new EOFException();
        }
        bufferPos = 0;
        bufferEnd = result;
    }

    public boolean isEof() {
        return this.bufferEnd == -1;
    }
}
