package com.android.volley;

import c.b.b.q;
import c.b.b.u;

/**
 * Stand-in for the networking library's response holder (real name): the listener interfaces
 * under their real names, as subtypes of the shrunk ones so that either kind fits any request.
 */
public final class Response {

    private Response() {
    }

    /** Success listener (real name); the shrunk {@code a(T)} calls {@link #onResponse}. */
    public interface Listener<T> extends q.b_2<T> {
        void onResponse(T response);

        @Override
        default void a(T response) {
            onResponse(response);
        }
    }

    /** Error listener (real name); the shrunk {@code a(u)} calls {@link #onErrorResponse}. */
    public interface ErrorListener extends q.a_2 {
        void onErrorResponse(VolleyError error);

        @Override
        default void a(u error) {
            onErrorResponse(error instanceof VolleyError ? (VolleyError) error : new VolleyError(error));
        }
    }
}
