/*
 * Contract for evaluating an entity at an exponent with an optional workpad.
 */
package unnamed;

interface PowerSeriesStep {
    Entity evaluate(Entity z, Id exponent, Marker workpad);
}
