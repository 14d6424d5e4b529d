/*
 * A RelativeLayout that inflates a seven-cell strip for the current week, then fills in the month
 * label, the weekday headers and the day-of-month numbers. While doing so it records each cell's
 * local-midnight timestamp in mWeeklyDatesList. That list is shared state, read later by
 * setDosesOnWeeklyCalendar and by the first- and last-day getters. setDosesOnWeeklyCalendar groups
 * timed entries by the ISO date string of each displayed day and keeps a DoseWeeklyCalendar
 * summary for today and earlier days. It then chooses missed, taken, today-taken or empty icons
 * for each cell's two slots. That choice depends on the entry count, whether an entry was after
 * noon, where the day sits relative to today, and the main account's creation date.
 */
package com.rendatix.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.myvumerity.R;
import com.rendatix.App;
import com.rendatix.model.Account;
import com.rendatix.model.ICalendarDisplayable;
import com.rendatix.utils.DateConvertUtils;
import com.rendatix.utils.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.threeten.bp.LocalDate;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;

public class WeeklyCalendar extends RelativeLayout {
    /**
     * Decides the order of both the header names and the day cells. configFirstDayOfWeek writes it
     * before anything reads it.
     */
    private boolean mIsStartWeekOnSunday = true;

    private Context mContext;
    /**
     * Created in configFirstDayOfWeek and read by configMonth, so that step must run first. It
     * holds the moment of construction, so the month label is not refreshed afterward.
     */
    private Calendar mCalendar;
    private LayoutInflater mInflater;
    /**
     * Local-midnight epoch millis for each displayed cell, with index 0 as the leftmost cell. It
     * is empty until configCurrentDayOfWeek fills it with seven values.
     */
    private List<Long> mWeeklyDatesList;
    /**
     * Rebuilt on each non-skipped call of setDosesOnWeeklyCalendar. It only holds displayed days
     * that are today or earlier.
     */
    private List<DoseWeeklyCalendar> mDoseWeeklyCalendarList;
    /**
     * The last list accepted by setDosesOnWeeklyCalendar, kept by reference so repeat calls can be
     * detected. It starts empty.
     */
    private List<ICalendarDisplayable> mCurrentCalendarDisplayable;

    public WeeklyCalendar(Context context) {
        super(context);
        mWeeklyDatesList = new ArrayList<>();
        mDoseWeeklyCalendarList = new ArrayList<>();
        mCurrentCalendarDisplayable = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
        mContext = context;
        // Must come after the field setup above: init inflates through mInflater and reads
        // mContext, and configCurrentDayOfWeek fills mWeeklyDatesList.
        init();
    }

    public WeeklyCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWeeklyDatesList = new ArrayList<>();
        mDoseWeeklyCalendarList = new ArrayList<>();
        mCurrentCalendarDisplayable = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
        mContext = context;
        init();
    }

    public WeeklyCalendar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mWeeklyDatesList = new ArrayList<>();
        mDoseWeeklyCalendarList = new ArrayList<>();
        mCurrentCalendarDisplayable = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
        mContext = context;
        init();
    }

    public WeeklyCalendar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mWeeklyDatesList = new ArrayList<>();
        mDoseWeeklyCalendarList = new ArrayList<>();
        mCurrentCalendarDisplayable = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
        mContext = context;
        init();
    }

    /**
     * Init the widget
     */
    public void init() {
        // Order matters: configFirstDayOfWeek creates mCalendar and sets the start-day flag that
        // the config steps after it use.
        configFirstDayOfWeek();
        // Inflating with attachToRoot true makes the day cells children of this view, which is why
        // setDosesOnWeeklyCalendar can later find them through this.
        View view = mInflater.inflate(R.layout.weekly_calendar_view, this, true);
        configMonth(view);
        configHeaderDayOfWeek(view);
        configCurrentDayOfWeek(view);
    }

    /**
     * Configure current month
     */
    private void configMonth(View view) {
        // The full month name in the device's default locale, for the instant mCalendar was
        // created.
        String monthStr = mCalendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
        TextView monthTV = view.findViewById(R.id.weekly_calendar_view_tv_month);
        monthTV.setText(monthStr);
    }

    /**
     * Configure the first week's day of the week
     */
    private void configFirstDayOfWeek() {
        mIsStartWeekOnSunday = true;
        // A Locale.US calendar starts its week on Sunday, so the check below sets the flag to
        // true.
        mCalendar = Calendar.getInstance(Locale.US);
        if (mCalendar.getFirstDayOfWeek() == Calendar.SUNDAY) {
            mIsStartWeekOnSunday = true;
        } else {
            mIsStartWeekOnSunday = false;
        }
    }

    /**
     * Configure header's day of the week
     */
    private void configHeaderDayOfWeek(View view) {
        int index = 0;
        String[] daysWeekName = null;
        if (mIsStartWeekOnSunday) {
            daysWeekName = mContext.getResources().getStringArray(R.array.week_days_short_sunday);
        } else {
            daysWeekName = mContext.getResources().getStringArray(R.array.week_days_short_monday);
        }
        // The chosen array's names are written in order, with index 0 going to the first cell.
        // getDayView sends any index of 6 or more to the seventh cell.
        for (String dayWeekName : daysWeekName) {
            View dayView = getDayView(view, index);
            TextView dayWeekTV = dayView.findViewById(R.id.weekly_calendar_view_day_tv_header);
            dayWeekTV.setText(dayWeekName);
            index++;
        }
    }

    /**
     * Configure the day numbers of the current week
     */
    private void configCurrentDayOfWeek(View view) {
        // Today at local midnight, so every stored millis value is a day start that isDoseBefore
        // and isDoseSameDay can compare exactly.
        Calendar cal = Calendar.getInstance(Locale.US);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        // Setting DAY_OF_WEEK moves within the calendar's current Sunday-to-Saturday week. For
        // example, on Wednesday the 10th, SUNDAY yields the 7th and SATURDAY the 13th; the week
        // can cross a month end, such as Sunday the 30th followed by Monday the 1st.
        cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        int dSundayInt = cal.get(Calendar.DAY_OF_MONTH);
        long dSundayLong = cal.getTimeInMillis();

        cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        int dMondayInt = cal.get(Calendar.DAY_OF_MONTH);
        long dMondayLong = cal.getTimeInMillis();

        cal.set(Calendar.DAY_OF_WEEK, Calendar.TUESDAY);
        int dTuesdayInt = cal.get(Calendar.DAY_OF_MONTH);
        long dTuesdayLong = cal.getTimeInMillis();

        cal.set(Calendar.DAY_OF_WEEK, Calendar.WEDNESDAY);
        int dWednesdayInt = cal.get(Calendar.DAY_OF_MONTH);
        long dWednesdayLong = cal.getTimeInMillis();

        cal.set(Calendar.DAY_OF_WEEK, Calendar.THURSDAY);
        int dThursdayInt = cal.get(Calendar.DAY_OF_MONTH);
        long dThursdayLong = cal.getTimeInMillis();

        cal.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY);
        int dFridayInt = cal.get(Calendar.DAY_OF_MONTH);
        long dFridayLong = cal.getTimeInMillis();

        cal.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        int dSaturdayInt = cal.get(Calendar.DAY_OF_MONTH);
        long dSaturdayLong = cal.getTimeInMillis();

        List<Integer> listNumDayOfWeek = new ArrayList<>();
        // Cleared so that the list always ends with exactly seven entries, in the same order as
        // listNumDayOfWeek.
        mWeeklyDatesList.clear();
        if (mIsStartWeekOnSunday) {
            listNumDayOfWeek.add(dSundayInt);
            listNumDayOfWeek.add(dMondayInt);
            listNumDayOfWeek.add(dTuesdayInt);
            listNumDayOfWeek.add(dWednesdayInt);
            listNumDayOfWeek.add(dThursdayInt);
            listNumDayOfWeek.add(dFridayInt);
            listNumDayOfWeek.add(dSaturdayInt);

            mWeeklyDatesList.add(dSundayLong);
            mWeeklyDatesList.add(dMondayLong);
            mWeeklyDatesList.add(dTuesdayLong);
            mWeeklyDatesList.add(dWednesdayLong);
            mWeeklyDatesList.add(dThursdayLong);
            mWeeklyDatesList.add(dFridayLong);
            mWeeklyDatesList.add(dSaturdayLong);
        } else {
            listNumDayOfWeek.add(dMondayInt);
            listNumDayOfWeek.add(dTuesdayInt);
            listNumDayOfWeek.add(dWednesdayInt);
            listNumDayOfWeek.add(dThursdayInt);
            listNumDayOfWeek.add(dFridayInt);
            listNumDayOfWeek.add(dSaturdayInt);
            listNumDayOfWeek.add(dSundayInt);

            mWeeklyDatesList.add(dMondayLong);
            mWeeklyDatesList.add(dTuesdayLong);
            mWeeklyDatesList.add(dWednesdayLong);
            mWeeklyDatesList.add(dThursdayLong);
            mWeeklyDatesList.add(dFridayLong);
            mWeeklyDatesList.add(dSaturdayLong);
            mWeeklyDatesList.add(dSundayLong);
        }
        // Writes the numbers in list order, so cell i shows the day whose midnight is
        // mWeeklyDatesList entry i.
        int index = 0;
        for (int aListNumDayOfWeek : listNumDayOfWeek) {
            View dayView = getDayView(view, index);
            TextView dayMonthTV = dayView.findViewById(R.id.weekly_calendar_view_day_tv_day_of_week);
            dayMonthTV.setText(Integer.toString(aListNumDayOfWeek));

            index++;
        }
    }

    /**
     * Set icon for each day with dose info.
     */
    public void setDosesOnWeeklyCalendar(List<ICalendarDisplayable> listCalendarDisplayable) {
        // Cleared before the early return, so a skipped call leaves the summary list empty while
        // icons drawn earlier stay on screen.
        mDoseWeeklyCalendarList.clear();
        // Only a change in the list counts as new data. A list equal to the last one is skipped,
        // including an empty list on the first call.
        if (listCalendarDisplayable == null || mCurrentCalendarDisplayable.equals(listCalendarDisplayable)) {
            //There is no new adherence data
            return;
        }
        // Keeps the caller's list object itself. List.equals compares elements in order, so
        // passing the same object again, or any list with equal elements in the same order,
        // returns early.
        mCurrentCalendarDisplayable = listCalendarDisplayable;
        Log.d("WeeklyCalendar", "Size: " + listCalendarDisplayable.size());
        //Find all adherence and build the DoseWeeklyCalendar list
        for (long day : mWeeklyDatesList) {
            // Days and entries are matched by equality of the strings DateConvertUtils returns for
            // their epoch millis.
            String dateIso8601 = DateConvertUtils.getDateIso8601(day);

            int numDoseDays = 0;
            boolean hasAmAdherence = false;
            boolean hasPmAdherence = false;

            for (ICalendarDisplayable doseforCalendar : listCalendarDisplayable) {
                // The entry's zoned time is reduced to an instant before formatting, so its date
                // string comes from the millis, not from its own zone fields.
                long dateDose = doseforCalendar.happenedAt().toInstant().toEpochMilli();
                String dateIso8601Dose = DateConvertUtils.getDateIso8601(dateDose);
                if (dateIso8601Dose.equals(dateIso8601)) {
                    if (hasAMAdherence(doseforCalendar)) {
                        hasAmAdherence = true;
                    }
                    if (hasPMAdherence(doseforCalendar)) {
                        hasPmAdherence = true;
                    }
                    // Counts every matching entry regardless of the two flags; three entries on
                    // one day give 3.
                    numDoseDays++;
                }
            }

            //Add entry for past days and the current day
            if (isDoseBefore(day) || isDoseSameDay(day)) {
                // Future days get no summary, so the icon loop below leaves their cells as they
                // are.
                DoseWeeklyCalendar doseWeeklyCalendar = new DoseWeeklyCalendar();
                doseWeeklyCalendar.setDateIso8601(dateIso8601);
                doseWeeklyCalendar.setNumDoses(numDoseDays);
                doseWeeklyCalendar.setHasAMAdherence(hasAmAdherence);
                doseWeeklyCalendar.setHasPMAdherence(hasPmAdherence);

                mDoseWeeklyCalendarList.add(doseWeeklyCalendar);
            }
        }

        //Set icons for the current week
        int index = 0;
        // index advances once per displayed day, even when no summary matches, so it stays aligned
        // with the cell order from configCurrentDayOfWeek.
        for (long day : mWeeklyDatesList) {
            String dateIso8601Day = DateConvertUtils.getDateIso8601(day);

            for (DoseWeeklyCalendar doseWeeklyCalendar : mDoseWeeklyCalendarList) {
                if (dateIso8601Day.equals(doseWeeklyCalendar.getDateIso8601())) {
                    // The cell is looked up under this view, which holds the layout inflated in
                    // init.
                    View dayTV = getDayView(this, index);
                    ImageView firstDoseImage = dayTV.findViewById(R.id.weekly_calendar_view_day_iv_first_dose);
                    ImageView secondDoseImage = dayTV.findViewById(R.id.weekly_calendar_view_day_iv_second_dose);
                    int numDoseDays = doseWeeklyCalendar.getNumDoses();

                    // Past-day cases, which all require a day after account creation: 0 entries
                    // give missed/missed, 1 entry after noon gives missed/taken, 1 entry at or
                    // before noon gives taken/missed, and 2 entries give taken/taken.
                    boolean isDoseAfterAccCreation = isDoseAfterAccountCreated(day);

                    //Doses in the past
                    if (numDoseDays == 0 && isDoseBefore(day) && isDoseAfterAccCreation) {
                        firstDoseImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_weekly_calendar_dose_missed_24dp));
                        secondDoseImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_weekly_calendar_dose_missed_24dp));
                    } else if (numDoseDays == 1 && isDoseBefore(day) && isDoseAfterAccCreation) {
                        // With exactly one entry, the PM flag decides which slot is shown as
                        // taken; the other slot is shown as missed.
                        if (doseWeeklyCalendar.getHasPMAdherence()) {
                            firstDoseImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_weekly_calendar_dose_missed_24dp));
                            secondDoseImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_weekly_calendar_dose_taken_24dp));
                        } else {
                            firstDoseImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_weekly_calendar_dose_taken_24dp));
                            secondDoseImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_weekly_calendar_dose_missed_24dp));
                        }
                    } else if (numDoseDays == 2 && isDoseBefore(day) && isDoseAfterAccCreation) {
                        //The hasOnlyPmAdherence is not taken into account here.
                        firstDoseImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_weekly_calendar_dose_taken_24dp));
                        secondDoseImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_weekly_calendar_dose_taken_24dp));
                    }
                    //Doses in the same day. The current day is not included in the 'isDoseBefore'
                    else if (numDoseDays == 1 && isDoseSameDay(day)) {
                        // Today only uses today-taken and empty icons, so an untaken slot today is
                        // shown as empty, not missed. Zero entries today fall through to the final
                        // else.
                        if (doseWeeklyCalendar.getHasPMAdherence()) {
                            firstDoseImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_weekly_calendar_dose_empty_24dp));
                            secondDoseImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_weekly_calendar_dose_today_taken_24dp));
                        } else {
                            firstDoseImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_weekly_calendar_dose_today_taken_24dp));
                            secondDoseImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_weekly_calendar_dose_empty_24dp));
                        }
                    } else if (numDoseDays == 2 && isDoseSameDay(day)) {
                        //The hasOnlyPmAdherence is not taken into account here.
                        firstDoseImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_weekly_calendar_dose_today_taken_24dp));
                        secondDoseImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_weekly_calendar_dose_today_taken_24dp));
                    } else {
                        // Also reached for counts above 2, for past days not after account
                        // creation, and for past days when no main account is returned.
                        firstDoseImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_weekly_calendar_dose_empty_24dp));
                        secondDoseImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_weekly_calendar_dose_empty_24dp));
                    }
                }
            }
            index++;
        }
    }

    /**
     * Delegates to DateUtils with the entry's zoned time as given. Noon itself is counted by
     * hasAMAdherence instead.
     */
    boolean hasPMAdherence(ICalendarDisplayable doseforCalendar) {
        ZonedDateTime time = doseforCalendar.happenedAt();
        return DateUtils.isAfterNoon(time);
    }

    /**
     * Includes the exact-noon case, so an entry at 12:00 sets the AM flag.
     */
    boolean hasAMAdherence(ICalendarDisplayable doseforCalendar) {
        ZonedDateTime time = doseforCalendar.happenedAt();
        return DateUtils.isBeforeNoon(time) || DateUtils.isAtNoon(time);
    }

    /**
     * Get day from week
     */
    private View getDayView(View view, int dayOfWeek) {

        // Indexes 0 to 5 map to cells 1 to 6. Every other value, including negatives and anything
        // above 6, returns the seventh cell.
        switch (dayOfWeek) {
            case 0:
                return view.findViewById(R.id.weekly_calendar_view_day_layout_1);
            case 1:
                return view.findViewById(R.id.weekly_calendar_view_day_layout_2);
            case 2:
                return view.findViewById(R.id.weekly_calendar_view_day_layout_3);
            case 3:
                return view.findViewById(R.id.weekly_calendar_view_day_layout_4);
            case 4:
                return view.findViewById(R.id.weekly_calendar_view_day_layout_5);
            case 5:
                return view.findViewById(R.id.weekly_calendar_view_day_layout_6);
            default:
                return view.findViewById(R.id.weekly_calendar_view_day_layout_7);
        }
    }

    /**
     * @return true if the day is before the current day
     */
    private boolean isDoseBefore(Long doseWeekMillis) {
        // Today's local midnight is the cut-off. Stored cell values are also midnights, so
        // yesterday's cell is before it and today's is not.
        Calendar currentDay = Calendar.getInstance(Locale.US);
        currentDay.set(Calendar.HOUR_OF_DAY, 0);
        currentDay.set(Calendar.MINUTE, 0);
        currentDay.set(Calendar.SECOND, 0);
        currentDay.set(Calendar.MILLISECOND, 0);

        Calendar dayRegistered = Calendar.getInstance(Locale.US);
        dayRegistered.setTimeInMillis(doseWeekMillis);

        return dayRegistered.before(currentDay);
    }

    /**
     * @return true if the day is the same as the current day
     */
    private boolean isDoseSameDay(Long doseWeekMillis) {
        Calendar currentDay = Calendar.getInstance(Locale.US);
        currentDay.set(Calendar.HOUR_OF_DAY, 0);
        currentDay.set(Calendar.MINUTE, 0);
        currentDay.set(Calendar.SECOND, 0);
        currentDay.set(Calendar.MILLISECOND, 0);

        Calendar dayRegistered = Calendar.getInstance(Locale.US);
        dayRegistered.setTimeInMillis(doseWeekMillis);

        // Exact millisecond equality. Stored cells match because both sides are local midnight,
        // but a timestamp later today would return false.
        return dayRegistered.getTime().equals(currentDay.getTime());
    }

    /**
     * @return true if the day is after the account creation
     */
    private Boolean isDoseAfterAccountCreated(Long doseMillis) {
        // Fetches the main account from the app component on every call. A null account makes the
        // result false.
        Account profile = App.appComponent.accountProvider().getMainAccount();
        if (profile != null) {
            LocalDate accountCreated = profile.createdAt().toLocalDate();
            // The creation date is reduced to its start of day in the system zone. A cell equal to
            // that midnight is not after it. For example, with an account created at 15:00 on the
            // 10th, the 10th's cell gives false and the 11th's gives true.
            Date dateCreationAccount = new Date(accountCreated.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
            Date dateDoseToCompare = new Date(doseMillis);
            //verify if Date is after account creation
            if (dateCreationAccount.before(dateDoseToCompare)) {
                return true;
            }
        }
        return false;
    }


    public Long getMillisFirstDayShown() {
        // Returns the leftmost cell's midnight, which is index 0 of the seven values stored during
        // construction.
        return mWeeklyDatesList.get(0);
    }

    public Long getMillisLastDayShown() {
        // Returns the rightmost cell's midnight, which is index 6 after construction.
        return mWeeklyDatesList.get(mWeeklyDatesList.size() - 1);
    }

}
