package com.rendatix.model;

import com.google.gson.TypeAdapterFactory;

/** Gson adapters of the model classes; register with GsonBuilder.registerTypeAdapterFactory. */
public abstract class TecAdapterFactory implements TypeAdapterFactory {
    public static TypeAdapterFactory create() {
        return new AutoValueGson_TecAdapterFactory();
    }
}
