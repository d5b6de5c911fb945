/*
 * Pairs a Status with one message value of type T. The nested factory lets a StatusHandler build a
 * MessageStatus for every status it emits, each carrying the handler's fixed message.
 */
package by.pelsarix.statushandler;

import androidx.annotation.Nullable;

/**
 * A {@link Status} that also carries the handler's message.
 */
public class MessageStatus<T> extends Status {
    private final T message;

    public MessageStatus(boolean working, boolean success, @Nullable Throwable throwable, T message) {
        super(working, success, throwable);
        this.message = message;
    }

    public T getMessage() {
        return message;
    }

    /**
     * Holds no state, so one instance can serve any number of handlers; it passes all four
     * arguments through unchanged.
     */
    public static class Factory<T> implements StatusHandler.StatusFactory<T> {
        @Override
        public Status create(boolean working, boolean success, @Nullable Throwable throwable, T message) {
            return new MessageStatus<>(working, success, throwable, message);
        }
    }
}
