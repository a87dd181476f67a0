package app.model;

/**
 * Result handed to JsonPostClient listeners; the listeners shown read only message.
 */
public class IntStringPair {

    public int code;
    public String message;

    public IntStringPair(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
