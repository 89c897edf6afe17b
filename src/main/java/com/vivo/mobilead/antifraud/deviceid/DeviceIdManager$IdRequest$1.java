package com.vivo.mobilead.antifraud.deviceid;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.net.RequestBuilder;
import com.vivo.mobilead.antifraud.net.RequestSender;
import com.vivo.mobilead.antifraud.thread.ThreadTask;

import stringguard.runtime.internal.codec.impl.StringDecoder;
import stringguard.runtime.internal.codec.impl.StringDecoder2;

public final class DeviceIdManager$IdRequest$1 extends ThreadTask {

    private DeviceIdManager.IdRequest idRequest;

    public DeviceIdManager$IdRequest$1(DeviceIdManager.IdRequest request, boolean cacheable, int retryLimit, boolean delayed, long delayMillis, boolean repeat) {
        super(cacheable, retryLimit, false, 0L, false);
        idRequest = request;
    }

    @Override
    public final void run() {
        try {
            if (DeviceIdManager.IdRequest.getProvider(idRequest) != null) {
                DeviceIdManager.IdRequest.setDeviceId(idRequest, DeviceIdManager.IdRequest.getProvider(idRequest).getDeviceInfo());
            }

            if (DeviceIdManager.IdRequest.getIdentity(idRequest) != null) {
                DeviceIdManager.IdRequest.setPackageId(idRequest, DeviceIdManager.IdRequest.getIdentity(idRequest).getAppId());
            }

            RequestBuilder requestBuilder = RequestBuilder.create(DeviceIdManager.IdRequest.getPackageId(idRequest), VivoAntiFraud.option.getServerUrl(), VivoAntiFraud.option.getAppKey());
            boolean hasMarker = DeviceIdManager.IdRequest.getDeviceId(idRequest).contains(StringDecoder2.decode(new byte[]{}, 104));
            (new RequestSender()).withBuilder(requestBuilder).send(DeviceIdManager.IdRequest.getDeviceId(idRequest).getBytes(StringDecoder.decode(new byte[]{}, 183)), hasMarker, null, idRequest.request);
        } catch (Exception exception) {
            //ignored
        }
    }
}
