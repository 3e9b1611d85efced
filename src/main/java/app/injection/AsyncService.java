/*
 * Pairs a service with the executor service its work is submitted to; both references are fixed
 * once the pair is constructed.
 */
package app.injection;

import java.util.concurrent.ExecutorService;

import td.Service;

/** A service paired with the executor its work runs on. */
public final class AsyncService {
  public final Service service;
  public final ExecutorService executor;

  public AsyncService(Service service, ExecutorService executor) {
    this.service = service;
    this.executor = executor;
  }
}
