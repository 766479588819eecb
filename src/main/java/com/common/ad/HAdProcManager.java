/*
 * Connects several offerwall reward SDKs (IGAWorks Adpopcorn, NASWall, TNK and Tapjoy) to a Unity
 * game. A lazily created singleton is set up once from the first activity and then tracks the
 * current activity through lifecycle calls. Each reward check queries a network for pending
 * reward, consumes it there, and reports it to Unity as an "<item>...</item>" string sent to
 * NativeManager.OnReceiveFreeCash. Init must run first: the flags it sets gate every check, and
 * the checks also need a non-empty user ID and hashed device ID in the shared AppDataItem. SDK
 * calls sit in catch-all blocks, so a failing network is skipped silently.
 */
package com.common.ad;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.common.appdata.AppDataManager;
import com.common.appdata.AppDataManager.AppDataItem;
import com.hlibs.Manager.HActivityManager;
import com.hlibs.Manager.HProcManager;
import com.hlibs.Objects.HDate;
import com.hlibs.Objects.HToast;
import com.hlibs.Util.HUtil;
import com.igaworks.IgawCommon;
import com.igaworks.adpopcorn.IgawAdpopcorn;
import com.igaworks.adpopcorn.IgawAdpopcornExtension;
import com.igaworks.adpopcorn.cores.model.APClientRewardItem;
import com.igaworks.adpopcorn.interfaces.IAPClientRewardCallbackListener;
import com.igaworks.adpopcorn.interfaces.IAdPOPcornEventListener;
import com.lemontree.dwbb_e.GCMIntentService;
import com.lemontree.dwbb_e.R;
import com.nextapps.naswall.NASWall;
import com.nextapps.naswall.NASWall.OnPurchaseItemListener;
import com.nextapps.naswall.NASWall.OnUserPointListener;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJEarnedCurrencyListener;
import com.tapjoy.TJError;
import com.tapjoy.TJGetCurrencyBalanceListener;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJSpendCurrencyListener;
import com.tapjoy.TJVideoListener;
import com.tapjoy.Tapjoy;
import com.tnkfactory.ad.ServiceCallback;
import com.tnkfactory.ad.TnkSession;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;

public class HAdProcManager {
	/**
	 * Created on the first shared() call and kept for the life of the process.
	 */
	static HAdProcManager m_sharedInstance = null;
	private TJPlacement m_offerwallPlacement;
	
	public AppDataManager.AppDataItem m_appData = null;
	
	/**
	 * m_activityMain is the activity given to the first Init; m_activity and m_context follow the
	 * activity that last called Init or OnResume, and lifecycle methods compare the two to decide
	 * whether the main-activity hooks run.
	 */
	private Activity m_activity=null, m_activityMain=null;
	private Context m_context=null;
	
	/**
	 * Each flag becomes true only if that network's setup in Init returns without throwing; the
	 * reward checks return at once while their flag is false.
	 */
	private boolean m_bInitAdPopcorn=false, m_bInitTNK=false, m_bInitNAS=false, m_bInitTapjoy=false, m_bInitAdsync=false;
	/**
	 * Adpopcorn items whose grant has been requested with didGiveRewardItem but not yet confirmed.
	 */
	private ArrayList<APClientRewardItem> m_ltAdpopcornRewardItems=new ArrayList<APClientRewardItem>();
	/**
	 * Adpopcorn items already confirmed and reported to Unity; together with the pending list it
	 * stops a redelivered reward from being granted twice.
	 */
	private ArrayList<APClientRewardItem> m_ltAdpopcornRewardEndItems=new ArrayList<APClientRewardItem>();
	
	/**
	 * The class lock makes concurrent first calls create only one instance.
	 */
	public static HAdProcManager shared() {
		synchronized (HAdProcManager.class) {
			if (HAdProcManager.m_sharedInstance == null) {
				HAdProcManager.m_sharedInstance = new HAdProcManager();
			}
		}
		return HAdProcManager.m_sharedInstance;
	}
	/**
	 * Only the first non-null call does the one-time SDK and helper setup; later calls just
	 * replace the current activity and context, and null is ignored.
	 */
	public void Init(Activity a_activity) {
		if (a_activity == null)
			return;
		
		if (m_activityMain == null) {
			m_activityMain = a_activity;
			m_activity = a_activity;
			m_context = a_activity;
			HProcManager.shared().Init(m_context);
			AppDataManager.shared().Init(m_activity);
			HActivityManager.shared().Init(m_activity);
			HToast.Init(m_context);
			HActivityManager.shared().setCurActivity(m_activityMain);
			HUtil.CreateHomeDirectory(m_context);
			
			m_appData = AppDataManager.shared().GetDataItem();
			m_appData.strDeviceID = HUtil.GetDeviceID(m_context);
			// The MD5 of the device ID serves as the user identity for every ad network and in
			// every message sent to Unity.
			m_appData.strDeviceIDMD5 = HUtil.MD5(m_appData.strDeviceID);
			
			// A failure here is swallowed so that the ad SDK setup below still runs.
			try {
				GCMIntentService.startGCM(m_context);
			} catch(Exception e) {}
			
            try {
				IgawCommon.startSession(m_activity); 
				IgawCommon.setUserId(m_context, m_appData.strDeviceIDMD5);

				IgawAdpopcorn.setEventListener(m_context, new IAdPOPcornEventListener() {
					public void OnClosedOfferWallPage() {}
				});		
	
				// Rewards use two steps: onGetRewardInfo stores each new item and asks the SDK to
				// grant it, and Unity is told only when onDidGiveRewardItemResult later confirms
				// that grant.
				IgawAdpopcornExtension.setClientRewardCallbackListener(m_context, new IAPClientRewardCallbackListener() {
					public void onGetRewardInfo(boolean isSuccess, String message, 	APClientRewardItem[] rewardItems) {
						try {
							if( isSuccess ) {			
								for (APClientRewardItem rewardItem :rewardItems) { 
									// An item counts as known when its RTID, campaign key and item
									// key all equal those of an item in either list, so a pending
									// or finished item is neither re-added nor granted again.
									boolean bExist = false;
									for (int i=0; i<m_ltAdpopcornRewardItems.size(); i++) {
										APClientRewardItem curRewardItem = m_ltAdpopcornRewardItems.get(i);
										if (rewardItem.getRTID().compareTo(curRewardItem.getRTID())==0 
												&& rewardItem.getCampaignKey().compareTo(curRewardItem.getCampaignKey())==0 
												&& rewardItem.getItemKey().compareTo(curRewardItem.getItemKey())==0) {
											bExist = true;
											break;
										}
										
									}
									
									for (int i=0; i<m_ltAdpopcornRewardEndItems.size(); i++) {
										APClientRewardItem curRewardItem = m_ltAdpopcornRewardEndItems.get(i);
										if (rewardItem.getRTID().compareTo(curRewardItem.getRTID())==0 
												&& rewardItem.getCampaignKey().compareTo(curRewardItem.getCampaignKey())==0 
												&& rewardItem.getItemKey().compareTo(curRewardItem.getItemKey())==0) {
											bExist = true;
											break;
										}
										
									}
									
									if (!bExist) {
										m_ltAdpopcornRewardItems.add(rewardItem);
										rewardItem.didGiveRewardItem();
									}
								}
							} else {
								Log.d("adpopcorn", "On Fail To Request Reward Items");
							}
						} catch(Exception e) {}
					}

					@Override
					public void onDidGiveRewardItemResult(boolean isSuccess, String message, int resultCode, String completedRewardKey) {
						try {
							if(isSuccess){
								AppDataItem appData = AppDataManager.shared().GetDataItem();
								String strParam = "";
								// The confirmation is matched to a pending item by RTID alone.
								for (int i=0; i<m_ltAdpopcornRewardItems.size(); i++) {
									APClientRewardItem rewardItem = m_ltAdpopcornRewardItems.get(i);
									if (rewardItem.getRTID().compareTo(completedRewardKey)==0) {
										// Backticks separate fields in the message, so any
										// backtick in the hash becomes "ttt". Example: hash
										// "ab`c", RTID "r1", campaign "Camp(k1)", item "Gem(i9)",
										// quantity 5 gives
										// "<item>abtttc`ADPOPCORN`r1/Camp(k1)/Gem(i9)`5</item>".
										String strDVID = appData.strDeviceIDMD5.replace("`", "ttt");
										String strItemID = rewardItem.getItemName()+"("+rewardItem.getItemKey()+")";
										String strCampaignKey = rewardItem.getCampaignTitle()+"("+rewardItem.getCampaignKey()+")";
										String strRTID = rewardItem.getRTID();
										// Only an empty RTID can become NULL here, because the
										// campaign and item strings always contain the added
										// parentheses.
										strParam += "<item>"+strDVID+"`ADPOPCORN`"+(strRTID.length()<1?"NULL":strRTID)+"/"+(strCampaignKey.length()<1?"NULL":strCampaignKey)+"/"+(strItemID.length()<1?"NULL":strItemID)+"`"+rewardItem.getRewardQuantity()+"</item>";
										// The item moves to the finished list so a later
										// redelivery is ignored; removing it during the loop works
										// because the loop breaks right after.
										m_ltAdpopcornRewardItems.remove(rewardItem);
										m_ltAdpopcornRewardEndItems.add(rewardItem);
										try {
											UnityPlayer.UnitySendMessage("NativeManager", "OnReceiveFreeCash", strParam);
										} catch(Exception e) {}
										break;
									}
								}
							}else{
								// On failure the item is only dropped from the pending list, so if
								// the SDK offers it again onGetRewardInfo will accept and request
								// it anew.
								for (int i=0; i<m_ltAdpopcornRewardItems.size(); i++) {
									if (m_ltAdpopcornRewardItems.get(i).getRTID().compareTo(completedRewardKey)==0) {
										m_ltAdpopcornRewardItems.remove(i);
										break;
									}
								}
								Log.d("adpopcorn", completedRewardKey + " 아이템을 유저에게 지급처리완료 실패");
								Log.d("adpopcorn", "이유 : " + message);
							}
						} catch(Exception e) {}
					}
				});
				
				
				m_bInitAdPopcorn = true;
			} catch(Exception e) {}

			try {
		       	NASWall.init(m_context, false, m_appData.strDeviceIDMD5);
		       	m_bInitNAS = true;
			} catch(Exception e) {}
			
			try {
				TnkSession.applicationStarted(m_context);
				m_bInitTNK = true;
			} catch(Exception e) {}

			try {
				// Connecting is asynchronous: the currency and video listeners are registered only
				// in onConnectSuccess, while m_bInitTapjoy is already set once this call returns.
				Tapjoy.connect(m_context, m_context.getString(R.string.TAPJOY_KEY), null, new TJConnectListener() {

					@Override
					public void onConnectSuccess() {
						TapjoyOnConnectSuccess();
					}
					
					@Override
					public void onConnectFailure() {
						
					}
					
				});
				m_bInitTapjoy = true;
			} catch(Exception e) {}
			
		} else {
			m_activity = a_activity;
			m_context = a_activity;
		}
	}
	
    /**
     * Makes the resumed activity current, asks AppDataManager to check free-charge rewards once a
     * device hash exists, and restarts the Adpopcorn session ended in OnPause.
     */
    public void OnResume(Activity a_activity) 
    { 
    	if (a_activity == null)
    		return;
    	
		HActivityManager.shared().setCurActivity(a_activity);
		m_context = a_activity;
    	m_activity = a_activity;
    	
    	if (m_activity == m_activityMain) {
    		OnResumeMainActivity();
    	}

		AppDataItem appData = AppDataManager.shared().GetDataItem();
		if (appData.strDeviceIDMD5 != null && appData.strDeviceIDMD5.length()>0) {
			AppDataManager.CallCheckFreeChargeReward();
		}    	
		IgawCommon.startSession(m_context);
    }
	
    /**
     * Ends the Adpopcorn session that OnResume started.
     */
    public void OnPause() { 
    	if (m_activity == m_activityMain) {
    		OnPauseMainActivity();
    	}
    	
		IgawCommon.endSession();
    }
    
    /**
     * Uses the activity stored by the latest Init or OnResume.
     */
    public void OnStart() {
    	// TapJoy
        Tapjoy.onActivityStart(m_activity);
    }
    
    public void OnStop() {
    	// TapJoy
    	Tapjoy.onActivityStop(m_activity);

    }
    
    /**
     * Runs the main-activity hook only when the current activity is the first one given to Init.
     */
    public void OnDestroy() {
    	if (m_activity == m_activityMain) {
    		OnDestroyMainActivity();
    	}
    	IgawCommon.endSession();
    }
    
	public void OnResumeMainActivity() {
		
	}
	public void OnPauseMainActivity() {
		
	}

	public void OnDestroyMainActivity() {
		
	}
	/**
	 * Ends sessions first, then finishes the app 500 ms later on the HProcManager timer; always
	 * returns false.
	 */
	public boolean OnFinishMainActivity() 
	{ 
		OnDestroy();
		HProcManager.shared().RunTimer(new Runnable() {
		      public void run() {
		    	  HActivityManager.shared().finishapp();	    	  
		      }
		}, 500);
		return false; 
	}
	
	/**
	 * Only asks for pending items; the results arrive through the listener registered in Init,
	 * which does the granting and reporting.
	 */
	public synchronized void AdpopcornRewardCheck() {
		if (m_bInitAdPopcorn == false)
			return;
		
		AppDataItem appData = AppDataManager.shared().GetDataItem();
		if (appData.strUserID == null || appData.strUserID.length() < 1
				|| appData.strDeviceIDMD5 == null || appData.strDeviceIDMD5.length() < 1)
			return;
    	
		 	try {
	        	IgawAdpopcornExtension.getClientPendingRewardItems(appData.unityMainActivity);
			} catch(Exception e) {}
		}

	/**
	 * On the main thread, reads the user's NASWall point balance; if it is positive, buys the
	 * configured item with the whole balance and, on purchase success, reports that balance to
	 * Unity.
	 */
	public synchronized void NASRewardCheck() {  	
	    if (m_bInitNAS == false)
	    	return;
	    
		AppDataItem appData = AppDataManager.shared().GetDataItem();
		if (appData.strUserID == null || appData.strUserID.length() < 1
				|| appData.strDeviceIDMD5 == null || appData.strDeviceIDMD5.length() < 1)
			return;
		    
	    try {
			HProcManager.shared().RunInMainThread(new HProcManager.MainThreadProc() {
			      public void onMainThreadProc() {
	        		try {
	        			NASWall.getUserPoint(m_context, new OnUserPointListener() {
	        				public void OnSuccess(String userId, final int a_point, String unit) {
	        					if (a_point > 0) {
	        		        			try {
											NASWall.purchaseItem(m_context, m_context.getString(R.string.NAS_ITEM_ID),
													a_point, new OnPurchaseItemListener() {
												
												@Override
												public void OnSuccess(String userId, String itemId,
														int purchaseCount, int point, String unit) {
													if (a_point > 0) {
														HDate dateNow = new HDate();
														// The message holds the hash, network tag, current
														// date-time and point count, e.g. 30 points gives
														// "<item>HASH`NAS`<date>`30</item>".
														String strParam = "<item>"+appData.strDeviceIDMD5+"`NAS`"+dateNow.toDateAndTimeString()+"`"+a_point+"</item>"; 
														try {
															UnityPlayer.UnitySendMessage("NativeManager", "OnReceiveFreeCash", strParam);
														} catch(Exception e) {}
														
													}
												}
												
												@Override
												public void OnNotEnoughPoint(String userId, String itemId,
														int purchaseCount) {
													
												}
												
												@Override
												public void OnError(String userId, String itemId,
														int purchaseCount, int errorCode) {

												}
											});
										} catch(Exception e) {}
	        					}
	        				}
	        				
	        				@Override
	        				public void OnError(String userId, int code) {
	        				}
	        			});
	        		} catch (Exception e) {
	        		}
			      }
			});
		} catch(Exception e) {}
   		
	}
	
	/**
	 * On the main thread, sets the TNK user name to the hash and queries points; if the balance is
	 * positive, withdraws points and reports the amount returned by the withdrawal rather than the
	 * queried one.
	 */
	public synchronized void TNKRewardCheck() {
	    if (m_bInitTNK == false)
	    	return;
	    
	    final AppDataItem appData = AppDataManager.shared().GetDataItem();
		if (appData.strUserID == null || appData.strUserID.length() < 1
				|| appData.strDeviceIDMD5 == null || appData.strDeviceIDMD5.length() < 1)
			return;
		    
	    HProcManager.shared().RunInMainThread(new HProcManager.MainThreadProc() {
		      public void onMainThreadProc() {
	    		try {
	    			TnkSession.setUserName(m_context, appData.strDeviceIDMD5);
	    	    	TnkSession.queryPoint(m_context, false, new ServiceCallback() {
	    				public void onReturn(Context context, Object result) {
	    	        		try {
	        					// The result is cast to Integer; any other type throws and the
	        					// check ends silently.
	        					int point = (Integer)result;
	            				if (point > 0) {
	            					HProcManager.shared().RunInMainThread(new HProcManager.MainThreadProc() {
						        		public void onMainThreadProc() {
	            	    		    		try {
	            	    		    			TnkSession.withdrawPoints(appData.unityMainActivity, "consume", true, new ServiceCallback() {
	            	    		    				public void onReturn(Context context, Object result) {
	            	    		    	    		try {
	                    	        					int point = (Integer)result;
	                    	        					if (point > 0) {
	                    	            					HDate dateNow = new HDate();
	                    	            					String strParam = "<item>"+appData.strDeviceIDMD5+"`TNK`"+dateNow.toDateAndTimeString()+"`"+point+"</item>"; 
	                    	            					UnityPlayer.UnitySendMessage("NativeManager", "OnReceiveFreeCash", strParam);
	                    	        					}
	            	    		    				} catch(Exception e2) {}
	            	    		    			}
	            	    		    		});
	            	    		    		} catch (Exception e1) {}
	            	    			    }
	        						});
	            				}
	    	        		} catch(Exception e) {}
	    				}
	    	    		});	    			
	    		} catch (Exception e) {
	    		}
			}
		});
	}

	public synchronized void TNKRewardApplied(int a_nAmount) {
	}
	
	/**
	 * Both earned currency and finished videos lead to a balance fetch, so the shared balance
	 * listener handles every Tapjoy payout.
	 */
	private void TapjoyOnConnectSuccess() {
	    Tapjoy.setEarnedCurrencyListener(new TJEarnedCurrencyListener() {
	        @Override
	        public void onEarnedCurrency(String currencyName, int amount) {
				try {
		            Tapjoy.getCurrencyBalance(m_listenerTapjoyCurrencyBalance);
				} catch(Exception e) {}
	         }
	      });
		
	    Tapjoy.setVideoListener(new TJVideoListener() {
	    	
			@Override
			public void onVideoStart() {
				
			}
		
			@Override
			public void onVideoError(int statusCode) {
				
			}
			
			@Override
			public void onVideoComplete() {
				try {
		            Tapjoy.getCurrencyBalance(m_listenerTapjoyCurrencyBalance);
				} catch(Exception e) {}
			}
		});
	}

	/**
	 * Builds a new "Offer Wall" placement on each call and shows its content as soon as it is
	 * ready.
	 */
	public void CallTapJoy() {
		try {
			m_offerwallPlacement = new TJPlacement(m_context, "Offer Wall", new TJPlacementListener() {
				
				@Override
				public void onRequestSuccess(TJPlacement placement) {
				    
				}
				
				@Override
				public void onContentReady(TJPlacement placement) {
					placement.showContent();
				}
				
				@Override
				public void onContentShow(TJPlacement placement) {
				    
				}
				
				@Override
				public void onContentDismiss(TJPlacement placement) {
				    
				}
				
				@Override
				public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId) {
					
				}
				
				@Override
				public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity) {
					
				}
				
				@Override
				public void onRequestFailure(TJPlacement placement, TJError error) {
				  
				}
			});

			m_offerwallPlacement.requestContent();
		} catch(Exception e) {}
		
	}
	
	/**
	 * Sets the Tapjoy user ID to the hash before fetching the balance, so the balance belongs to
	 * this device.
	 */
	public synchronized void TapJoyRewardCheck() {
		if (m_bInitTapjoy == false)
			return;
		 
	    final AppDataItem appData = AppDataManager.shared().GetDataItem();
		if (appData.strUserID == null || appData.strUserID.length() < 1
				|| appData.strDeviceIDMD5 == null || appData.strDeviceIDMD5.length() < 1)
			return;
		
		HProcManager.shared().RunInMainThread(new HProcManager.MainThreadProc() {
		      public void onMainThreadProc() {
					try {
		
						Tapjoy.setUserID(appData.strDeviceIDMD5);
			            Tapjoy.getCurrencyBalance(m_listenerTapjoyCurrencyBalance);
					} catch(Exception e) {}
			}
		});
	
	}

	/**
	 * Shared by every Tapjoy balance fetch: a positive balance is spent in full, and only after
	 * the spend succeeds is the pre-spend amount reported to Unity.
	 */
	private TJGetCurrencyBalanceListener m_listenerTapjoyCurrencyBalance = new TJGetCurrencyBalanceListener() {
		
		@Override
		public void onGetCurrencyBalanceResponseFailure(String error) {
			
		}
		
		@Override
		public void onGetCurrencyBalanceResponse(String currencyName, final int a_nAmount) {
			// A zero or negative balance has nothing to convert.
			if (a_nAmount <= 0)
				return;
			
			AppDataItem appData = AppDataManager.shared().GetDataItem();
			if (appData.strDeviceIDMD5 == null || appData.strDeviceIDMD5.length() <= 0)
				return;
			
			HProcManager.shared().RunInMainThread(new HProcManager.MainThreadProc() {
			      public void onMainThreadProc() {
			    			Tapjoy.spendCurrency(a_nAmount, new TJSpendCurrencyListener() {
								
								@Override
								public void onSpendCurrencyResponseFailure(String error) {
									
								}
								
								@Override
								public void onSpendCurrencyResponse(String currencyName, int spentAmount) {
									HDate dateNow = new HDate();
									String strParam = "<item>"+appData.strDeviceIDMD5+"`TAPJOY`"+dateNow.toDateAndTimeString()+"`"+a_nAmount+"</item>"; 
									try {
										UnityPlayer.UnitySendMessage("NativeManager", "OnReceiveFreeCash", strParam);
									} catch(Exception e) {}
								}
							});
			      }
			});
		}
	};
		
	
}
