/*
 * Dagger factory that returns a new AsyncService on each get() call, combining whatever the
 * service provider and the executor provider supply at that moment; it holds no instance of its
 * own.
 */
package app.injection;

import java.util.concurrent.ExecutorService;

import dagger.internal.Factory;

import javax.inject.Provider;

import td.Service;

/** Creates {@link AsyncService} instances. */
public final class ServiceFactory implements Factory {
  public final Provider<Service> serviceProvider;
  public final Provider<ExecutorService> executorProvider;

  public ServiceFactory(
      Provider<Service> serviceProvider, Provider<ExecutorService> executorProvider) {
    this.serviceProvider = serviceProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public final Object get() {
    return new AsyncService(serviceProvider.get(), executorProvider.get());
  }
}
