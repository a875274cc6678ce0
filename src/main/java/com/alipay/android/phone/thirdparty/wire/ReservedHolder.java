/*
 * Declares a final class with no fields or methods.
 */
package com.alipay.android.phone.thirdparty.wire;

public final class ReservedHolder {
}
