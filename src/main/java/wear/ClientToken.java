/*
 * TokenBinder with no added members; BinderService.bindClient sends it as the client token.
 */
package wear;

public final class ClientToken extends TokenBinder {
}
