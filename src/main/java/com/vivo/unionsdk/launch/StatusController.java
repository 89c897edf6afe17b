/*
 * Drives the lifecycle of a pay worker. start() sets state 2 and calls launch(true), which
 * releases any earlier worker, picks PayManager or LegacyPayState from the mode and the version
 * code of one installed package, runs SdkInitializer.init and starts the worker. The worker
 * reports back through onStateChanged, which drops the worker and clears SessionManager on any
 * non-zero state. updateState then records the state in StateTracker, may show a toast, and sends
 * a stat report. launch(false) skips the worker and goes straight to state 5.
 */
package com.vivo.unionsdk.launch;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.Toast;

import java.util.HashMap;

import com.vivo.unionsdk.ResourceLoader;
import com.vivo.unionsdk.components.SdkInitializer;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.state.SessionManager;
import com.vivo.unionsdk.state.StateTracker;
import com.vivo.unionsdk.utils.LogUtils;
import com.vivo.unionsdk.utils.PackageUtils;

import stringcodec.internal.runtime.decode.impl.PrimaryStringDecoder;
import stringcodec.internal.runtime.decode.impl.SecondaryStringDecoder;

public class StatusController implements PayStateBase.ServiceListener, AssetCopier.Listener
{
  private PayStateBase worker = null;
  private Context context;
  private String sourceName;
  private AssetCopier assetCopier;
  private int mode;
  private boolean forceUpdate = false;
  private boolean useDirect = false;
  /**
   * The state starts at 1 and is set to 2 by start(); 3 and 4 show a toast, and 5 comes from
   * launch(false).
   */
  private int state = 1;
  
  public StatusController(Context context, String sourceName, int mode, boolean forceUpdate)
  {
    this.context = context.getApplicationContext();
    this.sourceName = sourceName;
    this.mode = mode;
    this.forceUpdate = forceUpdate;
    // The original context is passed on, and AssetCopier switches to the application context
    // itself.
    this.assetCopier = new AssetCopier(context, this);
  }
  
  private void updateState(int newState)
  {
    this.state = newState;
    StateTracker.getInstance().updateState(this.state);
    // A toast is shown only for states 3 and 4, and never while PackageUtils reports silent mode.
    if (((newState == 3) || (newState == 4)) && (!PackageUtils.isSilent())) {
      Toast.makeText(this.context, ResourceLoader.getString(PrimaryStringDecoder.decode(new byte[]{}, 255)), Toast.LENGTH_SHORT).show();
    }
    // The report carries two entries: a fixed value and the new state as a string.
    HashMap map = new HashMap<>();
    map.put(SecondaryStringDecoder.decode(new byte[]{}, 226), PrimaryStringDecoder.decode(new byte[]{}, 68));
    String stateValue = String.valueOf(this.state);
    map.put(SecondaryStringDecoder.decode(new byte[]{}, 27), stateValue);
    ReportHelper.reportStat(map, this.context, this.mode, this.context.getPackageName(), null);
  }
  
  public PayStateBase getWorker()
  {
    return this.worker;
  }
  
  public String getFilePath()
  {
    return this.assetCopier.getPath();
  }
  
  public int getState()
  {
    return this.state;
  }
  
  public void start()
  {
    // A second start() while the state is 2 only logs. Setting 2 directly bypasses updateState, so
    // no tracker update or report is made for it.
    if (this.state != 2)
    {
      this.state = 2;
      launch(true);
      return;
    }
    LogUtils.info(PrimaryStringDecoder.decode(new byte[]{}, 8), SecondaryStringDecoder.decode(new byte[]{}, 225));
  }
  
  @Override
  public void onStateChanged(int newState)
  {
    // State 0 keeps the current worker; any other value ends it and clears the session.
    if (newState != 0)
    {
      this.worker = null;
      SessionManager.getInstance().clear();
    }
    updateState(newState);
  }
  
  public void onConfigurationChanged(Configuration configuration) {}
  
  public void launch(boolean enabled)
  {
    String message = PrimaryStringDecoder.decode(new byte[]{}, 16) + enabled;
    LogUtils.debug(SecondaryStringDecoder.decode(new byte[]{}, 58), message);
    if (!enabled)
    {
      updateState(5);
      return;
    }
    // Any previous worker is released before a new one replaces it.
    if (this.worker != null) {
      this.worker.release();
    }
    int versionCode = PackageUtils.getVersionCode(this.context, PrimaryStringDecoder.decode(new byte[]{}, 23));
    // The direct worker needs a minimum installed version that depends on the mode
    if (versionCode >= 0) {
      // Mode 0 needs version 9 or more, mode 2 needs 600 or more, and other modes accept any
      // non-negative version; for example, mode 2 with version 500 gives false and mode 0 with
      // version 9 gives true.
      this.useDirect = ((this.mode != 0) || (versionCode >= 9)) && ((this.mode != 2) || (versionCode >= 600));
    } else {
      this.useDirect = false;
    }
    // For one specific host package name, version 600 is required whatever the mode.
    if ((this.context.getPackageName().equals(SecondaryStringDecoder.decode(new byte[]{}, 255))) && (versionCode < 600)) {
      this.useDirect = false;
    }
    if (this.useDirect) {
      this.worker = new PayManager(this.context, this.sourceName, this.mode, versionCode, this);
    } else {
      this.worker = new LegacyPayState(this.context, this.sourceName, this.mode, this);
    }
    // The SDK is initialized before the worker starts, on every launch.
    SdkInitializer.init(this.context);
    this.worker.start();
  }
}
