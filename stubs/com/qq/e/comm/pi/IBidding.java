// Stand-in for the ad SDK's bidding interface (an ad that takes part in bidding).
package com.qq.e.comm.pi;

public interface IBidding {
}
