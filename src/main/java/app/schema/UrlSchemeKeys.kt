/*
 * Single key url_scheme, computed once when the property is first read.
 */
package app.schema

import ei.q_2

val UrlSchemeKeys by lazy { q_2.a_2.a("url_scheme") }
