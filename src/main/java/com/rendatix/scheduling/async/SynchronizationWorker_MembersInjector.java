/*
 * Assigns the given connectivity straight to the field of a SynchronizationWorker instance.
 */
package com.rendatix.scheduling.async;

import com.rendatix.http.Connectivity;

public final class SynchronizationWorker_MembersInjector {

    public static void injectConnectivity(SynchronizationWorker instance, Connectivity connectivity) {
        instance.connectivity = connectivity;
    }
}
