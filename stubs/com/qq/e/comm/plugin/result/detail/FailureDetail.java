// Stand-in for the ad plugin's failure detail (step and message of a failed load).
package com.qq.e.comm.plugin.result.detail;

public class FailureDetail {
    private final String step;
    private final String message;

    public FailureDetail(String step, String message) {
        this.step = step;
        this.message = message;
    }

    @Override
    public String toString() {
        return step + ":" + message;
    }
}
