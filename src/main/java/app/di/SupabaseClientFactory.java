/*
 * Dagger factory for the SupabaseClient binding: get() reads the application Context from
 * contextProvider and passes it to provideSupabaseClient, which delegates to
 * FieldDetailState.INSTANCE and throws if the result is null. The factory caches no client, so
 * reuse under the recorded Singleton scope depends on the component that holds this factory.
 */
package app.di;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@ScopeMetadata("javax.inject.Singleton")
public final class SupabaseClientFactory implements Factory<io.github.jan.supabase.SupabaseClient> {
  public final javax.inject.Provider<Context> contextProvider;

  public SupabaseClientFactory(javax.inject.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public io.github.jan.supabase.SupabaseClient get() {
    return provideSupabaseClient(contextProvider.get());
  }

  public static SupabaseClientFactory create(javax.inject.Provider<Context> contextProvider) {
    return new SupabaseClientFactory(contextProvider);
  }

  public static io.github.jan.supabase.SupabaseClient provideSupabaseClient(Context context) {
    return Preconditions.checkNotNullFromProvides(FieldDetailState.INSTANCE.provideSupabaseClient(context));
  }
}
