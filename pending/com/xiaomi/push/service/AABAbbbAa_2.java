/*
 * Handler bound to an XMPushService that acts on two message codes and ignores all others. Code 17
 * forwards an Intent carried in obj to the service's onStart with start id 1. Code 18 replies to
 * the sender's replyTo Messenger with the region string from c_2 under the key "xmsf_region". Any
 * Throwable raised while handling is swallowed.
 */
package com.xiaomi.push.service;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class AABAbbbAa_2
  extends Handler
{
  
  public AABAbbbAa_2(XMPushService paramService)
  {
    this.AABa = paramService;
  }

  public final XMPushService AABa;

  @Override
  public void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
    if (paramMessage != null)
      try
      {
        switch (paramMessage.what)
        {
        default:
          break;
        case 17:
          Object localObject = paramMessage.obj;
          // A null obj is skipped; a non-Intent obj throws ClassCastException, which the catch
          // below absorbs.
          if (localObject != null)
            AABa.onStart((Intent)localObject, 1);
          break;
        case 18:
          // answer the sender with the current region
          Message localMessage = Message.obtain(null, 0);
          localMessage.what = 18;
          Bundle localBundle = new Bundle();
          localBundle.putString("xmsf_region", c_2.AABa(AABa.getApplicationContext()).aaBAABBaB());
          localMessage.setData(localBundle);
          // The sender must set replyTo; if it is null, the resulting NullPointerException is
          // swallowed and no reply is sent.
          paramMessage.replyTo.send(localMessage);
          break;
        }
        
      }
      catch (Throwable localThrowable)
      {
      }
  }
}
