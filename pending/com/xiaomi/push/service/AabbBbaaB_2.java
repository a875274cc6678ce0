package com.xiaomi.push.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.content.Context;

/**
 * Task that holds a notification id, tag, context, package name and Notification. Its key comes
 * from aBBaB_2.abaA(id, tag), and running it passes all five values to aBBaB_2.aBBbb.
 */
public class AabbBbaaB_2 extends com.xiaomi.push.aBBbb_2.AABa_2
{  
  public final Context BaAb;
  public final String AbBA;
  public final Notification bBBBaBAbBb;
  public final int baAabba;
  public final String AaAAbbBBbb;

  public AabbBbaaB_2(int notifyId, String tag, Context paramContext, String packageName, Notification paramNotification)
  {
    super();
    this.baAabba = notifyId;
    this.AaAAbbBBbb = tag;
    this.BaAb = paramContext;
    this.AbBA = packageName;
    this.bBBBaBAbBb = paramNotification;
  }

  @Override
  public String AABa()
  {
    return aBBaB_2.abaA(this.baAabba, this.AaAAbbBBbb);
  }

  @Override
  @TargetApi(19)
  public void run()
  {
    aBBaB_2.aBBbb(BaAb, AbBA, baAabba, AaAAbbBBbb, bBBBaBAbBb);
  }
}
