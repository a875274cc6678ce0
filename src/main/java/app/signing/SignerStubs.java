/*
 * Static helpers that take an ApkSignerEngine but do no work. Both initWith and setExecutor throw
 * UnsupportedOperationException on every call, so neither one returns normally.
 */
package app.signing;

import dataio.TaskInstaller;

import com.android.apksig.ApkSignerEngine;

import java.util.Set;

public final class SignerStubs {
  public static Set initWith(
      ApkSignerEngine signerEngine, byte[] apkBytes, Set preservedEntries) {
    throw new UnsupportedOperationException("initWith method is not implemented");
  }

  public static void setExecutor(ApkSignerEngine signerEngine, TaskInstaller taskInstaller) {
    throw new UnsupportedOperationException("setExecutor method is not implemented");
  }
}
