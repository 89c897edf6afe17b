/*
 * Receives the outcome of the request started by ConfigCache.requestConfig and updates that cache
 * through its static accessors. On success it stores the parsed map, posts the cache's main-thread
 * task, records the sync time and clears the loading flag. On failure it posts the task and clears
 * the flag, but leaves the sync time unchanged.
 */
package com.vivo.unionsdk.cache;

import com.vivo.unionsdk.AppConfig;
import com.vivo.unionsdk.net.DataLoadCallback;
import com.vivo.unionsdk.net.DataLoadError;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.utils.LogUtils;

import java.util.Map;

import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u7e92u8975u7e92u8070_2;
import u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8_2;

/** * 加载配置 */
public class ConfigLoadListener implements DataLoadCallback {

    public final ConfigCache owner;

    public ConfigLoadListener(ConfigCache curowner) {
        this.owner = curowner;
    }

    @Override
    public void onDataLoadFailed(DataLoadError error) {
        /** * 当配置加载失败时，提出警告  */
        LogUtils.d(u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 222), u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 190) + error.toString());
        // Stored data is still delivered. Because the sync time is not updated, the next load sees
        // the old time and requests again.
        ConfigCache.postLoad(this.owner);
        ConfigCache.setLoading(this.owner, false);
    }

    @Override
    public void onDataLoadSucceeded(DataResult dataResult) {
        /** * 当配置成功时，保存数据，关闭加载   */
        Map data = (Map) dataResult.getData();
        if (data != null) {
            // A null map saves nothing, but the task is still posted and the sync time still
            // advances.
            ConfigCache.getStore(this.owner).save(data);
        }
        ConfigCache.postLoad(this.owner);
        // Recording the time here makes later load calls treat the data as fresh until the window
        // passes.
        AppConfig.getInstance(ConfigCache.getContext(this.owner)).setLastSyncTime(System.currentTimeMillis());
        ConfigCache.setLoading(this.owner, false);
    }

}
