/*
 * Converts Dose values to and from JSON objects using Gson's streaming reader and writer. The
 * nested GsonTypeAdapter writes five properties under fixed keys and reads them back into a
 * Dose.Builder, so the keys in write and the cases in read must be changed together. Nested values
 * go to adapters fetched from the supplied Gson on first use and cached in fields that both
 * directions share. The outer abstract class only forwards its constructor arguments to
 * $$AutoValue_Dose.
 */
package com.rendatix.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import org.threeten.bp.ZonedDateTime;

abstract class $AutoValue_Dose extends $$AutoValue_Dose {

  $AutoValue_Dose(
      final ZonedDateTime timestamp,
      final String medication,
      final ZonedDateTime happenedAt,
      final Long id,
      final Long platformId
  ) {
    // Argument order must match the superclass constructor exactly, because two ZonedDateTime and
    // two Long parameters sit side by side and a swap would still compile.
    super(timestamp, medication, happenedAt, id, platformId);
  }

  static final class GsonTypeAdapter extends TypeAdapter<Dose> {
    /**
     * Supplies the per-type adapters, so any ZonedDateTime adapter registered on this Gson decides
     * how both date fields appear in JSON.
     */
    private final Gson gson;
    /**
     * These are lazy caches, and volatile makes a stored adapter visible to other threads. If two
     * threads miss at the same moment, both look up the adapter and store Gson's result, which
     * only repeats the lookup.
     */
    private volatile TypeAdapter<Long> long__adapter;
    private volatile TypeAdapter<String> string_adapter;
    private volatile TypeAdapter<ZonedDateTime> zonedDateTime_adapter;

    GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void write(JsonWriter jsonWriter, Dose object) throws IOException {
      // A null Dose becomes a JSON null rather than an empty object, which matches the null check
      // at the top of read.
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("timestamp");
      // After name() the writer needs exactly one value, so the null branch writes nullValue().
      // Whether the key then survives depends on the writer's serializeNulls setting.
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
      jsonWriter.name("medication");
      if (object.medication() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> adapter = string_adapter;
        if (adapter == null) {
          adapter = gson.getAdapter(String.class);
          string_adapter = adapter;
        }
        adapter.write(jsonWriter, object.medication());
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
      // The internal id() is written as "internal_id" and platformId() takes the plain "id" key.
      // For example, id 5 and platformId 9 produce "internal_id":5 and "id":9.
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
      jsonWriter.name("id");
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
      jsonWriter.endObject();
    }

    @SuppressWarnings("unchecked")
    @Override
    public Dose read(JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      Dose.Builder builder = Dose.builder();
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // A JSON null under any key is consumed and ignored. An explicit null and a missing key
        // therefore both leave that builder field as Dose.builder() created it.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        // Keys match case-sensitively and reverse write's mapping, so "id" fills platformId and
        // "internal_id" fills id.
        switch (_name) {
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
          case "medication":
              {
                TypeAdapter<String> adapter = string_adapter;
                if (adapter == null) {
                  adapter = gson.getAdapter(String.class);
                  string_adapter = adapter;
                }
                builder.medication(adapter.read(jsonReader));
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
          case "id":
              {
                TypeAdapter<Long> adapter = long__adapter;
                if (adapter == null) {
                  adapter = gson.getAdapter(Long.class);
                  long__adapter = adapter;
                }
                builder.platformId(adapter.read(jsonReader));
                break;
              }
          default:
              {
                // Unknown keys are skipped whole, including nested objects or arrays, so the loop
                // lands on the next name.
                jsonReader.skipValue();
              }
        }
      }
      jsonReader.endObject();
      // No field is checked here. Whatever build() does with unset fields decides the outcome of a
      // partial object.
      return builder.build();
    }

    @Override
    public String toString() {
      return new StringBuilder("TypeAdapter(").append("Dose").append(")").toString();
    }
  }
}
