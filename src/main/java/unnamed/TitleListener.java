/*
 * Callback contract with one method receiving a string through applyFilter.
 */
package unnamed;

public interface TitleListener {

    void applyFilter(String str);
}
