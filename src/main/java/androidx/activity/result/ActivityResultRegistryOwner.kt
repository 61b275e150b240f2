package androidx.activity.result

/**
 * Interface meant to be implemented by components that expect to use an
 * [ActivityResultRegistry].
 */
interface ActivityResultRegistryOwner {

    /**
     * Returns the [ActivityResultRegistry] of this component.
     */
    val activityResultRegistry: ActivityResultRegistry
}
