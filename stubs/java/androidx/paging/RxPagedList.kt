// Stand-in for the `toFlowable` extension of androidx.paging:paging-rxjava2-ktx (not served on Maven
// Central at 2.1.x). Built on paging-runtime 2.1.2's PagedList.Builder the way RxPagedListBuilder does it:
// a new PagedList from a new DataSource on every invalidation, fetched on the IO executor and
// emitted on the main thread.
package androidx.paging

import androidx.arch.core.executor.ArchTaskExecutor
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

fun <Key : Any, Value : Any> DataSource.Factory<Key, Value>.toFlowable(
    config: PagedList.Config
): Flowable<PagedList<Value>> {
    val factory = this
    val fetchExecutor = ArchTaskExecutor.getIOThreadExecutor()
    val notifyExecutor = ArchTaskExecutor.getMainThreadExecutor()
    return Observable.create<PagedList<Value>> { emitter ->
        var dataSource: DataSource<Key, Value>? = null
        lateinit var onInvalidated: DataSource.InvalidatedCallback

        fun createPagedList(): PagedList<Value> {
            var list: PagedList<Value>
            do {
                dataSource?.removeInvalidatedCallback(onInvalidated)
                val source = factory.create()
                source.addInvalidatedCallback(onInvalidated)
                dataSource = source
                list = PagedList.Builder(source, config)
                    .setNotifyExecutor(notifyExecutor)
                    .setFetchExecutor(fetchExecutor)
                    .build()
            } while (list.isDetached)
            return list
        }

        onInvalidated = DataSource.InvalidatedCallback {
            if (!emitter.isDisposed) fetchExecutor.execute { emitter.onNext(createPagedList()) }
        }
        emitter.setCancellable { dataSource?.removeInvalidatedCallback(onInvalidated) }
        emitter.onNext(createPagedList())
    }
        .subscribeOn(Schedulers.from(fetchExecutor))
        .observeOn(Schedulers.from(notifyExecutor))
        .toFlowable(BackpressureStrategy.LATEST)
}
