/*
 * Turns millisecond timestamps and durations into display strings for transaction lists, minting
 * periods, funding and donation dates. formatTransactionDate picks one of two styles from a build
 * constant. Style 1 measures elapsed time against the device clock and falls back to a Joda date
 * after a day. Style 2 compares calendar fields of the timestamp and of now, and uses the shared
 * static SimpleDateFormat fields. Plural and string resources come from the Context passed in.
 */
package com.veldevo.platincoins.utils;

import android.content.Context;
import android.content.res.Resources;

import com.veldevo.platincoins.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public final class DateUtil {
    /**
     * 365 days of 86,400,000 ms each; leap days are not counted.
     */
    public static final long MILLIS_IN_YEAR = 31536000000L;
    public static final int MONTHS_IN_YEAR = 12;
    private static final String MESSAGE_SHORT_DATE_PATTERN = "dd MMMM";
    private static final long MILLIS_IN_SECOND = 1000;
    private static final long SECONDS_IN_MINUTE = 60;
    private static final long MINUTES_IN_HOUR = 60;
    private static final long HOURS_IN_DAY = 24;
    private static final long MILLIS_IN_DAY = 86400000L;
    /**
     * These formatters get no explicit locale, so month and weekday names and the time zone follow
     * the device defaults.
     */
    private static final SimpleDateFormat TIMESTAMP_YEAR = new SimpleDateFormat("d MMMM yyyy");
    private static final SimpleDateFormat TIMESTAMP_MONTH = new SimpleDateFormat("HH:mm, d MMM");
    private static final SimpleDateFormat TIMESTAMP_WEEK = new SimpleDateFormat("HH:mm, EEEE");
    private static final SimpleDateFormat TIMESTAMP_HOURS_MINUTES = new SimpleDateFormat("HH:mm");
    private static final long MINUTE = TimeUnit.MINUTES.toMillis(1);
    private static final long HOUR = TimeUnit.HOURS.toMillis(1);
    /**
     * Joda pattern for a two-digit day and the full month name, with no year or time.
     */
    private static DateTimeFormatter dateFormatFull = DateTimeFormat.forPattern(MESSAGE_SHORT_DATE_PATTERN);

    private DateUtil() {
    }

    public static String getFormattedFullDate(DateTime dateTime) {
        return dateFormatFull.print(dateTime);
    }

    public static String formatTransactionDate(Context context, long timestamp) {
        // Any value other than 1 or 2 throws on every call, not at startup.
        switch (BuildUtils.TRANSACTION_DATE_FORMAT) {
            case 1:
                return formatTransactionDate1(context, timestamp);
            case 2:
                return formatTransactionDate2(context, timestamp);
            default:
                throw new UnsupportedOperationException("Unknown TRANSACTION_DATE_FORMAT in BuildUtils: " + BuildUtils.TRANSACTION_DATE_FORMAT);
        }
    }

    private static String formatTransactionDate1(Context context, long timestamp) {
        Date now = Calendar.getInstance().getTime();
        // Each unit is truncated by integer division. For example, 90,500 ms ago gives 90 s, 1
        // min, 0 h and 0 d, so the minutes branch is chosen. A timestamp in the future gives a
        // negative count and lands in the seconds branch.
        long seconds = (now.getTime() - timestamp) / MILLIS_IN_SECOND;
        long minutes = seconds / SECONDS_IN_MINUTE;
        long hours = minutes / MINUTES_IN_HOUR;
        long days = hours / HOURS_IN_DAY;
        if (minutes < 1) {
            // The count is cast to int only to choose the plural form; the long itself fills the
            // format argument.
            return context.getResources().
                    getQuantityString(R.plurals.plurals_wallet_seconds, (int) seconds, seconds);
        } else if (hours < 1) {
            return context.getResources().
                    getQuantityString(R.plurals.plurals_wallet_minutes, (int) minutes, minutes);
        } else if (days < 1) {
            return context.getResources().
                    getQuantityString(R.plurals.plurals_wallet_hours, (int) hours, hours);
        } else {
            // At 24 hours or more, only the day and month are shown, even across years.
            return getFormattedFullDate(new DateTime(timestamp));
        }
    }

    private static String formatTransactionDate2(Context context, long timestamp) {
        // Zero or negative timestamps return null, so callers must handle a null label.
        if (timestamp > 0) {
            final Calendar nowCalendar = Calendar.getInstance();
            final Calendar tsCalendar = Calendar.getInstance();
            tsCalendar.setTimeInMillis(timestamp);

            if (tsCalendar.get(Calendar.YEAR) == nowCalendar.get(Calendar.YEAR)) {
                Resources res = context.getResources();

                // Same year and same day-of-year means the timestamp is from today.
                if (tsCalendar.get(Calendar.DAY_OF_YEAR) == nowCalendar.get(Calendar.DAY_OF_YEAR)) {
                    long delta = nowCalendar.getTimeInMillis() - tsCalendar.getTimeInMillis();
                    // Under 60,000 ms gives the fixed phrase. For example, a delta of 150,000 ms
                    // gives 2 through integer division in the minutes branch.
                    if (delta < MINUTE) {
                        return res.getString(R.string.timestamp_moment_ago);
                    } else if (delta < HOUR) {
                        long minutesValue = delta / MINUTE;
                        return res.getQuantityString(R.plurals.timestamp_min_ago_format, (int) minutesValue, minutesValue);
                    } else {
                        // An hour or more earlier today shows only the clock time.
                        return TIMESTAMP_HOURS_MINUTES.format(timestamp);
                    }
                } else {
                    // Both days are in the same year here. So 31 December seen on 1 January fails
                    // the outer year test and gets the full-year format, not "yesterday".
                    if (tsCalendar.get(Calendar.DAY_OF_YEAR) + 1 == nowCalendar.get(Calendar.DAY_OF_YEAR)) {
                        return res.getString(R.string.timestamp_yesterday_format, TIMESTAMP_HOURS_MINUTES.format(timestamp));
                    } else if (tsCalendar.get(Calendar.WEEK_OF_YEAR) == nowCalendar.get(Calendar.WEEK_OF_YEAR)) {
                        return TIMESTAMP_WEEK.format(timestamp);
                    } else {
                        return TIMESTAMP_MONTH.format(timestamp);
                    }
                }
            } else {
                return TIMESTAMP_YEAR.format(timestamp);
            }
        } else {
            return null;
        }
    }

    public static String formatPrettyPeriod(Context context, long timePeriod) {
        // Truncates to whole minutes. For example, 1,500 minutes gives h=25 and m=0, then d=1 and
        // h=1, which uses the days-hours-minutes string.
        long minutes = TimeUnit.MILLISECONDS.toMinutes(timePeriod);
        long d, h, m;
        if (minutes < MINUTES_IN_HOUR) {
            m = minutes;
            return context.getString(R.string.transaction_minted_delta_m, m);
        }

        h = minutes / MINUTES_IN_HOUR;
        m = minutes % MINUTES_IN_HOUR;

        if (h < HOURS_IN_DAY) {
            return context.getString(R.string.transaction_minted_delta_hm, h, m);
        }

        d = h / HOURS_IN_DAY;
        h %= HOURS_IN_DAY;

        return context.getString(R.string.transaction_minted_delta_dhm, d, h, m);
    }

    public static String toSmartContractTxDate(long timeStamp) {
        // A new formatter is built per call. "hh" is a 12-hour clock paired with the AM/PM marker.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MMM/yyyy hh:mm:ss a");
        return sdf.format(new Date(timeStamp));
    }

    public static String toMintingTxOfSmartContractDate(long timeStamp) {
        return toSmartContractTxDate(timeStamp);
    }

    public static String toFundingTxPeriodDate(long timeStamp) {
        // A three-letter year pattern prints the full year number, the same as "yyyy".
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MMM/yyy");
        return sdf.format(new Date(timeStamp));
    }

    public static String toDonationPeriodDate(long timeStamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyy");
        return sdf.format(new Date(timeStamp));
    }

    public static long daysCountToMillis(int days) {
        // The int is promoted to long before multiplying, so 30 days gives 2,592,000,000 without
        // int overflow.
        return days * MILLIS_IN_DAY;
    }
}
