/*
 * An OkHttp interceptor that passes requests for the server's own host and port through unchanged
 * and rewrites every other request onto that server, putting the original host in front of the
 * path.
 */
package unnamed;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends a request for any other host to the configured server, as /host/path there.
 */
public class ServerInterceptor implements Interceptor {

    private final HttpUrl server;

    public ServerInterceptor(String server) {
        this.server = HttpUrl.get(server);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();
        // The scheme is not compared, and port() gives the scheme's default port when none is
        // written, so an explicit default port still matches.
        if (url.host().equals(server.host()) && url.port() == server.port()) {
            return chain.proceed(request);
        }
        // Example: a request for host h with path /a/b and query q=1 goes to the server with path
        // /h/a/b; the query is kept.
        HttpUrl moved = url.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port())
                .encodedPath("/" + url.host() + url.encodedPath()).build();
        return chain.proceed(request.newBuilder().url(moved).build());
    }
}
