package urls

/**
 * Appends one path segment to the url, with exactly one slash between them.
 */
fun appendPath(url: String, segment: String): String = url.trimEnd('/') + "/" + segment.trimStart('/')
