/*
 * Empty class with no fields or methods.
 */
package util.placeholder;

public class Placeholder {

}
