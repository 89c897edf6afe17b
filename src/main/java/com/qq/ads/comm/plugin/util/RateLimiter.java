/*
 * Token-bucket limiter driven by elapsed realtime: each call to isRateLimited first refills the
 * bucket for the time since the previous call, at capacity tokens per minute. The bucket is capped
 * at capacity, and each allowed call spends one token.
 */
package com.qq.ads.comm.plugin.util;

import android.os.SystemClock;

import stringcrypt.runtime.core.decode.impl.StringDecoder;

public final class RateLimiter
{
  private final int capacity;
  /**
   * -1 means no call has happened yet, so the first call only records the time and is never
   * limited.
   */
  private long lastTickTime = -1L;
  private double tokens;
  
  public RateLimiter(int capacity)
  {
    this.capacity = capacity;
    this.tokens = this.capacity;
  }
  
  public int getCapacity()
  {
    return this.capacity;
  }
  
  public boolean isRateLimited()
  {
    boolean limited = false;
    long lastTime = this.lastTickTime;
    long now = SystemClock.elapsedRealtime();
    if (lastTime == -1L)
    {
      this.lastTickTime = now;
    }
    else
    {
      lastTime = this.lastTickTime;
      this.lastTickTime = now;
      // tokens refilled since the last call, at capacity tokens per minute
      double refilled = (now - lastTime) * (this.capacity / 60000.0D);
      Logger.debug(StringDecoder.decode(new byte[0], 96) + this.tokens + StringDecoder.decode(new byte[0], 21) + refilled, new Object[0]);
      this.tokens = this.tokens + refilled;
      if (this.tokens > this.capacity) {
        this.tokens = this.capacity;
      }
      // Below one whole token the call is limited and nothing is spent; for example, capacity 6
      // with 5000 ms elapsed refills only 0.5 tokens.
      if (this.tokens < 1) {
        limited = true;
      } else {
        this.tokens -= 1;
      }
    }
    return limited;
  }
}
