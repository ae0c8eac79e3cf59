/*
 * Hands one result of type T back through a single onResult call.
 */
package app.api;

/**
 * Plain result callback for work that answers once.
 */
public interface Callback<T> {

    void onResult(T data);
}
