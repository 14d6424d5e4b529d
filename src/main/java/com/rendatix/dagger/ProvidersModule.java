/*
 * Binds each model-layer provider interface to one concrete class for Dagger. Each method
 * constructs its object with a no-argument constructor and no dependencies, so the order in which
 * they are requested does not matter.
 */
package com.rendatix.dagger;

import com.rendatix.model.providers.AccountProvider;
import com.rendatix.model.providers.CbcProvider;
import com.rendatix.model.providers.DoseProviderDelight;
import com.rendatix.model.providers.IAccountProvider;
import com.rendatix.model.providers.ICbcProfileProvider;
import com.rendatix.model.providers.IDoseProvider;
import com.rendatix.model.providers.IMedicationScheduleProvider;
import com.rendatix.model.providers.ISymptomProvider;
import com.rendatix.model.providers.ITimelineProvider;
import com.rendatix.model.providers.MedicationScheduleProviderDelight;
import com.rendatix.model.providers.SymptomProviderDelight;
import com.rendatix.model.providers.TimelineProviderDelight;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Each ProvidersModule factory class in this package wraps one method below and calls it on every
 * get.
 */
@Module
public class ProvidersModule {

    @Provides
    @Singleton
    IDoseProvider provideDoseProvider() {
        return new DoseProviderDelight();
    }

    @Provides
    @Singleton
    IMedicationScheduleProvider provideMedicationProvider() {
        return new MedicationScheduleProviderDelight();
    }

    @Provides
    @Singleton
    IAccountProvider provideAccountProvider() {
        return new AccountProvider();
    }

    @Provides
    @Singleton
    ITimelineProvider provideTimelineProvider() {
        // Returns a new TimelineProviderDelight as the ITimelineProvider binding.
        return new TimelineProviderDelight();
    }

    @Provides
    @Singleton
    ISymptomProvider provideSymptomProvider() {
        return new SymptomProviderDelight();
    }

    @Provides
    @Singleton
    ICbcProfileProvider provideCbcProfileProvider() {
        // Returns a new CbcProvider for the ICbcProfileProvider binding.
        return new CbcProvider();
    }
}
