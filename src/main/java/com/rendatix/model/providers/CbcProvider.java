/*
 * Keeps a single CbcProfile in preferences as JSON under one key, writing and reading it with the
 * same Gson setup.
 */
package com.rendatix.model.providers;

import com.google.gson.Gson;
import com.rendatix.http.retrofit.RetrofitService;
import com.rendatix.model.CbcProfile;
import com.rendatix.preferences.TecPreferences;
import com.rendatix.utils.LocalTextUtils;

public class CbcProvider extends TecPreferences implements ICbcProfileProvider {
    private static final String CBC_KEY = "cbc";

    @Override
    public CbcProfile addEdit(CbcProfile cbcProfile) {
        // apply stores the change in the background, and each call overwrites the previous
        // profile.
        getPrefsEditor().putString(CBC_KEY, getGson().toJson(cbcProfile, CbcProfile.class)).apply();
        return cbcProfile;

    }

    Gson getGson() {
        // A new Gson is built on every call.
        return RetrofitService.createGsonBuilder().create();

    }

    @Override
    public CbcProfile get() {
        String json = getPrefs().getString(CBC_KEY, null);
        // A missing or empty stored string yields null instead of a parse attempt.
        if (!LocalTextUtils.isEmpty(json)) {
            return getGson().fromJson(json, CbcProfile.class);
        }
        return null;
    }
}
