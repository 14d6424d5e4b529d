/*
 * Holds one displayed day's dose summary as a plain mutable bean: the day as an ISO 8601 date
 * string, how many entries fell on that day, and two flags set from the entries' times of day.
 * WeeklyCalendar fills these objects and matches them to day cells by the date string.
 */
package com.rendatix.ui.component;

public class DoseWeeklyCalendar {

    private String dateIso8601;
    /**
     * Count of every entry matched to the day. WeeklyCalendar draws distinct icons only for 0, 1
     * and 2, so any higher count gets the empty icons.
     */
    private int numDoses;

    private boolean hasAMAdherence;
    private boolean hasPMAdherence;

    public String getDateIso8601() {
        return dateIso8601;
    }

    public void setDateIso8601(String dateIso8601) {
        this.dateIso8601 = dateIso8601;
    }

    public int getNumDoses() {
        return numDoses;
    }

    public void setNumDoses(int numDoses) {
        this.numDoses = numDoses;
    }

    public boolean getHasAMAdherence() {
        return hasAMAdherence;
    }

    public void setHasAMAdherence(boolean hasAMAdherence) {
        this.hasAMAdherence = hasAMAdherence;
    }

    public boolean getHasPMAdherence() {
        return hasPMAdherence;
    }

    public void setHasPMAdherence(boolean hasPMAdherence) {
        this.hasPMAdherence = hasPMAdherence;
    }

}
