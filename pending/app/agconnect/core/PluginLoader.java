/*
 * Contract for a loader that is set up with a Context and then returns a list of LoadingDialog
 * items built from a Context.
 */
package app.agconnect.core;

import android.content.Context;

import java.util.List;

public interface PluginLoader {
  void init(Context context);
  
  List<LoadingDialog> loadItems(Context context);
}
