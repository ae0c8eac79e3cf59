/*
 * Compile-time constants describing the library build: its package name, release build type, empty
 * flavor and version values.
 */
package app.buildinfo;

public final class BuildInfo {
  public static final String LIBRARY_PACKAGE_NAME = "com.flyco.tablayout";
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 210;
  public static final String VERSION_NAME = "2.1.0";
}
