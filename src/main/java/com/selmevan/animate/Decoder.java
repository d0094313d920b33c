package com.selmevan.animate;

import java.io.InputStream;

/**
 * Base of the animation decoders: reads a stream and reports each decoded frame to the balancer.
 * status 0 means the data decoded so far is fine, 1 that it is corrupted.
 */
public abstract class Decoder {

    protected int status;

    protected final AnimateBalancer balancer;

    public Decoder(AnimateBalancer balancer) {
        this.balancer = balancer;
    }

    /**
     * Decodes the whole stream; returns the final status.
     */
    public abstract int read(InputStream inStream) throws Exception;

    public final boolean isStatusOkay() {
        return status == 0;
    }
}
