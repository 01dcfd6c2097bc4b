/*
 * Creates HistoryReadRepository objects for Dagger from context, preferences and database-adapter
 * providers. Each get() resolves all three and forwards them through newInstance to the repository
 * constructor.
 */
package kr.vellebex.data.repository;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import kr.vellebex.data.db.DbAdapter;
import kr.vellebex.data.utils.E777SharedPreferences;

public final class HistoryReadRepository_Factory implements Factory<HistoryReadRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<E777SharedPreferences> prefProvider;

  /**
   * Resolved on every get() call like the other providers, so whether repositories share one
   * adapter depends on the provider passed in.
   */
  private final Provider<DbAdapter> dbProvider;

  public HistoryReadRepository_Factory(Provider<Context> contextProvider,
      Provider<E777SharedPreferences> prefProvider, Provider<DbAdapter> dbProvider) {
    this.contextProvider = contextProvider;
    this.prefProvider = prefProvider;
    this.dbProvider = dbProvider;
  }

  @Override
  public HistoryReadRepository get() {
    // Nothing is cached here, so two get() calls build two separate repositories.
    return newInstance(contextProvider.get(), prefProvider.get(), dbProvider.get());
  }

  public static HistoryReadRepository_Factory create(Provider<Context> contextProvider,
      Provider<E777SharedPreferences> prefProvider, Provider<DbAdapter> dbProvider) {
    return new HistoryReadRepository_Factory(contextProvider, prefProvider, dbProvider);
  }

  /** Proxies {@link HistoryReadRepository#HistoryReadRepository} */
  public static HistoryReadRepository newInstance(Context context, E777SharedPreferences pref,
      DbAdapter db) {
    return new HistoryReadRepository(context, pref, db);
  }
}
