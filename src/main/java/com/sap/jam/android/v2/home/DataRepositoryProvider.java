/*
 * Wraps the ServiceLocator lookup of DataRepository as a no-argument Kotlin function. super(0)
 * gives the Lambda arity zero, matching Function0. Each invoke does a fresh lookup rather than
 * caching the repository.
 */
package com.sap.jam.android.v2.home;

import com.sap.jam.android.experiment.network.DataRepository;
import com.sap.jam.android.experiment.service.ServiceLocator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies DrawerPresenter's repository from ServiceLocator; one shared INSTANCE, as it captures
 * no state.
 */
final class DataRepositoryProvider extends Lambda<DataRepository> implements Function0<DataRepository> {
  public static final DataRepositoryProvider INSTANCE = new DataRepositoryProvider();

  public DataRepositoryProvider() {
    super(0);
  }

  @Override
  public final DataRepository invoke() {
    return ServiceLocator.getService(DataRepository.class);
  }
}
