/*
 * Singleton that delivers intents of one action to listeners grouped by topic, using the message
 * payload as the topic. Callers add listeners with addListener, then call registerTopic, which
 * registers one not-exported receiver through the AdManager context if the topic already has
 * listeners. While ActivityTracker reports paused, incoming messages are held per topic, keeping
 * only the latest, and replayed on the next onForeground callback. Removing the last topic or
 * listener unregisters the receiver, clears both maps and nulls the singleton, so the next
 * getInstance builds a fresh dispatcher.
 */
package com.vivo.mobilead.util.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.vivo.mobilead.monitor.ActivityTracker;
import com.vivo.mobilead.manager.AdManager;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import stringcodec.core.core.impl.impl.StringDecoder2;
import stringcodec.core.core.impl.impl.AdCallback;

/**
 *  按主题把广播消息分发给监听者；
 *  应用处于后台时暂存消息，回到前台后再分发。
 */
public class BroadcastDispatcher {

    /**
     * Created on the first registerReceiver and reused afterwards; its callback holds the
     * topic-matching dispatch logic.
     */
    private ActionReceiver receiver;
    /**
     * Works as a 0/1 flag for the system registration. registerReceiver proceeds only from 0 and
     * releaseReceiver only from 1, so repeated calls never register or unregister twice.
     */
    private final AtomicInteger refCount = new AtomicInteger(0);

    /**
     * Maps topic to listeners. The values are CopyOnWriteArrayList, so dispatch iterates a
     * snapshot while listeners are added or removed.
     */
    private Map<String, List<MessageListener>> listeners;

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object.
     */
    private static volatile BroadcastDispatcher instance = null;

    /**
     * Created on the first paused delivery and keyed by payload, so a second message for the same
     * topic while paused replaces the first.
     */
    private Map<String, BroadcastMessage> pendingMessages;

    /**
     * Passes on only intents whose action equals a StringDecoder2-decoded string, wrapped as
     * BroadcastMessage. Null intents and other actions are dropped.
     */
    public static class ActionReceiver extends BroadcastReceiver {

        private MessageListener listener;

        public ActionReceiver(MessageListener listener) {
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (StringDecoder2.decode(new byte[]{}, 118).equals(action)) {
                    if (listener != null) {
                        BroadcastMessage msg = new BroadcastMessage(intent);
                        listener.onMessage(msg);
                    }
                }
            }
        }
    }

    private BroadcastDispatcher() {
        listeners = new ConcurrentHashMap<>();
    }

    /**
     * After releaseReceiver sets instance to null, the next call here builds a new dispatcher with
     * an empty listener map.
     */
    public static BroadcastDispatcher getInstance() {
        if (instance == null) {
            synchronized (BroadcastDispatcher.class) {
                if (instance == null) {
                    instance = new BroadcastDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * 判断是否已经存在相同监听者
     */
    public boolean hasListener(String topic, MessageListener listener) {
        // Compares listeners by identity (==), not equals. An empty topic, a null listener or an
        // unknown topic gives false.
        if (!TextUtils.isEmpty(topic) && listener != null) {
            if (listeners == null) {
                return false;
            }
            List<MessageListener> ms = listeners.get(topic);
            if (ms != null && ms.size() > 0) {
                for (MessageListener m : ms) {
                    if (m == listener) {
                        return true;
                    }
                }
            }

            return false;
        }
        return false;
    }

    /**
     * Appends without a duplicate check, so a listener added twice is notified twice; hasListener
     * can guard this. Adding alone does not register the system receiver.
     */
    public void addListener(String topic, MessageListener listener) {
        if (!TextUtils.isEmpty(topic) && listener != null) {
            if (listeners != null) {
                if (!listeners.containsKey(topic)) {
                    List<MessageListener> mList = new CopyOnWriteArrayList<>();
                    mList.add(listener);
                    listeners.put(topic, mList);
                } else {
                    List<MessageListener> mList = listeners.get(topic);
                    if (mList != null) {
                        mList.add(listener);
                    }
                }
            }
        }
    }

    /**
     * Registers only when the topic already has listeners, so addListener must come first. A topic
     * with no listeners is ignored.
     */
    public void registerTopic(String topic) {
        if (!TextUtils.isEmpty(topic)) {
            //是否有对这个主题监听者
            if (listeners != null) {
                if (listeners.containsKey(topic)) {
                    registerReceiver();
                }
            }
        }
    }

    /**
     * Drops every listener of the topic at once; the receiver is released only when no topic
     * remains.
     */
    public void unregisterTopic(String topic) {
        if (!TextUtils.isEmpty(topic)) {
            if (listeners != null) {
                if (listeners.containsKey(topic)) {
                    //取消注册
                    listeners.remove(topic);
                    //当前listeners没有消息者，取消系统注册
                    if (listeners.size() == 0) {
                        releaseReceiver();
                    }
                }
            }
        }
    }

    /**
     * 取消注册广播,移除所有消息监听者
     */
    private void releaseReceiver() {
        // Returns when nothing is registered, since Context.unregisterReceiver throws
        // IllegalArgumentException for a receiver it does not know.
        if (refCount.get() == 0) return;

        refCount.decrementAndGet();
        if (receiver != null && AdManager.getInstance().getContext() != null) {
            AdManager.getInstance().getContext().unregisterReceiver(receiver);
        }
        if (pendingMessages != null) {
            pendingMessages.clear();
        }
        // Later getInstance calls create a new dispatcher, while holders of the old reference keep
        // an object whose maps are emptied.
        instance = null;

        if (listeners != null) {
            listeners.clear();
        }
    }

    private void registerReceiver() {
        // Returns early while already registered, so topics registered later share the one
        // receiver.
        if (refCount.get() == 1) return;

        refCount.incrementAndGet();

        IntentFilter intentFilter = new IntentFilter();
        // The filter action comes from AdCallback.decode, and ActionReceiver then checks each
        // action against a StringDecoder2 value.
        intentFilter.addAction(AdCallback.decode(new byte[]{}, 246));
        if (receiver == null) {
            //接收到广播消息之后分发消息到对应的消息接收者
            receiver = new ActionReceiver(new MessageListener() {
                @Override
                public void onMessage(BroadcastMessage message) {
                    // Routes a message by comparing its payload with each topic key. For example,
                    // payload "x" reaches only listeners under topic "x", and a null or empty
                    // payload is ignored.
                    if (listeners != null && message != null) {
                        if (!TextUtils.isEmpty(message.getPayload())) {
                            Set<Map.Entry<String, List<MessageListener>>> entrys = listeners.entrySet();
                            for (Map.Entry<String, List<MessageListener>> entry : entrys) {
                                if (entry != null) {
                                    String topic = message.getPayload();
                                    if (topic.equals(entry.getKey())) {
                                        //根据app的状态
                                        if (!ActivityTracker.getInstance().isPaused()) {

                                            List<MessageListener> mls = entry.getValue();
                                            if (mls != null && mls.size() > 0) {
                                                for (MessageListener ml : mls) {
                                                    if (ml != null) {
                                                        //分发消息到对应的观察者
                                                        ml.onMessage(message);
                                                    }
                                                }
                                            }

                                        } else {
                                            //记录消息
                                            if (pendingMessages == null) {
                                                pendingMessages = new ConcurrentHashMap<>();
                                            }
                                            pendingMessages.put(message.getPayload(), message);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }
        if (AdManager.getInstance().getContext() != null) {
            // RECEIVER_NOT_EXPORTED keeps other apps from sending to this receiver. Without an
            // AdManager context nothing is registered.
            AdManager.getInstance().getContext().registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        }
        //获取 APP 前后台切换
        ActivityTracker.getInstance().setListener(new ActivityTracker.ActivityListener() {
            @Override
            public void onForeground() {

                if (pendingMessages != null) {
                    Set<Map.Entry<String, BroadcastMessage>> entrys2 = pendingMessages.entrySet();
                    for (Map.Entry<String, BroadcastMessage> entry2 : entrys2) {
                        if (entry2 != null) {
                            String key = entry2.getKey();
                            if (!TextUtils.isEmpty(key) && listeners != null && listeners.get(entry2.getKey()) != null) {
                                List<MessageListener> mls2 = listeners.get(entry2.getKey());
                                if (mls2 != null && mls2.size() > 0) {
                                    for (MessageListener ml2 : mls2) {
                                        BroadcastMessage bm = entry2.getValue();
                                        if (ml2 != null && bm != null && !TextUtils.isEmpty(key)) {
                                            // Replay expands a stored message into the lower types
                                            // first, all with the same payload. Type 1 sends
                                            // itself; type 2 sends a new type 1, then itself; type
                                            // 3 sends types 1 and 2, then itself. Any other type
                                            // is not delivered but is still removed.
                                            int type = bm.getType();
                                            //当前有可能存在多种消息类型
                                            switch (type) {
                                                case 1:
                                                    ml2.onMessage(bm);
                                                    break;
                                                case 2:
                                                    ml2.onMessage(new BroadcastMessage(1, bm.getPayload()));
                                                    ml2.onMessage(bm);
                                                    break;
                                                case 3:
                                                    ml2.onMessage(new BroadcastMessage(1, bm.getPayload()));
                                                    ml2.onMessage(new BroadcastMessage(2, bm.getPayload()));
                                                    ml2.onMessage(bm);
                                                    break;
                                            }
                                            //移除
                                            if (pendingMessages != null) {
                                                pendingMessages.remove(key);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }


            }

            @Override
            public void onBackground() {

            }
        });
    }


    /**
     * 移除消息监听者
     */
    public void removeListener(MessageListener listener) {
        // Removes the listener from every topic it appears in. A topic left empty is deleted, and
        // when no topics remain the receiver is released. Removing from a ConcurrentHashMap during
        // its entry iteration does not throw.
        if (listener != null) {
            if (listeners != null && listeners.size() > 0) {
                Set<Map.Entry<String, List<MessageListener>>> entrys = listeners.entrySet();
                for (Map.Entry<String, List<MessageListener>> entry : entrys) {
                    if (entry != null) {
                        List<MessageListener> mls = entry.getValue();
                        if (mls != null && mls.size() > 0) {
                            if (mls.contains(listener)) {
                                mls.remove(listener);
                                //监听者为空，清除当前主题
                                if (mls.size() == 0) {
                                    listeners.remove(entry.getKey());
                                    //所有的主题都没有了消息监听者了，取消消息注册
                                    if (listeners.size() == 0) {
                                        releaseReceiver();
                                    }
                                }

                            }
                        }
                    }
                }
            }
        }
    }

}
