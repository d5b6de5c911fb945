package com.veldevo.platincoins.extension

import android.content.Context
import android.view.View
import com.veldevo.platincoins.App
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

/**
 * Application context, for use outside of an activity.
 */
val appContext: Context
    get() = App.context()

fun fromSatoshi(satoshi: Long): Double = satoshi.fromSatoshi()

/**
 * Text of a string resource id, e.g. R.string.app_name.getResStr().
 */
fun Int.getResStr(): String = getResStr(this)

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

/**
 * Subscribes on the io scheduler and delivers results on the main thread.
 */
fun <T> Observable<T>.ioToMain(): Observable<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun <T> Flowable<T>.ioToMain(): Flowable<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun <T> Single<T>.ioToMain(): Single<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun <T> Maybe<T>.ioToMain(): Maybe<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun Completable.ioToMain(): Completable =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

@JvmName("ioToMainOf")
fun ioToMain(completable: Completable): Completable = completable.ioToMain()

/**
 * onErrorResumeNext with a Kotlin lambda, free of the overload ambiguity of the Java method.
 */
fun <T> Observable<T>.onErrorResumeNextKt(resume: (Throwable) -> ObservableSource<out T>): Observable<T> =
    onErrorResumeNext(Function { error -> resume(error) })
