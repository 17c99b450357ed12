/*
 * Byte buffer whose toString decodes its contents using the owning LineReader's charset, dropping
 * one trailing carriage return.
 */
package com.melsavio.recommendedapp.util.stream;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

class TrimmedByteStream
        extends ByteArrayOutputStream {

    final LineReader owner;

    TrimmedByteStream(LineReader byteReader, int size) {
        super(size);
        owner = byteReader;
    }

    @Override
    public String toString() {
        // Only a single final '\r' is removed: the bytes "ab\r" decode as "ab", "ab\r\r" as
        // "ab\r", and an empty buffer gives an empty string.
        int length = (count > 0 && buf[count - 1] == '\r') ? count - 1
                : count;


        try {
            return new String(buf, 0, length, owner.charset.name());
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }
}
