package unnamed;

/**
 * Receives title text updates.
 */
public interface TitleListener {

    void setTitle(String str);
}
