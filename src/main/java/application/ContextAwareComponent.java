/*
 * Adds a single attach hook taking a Context to the component marker.
 */
package application;

import android.content.Context;

/**
 * An ApplicationComponent that wants the application context before it is registered.
 */
public interface ContextAwareComponent extends ApplicationComponent {

    void attach(Context context);
}
