/*
 * Holds a label with an index and a weight; only the label has a getter.
 */
package unnamed;

public class LabelEntry {
  private String label;
  private int index;
  private int weight;

  public LabelEntry(String label, int index, int weight) {
    this.label = label;
    this.index = index;
    this.weight = weight;
  }


  public String getLabel() {
    return label;
  }
}
