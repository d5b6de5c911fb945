/*
 * Adapts a subclass's blocking onLoad call to the three PageKeyedDataSource load callbacks. Each
 * callback runs through load(), which reports progress to the StatusHandler. Construction attaches
 * the source to the handler, so the handler's refresh() invalidates this instance. The initial
 * load asks the handler for its direction, which is BACKWARD once after a refresh. Subclasses
 * supply onLoad, plus nextKey and prevKey, which map a key to its neighbouring page key, or to
 * null at an end of the list.
 */
package by.pelsarix.statushandler.paging.pagekeyed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.paging.PageKeyedDataSource;

import java.util.List;

import by.pelsarix.statushandler.Direction;
import by.pelsarix.statushandler.StatusHandler;

/**
 * A PageKeyedDataSource whose pages come from one blocking call, onLoad(key, size). Each load is
 * reported to the StatusHandler (direction, working, success or error); a failed load runs again
 * on the handler's retry().
 */
public abstract class SimplePageKeyedDataSource<K, V> extends PageKeyedDataSource<K, V> {

    private final StatusHandler<?> statusHandler;
    private final K initialKey;

    public SimplePageKeyedDataSource(StatusHandler<?> statusHandler, K initialKey) {
        this.statusHandler = statusHandler;
        this.initialKey = initialKey;
        // attach overwrites the handler's earlier source, so refresh() on the handler targets the
        // most recently constructed data source.
        statusHandler.attach(this);
    }

    public StatusHandler<?> getStatusHandler() {
        return statusHandler;
    }

    protected abstract List<V> onLoad(@NonNull K key, int requestedLoadSize);

    @Nullable
    protected abstract K nextKey(@NonNull K key);

    @Nullable
    protected abstract K prevKey(@NonNull K key);

    @Override
    public void loadInitial(@NonNull LoadInitialParams<K> params, @NonNull LoadInitialCallback<K, V> callback) {
        // takeInitialDirection also resets the handler to FULL, so only the first initial load
        // after refresh() reports BACKWARD.
        load(statusHandler.takeInitialDirection(), () -> {
            List<V> items = onLoad(initialKey, params.requestedLoadSize);
            callback.onResult(items, prevKey(initialKey), nextKey(initialKey));
        });
    }

    @Override
    public void loadBefore(@NonNull LoadParams<K> params, @NonNull LoadCallback<K, V> callback) {
        load(Direction.BACKWARD, () -> {
            List<V> items = onLoad(params.key, params.requestedLoadSize);
            callback.onResult(items, prevKey(params.key));
        });
    }

    @Override
    public void loadAfter(@NonNull LoadParams<K> params, @NonNull LoadCallback<K, V> callback) {
        load(Direction.FORWARD, () -> {
            List<V> items = onLoad(params.key, params.requestedLoadSize);
            callback.onResult(items, nextKey(params.key));
        });
    }

    /**
     * Wraps one page in status reporting. Any Throwable is caught and stored as a retry closure
     * that re-enters load with the same direction and page, including one thrown by
     * callback.onResult.
     */
    private void load(Direction direction, Runnable page) {
        // An invalidated source skips the load entirely, so a retry that runs after refresh() does
        // nothing and emits no status.
        if (isInvalid()) {
            return;
        }
        statusHandler.startLoad(direction);
        try {
            page.run();
            statusHandler.loadSucceeded();
        } catch (Throwable t) {
            statusHandler.loadFailed(t, () -> load(direction, page));
        }
    }
}
