/*
 * Computes the next alarm time from a base timestamp and three lists that the builder calls fill.
 * Fixed field values are written onto the base first. Repeating periods are then added until the
 * time is no longer in the past, and one-off offsets count only if they are not already past.
 * getNextAlarm returns the earliest candidate over all entries, or null when none qualifies, and
 * rebuilds each candidate from baseTime, so it can be called again later.
 */
package de.belnoza.util.alarm;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AlarmScheduler {

    /**
     * Each unit maps to a Calendar field, which addTo treats as an offset and setTo treats as an
     * absolute value.
     */
    public static enum Unit {
        SECONDS, MINUTES, HOURS, DAYS, WEEKS, MONTHS, DAY_OF_WEEK
    }

    /**
     * Epoch milliseconds; every candidate is rebuilt from this value and it is not changed after
     * construction.
     */
    private long baseTime;

    public AlarmScheduler(long baseTime) {
        this.baseTime = baseTime;
    }

    /**
     * Applied in insertion order, so at(19, HOURS).at(50, MINUTES) gives 19:50, with the base's
     * seconds and milliseconds left as they were.
     */
    private List<TimeEntry> fixedModifiers = new ArrayList<AlarmScheduler.TimeEntry>();
    private List<TimeEntry> everyAlarms = new ArrayList<AlarmScheduler.TimeEntry>();
    private List<TimeEntry> inAlarms = new ArrayList<AlarmScheduler.TimeEntry>();

    public AlarmScheduler at(int amount, Unit unit) {
        fixedModifiers.add(new TimeEntry(unit, amount));
        return this;
    }

    public Calendar getNextAlarm() {
        Calendar now = Calendar.getInstance();

        Calendar nextAlarm = null;

        for (TimeEntry everyAlarm : everyAlarms) {
            // The do-while adds the period at least once, so a base already in the future still
            // moves one period later; after that it lands on the first occurrence at or after now.
            Calendar testCal = getBaseCalWithFixedModifiersApplied();
            do
                everyAlarm.addTo(testCal);
            while (testCal.before(now));

            // The strict before check keeps the earlier entry when two candidates tie.
            if (nextAlarm == null || testCal.before(nextAlarm)) {
                nextAlarm = testCal;
            }
        }

        for (TimeEntry inAlarm : inAlarms) {
            Calendar testCal = getBaseCalWithFixedModifiersApplied();
            inAlarm.addTo(testCal);
            // A one-off time already past is dropped rather than rolled forward; a time equal to
            // now still counts.
            if (!testCal.before(now) && (nextAlarm == null || testCal.before(nextAlarm))) {
                nextAlarm = testCal;
            }
        }

        return nextAlarm;
    }

    /**
     * Each candidate gets a fresh calendar, so adding to one does not shift another.
     */
    private Calendar getBaseCalWithFixedModifiersApplied() {
        Calendar baseCal = Calendar.getInstance();
        baseCal.setTimeInMillis(baseTime);
        for (TimeEntry fixedModif : fixedModifiers) {
            fixedModif.setTo(baseCal);
        }
        return baseCal;
    }

    public AlarmScheduler scheduleEvery(int amount, Unit unit) {
        everyAlarms.add(new TimeEntry(unit, amount));
        return this;
    }

    public AlarmScheduler scheduleIn(int amount, Unit unit) {
        inAlarms.add(new TimeEntry(unit, amount));
        return this;
    }

    private class TimeEntry {
        private Unit unit;
        private int amount;

        public TimeEntry(Unit unit, int amount) {
            this.unit = unit;
            this.amount = amount;
        }

        /**
         * Calendar.add carries overflow into larger fields; for months it clamps the day, so day
         * 31 plus one month lands on the last day of a shorter month.
         */
        public void addTo(Calendar cal) {
            if (unit == Unit.SECONDS) {
                cal.add(Calendar.SECOND, amount);
            }
            if (unit == Unit.MINUTES) {
                cal.add(Calendar.MINUTE, amount);
            }
            if (unit == Unit.HOURS) {
                cal.add(Calendar.HOUR_OF_DAY, amount);
            }
            if (unit == Unit.DAYS) {
                cal.add(Calendar.DAY_OF_MONTH, amount);
            }
            if (unit == Unit.WEEKS) {
                cal.add(Calendar.WEEK_OF_YEAR, amount);
            }
            if (unit == Unit.MONTHS) {
                cal.add(Calendar.MONTH, amount);
            }
        }

        /**
         * Overwrites the field with the absolute amount, so MONTHS is zero-based here as it is in
         * Calendar.
         */
        public void setTo(Calendar cal) {
            if (unit == Unit.SECONDS) {
                cal.set(Calendar.SECOND, amount);
            }
            if (unit == Unit.MINUTES) {
                cal.set(Calendar.MINUTE, amount);
            }
            if (unit == Unit.HOURS) {
                cal.set(Calendar.HOUR_OF_DAY, amount);
            }
            if (unit == Unit.DAYS) {
                cal.set(Calendar.DAY_OF_MONTH, amount);
            }
            if (unit == Unit.DAY_OF_WEEK) {
                cal.set(Calendar.DAY_OF_WEEK, amount);
            }
            if (unit == Unit.WEEKS) {
                cal.set(Calendar.WEEK_OF_YEAR, amount);
            }
            if (unit == Unit.MONTHS) {
                cal.set(Calendar.MONTH, amount);
            }
        }
    }

}
