package by.pelsarix.statushandler;

/**
 * Emitted on the throwable streams when there is no error (any more).
 */
public class NoErrorThrowable extends Throwable {
    public NoErrorThrowable() {
        super("no error", null, false, false);
    }
}
