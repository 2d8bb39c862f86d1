/*
 * Formats a millisecond duration as a zero-padded minutes:seconds string.
 */
package elrodex.shanxi.baiguo.tang.utils;

import java.util.Locale;

public class TimeUtils {

    /**
     * 剩余时间格式化为 分:秒，如 125000 得 "02:05"；满一小时后分钟继续累加（"90:00"）
     */
    public static String getTimeFormatMinuteAndSecond(long time) {
        // planCancelTime 单位为毫秒（剩余时长）
        long seconds = time / 1000;
        // For 3599999 ms, 3599 s gives 59 and 59, so the result is 59:59; the leftover 999 ms are
        // dropped by integer division.
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
