/*
 * Source-retained annotation holding four int constants, 0x00 through 0x03.
 */
package app.guide.align;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AlignFlags {
    int VALUE_ZERO = 0x00;
    int VALUE_ONE = 0x01;
    int VALUE_TWO = 0x02;
    int VALUE_THREE = 0x03;
}
