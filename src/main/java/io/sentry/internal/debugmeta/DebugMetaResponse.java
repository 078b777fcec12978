package io.sentry.internal.debugmeta;

import decoder.FrameResponse;

import java.util.List;

/**
 * A response wrapped together with the list its source carries; kind says which wrapping made it.
 */
public final class DebugMetaResponse implements FrameResponse {
    public final int kind;
    public final FrameResponse response;
    public final List list;

    public DebugMetaResponse(int kind, FrameResponse response, List list) {
        this.kind = kind;
        this.response = response;
        this.list = list;
    }
}
