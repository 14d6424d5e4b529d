/*
 * Tells Gson which generated adapter to use for each of six model classes by calling that class's
 * static typeAdapter. Because isAssignableFrom is used, subclasses such as AutoValue_Account match
 * their base class. For any other type it returns null, so Gson moves on to its other factories.
 */
package com.rendatix.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

final class AutoValueGson_TecAdapterFactory extends TecAdapterFactory {

  @Override
  @SuppressWarnings("unchecked")
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
    Class<T> rawType = (Class<T>) typeToken.getRawType();
    if (Account.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) Account.typeAdapter(gson);
    }
    if (CbcProfile.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) CbcProfile.typeAdapter(gson);
    }
    if (Dose.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) Dose.typeAdapter(gson);
    }
    if (MedicationSchedule.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) MedicationSchedule.typeAdapter(gson);
    }
    if (Symptom.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) Symptom.typeAdapter(gson);
    }
    if (Timeline.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) Timeline.typeAdapter(gson);
    }
    // Returning null means this factory does not handle the type.
    return null;
  }
}
