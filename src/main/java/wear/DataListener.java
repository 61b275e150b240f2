/*
 * Listener with no added members; BinderService.registerListener sends it as a binder.
 */
package wear;

public final class DataListener extends Listener {
}
