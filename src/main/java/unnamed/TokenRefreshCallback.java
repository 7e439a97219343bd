package unnamed;

/**
 * The callback of a request that carries the user's access token.
 */
public abstract class TokenRefreshCallback<T> extends ResponseCallback<T> {
}
