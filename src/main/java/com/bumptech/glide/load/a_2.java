package com.bumptech.glide.load;

import pool.BufferPool;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import util.ByteBufferUtils;
import stream.PoolingInputStream;

/**
 * Utility helpers for {@link ImageHeaderParser header parsers}.
 */
public final class a_2 {
    /**
     * Returns the image orientation from the header of the image using the given parsers.
     * If the image orientation cannot be determined, -1 is returned.
     *
     * @param orientationParser the {@link ImageHeaderParser parsers} to use
     * @param is the data stream where is image is coming from
     * @param byteArrayPool the pool to use to obtain byte arrays
     */
    public static int a(ArrayList orientationParser,
                        InputStream is,
                        BufferPool byteArrayPool)
                                throws IOException {
        if (is == null) {
            return -1;
        }

        // Wrap the stream so that it supports mark/reset.
        if (!is.markSupported()) {
            is = new PoolingInputStream(is, byteArrayPool);
        }
        // Mark 5MB so the stream can be reset after each parser has read from it.
        is.mark(5 /* readAheadLimit */ * 1024 * 1024);

        int orientation = -1;
        //noinspection ForLoopReplaceableByForEach
        for (int i = 0, size = orientationParser.size(); i < size; i++) {
            ImageHeaderParser parser = (ImageHeaderParser) orientationParser.get(i);
            try {
                orientation = parser.getOrientation(is, byteArrayPool);
            }
            finally {
                is.reset();
            }
            if (orientation != -1) {
                break;
            }
        }
        return orientation;
    }

    /**
     * Returns the {@link com.bumptech.glide.load.ImageHeaderParser.ImageType}
     * for the image within the InputStream {@code is}.
     *
     * @param parsers the parsers to use to determine the type
     * @param is the stream to read from, will be reset to its original position
     * @param byteArrayPool the pool to use to create an array to use when reading {@code is}
     * @return the image type with which the stream is encoded, or {@link com.bumptech.glide.load.ImageHeaderParser.ImageType#UNKNOWN}
     * if the stream cannot be parsed.
     * @throws java.io.IOException if we fail to reset {@code is}.
     */
    public static ImageHeaderParser.ImageType b(List<ImageHeaderParser> parsers,
                                                InputStream is,
                                                BufferPool byteArrayPool)
                                                        throws IOException {
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }

        if (!is.markSupported()) {
            is = new PoolingInputStream(is, byteArrayPool);
        }
        // Mark 5MB so the stream can be reset after each parser has read from it.
        is.mark(5242880);

        //noinspection ForLoopReplaceableByForEach
        for (int i = 0, size = parsers.size(); i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            try {
                ImageHeaderParser.ImageType type = parser.getType(is);
                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    return type;
                }
            }
            finally {
                is.reset();
            }
        }

        return ImageHeaderParser.ImageType.UNKNOWN;
    }


    /**
     * Returns the image type of the given buffer, rewinding it after each parser.
     */
    public static ImageHeaderParser.ImageType c(List<ImageHeaderParser> parsers,
                                                ByteBuffer buffer)
                                                        throws IOException {
        if (buffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }

        //noinspection ForLoopReplaceableByForEach
        for (int i = 0, size = parsers.size(); i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            try {
                ImageHeaderParser.ImageType type = parser.getType(buffer);
                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    return type;
                }
            } finally {
                ByteBufferUtils.rewind(buffer);
            }
        }

        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
