/*
 * Five keys; icon_url, id, image_url and title also appear in BadgeBodyKeys.
 */
package app.schema

import ei.q_2

val MessageIconKeys by lazy {
    q_2.a_2.a(
        "icon_url",
        "id",
        "image_url",
        "message",
        "title",
    )
}
