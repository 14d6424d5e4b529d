/*
 * Converts Account values to and from a JSON object with Gson, and passes all construction values
 * to the $$AutoValue_Account superclass. The nested GsonTypeAdapter writes every property under a
 * fixed key in a fixed order. It reads keys in any order into a builder from
 * Account.builderWithDefaults() and finishes with build(). Write and read share six lazily filled
 * adapter fields, one per value type, so each type's adapter is normally looked up from the Gson
 * instance once and then reused. Three properties use keys unlike their accessor names: platformId
 * is "id", id is "internal_id" and authToken is "api_token".
 */
package com.rendatix.model;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import org.threeten.bp.LocalDate;
import org.threeten.bp.ZonedDateTime;

/**
 * Abstract layer that keeps no state of its own; it only forwards the constructor values and holds
 * the Gson adapter for Account.
 */
abstract class $AutoValue_Account extends $$AutoValue_Account {

    $AutoValue_Account(
        final String email,
        final String name,
        final String avatar,
        final String timezone,
        final String locale,
        final String function,
        final String organization,
        final boolean visible,
        final ZonedDateTime timestamp,
        final Long platformId,
        final Long id,
        final String authToken,
        final ZonedDateTime createdAt,
        final LocalDate inTreatmentSince,
        final String phoneNumber,
        final String password,
        final String idToken,
        final Uri avatarUri) {
        // Argument order must match the superclass constructor exactly; many parameters are
        // Strings of the same type, so a swap would still compile and silently store values in the
        // wrong properties.
        super(email, name, avatar, timezone, locale, function, organization, visible, timestamp, platformId, id, authToken, createdAt, inTreatmentSince, phoneNumber, password, idToken, avatarUri);
    }
    /**
     * Keeps no per-call state besides the cached adapters, so one instance can serve many reads
     * and writes. Every adapter it uses comes from the Gson passed to the constructor, so the
     * adapters registered there for ZonedDateTime, LocalDate and Uri decide how those values look
     * in JSON.
     */
    static final class GsonTypeAdapter extends TypeAdapter<Account> {

        private final Gson gson;
        /**
         * Shared by all eleven String properties in both write and read, and null until first
         * needed. Each cache is volatile and is copied into a local before use, so a method always
         * works with one non-null reference. If two threads race, both may call getAdapter and one
         * store overwrites the other; that costs an extra lookup but leaves a usable adapter
         * either way.
         */
        private volatile TypeAdapter<String> string_adapter;
        private volatile TypeAdapter<Boolean> boolean__adapter;
        private volatile TypeAdapter<ZonedDateTime> zonedDateTime_adapter;
        private volatile TypeAdapter<Long> long__adapter;
        private volatile TypeAdapter<LocalDate> localDate_adapter;
        private volatile TypeAdapter<Uri> uri_adapter;

        GsonTypeAdapter(final Gson gson) {
            this.gson = gson;
        }

        @Override
        public void write(final JsonWriter jsonWriter, final Account object) throws IOException {
            // A null Account becomes JSON null rather than an empty object, which read turns back
            // into null.
            if (object == null) {
                jsonWriter.nullValue();
                return;
            }
            jsonWriter.beginObject();
            jsonWriter.name("email");
            // A null property is written with nullValue after its name; whether the key then
            // appears as null or is dropped depends on the JsonWriter's serializeNulls setting.
            if (object.email() == null) {
                jsonWriter.nullValue();
            } else {
                // The local copy is checked, and on a miss the shared field is filled from Gson;
                // every non-null property below repeats this pattern with its own type's cache.
                TypeAdapter<String> string_adapter = this.string_adapter;
                if (string_adapter == null) {
                    this.string_adapter = string_adapter = this.gson.getAdapter(String.class);
                }
                string_adapter.write(jsonWriter, object.email());
            }
            jsonWriter.name("name");
            if (object.name() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> string_adapter = this.string_adapter;
                if (string_adapter == null) {
                    this.string_adapter = string_adapter = this.gson.getAdapter(String.class);
                }
                string_adapter.write(jsonWriter, object.name());
            }
            jsonWriter.name("avatar");
            if (object.avatar() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> string_adapter = this.string_adapter;
                if (string_adapter == null) {
                    this.string_adapter = string_adapter = this.gson.getAdapter(String.class);
                }
                string_adapter.write(jsonWriter, object.avatar());
            }
            jsonWriter.name("timezone");
            if (object.timezone() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> string_adapter = this.string_adapter;
                if (string_adapter == null) {
                    this.string_adapter = string_adapter = this.gson.getAdapter(String.class);
                }
                string_adapter.write(jsonWriter, object.timezone());
            }
            jsonWriter.name("locale");
            if (object.locale() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> string_adapter = this.string_adapter;
                if (string_adapter == null) {
                    this.string_adapter = string_adapter = this.gson.getAdapter(String.class);
                }
                string_adapter.write(jsonWriter, object.locale());
            }
            jsonWriter.name("function");
            if (object.function() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> string_adapter = this.string_adapter;
                if (string_adapter == null) {
                    this.string_adapter = string_adapter = this.gson.getAdapter(String.class);
                }
                string_adapter.write(jsonWriter, object.function());
            }
            jsonWriter.name("organization");
            if (object.organization() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> string_adapter = this.string_adapter;
                if (string_adapter == null) {
                    this.string_adapter = string_adapter = this.gson.getAdapter(String.class);
                }
                string_adapter.write(jsonWriter, object.organization());
            }
            jsonWriter.name("visible");
            // visible is a primitive boolean in the constructor, so there is no null branch; it is
            // boxed for the Boolean adapter and always written as true or false.
            TypeAdapter<Boolean> boolean__adapter = this.boolean__adapter;
            if (boolean__adapter == null) {
                this.boolean__adapter = boolean__adapter = this.gson.getAdapter(Boolean.class);
            }
            boolean__adapter.write(jsonWriter, object.visible());
            jsonWriter.name("timestamp");
            if (object.timestamp() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<ZonedDateTime> zonedDateTime_adapter = this.zonedDateTime_adapter;
                if (zonedDateTime_adapter == null) {
                    this.zonedDateTime_adapter = zonedDateTime_adapter = this.gson.getAdapter(ZonedDateTime.class);
                }
                zonedDateTime_adapter.write(jsonWriter, object.timestamp());
            }
            // platformId goes under "id" and id goes under "internal_id" below. read maps both
            // keys back the same way, so renaming either key means changing both methods.
            jsonWriter.name("id");
            if (object.platformId() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<Long> long__adapter = this.long__adapter;
                if (long__adapter == null) {
                    this.long__adapter = long__adapter = this.gson.getAdapter(Long.class);
                }
                long__adapter.write(jsonWriter, object.platformId());
            }
            jsonWriter.name("internal_id");
            if (object.id() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<Long> long__adapter = this.long__adapter;
                if (long__adapter == null) {
                    this.long__adapter = long__adapter = this.gson.getAdapter(Long.class);
                }
                long__adapter.write(jsonWriter, object.id());
            }
            // authToken is written under "api_token", and read expects that same key.
            jsonWriter.name("api_token");
            if (object.authToken() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> string_adapter = this.string_adapter;
                if (string_adapter == null) {
                    this.string_adapter = string_adapter = this.gson.getAdapter(String.class);
                }
                string_adapter.write(jsonWriter, object.authToken());
            }
            jsonWriter.name("created_at");
            if (object.createdAt() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<ZonedDateTime> zonedDateTime_adapter = this.zonedDateTime_adapter;
                if (zonedDateTime_adapter == null) {
                    this.zonedDateTime_adapter = zonedDateTime_adapter = this.gson.getAdapter(ZonedDateTime.class);
                }
                zonedDateTime_adapter.write(jsonWriter, object.createdAt());
            }
            jsonWriter.name("in_treatment_since");
            if (object.inTreatmentSince() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<LocalDate> localDate_adapter = this.localDate_adapter;
                if (localDate_adapter == null) {
                    this.localDate_adapter = localDate_adapter = this.gson.getAdapter(LocalDate.class);
                }
                localDate_adapter.write(jsonWriter, object.inTreatmentSince());
            }
            jsonWriter.name("phone_number");
            if (object.phoneNumber() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> string_adapter = this.string_adapter;
                if (string_adapter == null) {
                    this.string_adapter = string_adapter = this.gson.getAdapter(String.class);
                }
                string_adapter.write(jsonWriter, object.phoneNumber());
            }
            jsonWriter.name("password");
            if (object.password() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> string_adapter = this.string_adapter;
                if (string_adapter == null) {
                    this.string_adapter = string_adapter = this.gson.getAdapter(String.class);
                }
                string_adapter.write(jsonWriter, object.password());
            }
            jsonWriter.name("idToken");
            if (object.idToken() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> string_adapter = this.string_adapter;
                if (string_adapter == null) {
                    this.string_adapter = string_adapter = this.gson.getAdapter(String.class);
                }
                string_adapter.write(jsonWriter, object.idToken());
            }
            jsonWriter.name("avatarUri");
            if (object.avatarUri() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<Uri> uri_adapter = this.uri_adapter;
                if (uri_adapter == null) {
                    this.uri_adapter = uri_adapter = this.gson.getAdapter(Uri.class);
                }
                uri_adapter.write(jsonWriter, object.avatarUri());
            }
            // After the last property the object is closed, so every call emits all eighteen keys
            // in this order.
            jsonWriter.endObject();
        }

        @Override
        public Account read(final JsonReader jsonReader) throws IOException {
            // A JSON null yields a null Account, mirroring write's handling of a null object.
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            jsonReader.beginObject();
            // Because the builder starts from defaults, a key missing from the JSON leaves that
            // property at whatever builderWithDefaults set. Any checks Account imposes are left to
            // build().
            final Account.Builder builder = Account.builderWithDefaults();
            while (jsonReader.hasNext()) {
                final String _name = jsonReader.nextName();
                // A JSON null for any key is consumed and ignored, so it has the same effect as an
                // absent key and no setter receives null from the JSON. For example,
                // {"email":null} keeps the default email.
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                    continue;
                }
                // Keys match exactly and case-sensitively, and must use the same spellings as
                // write: "idToken" and "avatarUri" are camelCase while most others are snake_case.
                // If a key repeats, each value is passed to its setter in document order.
                switch (_name) {
                    case "email": {
                        TypeAdapter<String> string_adapter = this.string_adapter;
                        if (string_adapter == null) {
                            this.string_adapter = string_adapter = this.gson.getAdapter(String.class);
                        }
                        builder.email(string_adapter.read(jsonReader));
                        break;
                    }
                    case "name": {
                        TypeAdapter<String> string_adapter = this.string_adapter;
                        if (string_adapter == null) {
                            this.string_adapter = string_adapter = this.gson.getAdapter(String.class);
                        }
                        builder.name(string_adapter.read(jsonReader));
                        break;
                    }
                    case "avatar": {
                        TypeAdapter<String> string_adapter = this.string_adapter;
                        if (string_adapter == null) {
                            this.string_adapter = string_adapter = this.gson.getAdapter(String.class);
                        }
                        builder.avatar(string_adapter.read(jsonReader));
                        break;
                    }
                    case "timezone": {
                        TypeAdapter<String> string_adapter = this.string_adapter;
                        if (string_adapter == null) {
                            this.string_adapter = string_adapter = this.gson.getAdapter(String.class);
                        }
                        builder.timezone(string_adapter.read(jsonReader));
                        break;
                    }
                    case "locale": {
                        TypeAdapter<String> string_adapter = this.string_adapter;
                        if (string_adapter == null) {
                            this.string_adapter = string_adapter = this.gson.getAdapter(String.class);
                        }
                        builder.locale(string_adapter.read(jsonReader));
                        break;
                    }
                    case "function": {
                        TypeAdapter<String> string_adapter = this.string_adapter;
                        if (string_adapter == null) {
                            this.string_adapter = string_adapter = this.gson.getAdapter(String.class);
                        }
                        builder.function(string_adapter.read(jsonReader));
                        break;
                    }
                    case "organization": {
                        TypeAdapter<String> string_adapter = this.string_adapter;
                        if (string_adapter == null) {
                            this.string_adapter = string_adapter = this.gson.getAdapter(String.class);
                        }
                        builder.organization(string_adapter.read(jsonReader));
                        break;
                    }
                    case "visible": {
                        TypeAdapter<Boolean> boolean__adapter = this.boolean__adapter;
                        if (boolean__adapter == null) {
                            this.boolean__adapter = boolean__adapter = this.gson.getAdapter(Boolean.class);
                        }
                        // The null check above guarantees that a value is present, so the adapter
                        // reads a real token here rather than null.
                        builder.visible(boolean__adapter.read(jsonReader));
                        break;
                    }
                    case "timestamp": {
                        TypeAdapter<ZonedDateTime> zonedDateTime_adapter = this.zonedDateTime_adapter;
                        if (zonedDateTime_adapter == null) {
                            this.zonedDateTime_adapter = zonedDateTime_adapter = this.gson.getAdapter(ZonedDateTime.class);
                        }
                        builder.timestamp(zonedDateTime_adapter.read(jsonReader));
                        break;
                    }
                    // The JSON "id" feeds platformId, not id; "internal_id" below feeds id.
                    case "id": {
                        TypeAdapter<Long> long__adapter = this.long__adapter;
                        if (long__adapter == null) {
                            this.long__adapter = long__adapter = this.gson.getAdapter(Long.class);
                        }
                        builder.platformId(long__adapter.read(jsonReader));
                        break;
                    }
                    case "internal_id": {
                        TypeAdapter<Long> long__adapter = this.long__adapter;
                        if (long__adapter == null) {
                            this.long__adapter = long__adapter = this.gson.getAdapter(Long.class);
                        }
                        builder.id(long__adapter.read(jsonReader));
                        break;
                    }
                    case "api_token": {
                        TypeAdapter<String> string_adapter = this.string_adapter;
                        if (string_adapter == null) {
                            this.string_adapter = string_adapter = this.gson.getAdapter(String.class);
                        }
                        builder.authToken(string_adapter.read(jsonReader));
                        break;
                    }
                    case "created_at": {
                        TypeAdapter<ZonedDateTime> zonedDateTime_adapter = this.zonedDateTime_adapter;
                        if (zonedDateTime_adapter == null) {
                            this.zonedDateTime_adapter = zonedDateTime_adapter = this.gson.getAdapter(ZonedDateTime.class);
                        }
                        builder.createdAt(zonedDateTime_adapter.read(jsonReader));
                        break;
                    }
                    case "in_treatment_since": {
                        TypeAdapter<LocalDate> localDate_adapter = this.localDate_adapter;
                        if (localDate_adapter == null) {
                            this.localDate_adapter = localDate_adapter = this.gson.getAdapter(LocalDate.class);
                        }
                        builder.inTreatmentSince(localDate_adapter.read(jsonReader));
                        break;
                    }
                    case "phone_number": {
                        TypeAdapter<String> string_adapter = this.string_adapter;
                        if (string_adapter == null) {
                            this.string_adapter = string_adapter = this.gson.getAdapter(String.class);
                        }
                        builder.phoneNumber(string_adapter.read(jsonReader));
                        break;
                    }
                    case "password": {
                        TypeAdapter<String> string_adapter = this.string_adapter;
                        if (string_adapter == null) {
                            this.string_adapter = string_adapter = this.gson.getAdapter(String.class);
                        }
                        builder.password(string_adapter.read(jsonReader));
                        break;
                    }
                    case "idToken": {
                        TypeAdapter<String> string_adapter = this.string_adapter;
                        if (string_adapter == null) {
                            this.string_adapter = string_adapter = this.gson.getAdapter(String.class);
                        }
                        builder.idToken(string_adapter.read(jsonReader));
                        break;
                    }
                    case "avatarUri": {
                        TypeAdapter<Uri> uri_adapter = this.uri_adapter;
                        if (uri_adapter == null) {
                            this.uri_adapter = uri_adapter = this.gson.getAdapter(Uri.class);
                        }
                        builder.avatarUri(uri_adapter.read(jsonReader));
                        break;
                    }
                    // An unknown key has its whole value skipped, including nested objects or
                    // arrays, so extra fields do not break parsing.
                    default: {
                        jsonReader.skipValue();
                    }
                }
            }
            // endObject consumes the closing brace, which leaves the reader just after this object
            // for whatever is parsed next. Trace:
            // {"id":5,"internal_id":12,"extra":[1],"email":null} gives platformId 5 and id 12,
            // skips extra, and leaves email at its default.
            jsonReader.endObject();
            return builder.build();
        }

        @Override
        public String toString() {
            // Identifies the adapter as "TypeAdapter(Account)" in logs and debug output.
            return "TypeAdapter(" + "Account" + ")";
        }
    }
}
