package com.rendatix.model.type_adapters;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.rendatix.utils.LocalTextUtils;

import java.io.IOException;

public class JsonArrayToStringAdapter extends TypeAdapter<String> {

    /**
     * Writes a comma-separated string as a JSON array of its items, e.g. "a,b," becomes ["a","b"]
     * because split drops trailing empty items. An empty value writes null.
     */
    @Override public void write(JsonWriter out, String value) throws IOException {
        if (!LocalTextUtils.isEmpty(value)) {
            String[] items = value.split(",");
            out.beginArray();
            for (String item : items) {
                out.value(item);
            }
            out.endArray();
        } else {
            out.nullValue();
        }
    }

    /**
     * Reading is not supported: consumes the whole array and returns null.
     */
    @Override public String read(JsonReader in) throws IOException {
        in.beginArray();
        while (in.hasNext()) {
            in.skipValue();
        }
        in.endArray();
        return null;
    }
}
