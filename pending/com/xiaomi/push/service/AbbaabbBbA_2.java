/*
 * Job that builds a reply ix from the service and the received message via bAAaAABBB_2.aaBAABBaB.
 * It sets "miui_message_unrecognized" to "1" on the reply and sends it through
 * aaBaaaaabB_2.bBbbabaBaa. If ha is thrown, the job logs it and reports it to the service with
 * code 10.
 */
package com.xiaomi.push.service;

import com.xiaomi.push.ha;
import com.xiaomi.push.ix;
import logger.LoadingDialog;

public class AbbaabbBbA_2 extends XMPushService.aBBbb_2
{
  public final ix BaAb;
  public final XMPushService AaAAbbBBbb;  
  
  public AbbaabbBbA_2(int paramInt, XMPushService paramXMPushService, ix messageParam)
  {
    super(paramInt);
    this.AaAAbbBBbb = paramXMPushService;
    this.BaAb = messageParam;
  }

  @Override
  public void aaBAABBaB()
  {
    try
    {
      ix ackIq = bAAaAABBB_2.aaBAABBaB(this.AaAAbbBBbb, this.BaAb);
      // The flag is added after the reply is built and before it is sent.
      ackIq.a_11().a("miui_message_unrecognized", "1");
      aaBaaaaabB_2.bBbbabaBaa(this.AaAAbbBBbb, ackIq);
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
    return "send ack message for unrecognized new miui message.";
  }
}
