package by.pelsarix.statushandler.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModel;

import by.pelsarix.statushandler.MessageStatus;
import by.pelsarix.statushandler.Status;
import by.pelsarix.statushandler.StatusHandler;
import io.reactivex.Flowable;

/**
 * A ViewModel whose requests run through one StatusHandler: subclasses wrap them with
 * statusHandler, screens watch status and throwable and call retry().
 */
public class SimpleViewModel extends ViewModel {

    private final StatusHandler<?> statusHandler;

    public SimpleViewModel() {
        this(new StatusHandler<>(null, new MessageStatus.Factory<>()));
    }

    protected SimpleViewModel(StatusHandler<?> statusHandler) {
        this.statusHandler = statusHandler;
    }

    public StatusHandler<?> getStatusHandler() {
        return statusHandler;
    }

    public Flowable<Status> getStatus() {
        return statusHandler.getStatus();
    }

    public Flowable<Throwable> getThrowable() {
        return statusHandler.getThrowable();
    }

    public void retry() {
        statusHandler.retry();
    }

    /**
     * A SimpleViewModel that is also a LifecycleOwner: it is resumed while it lives and stopped
     * and destroyed when it is cleared, so work bound to it ends with it.
     */
    public static class Message extends SimpleViewModel implements LifecycleOwner {

        private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);

        public Message() {
            lifecycle.setCurrentState(Lifecycle.State.RESUMED);
        }

        @NonNull
        @Override
        public Lifecycle getLifecycle() {
            return lifecycle;
        }

        @Override
        protected void onCleared() {
            lifecycle.setCurrentState(Lifecycle.State.DESTROYED);
            super.onCleared();
        }
    }
}
