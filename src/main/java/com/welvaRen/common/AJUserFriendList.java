/*
 * Keeps the current user's friends in a lazily created singleton that is filled by two request
 * paths. RequestFriendList pages through the friend list, and the shared callback feeds each reply
 * into m_friendList until the server's total is reached. getFriendByUin searches both lists. For
 * an unknown user it returns null and queues the ID, and BatchUpdateUsers sends the queue as one
 * lookup whose reply fills m_friendList2. Both paths post NotificationFriendListUpdated so callers
 * can ask again; Reset clears all lists, counters and flags.
 */
package com.welvaRen.common;

import com.welvaRen.AppleJuice;
import com.welvaRen.common.resources.AJFriendListResource;
import com.welvaRen.network.IRequestCallBack;
import com.welvaRen.network.protocol.TIGamePlusGetBatchUserRes;
import com.welvaRen.network.protocol.TIGamePlusGetGameLinksRes;
import com.welvaRen.network.requests.AJFriendRequest;
import com.welvaRen.tools.AJNetworkUtils;
import com.welvaRen.tools.AJNotificationCenter;

import java.util.HashMap;
import java.util.Vector;

public class AJUserFriendList {
    private static AJUserFriendList sInstance = null;
    /**
     * Friends from the paged friend-list requests.
     */
    private Vector<AJFriendListResource> m_friendList = new Vector<AJFriendListResource>();
    /**
     * Users found through batch lookups of IDs that getFriendByUin did not know.
     */
    private Vector<AJFriendListResource> m_friendList2 = new Vector<AJFriendListResource>();
    
    private static final int MAX_NUM_BATCH_UPDATE_USERS = 10;
    /**
     * Pending IDs for the next batch lookup; only the first m_numNeedUpdateUser slots are valid.
     */
    private long[] m_needUpdateUsers = new long[MAX_NUM_BATCH_UPDATE_USERS];
    private int m_numNeedUpdateUser = 0;
    
	public static AJUserFriendList GetInstance(){
		if (sInstance==null){
			sInstance = new AJUserFriendList();
		}
		
		return sInstance;	
	}
	
	
	public void Reset(){
		m_numTotalFriends = -1;
		m_numLoadedFriends = 0;
		m_isRequesting = false;
		m_hasRequestSucess = false;
		m_friendList.removeAllElements();
		m_friendList2.removeAllElements();
		m_numNeedUpdateUser = 0;
	}
	
	public Vector<AJFriendListResource> GetFriendList(){
		return m_friendList;
	}
	
	public AJFriendListResource getFriendByUin(long Uin){
		int numFriends = m_friendList.size();
		int i;
		AJFriendListResource resource;
		
		for (i = 0; i < numFriends; ++i)
		{
			resource = m_friendList.get(i);
			if (resource.m_resourceID == Uin)
				return resource;
		}

		numFriends = m_friendList2.size();
		for (i = 0; i < numFriends; ++i)
		{
			resource = m_friendList2.get(i);
			if (resource.m_resourceID == Uin)
				return resource;
		}
		
		// An ID already waiting in the queue is not added twice. IDs already sent in a batch are
		// not tracked, so a lookup before their reply arrives queues them again.
		for (i = 0; i < m_numNeedUpdateUser; ++i)
			if (m_needUpdateUsers[i] == Uin)
				return null;
		
		// The count stays below the array size here, because reaching 10 always triggers
		// BatchUpdateUsers, which resets it to 0; for example, the tenth distinct unknown ID fills
		// slot 9 and sends the batch.
		m_needUpdateUsers[m_numNeedUpdateUser] = Uin;
		m_numNeedUpdateUser++;
		if (m_numNeedUpdateUser >= MAX_NUM_BATCH_UPDATE_USERS)
			this.BatchUpdateUsers();
		
		return null;
	}
	
	public boolean IsAllFriendsLoaded(){
		// The total stays -1 until a first successful page arrives, so this reports false before
		// any reply.
		return m_numTotalFriends >=0 && m_numLoadedFriends >= m_numTotalFriends;
	}
	
	
	public void RequestFriendList(){
		// Prevents overlapping paging runs and skips the request once the full list has been
		// loaded; Reset or a failed reply clears these flags.
		if (m_isRequesting || m_hasRequestSucess)
			return;
		m_isRequesting = true;
		
		// The offset is the number already loaded, so a retry after a failure resumes where the
		// last good page ended.
		AJFriendRequest.RequestFriendList(AppleJuice.GetInstance().m_Uin, m_numLoadedFriends, 0, 0, m_requestCallBack);
	}
	
	public void HandleGetFriendList(HashMap<String,Object> retMap){
		TIGamePlusGetGameLinksRes stGetGameLinksRes = new TIGamePlusGetGameLinksRes() ;
		int ret =  AJNetworkUtils.ProccessRetMap(retMap, stGetGameLinksRes);
		
		// Besides 0, the code 10092645 is also accepted as success.
		if (ret==0 || ret == 10092645){
			FillFriendList(stGetGameLinksRes);
			m_numLoadedFriends += stGetGameLinksRes.iCurReturnNum;
			m_numTotalFriends = stGetGameLinksRes.iTotal;
			
			// For example, with a total of 45 and pages of 20, requests go out at offsets 0, 20
			// and 40; after the third page 45 is not below 45, so the flags are set.
			if (m_numLoadedFriends < m_numTotalFriends)	
				AJFriendRequest.RequestFriendList(AppleJuice.GetInstance().m_Uin, m_numLoadedFriends, 0, 0, m_requestCallBack);
			else
			{
				m_isRequesting = false;
				m_hasRequestSucess = true;
			}
			// Posted after every page, including intermediate ones, so listeners see a partial
			// list grow.
			AJNotificationCenter.DefaultCenter().PostNotification(AJNotificationDefines.NotificationFriendListUpdated, null);
		}else {
			m_isRequesting = false;
			m_hasRequestSucess = false;
			// The return code is passed as the notification payload.
			AJNotificationCenter.DefaultCenter().PostNotification(AJNotificationDefines.NotificationFriendListUpdateFailed, ret);
		}
	}
	
	private void FillFriendList(TIGamePlusGetGameLinksRes gameLinks){
		for (int i=0;i<gameLinks.iCurReturnNum;++i){
			AJFriendListResource res = new AJFriendListResource();
			res.m_resourceID = gameLinks.astUserArray[i].dwUin;
			res.m_headImgURL = gameLinks.astUserArray[i].szLogourl;
			res.m_userName = gameLinks.astUserArray[i].szName;
			if (res.m_userName==null || res.m_userName.length()==0)
				res.m_userName = Long.toString(res.m_resourceID);
			m_friendList.add(res);
		}
	}
	
	public void BatchUpdateUsers(){
		if (m_numNeedUpdateUser <= 0)
			return;
		
		AJFriendRequest.RequestBatchUser(AppleJuice.GetInstance().m_Uin, m_numNeedUpdateUser, 
				m_needUpdateUsers, new IRequestCallBack(){

					@Override
					public void RequestFinished(HashMap<String, Object> retMap) {
						HandleGetBatchUsersRes(retMap);
					}
			
		});
		
		// The count is cleared as soon as the request is issued, not when it answers, so new
		// unknown IDs start filling from slot 0.
		m_numNeedUpdateUser = 0;
	}
	
	private void HandleGetBatchUsersRes(HashMap<String, Object> retMap){
		TIGamePlusGetBatchUserRes stGetBatchUserRes = new TIGamePlusGetBatchUserRes();
		int ret =  AJNetworkUtils.ProccessRetMap(retMap, stGetBatchUserRes);
		
		// A failed batch is dropped without notice; its IDs are no longer queued, but the next
		// getFriendByUin call for them queues them again.
		if (ret == 0){
			for (int i=0;i<stGetBatchUserRes.iRetNum;++i){
				AJFriendListResource res = new AJFriendListResource();
				res.m_resourceID = stGetBatchUserRes.astUserArray[i].dwUin;
				res.m_headImgURL = stGetBatchUserRes.astUserArray[i].szLogourl;
				res.m_userName = stGetBatchUserRes.astUserArray[i].szName;
				if (res.m_userName==null || res.m_userName.length()==0)
					res.m_userName = Long.toString(res.m_resourceID);
				m_friendList2.add(res);
			}
			
			// Listeners are notified only when at least one user came back.
			if (stGetBatchUserRes.iRetNum > 0)
				AJNotificationCenter.DefaultCenter().PostNotification(AJNotificationDefines.NotificationFriendListUpdated, null);
		}
	}
 
	private int m_numTotalFriends = -1;
	
	private int m_numLoadedFriends = 0;
	
	private boolean m_isRequesting = false;
	
	private boolean m_hasRequestSucess = false;
	
	/**
	 * The same callback serves every page of a paging run.
	 */
	IRequestCallBack m_requestCallBack = new IRequestCallBack(){
		@Override
		public void RequestFinished(HashMap<String, Object> retMap) {
			HandleGetFriendList(retMap);
		}
		
	};
	
}
