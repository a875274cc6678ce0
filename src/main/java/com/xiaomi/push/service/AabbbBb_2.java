/*
 * Static PackageManager helpers that hide failures. AABa resolves an Intent to the component of
 * its default-matching activity, returning null on no match or error. aaBAABBaB reports whether a
 * component's activity info can be looked up, returning false on any exception.
 */
package com.xiaomi.push.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

public class AabbbBb_2
{
  public static ComponentName AABa(Context paramContext, Intent paramIntent)
  {
    ComponentName localComponentName = null;
    if (paramIntent != null)
    try
    {
      // MATCH_DEFAULT_ONLY limits matches to activities declaring CATEGORY_DEFAULT; no match
      // yields null.
      ResolveInfo localResolveInfo = paramContext.getPackageManager().resolveActivity(paramIntent, PackageManager.MATCH_DEFAULT_ONLY);
      if (localResolveInfo != null)
      {
        // targetActivity is set for activity-alias entries, so the real activity class is used
        // instead of the alias name.
        String str = TextUtils.isEmpty(localResolveInfo.activityInfo.targetActivity) ? localResolveInfo.activityInfo.name : localResolveInfo.activityInfo.targetActivity;
        localComponentName = new ComponentName(localResolveInfo.activityInfo.packageName, str);
        
      }
    }
    catch (Exception localException)
    { 
    }
    return localComponentName;
  }

  public static boolean aaBAABBaB(Context paramContext, ComponentName paramComponentName)
  {
    boolean bool;
    try
    {
      new Intent().setComponent(paramComponentName);
      // 128 is PackageManager.GET_META_DATA; a NameNotFoundException for an absent component lands
      // in the catch and gives false.
      paramContext.getPackageManager().getActivityInfo(paramComponentName, 128);
      bool = true;
    }
    catch (Exception localException)
    {
      bool = false;
    }
    
    return bool;
  }
}
