/*
 * Supplies the Tecdigital client and the server URL string as @Singleton Dagger bindings.
 */
package com.rendatix.dagger;

import com.rendatix.http.retrofit.RetrofitService;
import com.rendatix.http.retrofit.Tecdigital;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class RetrofitModule {

    @Provides
    @Singleton
    Tecdigital provideTecdigital() {
        return RetrofitService.getInstance().getService();
    }
  
    @Provides
    @Singleton
    String provideServerUrl() {
        // Uses the server.url system property when it is set, and the fixed default otherwise.
        return System.getProperty("server.url", "https://app.example");
    }
}
