package com.rendatix.http.synchronization;

/** When the app last synchronised with the server. */
public interface ISynchronizationPreferences {
    void saveLastSync(long millis);

    long getLastSync();

    void forceNextSync(boolean force);

    boolean getForceNextSync();

    long getLastTimeLineSync();

    void saveLastTimeLineSync(long millis);
}
