/*
 * Keys text and url; TextAndUrlFallbackKeys and TextAndUrlKeys match exactly.
 */
package app.schema

import ei.q_2

val TextAndUrlBackupKeys by lazy { q_2.a_2.a("text", "url") }
