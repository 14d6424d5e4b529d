/*
 * Holds a card's buttons as a list and converts them to and from a bare JSON array through its
 * annotated GsonAdapter. Gson uses that adapter both for server payloads and for the buttons
 * column.
 */
package com.rendatix.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The buttons of a timeline card; a JSON array on the wire and in the database. */
@JsonAdapter(TimelineButtons.GsonAdapter.class)
public class TimelineButtons {
    private final List<TimelineButton> buttons;

    public TimelineButtons(List<TimelineButton> buttons) {
        // A null list becomes an empty one, so length and list never throw on a card without
        // buttons. Any other list is kept as given, not copied, so later changes to it show here.
        this.buttons = buttons == null ? new ArrayList<>() : buttons;
    }

    public int length() {
        return buttons.size();
    }

    public TimelineButton get(int index) {
        return buttons.get(index);
    }

    public List<TimelineButton> list() {
        return buttons;
    }

    static final class GsonAdapter extends TypeAdapter<TimelineButtons> {
        /**
         * A plain Gson, so TimelineButton fields are read by reflection under their field names,
         * not through any adapters the app registers.
         */
        private static final Gson GSON = new Gson();
        private final TypeAdapter<List<TimelineButton>> list =
                GSON.getAdapter(new TypeToken<List<TimelineButton>>() { });

        @Override
        public void write(JsonWriter out, TimelineButtons value) throws IOException {
            list.write(out, value == null ? null : value.buttons);
        }

        @Override
        public TimelineButtons read(JsonReader in) throws IOException {
            List<TimelineButton> read = list.read(in);
            // A JSON null gives a null TimelineButtons, not an empty one. An empty array gives an
            // empty one.
            return read == null ? null : new TimelineButtons(read);
        }
    }
}
