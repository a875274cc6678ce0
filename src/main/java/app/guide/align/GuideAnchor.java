/*
 * Source-retained annotation holding three int mode constants, 0x00 through 0x02.
 */
package app.guide.align;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface GuideAnchor {
    int MODE_NONE = 0x00;
    int MODE_START = 0x01;
    int MODE_END = 0x02;
}
