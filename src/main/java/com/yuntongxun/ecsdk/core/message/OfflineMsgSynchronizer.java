/*
 * Pulls missed chat messages from the server by version number and hands them to the app's receive
 * listener. setVersion and initVersion take the server's latest version, and createSyncVersion
 * writes records for the missing version range into the cache table. A background ServiceHandler
 * loop then asks the native layer for unsynced versions through requestSync, and the answer comes
 * back to onSyncOfflineMsg, which saves the returned records and queues a notify step.
 * notifySyncMsg turns cached records into messages for the listener or into system notifications,
 * and the loop repeats until requestSync finds nothing left. The state field tracks which phase is
 * running; notifySyncMsg, createSyncVersion and onSyncOfflineMsg lock on the class object.
 */
package com.yuntongxun.ecsdk.core.message;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.OnChatReceiveListener;
import com.yuntongxun.ecsdk.core.OfflineMessageRecord;
import com.yuntongxun.ecsdk.core.PushMessage;
import com.yuntongxun.ecsdk.core.PushMessageCodec;
import com.yuntongxun.ecsdk.core.SyncVersionStore;
import com.yuntongxun.ecsdk.core.account.AccountManager;
import com.yuntongxun.ecsdk.core.account.AccountStorage;
import com.yuntongxun.ecsdk.core.jni.NativeInterface;
import com.yuntongxun.ecsdk.core.storage.CacheMsgTable;
import com.yuntongxun.ecsdk.log.ECLog;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;
import com.yuntongxun.ecsdk.platformtools.ContextProvider;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;
import com.yuntongxun.ecsdk.platformtools.NotificationDispatcher;
import com.yuntongxun.ecsdk.platformtools.ParamUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class OfflineMsgSynchronizer implements OfflineSyncCallback {
	static final String TAG = "ECSDK.OfflineMsgSynchronizer";

	/**
	 * Message codes handled by ServiceHandler: create version records, request a sync batch,
	 * deliver cached records, and finish the run.
	 */
	static final int WHAT_INIT_VERSION = 512;
	static final int WHAT_SYNC = 513;
	static final int WHAT_SYNC_NOTIFY = 514;
	static final int WHAT_COMPLETE = 515;

	/**
	 * 请求处理服务
	 */
	private ServiceHandler serviceHandler;
	/**
	 * 当前任务所有待恢复的离线消息
	 */
	static HashMap<Integer, OfflineMessageRecord> pendingMessages = new HashMap<Integer, OfflineMessageRecord>();
	/**
	 * 基础版本
	 */
	private int baseVersion;
	/**
	 * 消息存储
	 */
	AccountStorage messageStore;

	/**
	 * Starts at INIT; any value other than INIT or COMPLETE makes isSyncing true, which keeps
	 * setVersion, initVersion and setPushMsgNotifyDelay from starting another sync.
	 */
	SyncState state = SyncState.INIT;

	private Looper serviceLooper;
	MessageVersionFilter listenerHolder;
	private Context context;

	/**
	 * Latest version given to setVersion; notifySyncMsg gathers messages at or below it into one
	 * onReceiveOfflineMessage call and posts newer ones one by one.
	 */
	private int serverVersion;
	
	protected OfflineMsgSynchronizer(Context context, MessageVersionFilter listenerHolder) {
		this.context = context;
		this.listenerHolder = listenerHolder;
	}

	private void sendToService(Message msg) {
		getServiceHandler().sendMessage(msg);
	}

	private static void showMessageNotification(String content, String fromAccount, int viewType) {
		NotificationDispatcher.getInstance().dispatch(ContextProvider.getContext(), content, fromAccount, viewType);
	}
	
	/**
	 * Without a listener, each message becomes a system notification: text messages carry their
	 * text, and other types carry an empty string. With a listener, the whole list goes to
	 * onReceiveOfflineMessage on the UI thread, using the listener read before the post.
	 */
	private void notifyOfflineMessages(ArrayList<ECMessage> msgList) {
		if(msgList.isEmpty()) {
			return ;
		}
		
		if(hasNoListener()) {
			ECLog.debug(TAG, "markUIShow");
			for(ECMessage msg : msgList) {
				if(msg.getType() == ECMessage.Type.TXT) {
					showMessageNotification(((ECTextMessageBody) msg.getBody()).getMessage(), msg.getForm(), msg.getType().ordinal());
				} else {
					showMessageNotification("", msg.getForm(), msg.getType().ordinal());
				}
			}
			return ;
		}

		final OnChatReceiveListener listener = listenerHolder.getChatReceiveListener();		
		ECHandlerHelper.postRunnOnUI(new Runnable() {
			@Override
			public void run() {
				// 通知SDK已收到消息
				if(!msgList.isEmpty()) {
					listener.onReceiveOfflineMessage(msgList);
				}
			}
		});
	}
	
	/**
	 * Fetched records get status 1, unfetched ones status 0; records with version 0 or below are
	 * skipped, and the list is always emptied afterwards, so callers must not reuse it.
	 */
	private void updateMessageStatus(List<OfflineMessageRecord> list, boolean isFetched) {
		if(list == null || list.isEmpty()) {
			return ;
		}
		int recordStatus = 1;
		if(!isFetched) {
			recordStatus = 0;
		}
		CacheMsgTable cmt = messageStore.getCacheMsgTable();
		for(OfflineMessageRecord record : list) {
			if(record != null && record.version > 0) {
				cmt.updateStatus(record.version, recordStatus);
			}
		}
		
		list.clear();
	}

	/**
	 * Reads the records waiting for delivery from the cache table and moves the stored sync
	 * version up to the highest version among them. Group notices go to notifyGroupNotice; the
	 * other records are either gathered for one batch call or posted singly as
	 * ReceivedMessageTask. When a listener exists, the records are afterwards given status 0
	 * through updateMessageStatus.
	 */
	void notifySyncMsg(final boolean isCheckComplete) {
		synchronized (OfflineMsgSynchronizer.class) {
			state = SyncState.NOTIFY;

			CacheMsgTable cmt = messageStore.getCacheMsgTable();
			if(!cmt.hasNotifyRecords()) {
				ECLog.debug(TAG, "[notifySyncMsg] There is no need for notify the news msg.");

			} else {
				List<OfflineMessageRecord> notifyRecords = cmt.getNotifyRecords();
				// Records are marked notified only when a listener exists; without one they stay
				// pending and are shown through NotificationDispatcher instead.
				if(!hasNoListener()) {
					cmt.markNotified(notifyRecords);
				}
	
				if(notifyRecords !=  null) {
					ECMessage item = null;
					ArrayList<ECMessage> notifyList = new ArrayList<ECMessage>();
					final OnChatReceiveListener cbk = listenerHolder.getChatReceiveListener();
					
					// Example: stored progress 10 and records 11, 13, 12 end with lastSyncVer 13,
					// since each parsed version at or above the running maximum replaces it.
					int lastSyncVer = getCurrentVersion();
					for(OfflineMessageRecord record : notifyRecords) {
						PushMessage pushVO = PushMessageCodec.parse(record.content);
						if(pushVO.version >= lastSyncVer) {
							lastSyncVer = pushVO.version;
						}
						
						// Group notices are left out of both the batch list and the single posts.
						if(pushVO.type == PushMessage.PushType.PUSHTYPE_GROUP_NOTICE.ordinal()) {
							PushMessageCodec.notifyGroupNotice(pushVO, cbk);
							continue ;
						}
						
						/**
						 * 版本不大于serverVersion的消息在有监听时加入列表中做统一回调
						 */
						if(pushVO.version <= serverVersion && !hasNoListener()) {
							notifyList.add(pushVO.toMessage());
							continue ;
						}

						// Reached for versions above serverVersion, or when there is no listener;
						// the message is posted only if a listener is set at this moment.
						item = pushVO.toMessage();
						OnChatReceiveListener currentListener = listenerHolder.getChatReceiveListener();
						if(currentListener != null) {
							ECHandlerHelper.postRunnOnUI(new ReceivedMessageTask(this, item, currentListener));
						}
					}
						
					// update the max record serial number 
					SyncVersionStore.getInstance().setVersion(lastSyncVer);
					
					notifyOfflineMessages(notifyList);
					
					if(!hasNoListener()) {
						updateMessageStatus(notifyRecords, false);
					}
					return ;
				}
				
				if(isCheckComplete) {
					sendCompleteMessage();
				}
			}
		}
	}

	/**
	 * Joins the versions of the unsynced cache records with commas and passes them to
	 * NativeInterface.syncMessage; the answer arrives later in onSyncOfflineMsg. Each record that
	 * is sent gets its retryCount raised and is held in pendingMessages until the answer accounts
	 * for it. Returns false when no unsynced records exist, which makes ServiceHandler finish the
	 * run.
	 */
	static boolean requestSync(OfflineMsgSynchronizer synchronizer) {
		List<OfflineMessageRecord> list = synchronizer.messageStore.getCacheMsgTable().getUnsyncedRecords();
		// Clearing first makes pendingMessages hold only the batch being sent now.
		pendingMessages.clear();
		if(list != null && !list.isEmpty()) {
			synchronizer.state = SyncState.SYNCING;
			int index = 0;
			int[] versions = new int[list.size()];
			for(index = 0 ; index < list.size() ; index++) {
				OfflineMessageRecord record = list.get(index);
				if(record != null) {
					// Records already fetched (status 1) or tried more than three times
					// (retryCount 4 or more) are not requested again.
					if(record.status == 1 || record.retryCount > 3) {
						continue ;
					}

					versions[index] = record.version;
					record.retryCount++;
					pendingMessages.put(record.version, record);
				}
			}
			
			String versionInfo = ParamUtils.join(versions, ",");
			int ret = NativeInterface.syncMessage(versionInfo);
			ECLog.debug(TAG, "[syncOffineMsg] start sync version:" + versionInfo + " ,ret:" + ret);
			return true;
		}
		
		ECLog.debug(TAG, "[checkSyncUpdate] There is no need for sync the hinstory msg");
		
		return false;
	}

	public static OfflineMessageRecord takePendingMessage(int version) {
		OfflineMessageRecord ret = pendingMessages.remove(version);
		return ret;
	}

	/**
	 * Creates cache records for every version from the next unsynced one up to serVersion, so
	 * requestSync has versions to ask for. The start is one past the stored progress, moved past
	 * the highest version already in the table. Example: progress 10, table max 14 and serVersion
	 * 20 give createVersions(15, 20); with serVersion 14 the start 15 is too high and false is
	 * returned.
	 */
	final boolean createSyncVersion(int serVersion) {
		synchronized (OfflineMsgSynchronizer.class) {
			CacheMsgTable cmt = messageStore.getCacheMsgTable();
			
			// 同步起始版本，以及本地数据库中已存在的最大版本信息
			int curVersion = getCurrentVersion() + 1;
			int maxVersion = cmt.getMaxVersion();
			if(curVersion > serVersion) {
				ECLog.debug(TAG, "[postSyncOfflineExecute] cur version greater than serVersion [startVer=" + curVersion + " , serVersion=" + serVersion + "]");
				return false;
			}
			
			/**
			 * 如果当前maxVersion大于或等于curVersion，需要将curVersion配置成maxVersion之后的版本
			 */
			if(maxVersion >= curVersion) {
				curVersion = maxVersion + 1;
			}
			
			// 如果增量同步单元格小于或等于当前serVersion则需要存储在数据库中记录下来
			if(curVersion > serVersion) {
				ECLog.debug(TAG, "[postSyncOfflineExecute] There is no need for create sync version .");
				return false;
			
			} else {
				ECLog.debug(TAG, "[postSyncOfflineExecute] createMsgVer min :" + curVersion + " , max:" + serVersion);
				return cmt.createVersions(curVersion, serVersion);
			}
		}
	}

	/**
	 * Starts a background HandlerThread on first use, so queued steps run in order on one thread.
	 * release quits the looper and drops the handler, so the next send starts a new thread.
	 */
	private ServiceHandler getServiceHandler() {
		if (serviceHandler == null) {
			ECLog.debug(TAG, "mServiceHandler is null, then init.");
			HandlerThread thread = new HandlerThread("OfflineMsgSynchronizerServiceArguments", Process.THREAD_PRIORITY_BACKGROUND);
			thread.start();
			serviceLooper = thread.getLooper();
			serviceHandler = new ServiceHandler(this, serviceLooper);
		}

		return serviceHandler;
	}

	private void sendInitVersion(int startVer) {
		Message msg = getServiceHandler().obtainMessage(WHAT_INIT_VERSION);
		msg.arg1 = startVer;
		sendToService(msg);
	}
	
	final void sendSyncMessage() {
		Message msg = getServiceHandler().obtainMessage(WHAT_SYNC);
		sendToService(msg);
	}
	
	/**
	 * Used on error 580005: every pending record is marked fetched (status 1) so requestSync skips
	 * it, and then the map is emptied.
	 */
	private synchronized void deleteInvalidMessages() {
		ArrayList<OfflineMessageRecord> list = new ArrayList<OfflineMessageRecord>();
		StringBuilder sb = new StringBuilder();
		for(int mid : pendingMessages.keySet()) {
			list.add(pendingMessages.get(mid));
			sb.append(pendingMessages.get(mid).version + ",");
		}
		
		ECLog.debug(TAG, "[delInvalidOfflineMsg] invalid " + sb.toString());
		updateMessageStatus(list, true);
		pendingMessages.clear();
	}
	
	/**
	 * Writes pending records back to the cache with their raised retryCount, so unanswered
	 * versions are asked for again in the next batch until the retry limit in requestSync leaves
	 * them out.
	 */
	private synchronized void restorePendingMessages() {
		for(int mid : pendingMessages.keySet()) {
			messageStore.getCacheMsgTable().saveRecord(pendingMessages.get(mid));
		}
		
		pendingMessages.clear();
	}
	
	final void sendCompleteMessage() {
		Message msg = getServiceHandler().obtainMessage(WHAT_COMPLETE);
		sendToService(msg);
	}

	/**
	 * 当前已同步的版本，未记录时使用baseVersion
	 */
	private int getCurrentVersion() {
		// 取出当前拉取的消息进度
		int lastSyncVer = SyncVersionStore.getInstance().getVersion();
		// A stored version of 0 or less counts as no progress, so the baseVersion from setVersion
		// is used.
		if(lastSyncVer <= 0) {
			lastSyncVer = baseVersion;
		}

		return lastSyncVer;
	}
	
	/**
	 * Ends the run: COMPLETE lets a new sync start, the cache table is cleaned, and the listener's
	 * completion callback runs on the UI thread.
	 */
	final void onSyncComplete() {
		state = SyncState.COMPLETE;
		CacheMsgTable cmt = messageStore.getCacheMsgTable();
		cmt.cleanup();
		ECHandlerHelper.postRunnOnUI(new SyncCompleteTask(this));
	}

	private void flushStore() {
		CacheMsgTable cmt = messageStore.getCacheMsgTable();
		if(cmt != null) {
			if(cmt.needsCleanup()) {
			    cmt.cleanup();
			}
		}
	}

	/**
	 * 初始化begin和max
	 */
	@Override
	public final void initVersion(int serVersion) {
		// The sync request is queued after INIT_VERSION on the same handler thread, so the version
		// records exist before requestSync reads them.
		flushStore();
		sendInitVersion(serVersion);
		
		if(!isSyncing()) {
			sendSyncMessage();
		}
	}
	
	/**
	 * 服务器下发版本信息，触发离线拉取任务
	 * 
	 * @param serverVersion
	 */
	@Override
	public final void setVersion(int serverVersion, int baseVersion) {
		// messageStore is first set here; the other methods use it without loading it, so this
		// must run before them.
		if(messageStore == null) {
			messageStore = AccountManager.getAccountStorage();
		}
		
		this.serverVersion = serverVersion;
		this.baseVersion = baseVersion < 0 ? 0 : baseVersion;

		int currentVersion = getCurrentVersion();
		ECLog.debug(TAG, "[setVersion] curVersion :" + currentVersion);
		if(currentVersion <= 0) {
			currentVersion = this.baseVersion;
		} 

		// Example: serverVersion 50 and progress 40 report 10 missing messages to
		// onOfflineMessageCount.
		final int offlineMsgCount = serverVersion - currentVersion;
		ECLog.debug(TAG, "[setVersion] history message count " + offlineMsgCount);

		final OnChatReceiveListener listener = listenerHolder.getChatReceiveListener();
		if(listener != null) {
			listener.onOfflineMessageCount(offlineMsgCount);
		}
		
		// When nothing is missing, progress jumps to serverVersion; otherwise the current progress
		// is written back, which also stores baseVersion when nothing was stored before.
		if(offlineMsgCount == 0 && serverVersion > 0) {
			SyncVersionStore.getInstance().setVersion(serverVersion);
		
		} else {
			SyncVersionStore.getInstance().setVersion(currentVersion);
		}
		
		if(isSyncing()) {
			ECLog.debug(TAG, "[setVersion] Task syncing.");
			return;
		}

		// Delivers anything already cached before deciding whether to fetch more.
		notifySyncMsg(false);
		int curVersion = getCurrentVersion();
		if(serverVersion == curVersion) {
			onSyncComplete();
			ECLog.debug(TAG, "[execute] history message count 0 , then stop.");
			return ;
		}
		
		// count is how many of the newest missing messages to fetch: all of them without a
		// listener, otherwise the number the listener returns.
		int count = 0;
		final OnChatReceiveListener cbk = listenerHolder.getChatReceiveListener();
		if(cbk == null) {
			ECLog.debug(TAG, "[execute] can't get offline count from user .");
			if((count = (serverVersion - curVersion)) < 0) {
				count = 0;
			}
			
		} else {
			// 从用户的接口中获取离线消息的数量
			count = cbk.onGetOfflineMessage();
		}

		// -1 或超过离线消息总数时拉取全部
		if(count == -1 || count > serverVersion - curVersion) {
			count = serverVersion - curVersion;
		}
		// Moving progress back to serverVersion minus count makes createSyncVersion create only
		// the last count versions. Example: serverVersion 50, progress 40 and a listener answer of
		// 3 set progress to 47, so versions 48 to 50 are created.
		SyncVersionStore.getInstance().setVersion(serverVersion - count);
		sendInitVersion(serverVersion);
		sendSyncMessage();
	}

	/**
	 * 离线消息拉取完成任务回调，清理当前离线任务相关
	 * 根据错误码检查当前上次离线的版本任务是否需要回滚
	 * 
	 * @param what
	 * @param result
	 */
	@Override
	public final void onSyncOfflineMsg(int what, String result) {
		ECLog.debug(TAG, "[onSyncOfflineMsg] error :" + what + " ,result:" + result);
		synchronized (OfflineMsgSynchronizer.class) {
			try {
				CacheMsgTable cmt = messageStore.getCacheMsgTable();
				// 200 means success; 580005 marks the pending versions as invalid, and any other
				// code puts them back for retry.
				if(what != 200) {
					if(what == 580005) {
						ECLog.debug(TAG, "[onSyncOfflineMsg] invial version error ");
			            // invalid version
			            deleteInvalidMessages();
					} else {
		                restorePendingMessages();
					}
					
				} else {
					if(ParamUtils.isNullOrEmpty(result) == false) {
						JSONObject json = new JSONObject(result);
						OfflineMessageRecord record = null;
						String msgJson = null;
						if(json.has("messages")) {
							JSONArray jsonArr = json.getJSONArray("messages");
							int idx = 0;
							do {
                                if(idx >= jsonArr.length()) {
                                	break;
                                }
                                
                                msgJson = (jsonArr.getJSONObject(idx)).toString();
                                record = PushMessageCodec.parseRecord(msgJson);
                                if(record != null) {
                                	// Each returned record is saved and removed from
                                	// pendingMessages, so only the unanswered versions are left
                                	// for restorePendingMessages.
                                	cmt.saveRecord(record);
                                	takePendingMessage(record.version);
                                }
                                
                                idx++;
                          
							} while (true);
						}
						// Versions the answer left out are written back with their retry count.
						restorePendingMessages();
					}
				}

				// Every path that doesn't throw queues a notify step, which delivers the saved
				// records and then requests the next batch.
				sendToService(getServiceHandler().obtainMessage(WHAT_SYNC_NOTIFY));
				
			} catch(Exception e) {
				// A parse or storage failure is only logged, and no notify step is queued then.
				ECLog.error(TAG, "[onSyncOfflineMsg] error " + e.getMessage());
			}
		}
	}
	
	@Override
	public final void setPushMsgNotifyDelay(PushMessage msg) {
		if(msg == null) {
			ECLog.error(TAG, "[setPushMsgNotifyDelaye] msg null.");
			return ;
		}

		// A live push is cached, and the versions before it are created as records, so any gap
		// between the stored progress and this push is fetched too. Example: push version 30 with
		// progress 25 and no higher records in the table creates records 26 to 29.
		CacheMsgTable cmt = messageStore.getCacheMsgTable();
		flushStore();
		
		createSyncVersion(msg.version - 1);
		cmt.savePushMessage(msg);
		// A sync is started only while idle and when a listener exists.
		if(!isSyncing() && !hasNoListener()) {
			sendSyncMessage();
		}
	}

	@Override
	public final boolean isSyncing() {
		// CHECK, SYNCING and NOTIFY all count as a running sync.
		return state != SyncState.INIT && state != SyncState.COMPLETE;
	}

	@Override
	public final boolean hasNoListener() {
		return listenerHolder.getChatReceiveListener() == null;
	}

	@Override
	public final void release() {
		// Stops the background thread; clearing pendingMessages drops the versions of any
		// unanswered request.
		if(serviceLooper != null) {
			serviceLooper.quit();
		}
		
		serviceHandler = null;
		
		if(pendingMessages != null) {
			pendingMessages.clear();
		}
	}
	
}
