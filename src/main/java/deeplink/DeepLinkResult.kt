package deeplink

/**
 * The actions of one handled deep link, in back stack order: the last one is shown on top.
 */
data class DeepLinkResult(
    val actions: List<DeepLinkAction>
)
