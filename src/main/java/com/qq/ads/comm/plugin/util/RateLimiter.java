package com.qq.ads.comm.plugin.util;

import android.os.SystemClock;

import stringcrypt.runtime.core.decode.impl.StringDecoder;

public final class RateLimiter
{
  private final int capacity;
  private long lastTickTime = -1L;
  private int tokens;
  
  public RateLimiter(int paramInt)
  {
    this.capacity = paramInt;
    this.tokens = this.capacity;
  }
  
  public int getCapacity()
  {
    return this.capacity;
  }
  
  public boolean isRateLimited()
  {
    boolean bool = false;
    long l1 = this.lastTickTime;
    long l2 = SystemClock.elapsedRealtime();
    if (l1 == -1L)
    {
      this.lastTickTime = l2;
    }
    else
    {
      l1 = this.lastTickTime;
      this.lastTickTime = l2;
      // tokens refilled since the last call, at capacity tokens per minute
      double d = (l2 - l1) * (this.capacity / 60000.0D);
      Logger.debug(StringDecoder.decode(new byte[0], 96) + this.tokens + StringDecoder.decode(new byte[0], 21) + d, new Object[0]);
      this.tokens = ((int)(this.tokens + d));
      if (this.tokens > this.capacity) {
        this.tokens = this.capacity;
      }
      if (this.tokens < 1) {
        bool = true;
      } else {
        this.tokens -= 1;
      }
    }
    return bool;
  }
}
