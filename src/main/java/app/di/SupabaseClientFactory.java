package app.di;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Builds the Supabase client from the application context through FieldDetailState.INSTANCE. The
 * binding is marked singleton-scoped.
 */
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@ScopeMetadata("javax.inject.Singleton")
public final class SupabaseClientFactory implements Factory<io.github.jan.supabase.d> {
  public final i1.c_2<Context> contextProvider;

  public SupabaseClientFactory(i1.c_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public io.github.jan.supabase.d get() {
    // This factory creates a new client on every get().
    return provideSupabaseClient(contextProvider.get());
  }

  public static SupabaseClientFactory create(i1.c_2<Context> contextProvider) {
    return new SupabaseClientFactory(contextProvider);
  }

  public static io.github.jan.supabase.d provideSupabaseClient(Context context) {
    return Preconditions.f(FieldDetailState.INSTANCE.provideSupabaseClient(context));
  }
}
