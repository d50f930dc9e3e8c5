/*
 * Plain mutable holder: three chars, an int index, and step defaulting to 1.
 */
package unnamed;

class ShapeState {

    char first;
    char second;
    char third;
    int firstIndex;
    int step = 1;
}
