/*
 * A static, nullable slot for one ComponentHolder, reached through Instance.instance.
 */
package app.providers

public interface ComponentHolder {
    /**
     * Holds the shared [ComponentHolder] instance.
     */
    public class Instance {
        public companion object {
            @JvmField
            public var instance: ComponentHolder? = null
        }
    }
}
