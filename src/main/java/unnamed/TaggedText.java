/*
 * Pairs a text with a byte kind, both set by the constructor.
 */
package unnamed;

public class TaggedText {

  byte kind;
  String text;

  public TaggedText(String text, byte kind) {
    this.text = text;
    this.kind = kind;
  }

  public String getText() {
    return text;
  }

  public byte getKind() {
    return kind;
  }
}
