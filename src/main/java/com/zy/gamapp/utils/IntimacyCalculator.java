/*
 * Does double arithmetic through BigDecimal to avoid binary floating-point error, so add(0.1, 0.2)
 * gives 0.3 rather than 0.30000000000000004. Every public helper calls operate with an operation
 * code, a scale (-1 means leave the scale as it is) and an optional rounding mode.
 */
package com.zy.gamapp.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class IntimacyCalculator {

    /**
     * 使用BigDecimal来解决浮点运算的精度问题
     * BigDecimal.divide()：在BigDecimal中，处理无限不循环小数时没有默认的舍入模式，
     * 而BigDecimal本质是无限精度
     */
    public static final int OP_ADD = 0;
    public static final int OP_MULTIPLY = 1;
    public static final int OP_DIVIDE = 2;
    public static final int OP_SUBTRACT = 3;

    public static Double operate(Double d1,
                                 Double d2, int scale, int operation, RoundingMode roundingMode) {
        // Building from String.valueOf uses the shortest decimal form of the double, so 0.1 stays
        // 0.1 instead of the long binary expansion new BigDecimal(0.1) would give. A null argument
        // becomes the text "null", and the constructor throws NumberFormatException.
        BigDecimal b1 = new BigDecimal(String.valueOf(d1));
        BigDecimal b2 = new BigDecimal(String.valueOf(d2));
        switch (operation) {
            case OP_ADD:
                b2 = b1.add(b2);
                break;
            case OP_MULTIPLY:
                b2 = b1.multiply(b2);
                break;
            case OP_DIVIDE:
                // An exact divide throws for a non-terminating quotient such as 1/3, and the
                // fallback then uses the given scale or 2, and the given mode or HALF_DOWN, so 1/3
                // gives 0.33 and 2/3 gives 0.67. Division by zero also throws in the fallback and
                // propagates.
                try {
                    b2 = b1.divide(b2);
                } catch (ArithmeticException e) {
                    b2 = b1.divide(b2, scale != -1 ? scale : 2, roundingMode != null ? roundingMode : RoundingMode.HALF_DOWN);
                }
                break;
            case OP_SUBTRACT:
                b2 = b1.subtract(b2);
                break;
            default:
                // An unknown code leaves b2 null, so the setScale or doubleValue call below throws
                // NullPointerException.
                b2 = null;
                break;
        }
        //降低误差，使用setScale，处理小数
        if (roundingMode != null) {
            if (scale != -1) {
                // With HALF_UP and scale 2, multiplyScaled(1.005, 1.0) gives 1.0050, which rounds
                // to 1.01.
                b2 = b2.setScale(scale, roundingMode);
            }
        } else {
            if (scale != -1) {
                // setScale without a rounding mode throws ArithmeticException if digits would be
                // dropped. This is reachable when a scaled helper is given a null mode.
                b2 = b2.setScale(scale);
            }
        }
        // Converting back to double can bring binary representation error back into the returned
        // value.
        return b2.doubleValue();
    }


    public static Double add(Double d1, Double d2) {
        return operate(d1, d2, -1, OP_ADD, null);
    }

    public static Double subtract(Double d1, Double d2) {
        return operate(d1, d2, -1, OP_SUBTRACT, null);
    }


    public static Double multiply(Double d1, Double d2) {
        return operate(d1, d2, -1, OP_MULTIPLY, null);
    }

    /**
     * 乘积舍入
     */
    public static Double multiplyScaled(Double d1, Double d2, int scale, RoundingMode roundingMode) {
        return operate(d1, d2, scale, OP_MULTIPLY, roundingMode);
    }

    /**
     * 除法结果舍入
     */
    public static Double divideScaled(Double d1, Double d2, int scale, RoundingMode roundingMode) {
        return operate(d1, d2, scale, OP_DIVIDE, roundingMode);
    }


    /**
     * With scale -1 and no mode, the result is exact when the quotient terminates; otherwise it
     * falls back to 2 decimals with HALF_DOWN.
     */
    public static Double divide(Double d1, Double d2) {
        return operate(d1, d2, -1, OP_DIVIDE, null);
    }
}
