/*
 * Receives log messages at four severity levels.
 */
package unnamed;

public interface Logger {

    void debug(String message);

    void info(String message);

    void error(String message);

    void warn(String message);
}
