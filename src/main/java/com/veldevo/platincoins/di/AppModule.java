/*
 * Dagger module for the application graph. It provides the application Context as a singleton, and
 * it declares one injector subcomponent for each of three fragments, each using its named module.
 * It includes AndroidInjectionModule, which supplies the class-keyed injector-factory maps that
 * these contributions fill.
 */
package com.veldevo.platincoins.di;

import android.content.Context;

import com.veldevo.platincoins.App;
import com.veldevo.platincoins.activities.vending.VendingFragment;
import com.veldevo.platincoins.fragments.import_wallet.ImportWalletFragmentV2;
import com.veldevo.platincoins.fragments.new_wallet.NewWalletFragment;

import dagger.Module;
import dagger.Provides;
import dagger.android.AndroidInjectionModule;
import dagger.android.ContributesAndroidInjector;

import javax.inject.Singleton;

@Module(includes = AndroidInjectionModule.class)
abstract class AppModule {
    /**
     * Singleton scope gives the whole component one shared Context; returning the application
     * context means injectees never hold a shorter-lived context.
     */
    @Provides
    @Singleton
    static Context provideContext(App application){
        return application.getApplicationContext();
    }

    /**
     * Each contributor yields a subcomponent for that fragment type; the listed module's bindings
     * exist only inside that subcomponent.
     */
    @ContributesAndroidInjector(modules = NewPlCWalletModule.class)
    abstract NewWalletFragment newWalletActivityInjector();

    @ContributesAndroidInjector(modules = ImportWalletModule.class)
    abstract ImportWalletFragmentV2 importWalletActivityInjector();

    @ContributesAndroidInjector(modules = VendingModule.class)
    abstract VendingFragment vendingFragmentInjector();

}
