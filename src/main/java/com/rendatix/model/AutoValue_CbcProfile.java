/*
 * Converts CbcProfile (cbcAware, nextCbcDate, nextEventAt, timestamp) to and from JSON. write
 * always emits all four keys, writing a missing value as JSON null. read starts from
 * CbcProfile.builderWithDefaults(), ignores null values and unknown keys, and builds the result,
 * so absent keys keep the builder defaults. Each nested adapter is fetched from Gson on first use
 * and cached in a field for later calls.
 */
package com.rendatix.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import org.threeten.bp.LocalDate;
import org.threeten.bp.ZonedDateTime;

final class AutoValue_CbcProfile extends $AutoValue_CbcProfile {

  AutoValue_CbcProfile(
      boolean cbcAware,
      LocalDate nextCbcDate,
      ZonedDateTime nextEventAt,
      ZonedDateTime timestamp) {
    super(cbcAware, nextCbcDate, nextEventAt, timestamp);
  }

  /**
   * One instance may serve many reads and writes, and it fills its adapter caches lazily.
   */
  static final class GsonTypeAdapter extends TypeAdapter<CbcProfile> {
    private final Gson gson;
    /**
     * The caches are volatile and unsynchronized; if two threads race, each fetches the adapter
     * from Gson, so the worst case is a repeated lookup.
     */
    private volatile TypeAdapter<Boolean> boolean__adapter;
    private volatile TypeAdapter<LocalDate> localDate_adapter;
    private volatile TypeAdapter<ZonedDateTime> zonedDateTime_adapter;

    GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void write(JsonWriter jsonWriter, CbcProfile object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("cbcAware");
      TypeAdapter<Boolean> tmpBoolean_adapter = this.boolean__adapter;
      if (tmpBoolean_adapter == null) {
        this.boolean__adapter = tmpBoolean_adapter = gson.getAdapter(Boolean.class);
      }
      // cbcAware is a primitive that is boxed here, so unlike the other three properties it needs
      // no null check.
      tmpBoolean_adapter.write(jsonWriter, object.cbcAware());
      // Keys mix "cbcAware" with snake_case names; read matches the same literal strings, so a
      // rename must be made in both methods.
      jsonWriter.name("next_cbc_date");
      if (object.nextCbcDate() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<LocalDate> localDate_adapter = this.localDate_adapter;
        if (localDate_adapter == null) {
          this.localDate_adapter = localDate_adapter = gson.getAdapter(LocalDate.class);
        }
        localDate_adapter.write(jsonWriter, object.nextCbcDate());
      }
      jsonWriter.name("next_event_at");
      if (object.nextEventAt() == null) {
        jsonWriter.nullValue();
      } else {
        // nextEventAt and timestamp share the single cached ZonedDateTime adapter.
        TypeAdapter<ZonedDateTime> zonedDateTime_adapter = this.zonedDateTime_adapter;
        if (zonedDateTime_adapter == null) {
          this.zonedDateTime_adapter = zonedDateTime_adapter = gson.getAdapter(ZonedDateTime.class);
        }
        zonedDateTime_adapter.write(jsonWriter, object.nextEventAt());
      }
      jsonWriter.name("timestamp");
      if (object.timestamp() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<ZonedDateTime> zonedDateTime_adapter = this.zonedDateTime_adapter;
        if (zonedDateTime_adapter == null) {
          this.zonedDateTime_adapter = zonedDateTime_adapter = gson.getAdapter(ZonedDateTime.class);
        }
        zonedDateTime_adapter.write(jsonWriter, object.timestamp());
      }
      jsonWriter.endObject();
    }

    @Override
    public CbcProfile read(JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      // Properties missing from the JSON keep whatever builderWithDefaults preset.
      CbcProfile.Builder builder = CbcProfile.builderWithDefaults();
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // An explicit null is skipped rather than applied, so {"next_cbc_date": null} leaves
        // nextCbcDate at its default.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "cbcAware": {
            TypeAdapter<Boolean> tmpBoolean_adapter = this.boolean__adapter;
            if (tmpBoolean_adapter == null) {
              this.boolean__adapter = tmpBoolean_adapter = gson.getAdapter(Boolean.class);
            }
            builder.cbcAware(tmpBoolean_adapter.read(jsonReader));
            break;
          }
          case "next_cbc_date": {
            TypeAdapter<LocalDate> localDate_adapter = this.localDate_adapter;
            if (localDate_adapter == null) {
              this.localDate_adapter = localDate_adapter = gson.getAdapter(LocalDate.class);
            }
            builder.nextCbcDate(localDate_adapter.read(jsonReader));
            break;
          }
          case "next_event_at": {
            TypeAdapter<ZonedDateTime> zonedDateTime_adapter = this.zonedDateTime_adapter;
            if (zonedDateTime_adapter == null) {
              this.zonedDateTime_adapter = zonedDateTime_adapter = gson.getAdapter(ZonedDateTime.class);
            }
            builder.nextEventAt(zonedDateTime_adapter.read(jsonReader));
            break;
          }
          case "timestamp": {
            TypeAdapter<ZonedDateTime> zonedDateTime_adapter = this.zonedDateTime_adapter;
            if (zonedDateTime_adapter == null) {
              this.zonedDateTime_adapter = zonedDateTime_adapter = gson.getAdapter(ZonedDateTime.class);
            }
            builder.timestamp(zonedDateTime_adapter.read(jsonReader));
            break;
          }
          default: {
            // skipValue consumes an unknown key's whole value, nested objects and arrays included.
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      // build() throws if a required property was neither in the JSON nor preset by
      // builderWithDefaults.
      return builder.build();
    }

    @Override
    public String toString() {
      // Produces "TypeAdapter(CbcProfile)"; 25 is only the initial capacity of the buffer.
      return new StringBuilder(25).append("TypeAdapter(").append("CbcProfile").append(")").toString();
    }
  }
}
