/*
 * Job built on XMPushService.aBBbb_2 that looks up a record in the bg singleton using two fields
 * of the stored peer info. If that record's aAabAb is null, it calls the owning service's a(...)
 * with code 2.
 */
package com.xiaomi.push.service;

public class AabAABbaa_2
  extends XMPushService.aBBbb_2
{
  public final bg.aaBAABBaB_2.bAAaAABBB_2 AaAAbbBBbb;  
  
  public AabAABbaa_2(bg.aaBAABBaB_2.bAAaAABBB_2 peerInfo, int paramInt)
  {
    super(paramInt);
    this.AaAAbbBBbb = peerInfo;
  }

  @Override
  public void aaBAABBaB()
  {
    bg localBg = bg.bAAaAABBB();
    bg.aaBAABBaB_2 localInfo = AaAAbbBBbb.AABa;

    // The info is read again after the lookup rather than reusing localInfo.
    if (localBg.aaBAABBaB(localInfo.bBBbb, localInfo.aaBAABBaB).aAabAb == null)
    {
      XMPushService localXMPushService = bg.aaBAABBaB_2.bAAaAABBB(AaAAbbBBbb.this$0);
      bg.aaBAABBaB_2 localCurrentInfo = AaAAbbBBbb.AABa;
      localXMPushService.a(localCurrentInfo.bBBbb, localCurrentInfo.aaBAABBaB, 2, null, null);
    }
    
  }

  @Override
  public String AABa()
  {
    return "check peer job";
  }
}
