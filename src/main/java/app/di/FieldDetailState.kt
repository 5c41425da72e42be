/*
 * Builds the Supabase client with Auth and Postgrest installed. The server address and key are
 * read from JVM system properties, with built-in defaults when a property is not set.
 */
package app.di

import android.content.Context
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.auth.Auth
import io.github.jan.supabase.auth.MemoryCodeVerifierCache
import io.github.jan.supabase.auth.MemorySessionManager
import io.github.jan.supabase.createSupabaseClient
import io.github.jan.supabase.postgrest.Postgrest

/**
 * Provides the Supabase client, which SupabaseClientFactory calls. The account and
 * licence server is read from the system properties "pririlin.supabase.url" and
 * "pririlin.supabase.key"; by default it is the server stand-in on this machine.
 */
object FieldDetailState {
    fun provideSupabaseClient(context: Context): SupabaseClient = createSupabaseClient(
        System.getProperty("pririlin.supabase.url", "http://127.0.0.1:54321"),
        System.getProperty("pririlin.supabase.key", "local-anon-key")
    ) {
        install(Auth) {
            // The session and code verifier are held in memory only, and nothing is loaded from
            // storage at start, so each new client begins signed out and a sign-in ends with the
            // process.
            sessionManager = MemorySessionManager()
            codeVerifierCache = MemoryCodeVerifierCache()
            autoLoadFromStorage = false
            alwaysAutoRefresh = false
        }
        install(Postgrest)
    }
}
