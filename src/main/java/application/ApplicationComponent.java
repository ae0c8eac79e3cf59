package application;

/**
 * The app-wide component found by ComponentLoader; RalneLinApp registers the first one.
 */
public interface ApplicationComponent {
}
