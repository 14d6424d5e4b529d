/*
 * Wraps a chart's numbers and converts them to and from a bare JSON array of doubles. The
 * annotated GsonAdapter is used for payloads and for the series column, and equals and hashCode
 * compare the values by content.
 */
package com.rendatix.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Arrays;

/** The numbers of a chart card (for an adherence chart, the adherence in percent); a JSON array. */
@JsonAdapter(TimelineSeries.GsonAdapter.class)
public class TimelineSeries {
    private static final Gson GSON = new Gson();
    private final double[] values;

    public TimelineSeries(double[] values) {
        // The array is kept as given, so changing it later changes this series and its hash.
        this.values = values;
    }

    public double[] values() {
        return values;
    }

    public String asString() {
        // Produces a JSON array, for example [80.0,92.6]. A null array gives "null".
        return GSON.toJson(values);
    }

    @Override
    public boolean equals(Object o) {
        // Compares by content: two series holding equal numbers are equal even when they use
        // different arrays.
        return o instanceof TimelineSeries && Arrays.equals(values, ((TimelineSeries) o).values);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(values);
    }

    static final class GsonAdapter extends TypeAdapter<TimelineSeries> {
        @Override
        public void write(JsonWriter out, TimelineSeries value) throws IOException {
            GSON.getAdapter(double[].class).write(out, value == null ? null : value.values);
        }

        @Override
        public TimelineSeries read(JsonReader in) throws IOException {
            double[] values = GSON.getAdapter(double[].class).read(in);
            // A JSON null gives a null series instead of a series wrapping a null array.
            return values == null ? null : new TimelineSeries(values);
        }
    }
}
