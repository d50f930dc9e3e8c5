package unnamed;

/**
 * State shared by all text fields.
 */
class TextFieldState {
}
