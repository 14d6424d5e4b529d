/*
 * Maps Symptom values to and from JSON through Gson's streaming reader and writer. write emits
 * eight properties in a fixed key order, and read fills a Symptom.Builder from those keys in any
 * order, skipping nulls and unknown names. The four text properties (type, name, location,
 * severity) pass through one shared String adapter, so no allowed values are checked here. Long,
 * String and ZonedDateTime adapters are fetched from the given Gson on first use and cached in
 * fields that both directions share. The outer abstract class only forwards its constructor
 * arguments to $$AutoValue_Symptom.
 */
package com.rendatix.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import org.threeten.bp.ZonedDateTime;

abstract class $AutoValue_Symptom extends $$AutoValue_Symptom {

  $AutoValue_Symptom(
      final Long platformId,
      final ZonedDateTime timestamp,
      final String type,
      final String name,
      final String location,
      final String severity,
      final ZonedDateTime happenedAt,
      final Long id
  ) {
    // Four String parameters sit in a row, so swapping type, name, location or severity here would
    // compile and store text in the wrong property.
    super(platformId, timestamp, type, name, location, severity, happenedAt, id);
  }

  static final class GsonTypeAdapter extends TypeAdapter<Symptom> {
    private final Gson gson;
    /**
     * Both platformId and id go through this single Long adapter.
     */
    private volatile TypeAdapter<Long> long__adapter;
    /**
     * The four text properties share this adapter, so any String adapter registered on the Gson
     * affects all of them at once.
     */
    private volatile TypeAdapter<String> string_adapter;
    private volatile TypeAdapter<ZonedDateTime> zonedDateTime_adapter;

    GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void write(JsonWriter jsonWriter, Symptom object) throws IOException {
      // A null Symptom becomes a JSON null, which read's opening check turns back into null.
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      // This key is camel case, unlike "happened_at" and "internal_id", so a payload that uses
      // "platform_id" or "id" for this value would miss it on read.
      jsonWriter.name("platformId");
      if (object.platformId() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Long> adapter = long__adapter;
        if (adapter == null) {
          adapter = gson.getAdapter(Long.class);
          long__adapter = adapter;
        }
        adapter.write(jsonWriter, object.platformId());
      }
      jsonWriter.name("timestamp");
      // Each property writes its key first and then exactly one value, either nullValue() or the
      // adapter's output, because JsonWriter rejects a name without a following value.
      if (object.timestamp() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<ZonedDateTime> adapter = zonedDateTime_adapter;
        if (adapter == null) {
          adapter = gson.getAdapter(ZonedDateTime.class);
          zonedDateTime_adapter = adapter;
        }
        adapter.write(jsonWriter, object.timestamp());
      }
      jsonWriter.name("type");
      if (object.type() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> adapter = string_adapter;
        if (adapter == null) {
          adapter = gson.getAdapter(String.class);
          string_adapter = adapter;
        }
        adapter.write(jsonWriter, object.type());
      }
      jsonWriter.name("name");
      if (object.name() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> adapter = string_adapter;
        if (adapter == null) {
          adapter = gson.getAdapter(String.class);
          string_adapter = adapter;
        }
        adapter.write(jsonWriter, object.name());
      }
      jsonWriter.name("location");
      if (object.location() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> adapter = string_adapter;
        if (adapter == null) {
          adapter = gson.getAdapter(String.class);
          string_adapter = adapter;
        }
        adapter.write(jsonWriter, object.location());
      }
      jsonWriter.name("severity");
      // Severity is written as plain text. For example, severity "mild" produces
      // "severity":"mild", with no mapping or validation in between.
      if (object.severity() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> adapter = string_adapter;
        if (adapter == null) {
          adapter = gson.getAdapter(String.class);
          string_adapter = adapter;
        }
        adapter.write(jsonWriter, object.severity());
      }
      jsonWriter.name("happened_at");
      if (object.happenedAt() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<ZonedDateTime> adapter = zonedDateTime_adapter;
        if (adapter == null) {
          adapter = gson.getAdapter(ZonedDateTime.class);
          zonedDateTime_adapter = adapter;
        }
        adapter.write(jsonWriter, object.happenedAt());
      }
      // id() leaves as "internal_id", and there is no plain "id" key in this type's JSON at all.
      jsonWriter.name("internal_id");
      if (object.id() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Long> adapter = long__adapter;
        if (adapter == null) {
          adapter = gson.getAdapter(Long.class);
          long__adapter = adapter;
        }
        adapter.write(jsonWriter, object.id());
      }
      jsonWriter.endObject();
    }

    @SuppressWarnings("unchecked")
    @Override
    public Symptom read(JsonReader jsonReader) throws IOException {
      // A top-level JSON null is consumed before any builder is created, so no partial Symptom is
      // built.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      Symptom.Builder builder = Symptom.builder();
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // A null under any key is consumed and ignored, so an explicit null and an absent key both
        // leave that builder field as Symptom.builder() created it.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        // Names are matched case-sensitively, so "PlatformId" or "Happened_At" would not match and
        // would fall through to skipValue.
        switch (_name) {
          // This mirrors write's camel-case key. For example, {"platformId":7} sets platformId to
          // 7.
          case "platformId":
              {
                TypeAdapter<Long> adapter = long__adapter;
                if (adapter == null) {
                  adapter = gson.getAdapter(Long.class);
                  long__adapter = adapter;
                }
                builder.platformId(adapter.read(jsonReader));
                break;
              }
          case "timestamp":
              {
                TypeAdapter<ZonedDateTime> adapter = zonedDateTime_adapter;
                if (adapter == null) {
                  adapter = gson.getAdapter(ZonedDateTime.class);
                  zonedDateTime_adapter = adapter;
                }
                builder.timestamp(adapter.read(jsonReader));
                break;
              }
          case "type":
              {
                TypeAdapter<String> adapter = string_adapter;
                if (adapter == null) {
                  adapter = gson.getAdapter(String.class);
                  string_adapter = adapter;
                }
                builder.type(adapter.read(jsonReader));
                break;
              }
          // "name" here is a JSON key read into builder.name, unrelated to the _name variable that
          // holds the current key.
          case "name":
              {
                TypeAdapter<String> adapter = string_adapter;
                if (adapter == null) {
                  adapter = gson.getAdapter(String.class);
                  string_adapter = adapter;
                }
                builder.name(adapter.read(jsonReader));
                break;
              }
          case "location":
              {
                TypeAdapter<String> adapter = string_adapter;
                if (adapter == null) {
                  adapter = gson.getAdapter(String.class);
                  string_adapter = adapter;
                }
                builder.location(adapter.read(jsonReader));
                break;
              }
          case "severity":
              {
                TypeAdapter<String> adapter = string_adapter;
                if (adapter == null) {
                  adapter = gson.getAdapter(String.class);
                  string_adapter = adapter;
                }
                builder.severity(adapter.read(jsonReader));
                break;
              }
          case "happened_at":
              {
                TypeAdapter<ZonedDateTime> adapter = zonedDateTime_adapter;
                if (adapter == null) {
                  adapter = gson.getAdapter(ZonedDateTime.class);
                  zonedDateTime_adapter = adapter;
                }
                builder.happenedAt(adapter.read(jsonReader));
                break;
              }
          // Only "internal_id" reaches id. An incoming "id" key matches no case and is skipped by
          // the default branch.
          case "internal_id":
              {
                TypeAdapter<Long> adapter = long__adapter;
                if (adapter == null) {
                  adapter = gson.getAdapter(Long.class);
                  long__adapter = adapter;
                }
                builder.id(adapter.read(jsonReader));
                break;
              }
          default:
              {
                // skipValue discards the whole value, nested objects and arrays included, which
                // keeps the reader aligned for the next hasNext check.
                jsonReader.skipValue();
              }
        }
      }
      jsonReader.endObject();
      // No field is checked here, so unset fields are left to whatever build() enforces.
      return builder.build();
    }

    @Override
    public String toString() {
      // Returns the fixed text TypeAdapter(Symptom) for every instance, whichever Gson it was
      // created with.
      return new StringBuilder("TypeAdapter(").append("Symptom").append(")").toString();
    }
  }
}
