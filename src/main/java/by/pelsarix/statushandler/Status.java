/*
 * Holds an immutable snapshot of request state in three fields that are set once in the
 * constructor and only read afterwards. toString prints the runtime class name, so a MessageStatus
 * prints as MessageStatus(...), and it omits the message.
 */
package by.pelsarix.statushandler;

import androidx.annotation.Nullable;

/**
 * State of the requests run through a {@link StatusHandler}: idle, working, succeeded or failed.
 */
public class Status {
    private final boolean working;
    private final boolean success;
    /**
     * StatusHandler passes a non-null value here only from updateError; its working and success
     * statuses leave it null.
     */
    @Nullable
    private final Throwable throwable;

    public Status(boolean working, boolean success, @Nullable Throwable throwable) {
        this.working = working;
        this.success = success;
        this.throwable = throwable;
    }

    public boolean isWorking() {
        return working;
    }

    public boolean isSuccess() {
        return success;
    }

    @Nullable
    public Throwable getThrowable() {
        return throwable;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(working=" + working + ", success=" + success + ", throwable=" + throwable + ")";
    }
}
