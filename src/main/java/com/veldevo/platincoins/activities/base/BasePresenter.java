/*
 * Marker interface for presenters; it declares no methods.
 */
package com.veldevo.platincoins.activities.base;

public interface BasePresenter {

}
