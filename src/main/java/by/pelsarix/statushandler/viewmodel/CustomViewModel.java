/*
 * Extends SimpleViewModel for paged lists. It builds its own StatusHandler from the given initial
 * message and factory, forwards progress and refresh to it, and tracks whether registered
 * RecyclerView adapters hold items. Each registered adapter gets one observer that recomputes
 * hasItems on change, insert and remove. All observers write to one shared processor, so with
 * several adapters the latest notification wins. onCleared unregisters every observer still in the
 * map.
 */
package by.pelsarix.statushandler.viewmodel;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

import by.pelsarix.statushandler.Direction;
import by.pelsarix.statushandler.RealItemsCountProvider;
import by.pelsarix.statushandler.StatusHandler;
import io.reactivex.Flowable;
import io.reactivex.processors.BehaviorProcessor;

/**
 * A SimpleViewModel for a paged list: its data sources report to statusHandler; it exposes the
 * loading direction and whether the registered adapter holds items, and can refresh the list.
 */
public class CustomViewModel<T> extends SimpleViewModel {

    /**
     * Starts as false, so subscribers see no items until registerWith reads a count.
     */
    private final BehaviorProcessor<Boolean> hasItems = BehaviorProcessor.createDefault(false);
    /**
     * Keeps the exact observer instance per adapter so unregisterFrom and onCleared can detach it.
     * It also lets registerWith ignore a second registration of the same adapter.
     */
    private final Map<RecyclerView.Adapter<?>, RecyclerView.AdapterDataObserver> observers = new HashMap<>();

    public CustomViewModel(T initial, StatusHandler.StatusFactory<T> factory) {
        super(new StatusHandler<>(initial, factory));
    }

    @SuppressWarnings("unchecked")
    @Override
    public StatusHandler<T> getStatusHandler() {
        // The cast holds because the only constructor passes a StatusHandler<T> to the superclass.
        return (StatusHandler<T>) super.getStatusHandler();
    }

    public Flowable<Boolean> getHasItems() {
        return hasItems.onBackpressureLatest().distinctUntilChanged();
    }

    public Flowable<Direction> getProgress() {
        return getStatusHandler().getProgress();
    }

    public void refresh() {
        getStatusHandler().refresh();
    }

    /**
     * Follows the adapter's item count into hasItems until unregisterFrom.
     */
    public void registerWith(RecyclerView.Adapter<?> adapter) {
        if (observers.containsKey(adapter)) {
            return;
        }
        RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                updateHasItems(adapter);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                updateHasItems(adapter);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                updateHasItems(adapter);
            }
        };
        observers.put(adapter, observer);
        adapter.registerAdapterDataObserver(observer);
        // Emits the current state at once, because the observer fires only on later changes.
        updateHasItems(adapter);
    }

    public void unregisterFrom(RecyclerView.Adapter<?> adapter) {
        RecyclerView.AdapterDataObserver observer = observers.remove(adapter);
        if (observer != null) {
            adapter.unregisterAdapterDataObserver(observer);
        }
    }

    private void updateHasItems(RecyclerView.Adapter<?> adapter) {
        // A RealItemsCountProvider decides emptiness by its own count. For example, an adapter
        // with getItemCount() of 1 and a real count of 0 emits false.
        int count = adapter instanceof RealItemsCountProvider
                ? ((RealItemsCountProvider) adapter).getRealItemsCount()
                : adapter.getItemCount();
        hasItems.onNext(count > 0);
    }

    @Override
    protected void onCleared() {
        for (Map.Entry<RecyclerView.Adapter<?>, RecyclerView.AdapterDataObserver> entry : observers.entrySet()) {
            entry.getKey().unregisterAdapterDataObserver(entry.getValue());
        }
        observers.clear();
        super.onCleared();
    }
}
