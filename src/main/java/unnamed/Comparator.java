/*
 * Two-object comparison callback returning an int, for ordering objects without generics.
 */
package unnamed;

public interface Comparator {
	int compare(Object o1, Object o2);
}
