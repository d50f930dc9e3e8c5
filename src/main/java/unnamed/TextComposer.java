/*
 * Contract for composing a string from a template, a scope and screen arguments.
 */
package unnamed;

public interface TextComposer {
    public String compose(String template, Scope scope, final ScreenArgs args);
}
