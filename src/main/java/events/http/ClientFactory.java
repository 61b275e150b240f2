package events.http;

import Zl.v_2;
import Zl.x_2;

import app.core.kotlin.n_2;

public final class ClientFactory extends n_2 implements rl.a_2 {
    /**
     * One shared instance; arity 0 matches invoke, which takes no arguments.
     */
    public static final ClientFactory INSTANCE = new ClientFactory(0);

    public ClientFactory(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        // Reading the media type makes sure the client class is initialised first.
        v_2 mediaType = CloudEventHttpClient.CLOUDEVENT_MEDIA_TYPE;
        // Each call builds a new client rather than returning a cached one.
        x_2.a_2 builder = new x_2.a_2();
        builder.f = true;
        return new x_2(builder);
    }
}
