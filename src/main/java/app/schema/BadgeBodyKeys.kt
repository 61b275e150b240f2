/*
 * Shares icon_url, id, image_url and title with MessageIconKeys and is computed once, lazily.
 */
package app.schema

import ei.q_2

val BadgeBodyKeys by lazy {
    q_2.a_2.a(
        "badge",
        "body",
        "icon_url",
        "id",
        "image_url",
        "title",
    )
}
