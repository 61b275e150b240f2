/*
 * The same text and url pair as TextAndUrlBackupKeys, evaluated lazily.
 */
package app.schema

import ei.q_2

val TextAndUrlFallbackKeys by lazy { q_2.a_2.a("text", "url") }
