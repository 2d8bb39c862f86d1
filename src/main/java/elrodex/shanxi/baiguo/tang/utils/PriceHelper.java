/*
 * Formats quantities and prices as display strings, and does price arithmetic through BigDecimal
 * on decimal strings so the binary rounding of doubles does not creep into results. Unparseable
 * input turns into 0 or 0.00 instead of an exception.
 */
package elrodex.shanxi.baiguo.tang.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class PriceHelper {
    /**
     * @描述:格式化数量，一万及以上以“万”为单位
     */
    public static String formatQuantity(int quantity) {
        // Values from 10000 up are shown in units of ten thousand with one truncated decimal:
        // 12345 gives 12 / 10, so 1.2万, and 10000 gives 1.0万.
        if (quantity < 10000)
            return quantity + "";
        return (quantity / 1000) * 1.0 / 10 + "万";
    }


    public static String getRint(double value) {
        // Rounds half-even to two decimals, with no leading zero for values under one: 0.5 gives
        // .50.
        return new DecimalFormat("#.00").format(value);
    }


    public static String getPriceFormatToInteger(String value) {
        String result;
        double price = doubleParse(value);
        int intPrice = (int) price;
        // Whole numbers drop their decimals: 12.0 gives 12. A value like 12.345 goes to
        // getPriceTo2f and gives 12.34; unparseable text gives 0.
        if (price == intPrice) {
            result = "" + intPrice;
        } else {
            result = getPriceTo2f(value);
        }
        return result;
    }

    /**
     * 乘法精确计算
     *
     * @param value1
     * @param value2
     * @descirbe:返回double型的计算结果
     */
    public static double multiplyPrice(double value1, double value2) {
        // Going through each double's decimal string means 0.1 × 3 yields 0.3, not
        // 0.30000000000000004; the add and minus overloads work the same way.
        return multiplyPrice(value1 + "", value2 + "");
    }

    /**
     * 乘法精确计算
     *
     * @param ds1
     * @param ds2
     * @descirbe:返回double型的计算结果，如果所传参数不是可转化的“数字”则返回0.
     */
    public static double multiplyPrice(String ds1, String ds2) {
        // The result stays 0.0 when either string is null or not a number, because the exception
        // is discarded; the add and minus versions do the same.
        double sum = 0.0;
        try {
            BigDecimal bd1 = new BigDecimal(ds1);
            BigDecimal bd2 = new BigDecimal(ds2);

            sum = bd1.multiply(bd2).doubleValue();
        } catch (Exception e) {
        }
        return sum;
    }

    /**
     * 加法精确计算
     *
     * @param value1
     * @param value2
     * @descirbe:返回double型的计算结果
     */
    public static double addPrice(double value1, double value2) {
        return addPrice(value1 + "", value2 + "");
    }

    /**
     * 加法精确计算
     *
     * @param ds1
     * @param ds2
     * @descirbe:返回double型的计算结果，如果所传参数不是可转化的“数字”则返回0.
     */
    public static double addPrice(String ds1, String ds2) {
        double sum = 0.0;
        try {
            BigDecimal bd1 = new BigDecimal(ds1);
            BigDecimal bd2 = new BigDecimal(ds2);

            sum = bd1.add(bd2).doubleValue();
        } catch (Exception e) {
        }
        return sum;
    }

    /**
     * 减法精确计算
     *
     * @param value1
     * @param value2
     * @descirbe:返回double型的计算结果
     */
    public static double minusPrice(double value1, double value2) {
        return minusPrice(value1 + "", value2 + "");
    }

    /**
     * 减法精确计算
     *
     * @param ds1
     * @param ds2
     * @descirbe:返回double型的计算结果，如果所传参数不是可转化的“数字”则返回0.
     */
    public static double minusPrice(String ds1, String ds2) {
        double sum = 0.0;
        try {
            BigDecimal bd1 = new BigDecimal(ds1);
            BigDecimal bd2 = new BigDecimal(ds2);
            sum = bd1.subtract(bd2).doubleValue();
        } catch (Exception e) {
        }
        return sum;
    }

    /**
     * 安全转换double
     *
     * @param price
     * @return
     */
    public static double doubleParse(String price) {
        double result = 0.0;
        try {
            // Null or unparseable text gives 0.0.
            result = Double.parseDouble(price);
        } catch (Exception e) {
            result = 0.0;
        }
        return result;
    }

    public static String getPriceTo2f(double value) {
        return formatPrice(value + "");
    }
    public static String getPriceTo2f(String value) {
        if (TextUtils.isEmpty(value)) {
            value = "0.00";
        }
        return formatPrice(value);
    }

    private static String formatPrice(String value) {
        String price = "0.00";

        // Empty text, or the word null in any letter case, gives 0.00.
        if (TextUtils.isEmpty(value) || "null".equals(value.toLowerCase())) {
            return price;
        }
        try {
            BigDecimal bigDecimal = new BigDecimal(value);
            DecimalFormat decimalFormat = new DecimalFormat("#0.00");
            // FLOOR rounds toward negative infinity: 1.999 gives 1.99 and -1.001 gives -1.01. The
            // #0.00 pattern keeps a leading zero, so 0.5 gives 0.50.
            decimalFormat.setRoundingMode(RoundingMode.FLOOR);
            price = decimalFormat.format(bigDecimal);
        } catch (Exception e) {
            price = "0.00";
            e.printStackTrace();
        }
        return price;
    }

}
