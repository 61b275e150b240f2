package d6

/**
 * A class of the app itself, so that its class loader is the app's own; isMainProcess loads
 * android.app.ActivityThread through it.
 */
class ClassLoaderAnchor
