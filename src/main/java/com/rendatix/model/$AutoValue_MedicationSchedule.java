/*
 * Serializes and deserializes MedicationSchedule with Gson's streaming API across seven
 * properties. Schedule values are passed to whatever adapter the Gson instance holds for Schedule,
 * so their JSON shape is decided outside this class. write emits the keys in a fixed order, while
 * read accepts them in any order by matching each name in a switch, so the two must stay in step
 * when a property is added or renamed. Adapters for the four value types are looked up once and
 * cached in fields that write and read share.
 */
package com.rendatix.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.rendatix.scheduling.model.Schedule;

import java.io.IOException;

import org.threeten.bp.ZonedDateTime;

abstract class $AutoValue_MedicationSchedule extends $$AutoValue_MedicationSchedule {

  $AutoValue_MedicationSchedule(
      final ZonedDateTime timestamp,
      final String medication,
      final Schedule schedule,
      final Long adherence,
      final Long platformId,
      final Long id,
      final ZonedDateTime nextReminderAt
  ) {
    // Three Long parameters (adherence, platformId, id) are adjacent, so a reordering here or in
    // the superclass would compile and silently mix up the values.
    super(timestamp, medication, schedule, adherence, platformId, id, nextReminderAt);
  }

  static final class GsonTypeAdapter extends TypeAdapter<MedicationSchedule> {
    private final Gson gson;
    /**
     * One cached Long adapter serves adherence, platformId and id alike.
     */
    private volatile TypeAdapter<Long> long__adapter;
    /**
     * This adapter is resolved from Gson by class, so it uses whatever adapter or factory the Gson
     * instance provides for Schedule, including nested fields.
     */
    private volatile TypeAdapter<Schedule> schedule_adapter;
    private volatile TypeAdapter<String> string_adapter;
    private volatile TypeAdapter<ZonedDateTime> zonedDateTime_adapter;

    GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void write(JsonWriter jsonWriter, MedicationSchedule object) throws IOException {
      // A null schedule is written as a bare JSON null, which the first check in read turns back
      // into null.
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("timestamp");
      // Each property follows the same pattern: write the key, then either nullValue() or the
      // cached adapter's output. Whether null keys are kept depends on the writer's serializeNulls
      // setting.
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
      // The whole Schedule is written inline as the value of "schedule", so any exception from its
      // adapter aborts the object part way through.
      jsonWriter.name("schedule");
      if (object.schedule() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Schedule> adapter = schedule_adapter;
        if (adapter == null) {
          adapter = gson.getAdapter(Schedule.class);
          schedule_adapter = adapter;
        }
        adapter.write(jsonWriter, object.schedule());
      }
      jsonWriter.name("adherence");
      if (object.adherence() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Long> adapter = long__adapter;
        if (adapter == null) {
          adapter = gson.getAdapter(Long.class);
          long__adapter = adapter;
        }
        adapter.write(jsonWriter, object.adherence());
      }
      // platformId() is written under the plain "id" key and id() under "internal_id". For
      // example, platformId 12 and id 3 produce "id":12 and "internal_id":3.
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
      // The key is snake case while the accessor is camel case, so a rename on either side needs
      // the matching case in read updated too.
      jsonWriter.name("next_reminder_at");
      if (object.nextReminderAt() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<ZonedDateTime> adapter = zonedDateTime_adapter;
        if (adapter == null) {
          adapter = gson.getAdapter(ZonedDateTime.class);
          zonedDateTime_adapter = adapter;
        }
        adapter.write(jsonWriter, object.nextReminderAt());
      }
      jsonWriter.endObject();
    }

    @SuppressWarnings("unchecked")
    @Override
    public MedicationSchedule read(JsonReader jsonReader) throws IOException {
      // This is the reverse of write's null handling: a top-level JSON null is consumed and
      // returns null without creating a builder.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      MedicationSchedule.Builder builder = MedicationSchedule.builder();
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // Null values are consumed and skipped, so a key sent as null leaves that builder field
        // unset rather than explicitly null.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        // The switch is case-sensitive, so for example "Adherence" or "nextReminderAt" would not
        // match and would fall through to skipValue.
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
          case "schedule":
              {
                // The Schedule adapter reads the complete nested value, leaving the reader
                // positioned at the next key.
                TypeAdapter<Schedule> adapter = schedule_adapter;
                if (adapter == null) {
                  adapter = gson.getAdapter(Schedule.class);
                  schedule_adapter = adapter;
                }
                builder.schedule(adapter.read(jsonReader));
                break;
              }
          case "adherence":
              {
                TypeAdapter<Long> adapter = long__adapter;
                if (adapter == null) {
                  adapter = gson.getAdapter(Long.class);
                  long__adapter = adapter;
                }
                builder.adherence(adapter.read(jsonReader));
                break;
              }
          // "id" fills platformId and "internal_id" fills id, the reverse of the accessor names.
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
          case "next_reminder_at":
              {
                TypeAdapter<ZonedDateTime> adapter = zonedDateTime_adapter;
                if (adapter == null) {
                  adapter = gson.getAdapter(ZonedDateTime.class);
                  zonedDateTime_adapter = adapter;
                }
                builder.nextReminderAt(adapter.read(jsonReader));
                break;
              }
          default:
              {
                // Unrecognized keys are skipped whole, nested structures included, so extra fields
                // in a payload do not break parsing.
                jsonReader.skipValue();
              }
        }
      }
      jsonReader.endObject();
      // No completeness check happens here, so missing keys simply stay unset in the builder until
      // build() runs.
      return builder.build();
    }

    @Override
    public String toString() {
      // Gives a fixed label naming the value type, the same for every instance and independent of
      // the Gson it wraps.
      return new StringBuilder("TypeAdapter(").append("MedicationSchedule").append(")").toString();
    }
  }
}
