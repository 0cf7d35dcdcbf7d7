/*
 * Single-method check reporting whether some feature is currently enabled.
 */
package unnamed;

public interface EnableChecker {
    boolean check();
}
