/*
 * Job with the fixed value 4 that sends one abbb_2 packet through the service's a(packet). If the
 * send throws ha, the job logs it and reports it with code 10. A null packet is skipped silently.
 */
package com.xiaomi.push.service;

import com.xiaomi.push.abbb_2;
import com.xiaomi.push.ha;
import logger.LoadingDialog;

public class AbbbabbaaB_2
  extends XMPushService.aBBbb_2
{
  public XMPushService AaAAbbBBbb;
  public abbb_2 BaAb;

  public AbbbabbaaB_2(XMPushService pushService, abbb_2 packet)
  {
    super(4);
    this.AaAAbbBBbb = pushService;
    this.BaAb = packet;
  }

  @Override
  public void aaBAABBaB()
  {
    try
    {
      if (this.BaAb != null)
      {
        // When aaBbaBaB_2.AABa accepts the packet, the gap between now and aaBAABBaB() is stored
        // before sending; for example, 1000 and a current time of 1250 store 250.
        if (aaBbaBaB_2.AABa(this.BaAb))
          this.BaAb.abABBabAB(System.currentTimeMillis() - this.BaAb.aaBAABBaB());
        this.AaAAbbBBbb.a(this.BaAb);
      }
    }
    catch (ha localHa)
    {
      LoadingDialog.logThrowable(localHa);
      this.AaAAbbBBbb.a(10, localHa);
    }
  }

  @Override
  public String AABa()
  {
    return "send a message.";
  }
}
