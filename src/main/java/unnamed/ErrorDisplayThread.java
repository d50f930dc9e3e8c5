/*
 * On its own thread, sends an "ERR_COMMON" request with an encoded single-space key, then shows
 * the reply's message as an error or, when there is none, its cards.
 */
package unnamed;

/**
 * Thread that sends the ERR_COMMON request and shows its result.
 */
class ErrorDisplayThread extends Thread {
    private final UiController app;

    ErrorDisplayThread(UiController app) { this.app = app; }

    public void run() {
        
        String id = MessageCreator.encodeKey(" ");
        ResponseHolder result = UiController.sendRequest(app, "ERR_COMMON", id);
       
        if (result.getMessage() != null) {
            app.showError(result.getMessage());
        } else {
            app.showCards((CardsDto) result.getDto());
        }
    }
}
