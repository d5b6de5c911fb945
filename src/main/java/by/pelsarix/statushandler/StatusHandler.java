package by.pelsarix.statushandler;

import androidx.annotation.Nullable;
import androidx.paging.DataSource;

import java.util.concurrent.Callable;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;

/**
 * Tracks the status of the requests (and paged loads) of one view model: working, success or the
 * error, the loading direction of a paged list, and how to retry what failed.
 */
public class StatusHandler<T> {

    public interface StatusFactory<T> {
        Status create(boolean working, boolean success, @Nullable Throwable throwable, T message);
    }

    private final T message;
    private final StatusFactory<T> factory;
    private final FlowableProcessor<Status> status;
    private final FlowableProcessor<Direction> progress =
            BehaviorProcessor.createDefault(Direction.NONE).toSerialized();
    private final FlowableProcessor<Object> retries = PublishProcessor.create().toSerialized();

    private volatile Direction initialDirection = Direction.FULL;
    @Nullable
    private volatile DataSource<?, ?> dataSource;
    @Nullable
    private volatile Runnable retryLoad;

    public StatusHandler(T initial, StatusFactory<T> factory) {
        this.message = initial;
        this.factory = factory;
        this.status = BehaviorProcessor.createDefault(factory.create(false, false, null, initial)).toSerialized();
    }

    public Flowable<Status> getStatus() {
        return status.onBackpressureLatest();
    }

    /**
     * The error of the current status, or a NoErrorThrowable when there is none.
     */
    public Flowable<Throwable> getThrowable() {
        return getStatus().map(it -> it.getThrowable() != null ? it.getThrowable() : new NoErrorThrowable());
    }

    public Flowable<Direction> getProgress() {
        return progress.onBackpressureLatest().distinctUntilChanged();
    }

    public void updateWorking() {
        status.onNext(factory.create(true, false, null, message));
    }

    public void updateSuccess() {
        status.onNext(factory.create(false, true, null, message));
    }

    public void updateError(Throwable throwable) {
        status.onNext(factory.create(false, false, throwable, message));
    }

    /**
     * Runs the request on subscription; its error goes to the status and the request runs again
     * on {@link #retry()}, so the returned stream never fails.
     */
    public <R> Flowable<R> wrapSingleRequest(Callable<Single<R>> request) {
        return Single.defer(request)
                .doOnSubscribe(it -> updateWorking())
                .doOnSuccess(it -> updateSuccess())
                .doOnError(this::updateError)
                .toFlowable()
                .retryWhen(errors -> errors.flatMap(it -> retries.take(1)));
    }

    public Flowable<Unit> wrapCompletableRequest(Callable<Completable> request) {
        return wrapSingleRequest(() -> request.call().toSingleDefault(Unit.INSTANCE));
    }

    /**
     * Runs again the failed requests and the failed page load.
     */
    public void retry() {
        Runnable load = retryLoad;
        retryLoad = null;
        if (load != null) {
            Schedulers.io().scheduleDirect(load);
        }
        retries.onNext(Unit.INSTANCE);
    }

    /**
     * Reloads the paged list from its start.
     */
    public void refresh() {
        DataSource<?, ?> source = dataSource;
        if (source != null) {
            initialDirection = Direction.BACKWARD;
            source.invalidate();
        }
    }

    // Paged loads (SimplePageKeyedDataSource)

    public void attach(DataSource<?, ?> source) {
        dataSource = source;
    }

    /**
     * FULL for the first load of a list, BACKWARD for the one that follows refresh().
     */
    public Direction takeInitialDirection() {
        Direction direction = initialDirection;
        initialDirection = Direction.FULL;
        return direction;
    }

    public void startLoad(Direction direction) {
        progress.onNext(direction);
        updateWorking();
    }

    public void loadSucceeded() {
        progress.onNext(Direction.NONE);
        updateSuccess();
    }

    public void loadFailed(Throwable throwable, Runnable retry) {
        retryLoad = retry;
        progress.onNext(Direction.NONE);
        updateError(throwable);
    }
}
