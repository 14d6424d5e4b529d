/*
 * Converts Timeline values to and from JSON objects through Gson. The abstract class only forwards
 * seventeen property values to its superclass, while the nested GsonTypeAdapter does all the JSON
 * work: write emits every property under a fixed snake_case key, and read walks the keys of an
 * object and feeds each value into Timeline.builder() before calling build(). Both directions
 * share one set of lazily fetched delegate adapters, one per property type, held in volatile
 * fields and filled on first use. Two keys are crossed over: accessor id() travels as
 * "internal_id", and platformId() travels as "id".
 */
package com.rendatix.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import org.threeten.bp.ZonedDateTime;

/**
 * Adds no state or behaviour of its own and exists to pass constructor arguments up to its
 * superclass and to host the Gson adapter below.
 */
@SuppressWarnings("ALL")
abstract class $AutoValue_Timeline extends $$AutoValue_Timeline {
    /**
     * Forwards all seventeen values unchanged and in the same positional order the superclass
     * expects, so swapping two parameters of the same type, such as the three Long ids or the six
     * Strings, would silently store values under the wrong property. userGenerated is a primitive
     * and cannot be null.
     */
    $AutoValue_Timeline(
            ZonedDateTime timestamp,
            final CARD_TYPE type,
            final String message,
            final TimelineButtons buttons,
            final String body,
            final String url,
            final TimelineSeries series,
            final TimelineExtra extra,
            final ZonedDateTime createdAt,
            final ZonedDateTime happenedAt,
            final String thingType,
            final Long id,
            final Long platformId,
            final boolean userGenerated,
            final String imageUrl,
            String videoUrl,
            final Long thingId) {
        super(timestamp, type, message, buttons, body, url, series, extra, createdAt, happenedAt, thingType, id, platformId, userGenerated, imageUrl, videoUrl, thingId);
    }

    /**
     * Serializes one Timeline per call to write and rebuilds one per call to read; it holds no
     * per-object state, so one instance can serve many values as long as it was created with the
     * Gson instance whose registered adapters should handle the nested types.
     */
    static final class GsonTypeAdapter extends TypeAdapter<Timeline> {

        /**
         * Source of every delegate adapter; the adapter fields below stay null until this instance
         * is asked for a type the first time.
         */
        private final Gson gson;
        /**
         * Each cache field is shared by every property of its type, so string_adapter serves
         * message, body, url, thingType, imageUrl and videoUrl, and long__adapter serves both id
         * fields and thingId. They are volatile so a reference stored by one thread is seen by
         * others; if two threads race, both may call getAdapter and the last store wins.
         */
        private volatile TypeAdapter<org.threeten.bp.ZonedDateTime> zonedDateTime_adapter;
        private volatile TypeAdapter<com.rendatix.model.CARD_TYPE> cARD_TYPE_adapter;
        private volatile TypeAdapter<String> string_adapter;
        private volatile TypeAdapter<com.rendatix.model.TimelineButtons> timelineButtons_adapter;
        private volatile TypeAdapter<com.rendatix.model.TimelineSeries> timelineSeries_adapter;
        private volatile TypeAdapter<com.rendatix.model.TimelineExtra> timelineExtra_adapter;
        private volatile TypeAdapter<Long> long__adapter;
        private volatile TypeAdapter<Boolean> boolean__adapter;

        /**
         * Only stores the Gson instance; no adapter lookup happens until the first write or read,
         * so constructing this adapter does not depend on the nested types' adapters being
         * resolvable yet.
         */
        GsonTypeAdapter(Gson gson) {
            this.gson = gson;
        }

        /**
         * A null Timeline becomes a JSON null. Otherwise it writes one object with all seventeen
         * names in a fixed order, and a null property is written as an explicit null value rather
         * than skipped here; whether the name and null actually reach the output is decided by the
         * JsonWriter's own serializeNulls setting.
         */
        @Override
        public void write(JsonWriter jsonWriter, Timeline object) throws IOException {
            if (object == null) {
                jsonWriter.nullValue();
                return;
            }
            jsonWriter.beginObject();
            jsonWriter.name("timestamp");
            if (object.timestamp() == null) {
                jsonWriter.nullValue();
            } else {
                // Copies the volatile field into a local first so the field is read once, then
                // fetches and caches the adapter only when the copy is null; every later property
                // block repeats this pattern with its own type's field.
                TypeAdapter<org.threeten.bp.ZonedDateTime> zonedDateTime_adapter = this.zonedDateTime_adapter;
                if (zonedDateTime_adapter == null) {
                    this.zonedDateTime_adapter = zonedDateTime_adapter = gson.getAdapter(org.threeten.bp.ZonedDateTime.class);
                }
                zonedDateTime_adapter.write(jsonWriter, object.timestamp());
            }
            jsonWriter.name("type");
            if (object.type() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<com.rendatix.model.CARD_TYPE> cARD_TYPE_adapter = this.cARD_TYPE_adapter;
                if (cARD_TYPE_adapter == null) {
                    this.cARD_TYPE_adapter = cARD_TYPE_adapter = gson.getAdapter(com.rendatix.model.CARD_TYPE.class);
                }
                cARD_TYPE_adapter.write(jsonWriter, object.type());
            }
            jsonWriter.name("message");
            if (object.message() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> string_adapter = this.string_adapter;
                if (string_adapter == null) {
                    this.string_adapter = string_adapter = gson.getAdapter(String.class);
                }
                string_adapter.write(jsonWriter, object.message());
            }
            jsonWriter.name("buttons");
            if (object.buttons() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<com.rendatix.model.TimelineButtons> timelineButtons_adapter = this.timelineButtons_adapter;
                if (timelineButtons_adapter == null) {
                    this.timelineButtons_adapter = timelineButtons_adapter = gson.getAdapter(com.rendatix.model.TimelineButtons.class);
                }
                timelineButtons_adapter.write(jsonWriter, object.buttons());
            }
            jsonWriter.name("body");
            if (object.body() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> string_adapter = this.string_adapter;
                if (string_adapter == null) {
                    this.string_adapter = string_adapter = gson.getAdapter(String.class);
                }
                string_adapter.write(jsonWriter, object.body());
            }
            jsonWriter.name("url");
            if (object.url() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> string_adapter = this.string_adapter;
                if (string_adapter == null) {
                    this.string_adapter = string_adapter = gson.getAdapter(String.class);
                }
                string_adapter.write(jsonWriter, object.url());
            }
            jsonWriter.name("series");
            if (object.series() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<com.rendatix.model.TimelineSeries> timelineSeries_adapter = this.timelineSeries_adapter;
                if (timelineSeries_adapter == null) {
                    this.timelineSeries_adapter = timelineSeries_adapter = gson.getAdapter(com.rendatix.model.TimelineSeries.class);
                }
                timelineSeries_adapter.write(jsonWriter, object.series());
            }
            jsonWriter.name("extra");
            if (object.extra() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<com.rendatix.model.TimelineExtra> timelineExtra_adapter = this.timelineExtra_adapter;
                if (timelineExtra_adapter == null) {
                    this.timelineExtra_adapter = timelineExtra_adapter = gson.getAdapter(com.rendatix.model.TimelineExtra.class);
                }
                timelineExtra_adapter.write(jsonWriter, object.extra());
            }
            // Snake_case keys such as "created_at" and "happened_at" differ from the accessor
            // names, and read() matches on exactly these strings, so renaming a key here without
            // changing the matching case below breaks round trips.
            jsonWriter.name("created_at");
            if (object.createdAt() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<org.threeten.bp.ZonedDateTime> zonedDateTime_adapter = this.zonedDateTime_adapter;
                if (zonedDateTime_adapter == null) {
                    this.zonedDateTime_adapter = zonedDateTime_adapter = gson.getAdapter(org.threeten.bp.ZonedDateTime.class);
                }
                zonedDateTime_adapter.write(jsonWriter, object.createdAt());
            }
            jsonWriter.name("happened_at");
            if (object.happenedAt() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<org.threeten.bp.ZonedDateTime> zonedDateTime_adapter = this.zonedDateTime_adapter;
                if (zonedDateTime_adapter == null) {
                    this.zonedDateTime_adapter = zonedDateTime_adapter = gson.getAdapter(org.threeten.bp.ZonedDateTime.class);
                }
                zonedDateTime_adapter.write(jsonWriter, object.happenedAt());
            }
            jsonWriter.name("thing_type");
            if (object.thingType() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> string_adapter = this.string_adapter;
                if (string_adapter == null) {
                    this.string_adapter = string_adapter = gson.getAdapter(String.class);
                }
                string_adapter.write(jsonWriter, object.thingType());
            }
            // The accessor id() is written under "internal_id", not "id"; for example id 7 and
            // platformId 42 produce {"internal_id":7, "id":42}, and read() maps both keys back the
            // same way.
            jsonWriter.name("internal_id");
            if (object.id() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<Long> long__adapter = this.long__adapter;
                if (long__adapter == null) {
                    this.long__adapter = long__adapter = gson.getAdapter(Long.class);
                }
                long__adapter.write(jsonWriter, object.id());
            }
            // platformId() owns the plain "id" key, the reverse of what the accessor names
            // suggest.
            jsonWriter.name("id");
            if (object.platformId() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<Long> long__adapter = this.long__adapter;
                if (long__adapter == null) {
                    this.long__adapter = long__adapter = gson.getAdapter(Long.class);
                }
                long__adapter.write(jsonWriter, object.platformId());
            }
            // userGenerated is a primitive boolean, so there is no null branch: the value is boxed
            // to Boolean and always written, false included.
            jsonWriter.name("user_generated");
            TypeAdapter<Boolean> boolean__adapter = this.boolean__adapter;
            if (boolean__adapter == null) {
                this.boolean__adapter = boolean__adapter = gson.getAdapter(Boolean.class);
            }
            boolean__adapter.write(jsonWriter, object.userGenerated());
            jsonWriter.name("image_url");
            if (object.imageUrl() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> string_adapter = this.string_adapter;
                if (string_adapter == null) {
                    this.string_adapter = string_adapter = gson.getAdapter(String.class);
                }
                string_adapter.write(jsonWriter, object.imageUrl());
            }
            jsonWriter.name("video_url");
            if (object.videoUrl() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> string_adapter = this.string_adapter;
                if (string_adapter == null) {
                    this.string_adapter = string_adapter = gson.getAdapter(String.class);
                }
                string_adapter.write(jsonWriter, object.videoUrl());
            }
            // thingId is the last property written; endObject closes the object opened at the
            // start of this method, and the caller's writer must not be left mid-object if an
            // exception escapes a delegate adapter.
            jsonWriter.name("thing_id");
            if (object.thingId() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<Long> long__adapter = this.long__adapter;
                if (long__adapter == null) {
                    this.long__adapter = long__adapter = gson.getAdapter(Long.class);
                }
                long__adapter.write(jsonWriter, object.thingId());
            }
            jsonWriter.endObject();
        }

        /**
         * A JSON null yields a null Timeline. Otherwise keys may arrive in any order, unknown keys
         * are skipped, and a repeated key calls the same builder setter a second time with the
         * later value. Whatever build() requires of unset properties applies to the result, since
         * this method only sets what it finds.
         */
        @Override
        public Timeline read(JsonReader jsonReader) throws IOException {
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            jsonReader.beginObject();
            // A fresh builder per call keeps values from one JSON object from leaking into the
            // next.
            Timeline.Builder builder = Timeline.builder();
            while (jsonReader.hasNext()) {
                String _name = jsonReader.nextName();
                // Null values are consumed and skipped before the switch, so the matching setter
                // is never called and that property stays unset on the builder; for example
                // {"message":null} leaves message unset, and a null "user_generated" never reaches
                // the Boolean setter.
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                    continue;
                }
                // Matching is exact and case-sensitive, so "createdAt" or "Created_At" fall
                // through to the default branch and are ignored.
                switch (_name) {
                    // Every case uses the same cache-then-read pattern as write(), filling the
                    // same shared fields, so whichever direction runs first populates the cache
                    // for the other.
                    case "timestamp": {
                        TypeAdapter<org.threeten.bp.ZonedDateTime> zonedDateTime_adapter = this.zonedDateTime_adapter;
                        if (zonedDateTime_adapter == null) {
                            this.zonedDateTime_adapter = zonedDateTime_adapter = gson.getAdapter(org.threeten.bp.ZonedDateTime.class);
                        }
                        builder.timestamp(zonedDateTime_adapter.read(jsonReader));
                        break;
                    }
                    case "type": {
                        TypeAdapter<com.rendatix.model.CARD_TYPE> cARD_TYPE_adapter = this.cARD_TYPE_adapter;
                        if (cARD_TYPE_adapter == null) {
                            this.cARD_TYPE_adapter = cARD_TYPE_adapter = gson.getAdapter(com.rendatix.model.CARD_TYPE.class);
                        }
                        builder.type(cARD_TYPE_adapter.read(jsonReader));
                        break;
                    }
                    case "message": {
                        TypeAdapter<String> string_adapter = this.string_adapter;
                        if (string_adapter == null) {
                            this.string_adapter = string_adapter = gson.getAdapter(String.class);
                        }
                        builder.message(string_adapter.read(jsonReader));
                        break;
                    }
                    case "buttons": {
                        TypeAdapter<com.rendatix.model.TimelineButtons> timelineButtons_adapter = this.timelineButtons_adapter;
                        if (timelineButtons_adapter == null) {
                            this.timelineButtons_adapter = timelineButtons_adapter = gson.getAdapter(com.rendatix.model.TimelineButtons.class);
                        }
                        builder.buttons(timelineButtons_adapter.read(jsonReader));
                        break;
                    }
                    case "body": {
                        TypeAdapter<String> string_adapter = this.string_adapter;
                        if (string_adapter == null) {
                            this.string_adapter = string_adapter = gson.getAdapter(String.class);
                        }
                        builder.body(string_adapter.read(jsonReader));
                        break;
                    }
                    case "url": {
                        TypeAdapter<String> string_adapter = this.string_adapter;
                        if (string_adapter == null) {
                            this.string_adapter = string_adapter = gson.getAdapter(String.class);
                        }
                        builder.url(string_adapter.read(jsonReader));
                        break;
                    }
                    case "series": {
                        TypeAdapter<com.rendatix.model.TimelineSeries> timelineSeries_adapter = this.timelineSeries_adapter;
                        if (timelineSeries_adapter == null) {
                            this.timelineSeries_adapter = timelineSeries_adapter = gson.getAdapter(com.rendatix.model.TimelineSeries.class);
                        }
                        builder.series(timelineSeries_adapter.read(jsonReader));
                        break;
                    }
                    case "extra": {
                        TypeAdapter<com.rendatix.model.TimelineExtra> timelineExtra_adapter = this.timelineExtra_adapter;
                        if (timelineExtra_adapter == null) {
                            this.timelineExtra_adapter = timelineExtra_adapter = gson.getAdapter(com.rendatix.model.TimelineExtra.class);
                        }
                        builder.extra(timelineExtra_adapter.read(jsonReader));
                        break;
                    }
                    case "created_at": {
                        TypeAdapter<org.threeten.bp.ZonedDateTime> zonedDateTime_adapter = this.zonedDateTime_adapter;
                        if (zonedDateTime_adapter == null) {
                            this.zonedDateTime_adapter = zonedDateTime_adapter = gson.getAdapter(org.threeten.bp.ZonedDateTime.class);
                        }
                        builder.createdAt(zonedDateTime_adapter.read(jsonReader));
                        break;
                    }
                    case "happened_at": {
                        TypeAdapter<org.threeten.bp.ZonedDateTime> zonedDateTime_adapter = this.zonedDateTime_adapter;
                        if (zonedDateTime_adapter == null) {
                            this.zonedDateTime_adapter = zonedDateTime_adapter = gson.getAdapter(org.threeten.bp.ZonedDateTime.class);
                        }
                        builder.happenedAt(zonedDateTime_adapter.read(jsonReader));
                        break;
                    }
                    case "thing_type": {
                        TypeAdapter<String> string_adapter = this.string_adapter;
                        if (string_adapter == null) {
                            this.string_adapter = string_adapter = gson.getAdapter(String.class);
                        }
                        builder.thingType(string_adapter.read(jsonReader));
                        break;
                    }
                    // "internal_id" maps to the builder's id(), mirroring write(); keep both sides
                    // in step if either key changes.
                    case "internal_id": {
                        TypeAdapter<Long> long__adapter = this.long__adapter;
                        if (long__adapter == null) {
                            this.long__adapter = long__adapter = gson.getAdapter(Long.class);
                        }
                        builder.id(long__adapter.read(jsonReader));
                        break;
                    }
                    // The bare "id" key fills platformId, not id.
                    case "id": {
                        TypeAdapter<Long> long__adapter = this.long__adapter;
                        if (long__adapter == null) {
                            this.long__adapter = long__adapter = gson.getAdapter(Long.class);
                        }
                        builder.platformId(long__adapter.read(jsonReader));
                        break;
                    }
                    case "user_generated": {
                        TypeAdapter<Boolean> boolean__adapter = this.boolean__adapter;
                        if (boolean__adapter == null) {
                            this.boolean__adapter = boolean__adapter = gson.getAdapter(Boolean.class);
                        }
                        // Receives a boxed Boolean from the delegate; a JSON null cannot arrive
                        // here because of the null check above the switch.
                        builder.userGenerated(boolean__adapter.read(jsonReader));
                        break;
                    }
                    case "image_url": {
                        TypeAdapter<String> string_adapter = this.string_adapter;
                        if (string_adapter == null) {
                            this.string_adapter = string_adapter = gson.getAdapter(String.class);
                        }
                        builder.imageUrl(string_adapter.read(jsonReader));
                        break;
                    }
                    case "video_url": {
                        TypeAdapter<String> string_adapter = this.string_adapter;
                        if (string_adapter == null) {
                            this.string_adapter = string_adapter = gson.getAdapter(String.class);
                        }
                        builder.videoUrl(string_adapter.read(jsonReader));
                        break;
                    }
                    case "thing_id": {
                        TypeAdapter<Long> long__adapter = this.long__adapter;
                        if (long__adapter == null) {
                            this.long__adapter = long__adapter = gson.getAdapter(Long.class);
                        }
                        builder.thingId(long__adapter.read(jsonReader));
                        break;
                    }
                    // skipValue consumes the whole value, including any nested object or array, so
                    // the reader is positioned on the next name and the loop stays aligned.
                    default: {
                        jsonReader.skipValue();
                    }
                }
            }
            // Must come after the loop has drained every name, otherwise the reader is left inside
            // the object and the caller's next read starts at the wrong token.
            jsonReader.endObject();
            return builder.build();
        }

        /**
         * Returns the fixed text "TypeAdapter(Timeline)", which identifies this adapter in logs
         * and debugging output without touching the Gson instance or any cached adapter.
         */
        @Override
        public String toString() {
            return new StringBuilder("TypeAdapter(")
                .append("Timeline")
                .append(")").toString();
        }
    }
}
