/*
 * Immutable pair of an expected type and a response object, with equals, hashCode and toString
 * built from both fields.
 */
package app.coroutine2;

import typeinfo.TypeInfo;

import app.intrinsics.Equality;

public final class HttpResponseContainer {


    public final TypeInfo expectedType;

    public final Object response;

    public HttpResponseContainer(TypeInfo expectedType, Object response) {
        this.expectedType = expectedType;
        this.response = response;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof HttpResponseContainer)) return false;
        HttpResponseContainer httpResponseContainer = (HttpResponseContainer) other;
        // Fields are compared through Equality.areEqual, first expectedType and then response.
        if (!Equality.areEqual(expectedType, httpResponseContainer.expectedType))
            return false;
        return Equality.areEqual(response, httpResponseContainer.response);
    }

    @Override
    public final int hashCode() {
        // The result is expectedType's hash times 31 plus response's hash, so two containers that
        // are equal under equals get the same value.
        return expectedType.hashCode()
                * 31
                + (response.hashCode());
    }

    @Override
    public final String toString() {
        return "HttpResponseContainer(expectedType=" + expectedType + ", response=" + response + ")";
    }
}
