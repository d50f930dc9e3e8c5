/*
 * A BaseForm subclass constructed with an empty string and with no other members.
 */
package unnamed;

class EmptyMessageException extends BaseForm {

    public EmptyMessageException() {
        super("");
    }

}
