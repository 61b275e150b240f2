package licenses

/**
 * Holds the composable lambda that draws the license file icon.
 */
internal object LicenseComposables {
    /**
     * Built once from the shared FileIconContent.instance, so every license row reuses the same
     * icon lambda.
     */
    val fileIconContent = e1.a_2(
        609004959,
        FileIconContent.instance,
        false,
    )
}
