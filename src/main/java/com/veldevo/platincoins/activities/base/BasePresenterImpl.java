/*
 * Empty abstract base that presenters can extend.
 */
package com.veldevo.platincoins.activities.base;

public abstract class BasePresenterImpl implements BasePresenter {

}
