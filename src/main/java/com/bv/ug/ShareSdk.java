/*
 * Routes social-platform requests such as login, logout, share, invite, user info and page
 * launches to SocialAgent plugins, each chosen by an integer type. init is triggered from
 * activityOnCreate. It collects class names from configuration XML and loads each class by
 * reflection. An agent joins the agents list only when its own init runs the completion Runnable.
 * init then reads an asset XML to choose defaultType. Activity lifecycle calls go to every
 * registered agent, while most feature calls are handed to AdCache.execute and resolve their agent
 * by type when the task runs. A separate wxAppid slot holds AppConfig listeners until a value is
 * set.
 */
package com.bv.ug;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.i.lga.SocialAgent;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

import sdk.common.base.text.codec.StringDecoder;
import sdk.common.base.text.codec.TextDecoder;
import sdk.core.base.app.config.ConfigReader;
import platform.core.common.app.runtime.AppRuntime;
import sdk.core.base.util.tools.AdCache;
import sdk.core.base.util.tools.Logger2;
import sdk.core.base.util.tools.ParameterUtils;
import sdk.core.social.AppConfig;
import sdk.core.social.CallbackResult;
import sdk.core.social.ResultCallback;

public class ShareSdk {
  
  /**
   * Class names gathered by loadConfigFromXml. The list is static, so all instances share it, and
   * it is cleared at the start of each load. The anonymous subclass body is empty.
   */
  final private static List<String> agentTags = new ArrayList<String>() {
 
  };
  
  
   /**
    * Created on the first getInstance call; most feature methods look agents up through this
    * singleton rather than through the receiver.
    */
   private static ShareSdk instance = null;
   
   /**
    * Type returned by getDefaultAgent. It is 0 until init runs, then 1 unless the asset XML names
    * one of the other three recognised values (2, 3 or 4).
    */
   private int defaultType = 0;
 
   
   /**
    * Filled only from each loaded agent's init callback, so an agent is absent until it reports
    * completion. Every lookup and every lifecycle call iterates this list.
    */
   private List<SocialAgent> agents = new ArrayList<SocialAgent>();
   
   /**
    * Set at the very start of init so the loading steps run at most once per instance, even if
    * they later fail.
    */
   private boolean inited = false;
   
   /**
    * volatile so a value stored by setWxAppid on one thread is seen by registerWxConfigCallback on
    * another.
    */
   private volatile String wxAppid;
   /**
    * Listeners waiting for wxAppid. It stays null until the first registerWxConfigCallback call
    * creates it.
    */
   private CopyOnWriteArrayList<AppConfig> wxConfigCallbacks;
   
   /**
    * Passes the current wxAppid to every pending listener and removes each one after calling it,
    * so a listener fires at most once. A missing or empty list only logs a warning. Removing
    * inside the for-each is allowed because a CopyOnWriteArrayList iterator walks a snapshot.
    */
   private void flushWxConfigCallbacks(){
       synchronized (ShareSdk.class){
           if(wxConfigCallbacks == null || wxConfigCallbacks.size() == 0){
               Logger2.warn(StringDecoder.decode(new byte[]{}, 117), TextDecoder.decode(new byte[]{}, 79));
               return;
           }
           for(AppConfig cfg : wxConfigCallbacks){
               cfg.onResult(wxAppid);
               wxConfigCallbacks.remove(cfg);
           }
       }
   }
   
   /**
    * Reads the agent configuration through ConfigReader and expands it into separate XML documents
    * with ParameterUtils.loadAgentXmls. It parses each document and adds the text of the first
    * element with a given tag to agentTags. A null context returns before clearing, which keeps
    * earlier tags. An IO or parse error stops at the failing document but keeps the tags already
    * added.
    */
   private void loadConfigFromXml(Context context){
       Logger2.log(StringDecoder.decode(new byte[]{}, 231), StringDecoder.decode(new byte[]{}, 66));
       if(context == null){
           return;
       }
       // Clearing here keeps tags from an earlier load out of this one.
       agentTags.clear();
       try{
           String xmlString = ConfigReader.getInstance().readConfig(TextDecoder.decode(new byte[]{}, 181));
           Logger2.log(StringDecoder.decode(new byte[]{}, 251), TextDecoder.decode(new byte[]{}, 129) + xmlString);
           List<String> xmls = ParameterUtils.loadAgentXmls(context, xmlString);
           Logger2.log(TextDecoder.decode(new byte[]{}, 51), TextDecoder.decode(new byte[]{}, 127) + xmls);
           if(xmls != null && xmls.size() != 0){
               for(String item : xmls){
                   // A fresh builder per document. item.getBytes uses the platform default
                   // charset.
                   DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                   Document doc = builder.parse(new ByteArrayInputStream(item.getBytes()));
                   Element element = doc.getDocumentElement();
                   if(element != null){
                       Logger2.log(StringDecoder.decode(new byte[]{}, 46), StringDecoder.decode(new byte[]{}, 219));
                       // item(0) returns null when the tag is absent; casting null is allowed, so
                       // that document is just skipped.
                       Element guidEle = (Element)element.getElementsByTagName(StringDecoder.decode(new byte[]{}, 102)).item(0);
                       if(guidEle != null){
                           agentTags.add(guidEle.getTextContent());
                           Logger2.log(StringDecoder.decode(new byte[]{}, 226), StringDecoder.decode(new byte[]{}, 54) + guidEle.getTextContent());
                       }
                   }
                   
               }
           }
       }catch(IOException | ParserConfigurationException | SAXException e){
           e.printStackTrace();
       }finally{
           Logger2.log(TextDecoder.decode(new byte[]{}, 208), StringDecoder.decode(new byte[]{}, 47));
       }
       
   }
   
   
   /**
    * Loads classTag through ShareSdk's own class loader. Only a SocialAgent subtype is
    * instantiated, via its no-arg constructor, and initialised with the app context. Other classes
    * are ignored. Any exception, such as an unknown class or an inaccessible constructor, is
    * swallowed, so a bad tag just yields no agent.
    */
   private void loadAgentClass(String classTag){
       String msg = TextDecoder.decode(new byte[]{}, 198) + classTag;
       Logger2.log(StringDecoder.decode(new byte[]{}, 187), msg);
       final String tag = classTag;
       if(tag == null){
           return;
       }
       Class<?> selfClazz = getClass();
       final Class<?> agentClazz = SocialAgent.class;
       ClassLoader loader = selfClazz.getClassLoader();
       Class<?> clazz = null;
       try{
           clazz = loader.loadClass(tag);
           if(agentClazz.isAssignableFrom(clazz)){
               Logger2.log(TextDecoder.decode(new byte[]{}, 22), TextDecoder.decode(new byte[]{}, 144));
               final SocialAgent agent = (SocialAgent)clazz.newInstance();
               // Registration happens inside this Runnable. An agent whose init never runs it gets
               // no lifecycle calls and is never found by getAgent.
               agent.init(AppRuntime.getInstance().getContext(), new Runnable() {
                   @Override
                   public void run() {
                       String msg = TextDecoder.decode(new byte[]{}, 243) + tag;
                       Logger2.log(StringDecoder.decode(new byte[]{}, 28), msg);
                       // getAgents returns the live field, so this add is visible to getAgent
                       // immediately.
                       ShareSdk.getAgents(ShareSdk.this).add(agent);
                   }
               });
           }
       }catch(Exception e){
       } 
   }
   
   public static ShareSdk getInstance(){
       if(instance == null){
           instance = new ShareSdk();
       }
       return instance;
   }
   
   /**
    * Like each activityOn method below, this forwards the call to every registered agent in list
    * order and does nothing when no agent is registered.
    */
   public void activityOnActivityResult(Activity act, int requestCode, int resultCode, Intent data)
   {
      for(SocialAgent agent : agents){
         agent.onActivityResult(act, requestCode, resultCode, data);   
      }
   }
   public void activityOnConfigurationChanged(Activity act, Configuration cfg)
   {
      for(SocialAgent agent : agents){
         agent.onConfigurationChanged(act, cfg);   
      }
   }
   public void activityOnCreate(Activity act)
   {
	   // Runs init before forwarding. Agents that ran their completion Runnable during init
	   // therefore already receive this first onCreate. Later calls return at once on the inited
	   // flag.
	   init();
      for(SocialAgent agent : agents){
         agent.onCreate(act);   
      }
   }
   public void activityOnDestroy(Activity act)
   {
      for(SocialAgent agent : agents){
         agent.onDestroy(act);   
      }
   }
   public void activityOnNewIntent(Activity act, Intent intent)
   {
      for(SocialAgent agent : agents){
         agent.onNewIntent(act, intent);   
      }
   }
   public void activityOnPause(Activity act)
   {
      for(SocialAgent agent : agents){
         agent.onPause(act);   
      }
   }
   public void activityOnRestart(Activity act)
   {
      for(SocialAgent agent : agents){
         agent.onRestart(act);   
      }
   }
   public void activityOnResume(Activity act)
   {
      for(SocialAgent agent : agents){
         agent.onResume(act);   
      }
   }
   public void activityOnSaveInstanceState(Activity act, Bundle outState)
   {
      for(SocialAgent agent : agents){
         agent.onSaveInstanceState(act, outState);   
      }
   }
   public void activityOnStop(Activity act)
   {
      for(SocialAgent agent : agents){
         agent.onStop(act);   
      }
   }
   /**
    * The lowercase "on" is part of the method name, so callers must use this exact spelling.
    */
   public void activityonStart(Activity act)
   {
	  
      for(SocialAgent agent : agents){
         agent.onStart(act);   
      }
   }
   
   public void openApplication(int typeValue)
   {
       final int type = typeValue;
       // The agent is looked up when the task runs, not at call time, so one registered in between
       // is still found. An unknown type does nothing.
       AdCache.execute(new Runnable() {
           public void run() {
              SocialAgent agent = ShareSdk.getInstance().getAgent(type);
              if(agent != null){
            	  agent.openApplication();
              }
           }
       });
   }
   
   /**
    * The caller receives nothing back; the agent gets an internal callback, and an unknown type is
    * ignored.
    */
   public void login(int typeValue)
   {
       final int type = typeValue;
       AdCache.execute(new Runnable() {
           public void run() {
              SocialAgent agent = ShareSdk.getInstance().getAgent(type);
              if(agent != null){
                  agent.login(new ResultCallback() {
                  	public void onResult(CallbackResult result)
                  	{
                  		HashMap<String, String> paramsTemp = new HashMap<String, String>();
                  		result.onResult(paramsTemp);
                  		throw null;
                  	}
                  });
              }
           }
       });
   }
   
   public void login(int typeValue, int delay)
   {
       final int type = typeValue;
       AdCache.execute(new Runnable() {
           public void run() {
              SocialAgent agent = ShareSdk.getInstance().getAgent(type);
              if(agent != null){
                  // This overload calls the agent's updateUserInfo with the given delay, not
                  // login.
                  agent.updateUserInfo(delay, new ResultCallback() {
						
						public void onResult(CallbackResult result)
						{
							HashMap<String, String> paramsTemp = new HashMap<String, String>();
							result.onResult(paramsTemp);
							throw null;
						}
					});
              }
           }
       });
   }
   
   /**
    * Only this login overload reports back to the caller. The outcome comes from the agent, or
    * null is passed straight away when no agent has the type. A null callBack in that case makes
    * the task throw NullPointerException.
    */
   public void login(int typeValue, ResultCallback callBack)
   {
       final int type = typeValue;
       final ResultCallback callBackTemp = callBack;
       AdCache.execute(new Runnable() {
           public void run() {
              SocialAgent agent = ShareSdk.getInstance().getAgent(type);
              if(agent != null){
            	  agent.login(callBackTemp);
              }
              else
              {
            	  callBackTemp.onResult(null);
              }
           }
       });
   }
   
   /**
    * Runs on the calling thread. Returns null when no agent matches or when the agent has no
    * stored result.
    */
   public HashMap<String, String> getLoginResult(int typeValue)
   {
	   final int type = typeValue;
	   SocialAgent agent = ShareSdk.getInstance().getAgent(type);
       if(agent != null){
    	   CallbackResult callBack = agent.getLoginResult();
    	   if(callBack != null)
    	   {
    		   HashMap<String, String> paramsTemp = new HashMap<String, String>();
         	   callBack.onResult(paramsTemp);
         	   throw null;
    	   }
       }
       return null;
   }
   
   /**
    * operateType selects the agent, while typeValue is only passed on as the first argument. For
    * example, (5, ids, t, m, 2) asks the type-2 agent with value 5. Runs on the calling thread.
    */
   public void askPeopleForSomething(int typeValue, String[] pactionIDs, String title, String message, int operateType)
   {
	   final String[] actionIDs = pactionIDs;
       final int type = operateType;
       final String titleTemp = title;
       final String messageTemp = message;
       SocialAgent agent = ShareSdk.getInstance().getAgent(type);
       if(agent != null){
    	   agent.askPeople(typeValue, actionIDs, titleTemp, messageTemp, new ResultCallback() {
    			
    			public void onResult(CallbackResult result)
    			{
    				HashMap<String, String> paramsTemp = new HashMap<String, String>();
    				result.onResult(paramsTemp);
    				throw null;
    			}
    		});
       }
   }
   
   public void logout(int typeValue)
   {
       final int type = typeValue;
       // Deferred like openApplication; an unknown type does nothing.
       AdCache.execute(new Runnable() {
           public void run() {
              SocialAgent agent = ShareSdk.getInstance().getAgent(type);
              if(agent != null){
            	  agent.logout();
              }
           }
       });
   }
   
   /**
    * Runs on the calling thread; an unknown type does nothing.
    */
   public void launchMiniProgram(int type, String name, String url)
   {
	   SocialAgent agent = ShareSdk.getInstance().getAgent(type);
       if(agent != null){
    	   agent.launchMiniProgram(name, url);
       }
   }
   
   public void launchPage(int type, String appid, String url)
   {
	   // Only type 3 is handled; every other type returns without action. appid is appended to one
	   // URI prefix and url to the fallback prefix.
	   if (type == 3) {
		   // opens the installed app's page; on any failure falls back to the web page
		   try {
			   // getPackageInfo throws when the package is absent, which is how control reaches
			   // the fallback.
			   AppRuntime.getInstance().getContext().getPackageManager().getPackageInfo(StringDecoder.decode(new byte[]{}, 95), 0);
			   Intent intent = new Intent(TextDecoder.decode(new byte[]{}, 177), Uri.parse(TextDecoder.decode(new byte[]{}, 251)+appid));
			   AppRuntime.getInstance().getContext().startActivity(intent);
		   } catch (Exception e) {
			   Intent intent = new Intent(TextDecoder.decode(new byte[]{}, 114), Uri.parse(TextDecoder.decode(new byte[]{}, 158)+url));
			   AppRuntime.getInstance().getContext().startActivity(intent);
		   }
	   }
   }
   
   
   /**
    * Always uses the type-1 agent. When that agent is missing, callBack gets null, so callBack
    * must be non-null then.
    */
   public void openWxCustomer(String cId,String cUrl,ResultCallback callBack)
   {
	   final String customerId = cId;
       final String customerUrl = cUrl;
       final ResultCallback callBackTemp = callBack;
       AdCache.execute(new Runnable() {
           public void run() {
              SocialAgent agent = ShareSdk.getInstance().getAgent(1);
              if(agent != null){
            	  agent.openWxCustomer(customerId, customerUrl, callBackTemp);
              }
              else
              {
            	  callBackTemp.onResult(null);
              }
           }
       });
   }
   
   
   /**
    * Same pattern as the callback login: the result comes from the agent, or null when no agent
    * matches.
    */
   public void updateUserInfo(int typeValue, ResultCallback callBack)
   {
       final int type = typeValue;
       final ResultCallback callBackTemp = callBack;
       AdCache.execute(new Runnable() {
           public void run() {
              SocialAgent agent = ShareSdk.getInstance().getAgent(type);
              if(agent != null){
            	  agent.updateUserInfo(callBackTemp);
              }
              else
              {
            	  callBackTemp.onResult(null);
              }
           }
       });
   }
   
   /**
    * The second argument picks the agent call. 0 uses the callback-only updateUserInfo; any other
    * value is passed on as an extra argument. For example, (2, 7) calls updateUserInfo(cb, 7) on
    * the type-2 agent.
    */
   public void updateUserInfo(int typeValue, final int type)
   {
       final int type2 = typeValue;
       AdCache.execute(new Runnable() {
           public void run() {
              SocialAgent agent = ShareSdk.getInstance().getAgent(type2);
              if(agent != null){
                  
                  if (0 == type) {
                      agent.updateUserInfo(new ResultCallback() {
                          
                          @Override
                          public void onResult(CallbackResult result)
                          {
                              HashMap<String, String> paramsTemp = new HashMap<String, String>();
                              result.onResult(paramsTemp);
                              throw null;
                          }
                      });
                  } else {
                      agent.updateUserInfo(new ResultCallback() {
                          
                          @Override
                          public void onResult(CallbackResult result)
                          {
                              HashMap<String, String> paramsTemp = new HashMap<String, String>();
                              result.onResult(paramsTemp);
                              throw null;
                          }
                      }, type);
                  }
              }
           }
       });
   }
   
   /**
    * Runs on the calling thread. Returns null when no agent matches or when the agent returns no
    * info.
    */
   public HashMap<String, String> getUserInfo(int typeValue)
   {
	   final int type = typeValue;
	   SocialAgent agent = ShareSdk.getInstance().getAgent(type);
       if(agent != null){
    	   CallbackResult callBack = agent.getUserInfo();
	  	   if(callBack != null)
	  	   {
            HashMap<String, String> paramsTemp = new HashMap<String, String>();
	        callBack.onResult(paramsTemp);
	        throw null;
	  	   }
       }
       return null;
   }
   
   /**
    * If wxAppid is already non-empty, the callback fires at once and is not stored; otherwise it
    * waits for setWxAppid. The list is created before the null check, so even a null registration
    * turns later flushes into the empty-list case. Null callbacks are dropped.
    */
   public void registerWxConfigCallback(AppConfig callback){
       if(wxConfigCallbacks == null){
           wxConfigCallbacks = new CopyOnWriteArrayList<AppConfig>();
       }
       if(callback == null){
           return;
       }
       if(!TextUtils.isEmpty(wxAppid)){
           callback.onResult(wxAppid);
           return;
       }
       wxConfigCallbacks.add(callback);
   }
   
   
   public void setUserInfo(int typeValue, HashMap<String, String> params)
   {
	   final int type = typeValue;
	   SocialAgent agent = ShareSdk.getInstance().getAgent(type);
       if(agent != null){
    	   agent.setUserInfo(params);
       }
   }
   
   /**
    * Stores the value before flushing so waiting listeners receive it. A null or empty id is still
    * flushed to them.
    */
   public void setWxAppid(String appid)
   {
       this.wxAppid = appid;
       flushWxConfigCallbacks();
   }
   
   public SocialAgent getDefaultAgent()
   {
	   // Before init, defaultType is 0.
	   return getAgent(defaultType);
   }
   
   /**
    * Linear search that returns the first agent with the type. If two agents share a type, the one
    * registered first wins. Returns null when none matches.
    */
   public SocialAgent getAgent(int type)
   {
      for(SocialAgent agent : agents){
         if(agent.getType() == type) {
            return agent;
         }
      }
      return null;
   }
   
   /**
    * Returns false when no agent has the type, so a missing agent cannot be told apart from one
    * that answers false. isLogined and isInited below follow the same rule.
    */
   public boolean isSupportSocialAgent(int type)
   {
	   SocialAgent agent = getInstance().getAgent(type);
	   if(agent != null)
	   {
		   return agent.isSupportSocialAgent();
	   }
	   else{
		   return false;
	   }
   }
   
   public boolean isLogined(int type)
   {
	   SocialAgent agent = getInstance().getAgent(type);
	   if(agent != null)
	   {
		   return agent.isLogined();
	   }
	   else{
		   return false;
	   }
   }
   
   public boolean isInited(int type)
   {
	   SocialAgent agent = getInstance().getAgent(type);
	   if(agent != null)
	   {
		   return agent.isInited();
	   }
	   else{
		   return false;
	   }
   }
   
   /**
    * Returns false for null params or a missing checked key. The type comes from Integer.parseInt
    * on a map value, so a non-numeric value throws NumberFormatException to the caller.
    */
   public Boolean inviteEnable(HashMap<String, String> params)
   {
	   if(params == null || (params.get(StringDecoder.decode(new byte[]{}, 28)) == null))
	   {
		   return false;
	   }
	   
	   SocialAgent agent = getInstance().getAgent(Integer.parseInt(params.get(TextDecoder.decode(new byte[]{}, 127))));
	   if(agent != null)
	   {
		   return agent.isInviteEnabled();
	   }
	   return false;
   }
   
   /**
    * The checks run inside the task. A non-numeric type value makes parseInt throw there, not in
    * the caller. The agent receives the same map object the caller passed. The internal callback
    * acts only on a non-null result.
    */
   public void share(HashMap<String, String> params)
   {
	   final HashMap<String, String> paramsTemp = params;
	   AdCache.execute(new Runnable() {
           public void run() {
        	   if((paramsTemp != null) && (paramsTemp.get(TextDecoder.decode(new byte[]{}, 22)) != null))
        	   {
        		   SocialAgent agent = ShareSdk.getInstance().getAgent(Integer.parseInt(paramsTemp.get(TextDecoder.decode(new byte[]{}, 3))));
	        	   if(agent != null)
					agent.share(params, new ResultCallback() {
						
						public void onResult(CallbackResult result)
						{
							if(result != null)
							{
								result.onError();
								throw null;
							}
						}
					});
        	   }
           }
       });
   }
   /**
    * Same deferred lookup as share; the internal callback ignores whatever the agent reports.
    */
   public void invite(HashMap<String, String> params)
   {
	   final HashMap<String, String> paramsTemp = params;
	   AdCache.execute(new Runnable() {
           public void run() {
        	   if((paramsTemp != null) && (paramsTemp.get(TextDecoder.decode(new byte[]{}, 219)) != null))
        	   {
        		   SocialAgent agent = ShareSdk.getInstance().getAgent(Integer.parseInt(paramsTemp.get(TextDecoder.decode(new byte[]{}, 209))));
	        	   if(agent != null)
					agent.invite(params, new ResultCallback() {
						
						public void onResult(CallbackResult result)
						{
						}
					});
        	   }
           }
       });
   }

   /**
    * Returns the instance's own list, not a copy, which is how agent init callbacks register
    * themselves.
    */
   public static List getAgents(ShareSdk instance)
   {
      return instance.agents;
   }
   
 
	
	/**
	 * Holds this object's lock for the whole run, and inited is set before any work, so a failure
	 * part-way is never retried. Steps: collect tags, load each agent class, then pick defaultType
	 * from an asset XML.
	 */
	public void init(){
	    synchronized (this) {
	        if(inited)
	            return;
	        
	        inited = true;  // 防止重复初始化！！！
	        loadConfigFromXml(AppRuntime.getInstance().getContext());
            // Tags are loaded in list order. Registration order follows it only for agents that
            // complete their init during loadAgentClass.
            for(String tag : agentTags){
                loadAgentClass(tag);
            }
            // Set before the asset is read, so a missing asset, a parse error or a missing element
            // leaves the default at 1.
            defaultType = 1;
            InputStream inputStream;
            Element docEle;
            DocumentBuilder builder;
			try {
				inputStream = AppRuntime.getInstance().getContext().getAssets().open(StringDecoder.decode(new byte[]{}, 241));
				builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
	            Document doc = builder.parse(inputStream);
				docEle = doc.getDocumentElement();
				
				// The do-while(false) body runs exactly once.
				do{
		           if(docEle != null){
		                Element definePlatForm = (Element)docEle.getElementsByTagName(StringDecoder.decode(new byte[]{}, 171)).item(0);
		                if(definePlatForm != null)
		                {
		                	String deFinePlatForm = definePlatForm.getTextContent();
			                // Matching ignores case; text that matches none of the four values
			                // leaves defaultType at 1.
			                if(deFinePlatForm.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 124)))
			             	{
			             		defaultType = 1;
			             	}else if (deFinePlatForm.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 180))) {
			             		defaultType = 2;
								
							}else if (deFinePlatForm.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 103))) {
								defaultType = 3;
							}else if (deFinePlatForm.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 224))) {
								defaultType = 4;
							}
		                }
		            }
				}while(false);
			} catch (Exception e1) {
			}
	    }
	}
}
