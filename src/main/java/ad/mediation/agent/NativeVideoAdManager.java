/*
 * Loads vivo native ads and wraps a caller's ad layout in a VivoNativeAdContainer registered with
 * the ad response. It also keeps one shared video view that is paused, resumed or released as the
 * host activity changes. loadAD is the entry point: it may hold back the first request until three
 * seconds after the SDK init time, then loadNativeAD starts a VivoNativeAd whose listener receives
 * this manager and the item. registerView takes a loaded ActivityHolder; for video ads it stores
 * the video view in tVideoView, which closeMsg, onPause, onResume and onDestroy act on. Per-item
 * state sits in sparse arrays keyed by AdItem id.
 */
package ad.mediation.agent;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.ex.game.vivo.R;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.ArrayList;
import java.util.List;

import ad.mediation.agent.ad.ActivityHolder;
import ad.banner.view.AdItem;
import ad.banner.view.AdMediator;
import ad.mediation.base.channel.mediation.ViewHelper;
import ad.mediation.common.base.log.Logger2;
import ad.mediation.core.view.support.UiThread;
import ad.mediation.vivo.init.AdCallback;
import ad.util.util.agent.agent.StringDecoder;
import ad.util.util.agent.agent.TextDecoder;

public class NativeVideoAdManager {

    private static final String TAG = null;
    /**
     * Holds only the latest registered video view. Each video registration overwrites it, so the
     * lifecycle methods never touch earlier video views.
     */
    private NativeVideoView tVideoView;
    //用来记录临时的原生广告实例
    SparseArray<ActivityHolder> mNativeBeans = new SparseArray();
    //用来记录临时的原生广告view
    SparseArray<View> mNativeViews = new SparseArray();
    private Activity currentActivity;
    /**
     * AdItems of registered video ads keyed by item id; filled in registerView and cleared in
     * clearTimeOutAd.
     */
    private SparseArray<AdItem> msgParams = new SparseArray<>();
    //首次加载时，若距初始化不足三秒则延迟加载
    private boolean isFirstTime = true;

    public boolean isQQVideo;
    private int plaqueWidth=-1;

    /**
     * The callback is registered on the application once per manager instance, so it sees every
     * activity but acts only on resume.
     */
    public NativeVideoAdManager() {
        AdMediator.getAdContext().getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Reference comparison: only the activity that was on top at the last registerView
                // call restarts the video; resumes of other activities are ignored.
                if (currentActivity != null && currentActivity == activity) {
                    onResume();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * description ：注册广告view
     *
     * @param container 广告容器
     * @param childs    控件集合
     * @param itemBean  广告数据对象
     * @param lp        容器的布局参数，为空时使用容器自身的布局参数
     * @param bean      广告实例
     */
    final void registerView(final ViewGroup container,
                            final List<View> childs,
                            final AdItem itemBean, ViewGroup.LayoutParams lp, final ActivityHolder bean) {
        // Without a response the item is told it failed, and the method returns before the view
        // tree is changed.
        NativeResponse nativeResponse = (NativeResponse) bean.getNativeResponse();
        if (null == nativeResponse) {
            itemBean.onAdFailed(StringDecoder.decode(new byte[]{}, 201), TextDecoder.decode(new byte[]{}, 6), "", "");
            return;
        }
        // Recorded so the lifecycle callback can match later resumes against this activity.
        currentActivity = AdMediator.getInstance().getTopActivity();

        // 新建一个VivoNativeAdContainer对象
        VivoNativeAdContainer vivoNativeAdContainer = new VivoNativeAdContainer(AdMediator.getAdContext().getApplication());

        //将容器交给VivoNativeAdContainer
        ViewParent parent = container.getParent();
        //parent为null时，将容器的子控件移入VivoNativeAdContainer
        if (null != parent) {
            // With a parent, the ad container takes the caller's container's slot. It reuses the
            // given lp, or the container's own params when lp is null, and the container becomes
            // its wrap_content child.
            ViewGroup viewGroup = (ViewGroup) parent;
            if (null == lp) {
                lp = container.getLayoutParams();
            }
            viewGroup.removeView(container);
            viewGroup.addView(vivoNativeAdContainer, lp);
            vivoNativeAdContainer.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            // Without a parent, the children and their layout params are snapshotted first,
            // because removing children while reading by index would shift the indexes.
            List<View> mlist = new ArrayList<>();
            List<ViewGroup.LayoutParams> mlist2 = new ArrayList<>();
            for (int i = 0; i < container.getChildCount(); i++) {
                mlist.add(container.getChildAt(i));
                mlist2.add(container.getChildAt(i).getLayoutParams());
            }
            for (int j = 0; j < mlist.size(); j++) {
                try {
                    View child = mlist.get(j);
                    container.removeView(child);
                    vivoNativeAdContainer.addView(child, mlist2.get(j));
                } catch (Exception e) {
                    // A child that cannot be moved is logged and skipped, and the remaining
                    // children are still moved.
                    Logger2.error(TextDecoder.decode(new byte[]{}, 193), StringDecoder.decode(new byte[]{}, 110) + e.getMessage());
                }
            }
            // The ad container goes back inside the now-empty container, full width and centered,
            // using FrameLayout params whatever type the container is.
            FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mLayoutParams.gravity = Gravity.CENTER;
            container.addView(vivoNativeAdContainer, mLayoutParams);
        }

        // Only the ad type equal to this decoded constant is treated as video; every other type
        // registers the whole container without a video view.
        if (TextUtils.equals(bean.getAdType(), StringDecoder.decode(new byte[]{}, 126))) {
            NativeVideoView adView = (NativeVideoView) bean.getVideoView();
            if (adView != null) {
                tVideoView = adView;
                final NativeVideoView finalAdView = adView;
                // The listener removes itself on its first call, so the class-name check runs once
                // after the first layout pass.
                adView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        finalAdView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        View viewById = vivoNativeAdContainer.findViewById(R.id.u7f);
                        //根据首个子控件的类名设置isQQVideo
                        if (vivoNativeAdContainer.getChildCount() > 0 && viewById != null) {
                            if (vivoNativeAdContainer.getChildAt(0).getClass().getName().contains(TextDecoder.decode(new byte[]{}, 197))) {
                                isQQVideo = true;
                            } else {
                                isQQVideo = false;
                            }
                        }
                    }
                });
                msgParams.put(itemBean.getId(), itemBean);
                // The video view is passed separately so the response can tell the video area from
                // the rest of the container.
                nativeResponse.registerView(vivoNativeAdContainer, vivoNativeAdContainer, adView);
            } else {
                //无视频时候无将非视频区域区分
                nativeResponse.registerView(vivoNativeAdContainer, vivoNativeAdContainer);
            }
        } else {
            nativeResponse.registerView(vivoNativeAdContainer, vivoNativeAdContainer);
        }


    }

    /**
     * description ：清除超时广告
     */
    public void clearTimeOutAd(AdItem adItem) {
        int id = adItem.getId();
        mNativeBeans.remove(id);
        msgParams.remove(id);

        // The stored view is fetched and removed from its parent before its map entry is dropped.
        ViewHelper.removeView(mNativeViews.get(id));
        mNativeViews.remove(adItem.getId());

    }

    /**
     * description ：关闭广告，暂停并释放视频
     */
    public void closeMsg(AdItem adItem) {
        // The adItem argument is not used; the shared video view is paused, released and nulled,
        // so later onPause and onResume calls do nothing.
        if (tVideoView != null) {
            tVideoView.pause();
            tVideoView.release();
            tVideoView = null;
            Logger2.info(TextDecoder.decode(new byte[]{}, 171), TextDecoder.decode(new byte[]{}, 65));
        }
        isQQVideo = false;

    }

    /**
     * description ：加载广告，首次加载时若距初始化不足三秒则延迟加载
     */
    public void loadAD(AdItem item) {
        Logger2.info(StringDecoder.decode(new byte[]{}, 127), StringDecoder.decode(new byte[]{}, 73) + item.getId() + StringDecoder.decode(new byte[]{}, 211) + item.getType());
        // Only the first call checks timing; the flag is cleared before the check, so later calls
        // load at once.
        if (isFirstTime) {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 155), TextDecoder.decode(new byte[]{}, 221));
            isFirstTime = false;
            long curr = System.currentTimeMillis();
            long time = curr - AdCallback.getInstance().getInitTime();
            // Example: init 1200 ms ago gives time 1200, so the load runs after 1800 ms. A time of
            // 0 or less, or of 3000 or more, loads immediately.
            if (time < 3000 && time > 0) {
                UiThread.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Logger2.debug(StringDecoder.decode(new byte[]{}, 143), TextDecoder.decode(new byte[]{}, 153));
                        loadNativeAD(item);
                    }
                }, 3000 - time);
            } else {
                loadNativeAD(item);
            }
        } else {
            loadNativeAD(item);
        }
    }

    public void loadNativeAD(AdItem item) {
        // Items whose value under this key equals the decoded constant are skipped, and no request
        // is made.
        String key = item.getValue(StringDecoder.decode(new byte[]{}, 245));
        if (TextUtils.equals(key, TextDecoder.decode(new byte[]{}, 166))) {
            return;
        }
        Logger2.info(StringDecoder.decode(new byte[]{}, 133), StringDecoder.decode(new byte[]{}, 5) + item.getId() + StringDecoder.decode(new byte[]{}, 32) + item.getType());
        NativeAdParams.Builder builder = new NativeAdParams.Builder(item.getPosId());
        // Each call creates a new VivoNativeAd using the ad context's activity; results reach the
        // listener built with this manager and the item.
        VivoNativeAd nativeAd = new VivoNativeAd(AdMediator.getAdContext().getActivity(), builder.build(), new NativeAdLoadListener(this, item));
        nativeAd.loadAd();
    }


    public void onDestroy() {
        // Releases the shared video and resets the flag; tVideoView keeps its reference.
        if (tVideoView != null) {
            tVideoView.release();
            isQQVideo = false;

        }
    }


    public void onPause() {
        if (tVideoView != null) {
            Logger2.info(TextDecoder.decode(new byte[]{}, 132), StringDecoder.decode(new byte[]{}, 213));
            tVideoView.pause();
        }
    }


    public void onResume() {
        if (tVideoView != null) {
            Logger2.info(TextDecoder.decode(new byte[]{}, 163), TextDecoder.decode(new byte[]{}, 5) + isQQVideo);
            try {
                // When isQQVideo is false the video is paused before start; when it is true, only
                // start is called.
                if (!isQQVideo) {

                    tVideoView.pause();
                }
                tVideoView.start();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

}
