/*
 * Converts a resource of type Z into a resource of type R, given an options object.
 */
package app.transcode;

import m8.h_2;

import o8.v_2;

public interface Transcoder<Z, R> {
    v_2<R> transcode(v_2<Z> toTranscode, h_2 options);
}
