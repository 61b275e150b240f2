/*
 * Merges a_2 and dl.c_2 under one type parameter R, adding no members.
 */
package yl

interface d_2<R> : a_2<R>, dl.c_2<R>
