package unnamed;

/**
 * A field that toggles the keyboard's upper-case mode when activated.
 */
public class CheckBoxItem extends Field {

  public CheckBoxItem(KeyboardPanel keyboard, String id, Style foot) {
    super(keyboard, id, " ", foot);
  }

  /**
   * Flips the upper-case mode on every press, whatever preEvent is.
   */
  protected void fire(boolean preEvent) {
    getKeypad().setUppercase(!getKeypad().isUppercase());
  }
}
