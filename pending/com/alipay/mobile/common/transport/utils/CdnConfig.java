/*
 * Decides whether a device falls into a grey-release group by comparing the trailing characters of
 * its device id with comma-separated thresholds read from configuration. Config-backed entry
 * points fetch the value through ConfigManager and pass it to matchGrayscale, which parses it and
 * delegates to matchDigits, where the character-by-character comparison happens. evaluateSwitch
 * adds A/B tagging on top, recording through SwitchTagBizUtil which group a matching device landed
 * in. Separate helpers give a random sampling check and a two-digit percentage bucket check. The
 * class holds no state.
 */
package com.alipay.mobile.common.transport.utils;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.Random;

import app.config4.ConfigManager;
import deviceid.DeviceIdProvider;
import switchconfig.SwitchConfig;

public class CdnConfig {
    /**
     * Returns whether the switch is on for this device, and an empty config value means off.
     * Without tag configuration the result is a plain loose match with no tag. With A/B testing
     * off, it is a loose match tagged normal.
     */
    public static final boolean evaluateSwitch(SwitchConfig paramSwitchConfig) {
        String str = ConfigManager.getInstance().getConfigValue(paramSwitchConfig);
        if (TextUtils.isEmpty(str))
            return false;
        SwitchTagBizUtil.TagConfig tagConfig = SwitchTagBizUtil.getTagConfig(paramSwitchConfig.getConfigName());
        if (tagConfig == null)
            return matchLooseConfig(paramSwitchConfig);
        if (!tagConfig.abTestEnabled) {
            boolean bool = matchLooseConfig(paramSwitchConfig);
            recordTag(bool, paramSwitchConfig.getConfigName(), SwitchTagBizUtil.SwTagValueSuffix.TAG_NORMAL);
            return bool;
        }
        // In A/B mode the value is parsed here and matched with matchIds, so the "0" and "-1"
        // shortcuts of matchGrayscale do not apply. Any non-numeric part turns the switch off.
        String[] arrayOfString = str.split(",");
        if (arrayOfString.length <= 0)
            return false;
        int i = arrayOfString.length;
        int[] arrayOfInt = new int[i];
        int j = 0;
        while (j < i) {
            try {
                arrayOfInt[j] = Integer.parseInt(arrayOfString[j]);
                j++;
            } catch (NumberFormatException numberFormatException) {
                LogCatUtil.error("SwitchGrayscaleUtil", "parseInt splitedArray exception = " + numberFormatException.toString(), numberFormatException);
                return false;
            }
        }
        // Ids under half of the last threshold form group B, the rest of the full range group A.
        int last = arrayOfInt[i - 1];
        boolean bool;
        // Halving 0 or 1 gives 0, and matchDigits never matches a last threshold of 0, so no A/B
        // split is made for these values.
        if (last <= 1) {
            bool = matchIds(DeviceIdProvider.getDeviceId(), arrayOfInt);
            recordTag(bool, paramSwitchConfig.getConfigName(), SwitchTagBizUtil.SwTagValueSuffix.TAG_NORMAL);
            return bool;
        }
        // A copy is made so that halving does not alter arrayOfInt, which the group A check
        // reuses. Example: thresholds 64,20 become 64,10. An id whose last character ranks 1 to 10
        // falls in group B, and one that ranks 11 to 20 falls in group A.
        int[] arrayOfInt1 = Arrays.copyOf(arrayOfInt, arrayOfInt.length);
        arrayOfInt1[arrayOfInt1.length - 1] = last / 2;
        bool = matchIds(DeviceIdProvider.getDeviceId(), arrayOfInt1);
        if (bool) {
            recordTag(bool, paramSwitchConfig.getConfigName(), SwitchTagBizUtil.SwTagValueSuffix.TAG_B);
            return bool;
        }
        // Group A devices are tagged, but the method still returns false, so only group B sees the
        // switch as on.
        bool = matchIds(DeviceIdProvider.getDeviceId(), arrayOfInt);
        if (bool)
            recordTag(bool, paramSwitchConfig.getConfigName(), SwitchTagBizUtil.SwTagValueSuffix.TAG_A);
        return false;
    }

    /**
     * Parses "x-y" and samples with odds of one in y/x, so "1-10" hits about one call in ten. A
     * wrong part count, non-numbers or x of 0 or less give false.
     */
    public static final boolean hitRatio(String paramString) {
        String[] arrayOfString = paramString.split("-");
        if (arrayOfString.length != 2)
            return false;
        try {
            int i = Integer.parseInt(arrayOfString[0]);
            if (i <= 0)
                return false;
            int j = Integer.parseInt(arrayOfString[1]);
            return randomHit(j, i);
        } catch (Exception exception) {
            LogCatUtil.warn("SwitchGrayscaleUtil", exception);
            return false;
        }
    }

    /**
     * Reads the switch's config value and matches it against this device's id.
     */
    public static final boolean matchConfig(SwitchConfig paramSwitchConfig, boolean paramBoolean) {
        String str = ConfigManager.getInstance().getConfigValue(paramSwitchConfig);
        return matchGrayscale(DeviceIdProvider.getDeviceId(), str, paramBoolean);
    }

    public static final boolean matchDigits(String paramString, int[] paramArrayOfint, boolean paramBoolean) {
        boolean bool = false;
        // Thresholds that are all 64 (or all -64 in strict mode) match every id.
        if (paramArrayOfint != null && paramArrayOfint.length > 0) {
            int j = 0;
            boolean bool1 = true;
            while (true) {
                if (j < paramArrayOfint.length) {
                    boolean k;
                    // In loose mode any entry other than 64 clears the flag. In strict mode any
                    // entry other than -64 clears it.
                    if (paramBoolean || paramArrayOfint[j] == 64) {
                        k = bool1;
                        if (paramBoolean) {
                            k = bool1;
                            if (paramArrayOfint[j] != -64)
                                k = false;
                        }
                    } else {
                        k = false;
                    }
                    j++;
                    bool1 = k;
                    continue;
                }
                if (bool1)
                    return true;
                break;
            }
        }
        // Each trailing character of the id is ranked by its 1-based position in the alphabet and compared with its threshold.
        if (paramString != null && paramString.length() >= 2 && paramArrayOfint != null && paramArrayOfint.length != 0 && paramArrayOfint[paramArrayOfint.length - 1] != 0) {
            String str = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ+/";
            int j = paramArrayOfint.length;
            int k = paramArrayOfint.length;
            int m = paramString.length();
            // Only as many positions as both the id and the array hold are compared. i1 is the
            // smaller length, and the first i1 thresholds line up with the last i1 characters.
            int i1 = j;
            if (k > m)
                i1 = paramString.length();
            j = 0;
            k = 1;
            while (true) {
                if (j < i1) {
                    // A character outside the alphabet gives indexOf -1 and so rank 0, which
                    // passes any non-negative threshold. Example: an id ending "a5" with
                    // thresholds 11,6 matches, because '5' ranks 6, which is at most 6, and 'a'
                    // ranks 11, which is at most 11.
                    m = str.indexOf(paramString.charAt(paramString.length() - k)) + 1;
                    int n = paramArrayOfint[i1 - k];
                    // In strict mode a negative threshold n inverts the test, so the rank must
                    // exceed n + 64; for example, -60 requires a rank above 4. Non-negative
                    // thresholds keep the loose rule that the rank is at most n.
                    if (paramBoolean && n < 0) {
                        n += 64;
                        if (m <= n)
                            break;
                    } else if (m > n) {
                        break;
                    }
                    j++;
                    k++;
                    continue;
                }
                // Reached only when every compared position passed.
                bool = true;
                break;
            }
        }
        return bool;
    }

    public static final boolean matchGrayscale(String paramString1, String paramString2, boolean paramBoolean) {
        // A value of "0" is always off, and "-1" is off in loose mode. In strict mode "-1" is
        // parsed and checked like any other threshold list.
        if (TextUtils.equals(paramString2, "0") || (!paramBoolean && TextUtils.equals(paramString2, "-1")))
            return false;
        try {
            // A null value or any non-integer part throws and is caught below, which gives false.
            String[] arrayOfString = paramString2.split(",");
            int j = arrayOfString.length;
            int[] arrayOfInt = new int[j];
            for (int i = 0; i < j; i++)
                arrayOfInt[i] = Integer.parseInt(arrayOfString[i]);
            return matchDigits(paramString1, arrayOfInt, paramBoolean);
        } catch (Throwable throwable) {
            LogCatUtil.warn("SwitchGrayscaleUtil", "grayscaleUtdid exception", throwable);
            return false;
        }
    }

    /**
     * Takes the id's last two characters as a number modulo 100 and tests whether it is below the
     * percentage. For example, an id ending "37" is in a 40 percent bucket but not in a 30 percent
     * one. A percentage of 100 or more always hits, 0 or less never does, and ids shorter than two
     * characters are left out.
     */
    public static boolean isInPercentBucket(String paramString, int paramInt) {
        if (paramInt >= 100)
            return true;
        if (paramInt <= 0)
            return false;
        if (!TextUtils.isEmpty(paramString) && paramString.length() >= 2)
            return (ActivityBoundCallback.parseLong(paramString.substring(paramString.length() - 2)) % 100L < paramInt);
        return false;
    }

    public static final boolean matchIds(String paramString, int[] paramArrayOfint) {
        return matchDigits(paramString, paramArrayOfint, false);
    }

    public static final boolean matchLoose(String paramString1, String paramString2) {
        return matchGrayscale(paramString1, paramString2, false);
    }

    public static final boolean matchLooseConfig(SwitchConfig paramSwitchConfig) {
        return matchConfig(paramSwitchConfig, false);
    }

    public static final boolean matchStrictConfig(SwitchConfig paramSwitchConfig) {
        return matchConfig(paramSwitchConfig, true);
    }

    public static final boolean matchStrictGrayscale(String paramString1, String paramString2) {
        return matchGrayscale(paramString1, paramString2, true);
    }

    public static final boolean matchStrictIds(String paramString, int[] paramArrayOfint) {
        return matchDigits(paramString, paramArrayOfint, true);
    }

    /**
     * Only a positive result is recorded, and a miss writes nothing.
     */
    public static final void recordTag(boolean paramBoolean, String paramString, SwitchTagBizUtil.SwTagValueSuffix paramSwTagValueSuffix) {
        if (!paramBoolean)
            return;
        SwitchTagBizUtil.putSwitchTag(paramString, paramSwTagValueSuffix);
    }

    /**
     * paramInt1 is the total and paramInt2 the divisor. A quotient of 0 or less makes nextInt
     * throw, and the catch turns that, like a division by zero, into false.
     */
    public static final boolean randomHit(int paramInt1, int paramInt2) {
        try {
            paramInt2 = paramInt1 / paramInt2;
            return (new Random().nextInt(paramInt2) == 0);
        } catch (Exception exception) {
            LogCatUtil.warn("SwitchGrayscaleUtil", exception);
            return false;
        }
    }
}
