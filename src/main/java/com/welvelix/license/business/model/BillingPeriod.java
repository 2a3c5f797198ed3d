/*
 * Models a billing length as a unit plus a count, parsed from short codes such as "7d" or "P1M".
 * parseBillingPeriod lower-cases the text, takes the single character just before the trailing
 * unit letter as the count, and passes it to the matching build*Period factory. getPeriodInDays
 * multiplies that count by the unit's fixed day length from PeriodType.getDays, so months and
 * years are counted as 30 and 365 days.
 */
package com.welvelix.license.business.model;

import android.text.TextUtils;

public class BillingPeriod {

    public int periodValue;

    public enum PeriodType {
        DAY,
        WEEK,
        MONTH,
        YEAR,
        LIFETIME;

        /**
         * DAY has no case of its own and falls to the default, giving 1; LIFETIME gives
         * Integer.MAX_VALUE.
         */
        public int getDays() {
            switch (this){
                case WEEK:
                    return 7;
                case MONTH:
                    return 30;
                case YEAR:
                    return 365;
                case LIFETIME:
                    return Integer.MAX_VALUE;
                default:
                    return 1;
            }
        }
    }

    public PeriodType periodType;

    public BillingPeriod(PeriodType periodType, int periodValue) {
        this.periodValue = periodValue;
        this.periodType = periodType;
    }

    public static BillingPeriod buildDayPeriod(int value){
        return new BillingPeriod(PeriodType.DAY, value);
    }

    public static BillingPeriod buildWeekPeriod(int value){
        return new BillingPeriod(PeriodType.WEEK, value);
    }

    public static BillingPeriod buildMonthPeriod(int value){
        return new BillingPeriod(PeriodType.MONTH, value);
    }

    public static BillingPeriod buildYearPeriod(int value){
        return new BillingPeriod(PeriodType.YEAR, value);
    }

    /**
     * The count is 0, so getPeriodInDays on this period returns 0 * Integer.MAX_VALUE = 0.
     */
    public static BillingPeriod buildLifetimePeriod(){
        return new BillingPeriod(PeriodType.LIFETIME, 0);
    }

    public static BillingPeriod parseBillingPeriod(String billingPeriodString){
        // Null, empty and anything outside 2 to 3 characters return null; a non-digit count
        // reaches Integer.parseInt and throws NumberFormatException.
        if (TextUtils.isEmpty(billingPeriodString)
                || billingPeriodString.length() < 2
                || billingPeriodString.length() > 3){
            return null;
        }

        // Two chars: "<n><unit>"; three chars: "<prefix><n><unit>"
        String period = billingPeriodString.toLowerCase();
        // Example: "P1M" lower-cases to "p1m", and substring(1, 2) gives "1", so the trailing "m"
        // yields one month; "7d" takes substring(0, 1) = "7".
        String numberString = period.length() == 2 ? period.substring(0, period.length() - 1)
                : period.substring(1, period.length() - 1);
        if (period.endsWith("d")){
            return buildDayPeriod(Integer.parseInt(numberString));
        } else if (period.endsWith("w")){
            return buildWeekPeriod(Integer.parseInt(numberString));
        } else if (period.endsWith("m")){
            return buildMonthPeriod(Integer.parseInt(numberString));
        } else if (period.endsWith("y")){
            return buildYearPeriod(Integer.parseInt(numberString));
        } else {
            // An unknown unit letter such as "h" returns null rather than throwing.
            return null;
        }
    }

    public int getPeriodInDays() {
        // Example: MONTH with value 3 gives 3 * 30 = 90 days.
        return periodValue * periodType.getDays();
    }

    @Override
    public String toString() {
        return "BillingPeriod{" +
                "periodValue=" + periodValue +
                ", periodType=" + periodType +
                '}';
    }
}
