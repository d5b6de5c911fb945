/*
 * Builds the app's object graph by hand. The Builder takes the App, the constructor wires
 * providers once, and the inject methods then push cached repositories into view-model factories.
 * The App receives a dispatching injector that maps three fragment classes to per-fragment
 * subcomponent factories. The VendingFragment subcomponent owns a nested graph that can also
 * inject PaymentFragment and BleStateFragment children. Repositories and the Context are created
 * lazily once per component and shared, while presenters, Bluetooth adapter lookups and
 * dispatching injectors are rebuilt on every request.
 */
package com.veldevo.platincoins.di;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.google.common.collect.ImmutableMap;
import com.veldevo.platincoins.App;
import com.veldevo.platincoins.App_MembersInjector;
import com.veldevo.platincoins.activities.vending.VendingFragment;
import com.veldevo.platincoins.activities.vending.VendingFragment_MembersInjector;
import com.veldevo.platincoins.activities.vending.VendingPresenter;
import com.veldevo.platincoins.activities.vending.blestate.BleStateFragment;
import com.veldevo.platincoins.activities.vending.blestate.BleStateFragment_MembersInjector;
import com.veldevo.platincoins.activities.vending.blestate.BleStatePresenter;
import com.veldevo.platincoins.activities.vending.payment.PaymentFragment;
import com.veldevo.platincoins.activities.vending.payment.PaymentFragment_MembersInjector;
import com.veldevo.platincoins.activities.vending.payment.PaymentPresenter;
import com.veldevo.platincoins.data.repository.SecureBoxRepository;
import com.veldevo.platincoins.data.repository.SendRepository;
import com.veldevo.platincoins.data.repository.WalletRepository;
import com.veldevo.platincoins.fragments.import_wallet.ImportWalletFragmentV2;
import com.veldevo.platincoins.fragments.new_wallet.NewWalletFragment;
import com.veldevo.platincoins.viewmodel.CameraViewModelFactory;
import com.veldevo.platincoins.viewmodel.ConfigurationSecureBoxViewModelFactory;
import com.veldevo.platincoins.viewmodel.ConfigurationSecureBoxViewModelFactory_MembersInjector;
import com.veldevo.platincoins.viewmodel.DashboardViewModelFactory;
import com.veldevo.platincoins.viewmodel.DashboardViewModelFactory_MembersInjector;
import com.veldevo.platincoins.viewmodel.DonationTransactionsViewModelFactory;
import com.veldevo.platincoins.viewmodel.FindSecureBoxViewModelFactory;
import com.veldevo.platincoins.viewmodel.FindSecureBoxViewModelFactory_MembersInjector;
import com.veldevo.platincoins.viewmodel.LoginViewModelFactory;
import com.veldevo.platincoins.viewmodel.LoginViewModelFactory_MembersInjector;
import com.veldevo.platincoins.viewmodel.ReceiveViewModelFactory;
import com.veldevo.platincoins.viewmodel.ReceiveViewModelFactory_MembersInjector;
import com.veldevo.platincoins.viewmodel.SecureBoxActivationViewModelFactory;
import com.veldevo.platincoins.viewmodel.SecureBoxActivationViewModelFactory_MembersInjector;
import com.veldevo.platincoins.viewmodel.SendViewModelFactory;
import com.veldevo.platincoins.viewmodel.SendViewModelFactory_MembersInjector;
import com.veldevo.platincoins.viewmodel.SettingsViewModelFactory;
import com.veldevo.platincoins.viewmodel.SettingsViewModelFactory_MembersInjector;
import com.veldevo.platincoins.viewmodel.TransactionViewModelFactory;
import com.veldevo.platincoins.viewmodel.WalletViewModelFactory;
import com.veldevo.platincoins.viewmodel.WalletViewModelFactory_MembersInjector;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

/**
 * Each public inject method delegates to a private helper that returns its argument. All shared
 * state lives in the provider fields, which are assigned once in initialize before any inject call
 * can run.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<App> applicationProvider;

  /**
   * Cached Context derived from the App instance; the wallet and secure-box repository factories
   * depend on it.
   */
  private Provider<Context> provideContextProvider;

  /**
   * Wrapped in DoubleCheck, so the first get() builds one WalletRepository and every later call,
   * from any factory below, returns that same instance.
   */
  private Provider<WalletRepository> provideWalletRepositoryProvider;

  private Provider<SecureBoxRepository> provideSecureBoxRepositoryProvider;

  /**
   * Cached the same way as the other repositories, but its factory takes only the module and no
   * Context.
   */
  private Provider<SendRepository> provideSendTransactionRepositoryProvider;

  /**
   * Each get() on this and the next two providers returns a new subcomponent factory; these
   * providers are not cached.
   */
  private Provider<AppModule_ImportWalletActivityInjector.ImportWalletFragmentV2Subcomponent.Factory> importWalletFragmentV2SubcomponentFactoryProvider;

  private Provider<AppModule_NewWalletActivityInjector.NewWalletFragmentSubcomponent.Factory> newWalletFragmentSubcomponentFactoryProvider;

  private Provider<AppModule_VendingFragmentInjector.VendingFragmentSubcomponent.Factory> vendingFragmentSubcomponentFactoryProvider;

  /**
   * Private, so a component only comes from Builder.build, which has already checked that the App
   * is non-null.
   */
  private DaggerAppComponent(RepositoryModule repositoryModuleParam, App applicationParam) {
    initialize(repositoryModuleParam, applicationParam);
  }

  public static AppComponent.Builder builder() {
      return new DaggerAppComponent.Builder();
  }

  /**
   * The raw Provider casts are needed because the fields hold specific Factory subtypes, while the
   * map's value type is Provider<AndroidInjector.Factory<?>> and Java generics are invariant. A
   * fresh map is built on every call.
   */
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
      return ImmutableMap.of((Class<?>) ImportWalletFragmentV2.class, (Provider) importWalletFragmentV2SubcomponentFactoryProvider, (Class<?>) NewWalletFragment.class, (Provider) newWalletFragmentSubcomponentFactoryProvider, (Class<?>) VendingFragment.class, (Provider) vendingFragmentSubcomponentFactoryProvider);
  }

  private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
      // Creates a new dispatcher over the class-keyed map; the empty second map adds no further
      // factories.
      return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.of());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final RepositoryModule repositoryModuleParam, final App applicationParam) {
      // These anonymous providers capture this component, so the factories and subcomponents they
      // create can reach the root's cached providers.
      this.importWalletFragmentV2SubcomponentFactoryProvider = new Provider<AppModule_ImportWalletActivityInjector.ImportWalletFragmentV2Subcomponent.Factory>() {
      @Override
      public AppModule_ImportWalletActivityInjector.ImportWalletFragmentV2Subcomponent.Factory get() {
        return new ImportWalletFragmentV2SubcomponentFactory();
      }
    };
    this.newWalletFragmentSubcomponentFactoryProvider = new Provider<AppModule_NewWalletActivityInjector.NewWalletFragmentSubcomponent.Factory>() {
      @Override
      public AppModule_NewWalletActivityInjector.NewWalletFragmentSubcomponent.Factory get() {
        return new NewWalletFragmentSubcomponentFactory();
      }
    };
    this.vendingFragmentSubcomponentFactoryProvider = new Provider<AppModule_VendingFragmentInjector.VendingFragmentSubcomponent.Factory>() {
      @Override
      public AppModule_VendingFragmentInjector.VendingFragmentSubcomponent.Factory get() {
        return new VendingFragmentSubcomponentFactory();
      }
    };
    // InstanceFactory wraps the App that Builder already checked for null.
    this.applicationProvider = InstanceFactory.create(applicationParam);
    // Order matters from here: each repository factory captures provideContextProvider as it
    // stands at that moment, so creating them before this line would hand them null.
    this.provideContextProvider = DoubleCheck.provider(AppModule_ProvideContextFactory.create(applicationProvider));
    // The same repositoryModuleParam goes to all three repository factories, so they all call into
    // one module instance.
    this.provideWalletRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideWalletRepositoryFactory.create(repositoryModuleParam, provideContextProvider));
    this.provideSecureBoxRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideSecureBoxRepositoryFactory.create(repositoryModuleParam, provideContextProvider));
    this.provideSendTransactionRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideSendTransactionRepositoryFactory.create(repositoryModuleParam));
  }

  @Override
  public void inject(App app) {
    injectApp(app);
  }

  @Override
  public void inject(WalletViewModelFactory factory) {
    injectWalletViewModelFactory(factory);
  }

  @Override
  public void inject(FindSecureBoxViewModelFactory factory) {
    injectFindSecureBoxViewModelFactory(factory);
  }

  @Override
  public void inject(ConfigurationSecureBoxViewModelFactory factory) {
    injectConfigurationSecureBoxViewModelFactory(factory);
  }

  @Override
  public void inject(SettingsViewModelFactory factory) {
    injectSettingsViewModelFactory(factory);
  }

  @Override
  public void inject(LoginViewModelFactory factory) {
    injectLoginViewModelFactory(factory);
  }

  @Override
  public void inject(ReceiveViewModelFactory factory) {
    injectReceiveViewModelFactory(factory);
  }

  @Override
  public void inject(DashboardViewModelFactory factory) {
    injectDashboardViewModelFactory(factory);
  }

  @Override
  public void inject(SecureBoxActivationViewModelFactory factory) {
    injectSecureBoxActivationViewModelFactory(factory);
  }

  @Override
  public void inject(SendViewModelFactory factory) {
    injectSendViewModelFactory(factory);
  }

  /**
   * Gives the App a dispatcher able to inject the three mapped fragment types; every call builds a
   * new dispatcher and a new map.
   */
  private App injectApp(App instance) {
    App_MembersInjector.injectDispatchingAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
    return instance;
  }

  /**
   * The first get() here or in any helper below creates the repository; every later injection
   * reuses it.
   */
  private WalletViewModelFactory injectWalletViewModelFactory(WalletViewModelFactory instance) {
    WalletViewModelFactory_MembersInjector.injectRepository(instance, provideWalletRepositoryProvider.get());
    return instance;
  }

  private FindSecureBoxViewModelFactory injectFindSecureBoxViewModelFactory(FindSecureBoxViewModelFactory instance) {
    FindSecureBoxViewModelFactory_MembersInjector.injectRepository(instance, provideSecureBoxRepositoryProvider.get());
    return instance;
  }

  /**
   * One of two factories that receive two repositories; both come from the component-wide caches,
   * so they are shared with the other factories.
   */
  private ConfigurationSecureBoxViewModelFactory injectConfigurationSecureBoxViewModelFactory(ConfigurationSecureBoxViewModelFactory instance) {
    ConfigurationSecureBoxViewModelFactory_MembersInjector.injectRepository(instance, provideSecureBoxRepositoryProvider.get());
    ConfigurationSecureBoxViewModelFactory_MembersInjector.injectWalletRepository(instance, provideWalletRepositoryProvider.get());
    return instance;
  }

  private SettingsViewModelFactory injectSettingsViewModelFactory(SettingsViewModelFactory instance) {
    SettingsViewModelFactory_MembersInjector.injectWalletRepository(instance, provideWalletRepositoryProvider.get());
    return instance;
  }

  private LoginViewModelFactory injectLoginViewModelFactory(LoginViewModelFactory instance) {
    LoginViewModelFactory_MembersInjector.injectWalletRepository(instance, provideWalletRepositoryProvider.get());
    return instance;
  }

  private ReceiveViewModelFactory injectReceiveViewModelFactory(ReceiveViewModelFactory instance) {
    ReceiveViewModelFactory_MembersInjector.injectRepository(instance, provideWalletRepositoryProvider.get());
    return instance;
  }

  private DashboardViewModelFactory injectDashboardViewModelFactory(DashboardViewModelFactory instance) {
    DashboardViewModelFactory_MembersInjector.injectWalletRepository(instance, provideWalletRepositoryProvider.get());
    return instance;
  }

  private SecureBoxActivationViewModelFactory injectSecureBoxActivationViewModelFactory(SecureBoxActivationViewModelFactory instance) {
    SecureBoxActivationViewModelFactory_MembersInjector.injectWalletRepository(instance, provideWalletRepositoryProvider.get());
    return instance;
  }

  /**
   * Like the configuration factory, this receives two shared repositories, here the send and
   * wallet ones.
   */
  private SendViewModelFactory injectSendViewModelFactory(SendViewModelFactory instance) {
    SendViewModelFactory_MembersInjector.injectSendRepository(instance, provideSendTransactionRepositoryProvider.get());
    SendViewModelFactory_MembersInjector.injectWalletRepository(instance, provideWalletRepositoryProvider.get());
    return instance;
  }

  /**
   * No members are set on this factory, so the call has no effect; the same holds for the next two
   * methods.
   */
  @Override
  public void inject(CameraViewModelFactory factory) {
  }

  @Override
  public void inject(DonationTransactionsViewModelFactory factory) {
  }

  @Override
  public void inject(TransactionViewModelFactory factory) {
  }

  private final class ImportWalletFragmentV2SubcomponentFactory implements AppModule_ImportWalletActivityInjector.ImportWalletFragmentV2Subcomponent.Factory {
    @Override
    public AppModule_ImportWalletActivityInjector.ImportWalletFragmentV2Subcomponent create(
        ImportWalletFragmentV2 fragment) {
      // Throws NullPointerException on a null fragment before any subcomponent is built; the two
      // factories below check their fragment the same way.
      Preconditions.checkNotNull(fragment);
      return new ImportWalletFragmentV2SubcomponentImpl(fragment);
    }
  }

  private final class NewWalletFragmentSubcomponentFactory implements AppModule_NewWalletActivityInjector.NewWalletFragmentSubcomponent.Factory {
    @Override
    public AppModule_NewWalletActivityInjector.NewWalletFragmentSubcomponent create(
        NewWalletFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new NewWalletFragmentSubcomponentImpl(fragment);
    }
  }

  private final class VendingFragmentSubcomponentFactory implements AppModule_VendingFragmentInjector.VendingFragmentSubcomponent.Factory {
    @Override
    public AppModule_VendingFragmentInjector.VendingFragmentSubcomponent create(
        VendingFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new VendingFragmentSubcomponentImpl(fragment);
    }
  }

  /**
   * Keeps no reference to the fragment, and its inject sets nothing, so an injected
   * ImportWalletFragmentV2 is left unchanged; the NewWalletFragment subcomponent below behaves the
   * same.
   */
  private final class ImportWalletFragmentV2SubcomponentImpl implements AppModule_ImportWalletActivityInjector.ImportWalletFragmentV2Subcomponent {
    private ImportWalletFragmentV2SubcomponentImpl(ImportWalletFragmentV2 fragmentParam) {
    }

    @Override
    public void inject(ImportWalletFragmentV2 fragment) {
    }
  }

  private final class NewWalletFragmentSubcomponentImpl implements AppModule_NewWalletActivityInjector.NewWalletFragmentSubcomponent {
    private NewWalletFragmentSubcomponentImpl(NewWalletFragment fragmentParam) {
    }

    @Override
    public void inject(NewWalletFragment fragment) {
    }
  }

  /**
   * Child graph for one VendingFragment. It keeps the fragment so every presenter and adapter
   * lookup reads from it, and it reaches the root's Context and providers through
   * DaggerAppComponent.this.
   */
  private final class VendingFragmentSubcomponentImpl implements AppModule_VendingFragmentInjector.VendingFragmentSubcomponent {
    private Provider<VendingModule_PaymentFragmentInjector.PaymentFragmentSubcomponent.Factory> paymentFragmentSubcomponentFactoryProvider;

    private Provider<VendingModule_BleStateFragmentInjector.BleStateFragmentSubcomponent.Factory> bleStateFragmentSubcomponentFactoryProvider;

    private final VendingFragment vendingFragment;

    @SuppressWarnings("unchecked")
    private VendingFragmentSubcomponentImpl(VendingFragment vendingFragmentParam) {
      // Stored before initialize and before any getter runs, because getBluetoothAdapter and
      // getWalletAddressString read this field.
      this.vendingFragment = vendingFragmentParam;
        initialize(vendingFragmentParam);
    }

    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
        // A superset of the root map: the three root entries plus PaymentFragment and
        // BleStateFragment. This lets the dispatcher given to VendingFragment inject its child
        // fragments as well as the top-level ones.
        return ImmutableMap.of((Class<?>) ImportWalletFragmentV2.class, (Provider) DaggerAppComponent.this.importWalletFragmentV2SubcomponentFactoryProvider, (Class<?>) NewWalletFragment.class, (Provider) DaggerAppComponent.this.newWalletFragmentSubcomponentFactoryProvider, (Class<?>) VendingFragment.class, (Provider) DaggerAppComponent.this.vendingFragmentSubcomponentFactoryProvider, (Class<?>) PaymentFragment.class, (Provider) paymentFragmentSubcomponentFactoryProvider, (Class<?>) BleStateFragment.class, (Provider) bleStateFragmentSubcomponentFactoryProvider);
    }

    private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
        return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.of());
    }

    private BluetoothAdapter getBluetoothAdapter() {
        // Not cached: each call asks VendingModule again, so the vending presenter and every
        // BleState presenter each trigger a separate lookup.
        return VendingModule.providesBluetoothAdapter(this.vendingFragment);
    }

    private String getWalletAddressString() {
        return VendingModule_ProvideWalletAddressFactory.provideWalletAddress(this.vendingFragment);
    }

    private VendingPresenter getVendingPresenter() {
        // Builds a new VendingPresenter from the fragment, one adapter lookup and one
        // wallet-address lookup, all made at injection time.
        return VendingModule_ProvideVendingPresenterFactory.provideVendingPresenter(this.vendingFragment, getBluetoothAdapter(), getWalletAddressString());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final VendingFragment vendingFragmentParam) {
        // These anonymous providers are inner to this subcomponent, so the child subcomponents
        // they lead to can call this instance's getBluetoothAdapter.
        this.paymentFragmentSubcomponentFactoryProvider = new Provider<VendingModule_PaymentFragmentInjector.PaymentFragmentSubcomponent.Factory>() {
      @Override
      public VendingModule_PaymentFragmentInjector.PaymentFragmentSubcomponent.Factory get() {
        return new PaymentFragmentSubcomponentFactory();
      }
    };
    this.bleStateFragmentSubcomponentFactoryProvider = new Provider<VendingModule_BleStateFragmentInjector.BleStateFragmentSubcomponent.Factory>() {
      @Override
      public VendingModule_BleStateFragmentInjector.BleStateFragmentSubcomponent.Factory get() {
        return new BleStateFragmentSubcomponentFactory();
      }
    };
  }

    @Override
    public void inject(VendingFragment vendingFragmentParam) {
        injectVendingFragment(vendingFragmentParam);
    }

    private VendingFragment injectVendingFragment(VendingFragment instance) {
      // Each injection builds a fresh dispatcher and a fresh presenter, so injecting the same
      // fragment twice creates both again.
      VendingFragment_MembersInjector.injectFragmentInjector(instance, getDispatchingAndroidInjectorOfObject());
      VendingFragment_MembersInjector.injectPresenter(instance, getVendingPresenter());
      return instance;
    }

    private final class PaymentFragmentSubcomponentFactory implements VendingModule_PaymentFragmentInjector.PaymentFragmentSubcomponent.Factory {
      @Override
      public VendingModule_PaymentFragmentInjector.PaymentFragmentSubcomponent create(
          PaymentFragment fragment) {
        Preconditions.checkNotNull(fragment);
        // Creates a new PaymentFragmentModule for each child fragment, so two payment fragments
        // never share a module instance.
        return new PaymentFragmentSubcomponentImpl(new PaymentFragmentModule(), fragment);
      }
    }

    private final class BleStateFragmentSubcomponentFactory implements VendingModule_BleStateFragmentInjector.BleStateFragmentSubcomponent.Factory {
      @Override
      public VendingModule_BleStateFragmentInjector.BleStateFragmentSubcomponent create(
          BleStateFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new BleStateFragmentSubcomponentImpl(new BleStateFragmentModule(), fragment);
      }
    }

    private final class PaymentFragmentSubcomponentImpl implements VendingModule_PaymentFragmentInjector.PaymentFragmentSubcomponent {
      private final PaymentFragmentModule paymentFragmentModule;

      private final PaymentFragment paymentFragment;

      private PaymentFragmentSubcomponentImpl(PaymentFragmentModule paymentFragmentModuleParam, PaymentFragment paymentFragmentParam) {
        this.paymentFragment = paymentFragmentParam;
        this.paymentFragmentModule = paymentFragmentModuleParam;
      }

      /**
       * The address is read from the PaymentFragment through its module, not taken from the parent
       * VendingFragment's address getter.
       */
      private String getWalletAddressString() {
          return PaymentFragmentModule_ProvideWalletAddressFactory.provideWalletAddress(this.paymentFragmentModule, this.paymentFragment);
      }

      private double getAmountDouble() {
          // Called on the module directly; the amount is read from the fragment at the moment of
          // injection.
          return this.paymentFragmentModule.provideAmount(this.paymentFragment);
      }

      private PaymentPresenter getPaymentPresenter() {
          // Combines the root's single cached Context with per-fragment values; Java's
          // left-to-right argument evaluation runs the address lookup before the amount lookup.
          return PaymentFragmentModule_ProvidePaymentPresenterFactory.providePaymentPresenter(this.paymentFragmentModule, DaggerAppComponent.this.provideContextProvider.get(), this.paymentFragment, getWalletAddressString(), getAmountDouble());
      }

      @Override
      public void inject(PaymentFragment paymentFragmentParam) {
          injectPaymentFragment(paymentFragmentParam);
      }

      private PaymentFragment injectPaymentFragment(PaymentFragment instance) {
        PaymentFragment_MembersInjector.injectPaymentPresenter(instance, getPaymentPresenter());
        return instance;
      }
    }

    private final class BleStateFragmentSubcomponentImpl implements VendingModule_BleStateFragmentInjector.BleStateFragmentSubcomponent {
      private final BleStateFragmentModule bleStateFragmentModule;

      private final BleStateFragment bleStateFragment;

      private BleStateFragmentSubcomponentImpl(BleStateFragmentModule bleStateFragmentModuleParam, BleStateFragment bleStateFragmentParam) {
        this.bleStateFragment = bleStateFragmentParam;
        this.bleStateFragmentModule = bleStateFragmentModuleParam;
      }

      private BleStatePresenter getBleStatePresenter() {
          // Reuses the parent VendingFragment subcomponent's adapter lookup, since the BleState
          // module gets no Bluetooth source of its own.
          return BleStateFragmentModule_ProvidesBleStatePresenterFactory.providesBleStatePresenter(this.bleStateFragmentModule, this.bleStateFragment, VendingFragmentSubcomponentImpl.this.getBluetoothAdapter());
      }

      @Override
      public void inject(BleStateFragment bleStateFragmentParam) {
          injectBleStateFragment(bleStateFragmentParam);
      }

      private BleStateFragment injectBleStateFragment(BleStateFragment instance) {
        BleStateFragment_MembersInjector.injectPresenter(instance, getBleStatePresenter());
        return instance;
      }
    }
  }

  /**
   * Collects the one required input, so a missing App is caught when the component is built rather
   * than on first use.
   */
  private static final class Builder implements AppComponent.Builder {
    private App application;

    @Override
    public Builder application(App application) {
      // checkNotNull throws NullPointerException at once for a null App.
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public AppComponent build() {
      // Throws IllegalStateException if application was never called.
      Preconditions.checkBuilderRequirement(application, App.class);
      // Creates a new RepositoryModule on each build, so two components never share repository
      // instances.
      return new DaggerAppComponent(new RepositoryModule(), application);
    }
  }
}
