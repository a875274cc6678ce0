/*
 * ABbABaBA_2 implementation whose AABa returns true for every packet, using neither the packet nor
 * the stored service.
 */
package com.xiaomi.push.service;

import com.xiaomi.push.ABbABaBA_2;
import com.xiaomi.push.BabaabbABB_2;

public class BBABbaaAa_2
  implements ABbABaBA_2
{
  public final XMPushService AABa;  
  
  public BBABbaaAa_2(XMPushService paramXMPushService)
  {
    this.AABa = paramXMPushService;
  }

  @Override
  public boolean AABa(BabaabbABB_2 packet)
  {
    return true;
  }
}
