/*
 * Declares a Dagger module with no bindings, so including it adds nothing to a graph.
 */
package com.veldevo.platincoins.di;

import dagger.Module;

@Module
class ReceiveModule {
}
