package unnamed;

/**
 * A field that toggles the keyboard's upper-case mode when activated.
 */
public class CheckBoxItem extends Field {

  public CheckBoxItem(KeyboardPanel keyboard, String id, TableStyle foot) {
    super(keyboard, id, " ", foot);
  }

  /**
   * Flips the upper-case mode on every toggle, whatever preEvent is.
   */
  protected void onToggle(boolean preEvent) {
    getKeyboard().setUppercase(!getKeyboard().isUppercase());
  }
}
