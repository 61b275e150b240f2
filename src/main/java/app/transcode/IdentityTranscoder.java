/*
 * Transcoder that returns its input resource unchanged; the shared IDENTITY instance serves every
 * type pair because it never inspects the resource.
 */
package app.transcode;

import m8.h_2;

import o8.v_2;

public final class IdentityTranscoder<Z> implements Transcoder<Z, Z> {
    public static final IdentityTranscoder<?> IDENTITY = new IdentityTranscoder();

    @Override
    public final v_2<Z> transcode(v_2<Z> toTranscode, h_2 options) {
        return toTranscode;
    }
}
