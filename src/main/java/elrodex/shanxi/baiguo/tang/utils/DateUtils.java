/*
 * Turns Calendar values into a weekday label or a yyyyMMdd integer. getDay and currentDate share
 * toDay, so both results can be compared numerically.
 */
package elrodex.shanxi.baiguo.tang.utils;

import java.util.Calendar;

public class DateUtils {

    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * 星期名称，如 周一
     */
    public static String getWeekDay(Calendar calendar) {
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes WEEK_DAYS
        // from 0.
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 毫秒时间戳所在的日期，本地时区，yyyyMMdd 形式的数字，如 20240105
     */
    public static int getDay(Long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return toDay(calendar);
    }

    /**
     * 今天，与 getDay 同一形式
     */
    public static Integer currentDate() {
        return toDay(Calendar.getInstance());
    }

    private static int toDay(Calendar calendar) {
        // MONTH is 0-based, hence the +1. The weights 10000 and 100 keep year, month and day in
        // separate digit groups, so numeric order matches calendar order.
        return calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
    }
}
