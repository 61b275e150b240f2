package app.injection

interface Registry {

  /**
   * Holds the application-wide [Registry] instance.
   */
  class Holder {

    companion object {

      /**
       * Must be assigned before any read, otherwise access throws
       * UninitializedPropertyAccessException.
       */
      lateinit var instance: Registry
    }
  }

  companion object {

    @JvmField
    val DEFAULT = 0
  }
}
