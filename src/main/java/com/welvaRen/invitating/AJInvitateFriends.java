/*
 * Shows a screen where the user picks friends to invite to a game, within a daily invitation
 * quota. DoRequests starts two server calls at once. One returns the remaining quota into
 * totalInvitateNum. The other pages through the friend list, appending names to m_listData and
 * uins to uinArray until the server's total is reached. After the last page, a byte array tag of
 * the same length is created and the adapter is attached, so tag, m_listData and uinArray share
 * indexes. Row clicks and the batch and cancel buttons edit tag and selectedNum, and the invite
 * button sends the tagged uins and lowers the quota on success.
 */
package com.welvaRen.invitating;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvaRen.AppleJuice;
import com.welvaRen.api.AJInviteFriendsService;
import com.welvaRen.network.IRequestCallBack;
import com.welvaRen.network.protocol.TIGamePlusGetGameLinksRes;
import com.welvaRen.network.protocol.TIgamePlusSendTipsRes;
import com.welvaRen.network.requests.AJInvitateFriendsRequest;
import com.welvaRen.tools.AJGlobalInfo;
import com.welvaRen.tools.AJNetworkUtils;
import com.welvaRen.tools.AJTools;
import com.welvaRen.ui.common.AJActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AJInvitateFriends extends AJActivity
{
	//请求失败的形式
	private static enum FailedState
	{
		FAILED_GAME,
		FAILED_RANK,
		FAILED_FRIENDRANK,
		FAILED_NONE,
		FAILED_INVITATE
	}	
	
	private LinearLayout  m_BottomLinearLayout;	
	private TextView      m_invitateTextView;
	private Button        m_batchButton;
	private Button        m_invitateButton;
	private Button        m_cancelButton;
	private BitmapDrawable  m_bottomBg;

	/**
	 * Remaining invitations allowed, taken from the tips response and lowered by selectedNum after
	 * each successful invite; selection is capped by this value.
	 */
	private int    totalInvitateNum = 0;
	/**
	 * Count of tag entries set to 1, kept in step by row clicks, setAllSelected and
	 * removeAllSelected.
	 */
	private int    selectedNum = 0;
	
	private FailedState m_failedStatge = FailedState.FAILED_INVITATE;
	
	/**
	 * Paging offset for the friends request, advanced by each non-final page's returned count so
	 * the next call continues where the last ended.
	 */
	private int startNum = 0;
	/**
	 * Page size asked of the server on every friends request.
	 */
	private int reqNum = 10;
	/**
	 * Friends received so far, compared with the server's total to decide whether another page is
	 * needed.
	 */
	private int reqfinishedNum = 0;
	private int m_gameId;
	
	private TIGamePlusGetGameLinksRes tfriendsRes;
	private TIgamePlusSendTipsRes tipRes;

	private ListView m_listView;
	
	private List<String> m_listData;
	private ArrayList<Long> uinArray;
	/**
	 * Adapter position of the first visible row, updated by the scroll listener and used to map
	 * on-screen child views back to tag indexes.
	 */
	private int firstItemPosition;
	/**
	 * Selection flag per friend, 1 for selected and 0 otherwise, indexed like m_listData and
	 * uinArray; null until the last friends page has arrived.
	 */
	private byte[] tag = null;
	private long []urlArray;
	MyListAdapter myListAdapter;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(AJTools.reflectResouce(AJGlobalInfo.game_R_className,"layout","aj_invitatefriends"));
		SetTitle("邀请好友");
		
		// setResource must run before findViewById, which applies m_bottomBg; findViewById creates
		// the lists and views that the request handlers and setListener then use.
		getData();
		setResource();
		findViewById();
		setListener();
	}
	
	@Override
	public void DoRequests()
	{
		resetData();
		// The argument matches the two requests started just below; each handler then reports back
		// through ResponseArrived or RequestFailed.
		this.BeginRequest(2);
		DoRequestsForTips();
		RequestsForFreinds();
	}
	
	private void DoRequestsForTips()
	{
		AJInvitateFriendsRequest.DoRequestsForTips(new IRequestCallBack()
		{
			@Override
			public void RequestFinished(HashMap<String, Object> retMap)
			{
				AJInvitateFriends.this.HandleRequestsForTips(retMap);
			}
		});
		
	}
	
	private void RequestsForFreinds()
	{
		// Asks for up to reqNum friends starting at startNum for m_gameId; the handler calls this
		// again while more pages remain.
		AJInvitateFriendsRequest.DoRequestsForFriends(AppleJuice.GetInstance().m_Uin, 
				    startNum, reqNum, m_gameId, 0, new IRequestCallBack()
		{
			@Override
			public void RequestFinished(HashMap<String, Object> retMap)
			{
				AJInvitateFriends.this.HandleRequestsForFriends(retMap);	
			}
		});
	}
	
	private void InvitateAction(long[] userAarry)
	{
		this.BeginRequest(1);
		AJInvitateFriendsRequest.DoRequestsForInvitateFriends(selectedNum,0,userAarry, 
				new IRequestCallBack()
		{
			@Override
			public void RequestFinished(HashMap<String, Object> retMap)
			{
				AJInvitateFriends.this.HandleInvitateAction(retMap);	
			}
		});

	}

	private void HandleRequestsForTips(HashMap<String, Object> retMap)
	{
		tipRes = new TIgamePlusSendTipsRes();
		int ret = AJNetworkUtils.ProccessRetMap(retMap, tipRes);
		if (ret != 0)
		{
			m_failedStatge = FailedState.FAILED_INVITATE;
			this.RequestFailed(ret);
		} else
		{
			this.ResponseArrived();
			// Stores the remaining quota, which juageCanAdd and setAllSelected use as the cap on
			// selection.
			totalInvitateNum = tipRes.iTipsRemnant;
			setInvitateText(m_invitateTextView,totalInvitateNum,0);
		}	
	}
	
	private void HandleRequestsForFriends(HashMap<String, Object> retMap)
	{
		tfriendsRes = new TIGamePlusGetGameLinksRes();
		int ret = AJNetworkUtils.ProccessRetMap(retMap, tfriendsRes);
		// Code 10092645 is handled the same as success, so that page is still appended.
		if (ret == 0 || ret == 10092645)
		{
			// Example with 25 friends and pages of 10: 0+10<25 and 10+10<25 both fetch again, then
			// the page of 5 makes 20+5 equal 25, so the else branch ends paging.
			if (reqfinishedNum + tfriendsRes.iCurReturnNum < tfriendsRes.iTotal)
			{
				reqfinishedNum += tfriendsRes.iCurReturnNum;
				startNum += tfriendsRes.iCurReturnNum;

				for (int i = 0; i < tfriendsRes.iCurReturnNum; i++)
				{
					m_listData.add(tfriendsRes.astUserArray[i].szName);
					uinArray.add(tfriendsRes.astUserArray[i].dwUin);
				}
				
				//continue requst
				this.BeginRequest(1);
				RequestsForFreinds();
			} else
			{
				// Last page: its entries are appended but the counters are not advanced; resetData
				// clears them before the next round.
				for (int i = 0; i < tfriendsRes.iCurReturnNum; i++)
				{
					m_listData.add(tfriendsRes.astUserArray[i].szName);
					uinArray.add(tfriendsRes.astUserArray[i].dwUin);
				}

				this.ResponseArrived(false);
				// tag and the adapter are built only here, so rows are not drawn until every
				// friend is known.
				getFriendsData(m_listData);
			}
		} else
		{
			m_failedStatge = FailedState.FAILED_INVITATE;
			this.RequestFailed(ret);
		}
	}
	
	/**
	 * Clears counters and lists so a repeated DoRequests starts paging from offset zero instead of
	 * appending to old entries.
	 */
	private void resetData()
	{
		totalInvitateNum = 0;
		selectedNum = 0;
		startNum = 0;
		reqfinishedNum = 0;
		if(m_listData!=null)
		{
			m_listData.clear();
		}
		if(uinArray!=null)
		{
			uinArray.clear();
		}
		myListAdapter = null;
	}
	
	private void HandleInvitateAction(HashMap<String, Object> retMap)
	{
		tipRes = new TIgamePlusSendTipsRes();
		int ret = AJNetworkUtils.ProccessRetMap(retMap, tipRes);
		if (ret != 0)
		{
			m_failedStatge = FailedState.FAILED_INVITATE;
			this.RequestFailed(ret);
		} else
		{
			this.ResponseArrived();
			AJTools.makeText(this, "发出邀请成功", Toast.LENGTH_SHORT).show();
			// The quota drops by the number just sent, and the delegate is told that count, before
			// removeAllSelected sets selectedNum back to zero; calling it earlier would subtract
			// and report zero.
			totalInvitateNum -= selectedNum;
			if(AJInviteFriendsService.GetTipDelegate() != null)
			{
				HashMap<String, Object> info = new HashMap<String, Object>();
				info.put("invitedNum", selectedNum);
				AJInviteFriendsService.GetTipDelegate().InviteServiceSuccess(info);
			}
			removeAllSelected();
		}	
	}
	
	private void getFriendsData(List<String> list)
	{
		if (list == null || list.size() == 0)
		{
			AJTools.makeText(this, "暂无可邀请的好友", Toast.LENGTH_SHORT).show();
			return;
		}

		// A new array starts all zero, so every friend is unselected when the list first appears.
		tag = new byte[list.size()];
		
		myListAdapter = new MyListAdapter(this, m_listData);
		m_listView.setAdapter(myListAdapter);
	}
	
	private void  setResource()
	{
		Bitmap bg = BitmapFactory.decodeResource(getResources(), AJTools.reflectResouce(AJGlobalInfo.game_R_className,"drawable", "aj_invitation_bg"));
		m_bottomBg  = new BitmapDrawable(bg);	
		// Tiling in both directions repeats the bitmap to fill the bottom bar at any size.
		m_bottomBg.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		m_bottomBg.setDither(true);
	}
	
	private void findViewById()
	{
		m_BottomLinearLayout = (LinearLayout)this.findViewById(AJTools.reflectResouce(AJGlobalInfo.game_R_className,"id", "aj_invitateFriends_bottomLayout"));
		m_BottomLinearLayout.setBackgroundDrawable(m_bottomBg);
		
		m_batchButton = (Button)this.findViewById(AJTools.reflectResouce(AJGlobalInfo.game_R_className,"id", "aj_invitateFriends_batchButton"));	
		m_invitateButton = (Button)this.findViewById(AJTools.reflectResouce(AJGlobalInfo.game_R_className,"id", "aj_invitateFriends_invitateButton"));	
		m_cancelButton = (Button)this.findViewById(AJTools.reflectResouce(AJGlobalInfo.game_R_className,"id", "aj_invitateFriends_cancelButton"));	
		
		m_invitateTextView = (TextView)this.findViewById(AJTools.reflectResouce(AJGlobalInfo.game_R_className,"id", "aj_invitateFriends_invitateTextView"));		
		setInvitateText(m_invitateTextView,totalInvitateNum,selectedNum);
		
		m_listView = (ListView)this.findViewById(AJTools.reflectResouce(AJGlobalInfo.game_R_className,"id", "aj_invitateFriends_list"));
		m_listData = new ArrayList<String>();
		uinArray   = new ArrayList<Long>();
	}
	
	private void setInvitateText(TextView textView, int totalInvitateNum,int selectedNum)
	{
		if(textView != null)
		{
			// Negative counts leave the previous text in place.
			if(totalInvitateNum >= 0 && selectedNum >=0)
			{
				String m_tempShowText = "今日您还可以邀请"+totalInvitateNum+"次/当前已经选择了"+selectedNum+"位好友";
				textView.setText(m_tempShowText);
			}
		}
	}
	
	private void getData()
	{
		Bundle b = this.getIntent().getExtras();
		if(b != null)
		{
			// The id arrives as a long extra and is narrowed to int; when gameId is absent or
			// zero, appID is used instead.
			m_gameId = (int) b.getLong("gameId");
			if (m_gameId == 0)
			{
				m_gameId = (int) b.getLong("appID");
			}
	
		}
	}
	
	
	private long[] getInvitateFriendsUinArray(ArrayList<Long> userUinArray, byte[] _tag)
	{
		// Returns null when either input is null, which the invite handler treats like an empty
		// selection.
		long[] _userUinArray = null;
		if (userUinArray == null || _tag == null)
		{
			return _userUinArray;
		}
		ArrayList<Long> tempList = new ArrayList<Long>();
		
		int i = 0;
		// Walks tag rather than the uin list and keeps order. Example: tag [1,0,1] over uins
		// [11,22,33] gives [11,33].
		for ( i = 0; i < _tag.length; i++)
		{
			if ( _tag[i] == 1)
			{
				tempList.add(userUinArray.get(i));	
			}
		}
		_userUinArray = new long[tempList.size()];
		for (i = 0; i < tempList.size(); i++)
		{
			_userUinArray[i] = tempList.get(i);
		}
		return _userUinArray;

	}
	
	private void setListener()
	{
		if(m_batchButton != null && m_invitateButton != null &&  m_cancelButton != null)
		{			
			// Each button's listener shows the pressed background on ACTION_DOWN and restores it
			// on UP or CANCEL; returning false leaves the event unconsumed.
			m_batchButton.setOnTouchListener(new View.OnTouchListener()
			{	
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					if (event.getAction() == MotionEvent.ACTION_DOWN)
					{
						m_batchButton.setBackgroundResource(AJTools.reflectResouce(AJGlobalInfo.game_R_className,"drawable", "aj_imagebutton_pressed"));
					} 
					else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP)
					{		
						m_batchButton.setBackgroundResource(AJTools.reflectResouce(AJGlobalInfo.game_R_className,"drawable", "aj_imagebutton"));
						// The batch action runs on CANCEL as well as on UP.
						setAllSelected();
					} 
					return false;
				}				
			});
			
			m_invitateButton.setOnTouchListener(new View.OnTouchListener()
			{	
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					if (event.getAction() == MotionEvent.ACTION_DOWN)
					{
						m_invitateButton.setBackgroundResource(AJTools.reflectResouce(AJGlobalInfo.game_R_className,"drawable", "aj_imagebutton_pressed"));
					} else if (event.getAction() == MotionEvent.ACTION_CANCEL
							|| event.getAction() == MotionEvent.ACTION_UP)
					{
						m_invitateButton.setBackgroundResource(AJTools.reflectResouce(AJGlobalInfo.game_R_className,"drawable", "aj_imagebutton"));
						// 发起邀请服务						
						/**
						 * 此处通过调用getInvitateFriendsUinArray获取要请求的uin数组,然后进行调用
						 */
						if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getX() < 0 || event.getY() < 0
								|| event.getX() > v.getWidth() || event.getY() > v.getHeight())
						{
							// A cancelled gesture or a release outside the button's bounds
							// restores the look without sending invitations.
							return false;
						}
						// Kept in a field, then checked for null or empty so the user is told when
						// nothing is selected.
						urlArray = getInvitateFriendsUinArray(uinArray,tag);
						if(urlArray == null || urlArray.length == 0)
						{
							AJTools.makeText(AJInvitateFriends.this,"对不起,您尚未选择任何要邀请的好友",Toast.LENGTH_SHORT).show();
						}
						else
						{
							InvitateAction(urlArray);
						}
					}
					return false;
				}
			});
			
			m_cancelButton.setOnTouchListener(new View.OnTouchListener()
			{	
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					if (event.getAction() == MotionEvent.ACTION_DOWN)
					{
						m_cancelButton.setBackgroundResource(AJTools.reflectResouce(AJGlobalInfo.game_R_className,"drawable", "aj_graybuttonpressed_bg"));
					} else if (event.getAction() == MotionEvent.ACTION_CANCEL
							|| event.getAction() == MotionEvent.ACTION_UP)
					{
						m_cancelButton.setBackgroundResource(AJTools.reflectResouce(AJGlobalInfo.game_R_className,"drawable", "aj_graybutton_bg"));
						// Cancel clears every selection whether the touch ended with UP or CANCEL.
						removeAllSelected();
					}
					return false;
				}
			});
			
			
			m_listView.setOnScrollListener(new AbsListView.OnScrollListener()
			{
				
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState)
				{
					
				}
				
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
				{
					firstItemPosition = firstVisibleItem; 
				}
			});
		}
	}
	
	public void setAllSelected()
	{
		// A zero quota is checked before tag, so its message shows even when no list has loaded.
		if(totalInvitateNum == 0)
		{
			AJTools.makeText(this, "您已不能邀请更多好友", Toast.LENGTH_SHORT).show();
		}		
		else if(tag == null)
		{
			AJTools.makeText(this, "暂时没有好友邀请", Toast.LENGTH_SHORT).show();
		}
		else
		{
			// The quota covers the whole list, so every flag is set and each visible row's icon is
			// checked; rows off screen take their state from tag when getView binds them.
			if(totalInvitateNum >= tag.length)
			{
				for(int index = 0; index < m_listView.getChildCount(); index++)
				{
					View view = m_listView.getChildAt(index);
					ImageView checkBoxImage = (ImageView)view.findViewById(AJTools.reflectResouce(AJGlobalInfo.game_R_className,"id", "aj_invitatefriendsList_checkIcon"));
					checkBoxImage.setBackgroundResource(AJTools.reflectResouce(AJGlobalInfo.game_R_className,"drawable", "aj_checkbox_checked"));
				}
				for(int i = 0; i < tag.length; i++)
				{
					tag[i] = 1;
				}
				selectedNum = tag.length;
				
			}
			else
			{
				// Otherwise existing picks are kept and the earliest unselected rows are added
				// until the quota is reached. Example: quota 3 and tag [0,1,0,0,0] give tempCount
				// 1; index 0 is set, 1 skipped, 2 set, giving [1,1,1,0,0] and selectedNum 3.
				int tempCount = 0;
				for(int i = 0; i < tag.length; i++)
				{
					if(tag[i] == 1)
					{
						tempCount++;
					}
				}
				int count = 0;
				for(int addCount = 0; addCount < totalInvitateNum - tempCount; count++)
				{
					if(tag[count] != 1)
					{
						tag[count] = 1;
						addCount++;
					}
				}
				for(int index = 0; index < m_listView.getChildCount(); index++)
				{
					View view = m_listView.getChildAt(index);
					ImageView checkBoxImage = (ImageView)view.findViewById(AJTools.reflectResouce(AJGlobalInfo.game_R_className,"id", "aj_invitatefriendsList_checkIcon"));
					// Child indexes count from the first visible row, so firstItemPosition is
					// added to reach the matching tag entry.
					if(tag[firstItemPosition + index] == 1)
					{
						checkBoxImage.setBackgroundResource(AJTools.reflectResouce(AJGlobalInfo.game_R_className,"drawable", "aj_checkbox_checked"));
					}
					else
					{
						checkBoxImage.setBackgroundResource(AJTools.reflectResouce(AJGlobalInfo.game_R_className,"drawable", "aj_checkbox_unchecked"));
					}
				}
				selectedNum = totalInvitateNum;	
			}
			setInvitateText(m_invitateTextView,totalInvitateNum,selectedNum);
		}
	}
	
	public void removeAllSelected()
	{
		if(m_listView != null)
		{
			// Only attached child views are updated here; recycled rows are redrawn from tag in
			// getView.
			for(int index = 0 ; index < m_listView.getChildCount() ; index++)
			{
				View view = m_listView.getChildAt(index);
				ImageView checkBoxImage = (ImageView)view.findViewById(AJTools.reflectResouce(AJGlobalInfo.game_R_className,"id", "aj_invitatefriendsList_checkIcon"));
				checkBoxImage.setBackgroundResource(AJTools.reflectResouce(AJGlobalInfo.game_R_className,"drawable", "aj_checkbox_unchecked"));
			}
		}

		// tag is null before the friend list loads; then only the counter and text are reset.
		if(tag != null)
		{		
			for(int i = 0; i < tag.length; i++)
			{
				tag[i] = 0;
			}
		}
		
		selectedNum = 0;
		setInvitateText(m_invitateTextView,totalInvitateNum,selectedNum);
	}
	
	/**
	 * True while another friend may be selected; once selectedNum equals the quota, the click is
	 * refused.
	 */
	private boolean juageCanAdd(int selectedNum,int totalNum)
	{
		return selectedNum < totalNum;
	}
	
	/**
	 * Binds each friend name to a row and reads the activity's tag, uinArray and counters
	 * directly, so tag must be as long as the list it is given.
	 */
	class MyListAdapter extends BaseAdapter
	{
		private LayoutInflater mInflater;
		private Context context;
		private List<String> item;
		public MyListAdapter(Context _context, List<String> _item)
		{
			this.context = _context;
			this.item = _item;
		}

		@Override
		public int getCount()
		{
			return item.size();
		}

		@Override
		public Object getItem(int position)
		{
			return item.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder = null;
			// A row is inflated only when no recycled view is offered, and its views are cached in
			// a ViewHolder stored as the view's tag.
			if (convertView == null)
			{
				this.mInflater = LayoutInflater.from(context);
				convertView = mInflater.inflate(AJTools.reflectResouce(AJGlobalInfo.game_R_className,"layout", "aj_invitatefriendslist_item"),null);
				holder = new ViewHolder();				
				holder.m_friendName = (TextView) convertView.findViewById(AJTools.reflectResouce(AJGlobalInfo.game_R_className,"id", "aj_invitatefriendsList_friendsNameTextView"));
				holder.m_checkBoxImage = (ImageView) convertView.findViewById(AJTools.reflectResouce(AJGlobalInfo.game_R_className,"id", "aj_invitatefriendsList_checkIcon"));
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			// 没有昵称时显示uin
			if(item.get(position).trim().toString().equals(""))
			{
				// A blank name falls back to the uin at the same index, because uinArray is filled
				// in step with the names.
				holder.m_friendName.setText(uinArray.get(position).toString());
			}
			else
			{
				holder.m_friendName.setText(item.get(position).toString());
			}
					
			// Odd and even positions get different backgrounds to stripe the list.
			if(position%2 == 1)
			{
				convertView.setBackgroundResource(AJTools.reflectResouce(AJGlobalInfo.game_R_className,"drawable", "aj_list_down_bg_selector"));
			}
			else
			{
				convertView.setBackgroundResource(AJTools.reflectResouce(AJGlobalInfo.game_R_className,"drawable", "aj_list_up_bg_selector"));
			}
			
			// The icon is set from tag on every bind, because a recycled view may still show
			// another row's state.
			if(tag[position] == 0)
			{
				holder.m_checkBoxImage.setBackgroundResource(AJTools.reflectResouce(AJGlobalInfo.game_R_className,"drawable", "aj_checkbox_unchecked"));
			}
			else if(tag[position] == 1)
			{
				holder.m_checkBoxImage.setBackgroundResource(AJTools.reflectResouce(AJGlobalInfo.game_R_className,"drawable", "aj_checkbox_checked"));
			}
			
			final ViewHolder clickHolder = holder;
			// Listeners are attached again on each bind, so they toggle the flag for this position
			// and not the one the recycled view last showed.
			convertView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if(tag[position] == 0)
					{
						// Selecting is refused at the quota, while unselecting is always allowed
						// and lowers selectedNum.
						if(juageCanAdd(selectedNum,totalInvitateNum) == false)
						{
							//amount reach max num
							AJTools.makeText(AJInvitateFriends.this,"您已不能邀请更多好友",Toast.LENGTH_SHORT).show();
							return ;
						}
						tag[position] = 1;
						selectedNum++;
						clickHolder.m_checkBoxImage.setBackgroundResource(AJTools.reflectResouce(AJGlobalInfo.game_R_className,"drawable", "aj_checkbox_checked"));
					}
					else
					{
						tag[position] = 0;
						selectedNum--;
						clickHolder.m_checkBoxImage.setBackgroundResource(AJTools.reflectResouce(AJGlobalInfo.game_R_className,"drawable", "aj_checkbox_unchecked"));
					}
					
					setInvitateText(m_invitateTextView,totalInvitateNum,selectedNum);
				}
			});
			
			// The check icon gets the same toggle as the whole row, using the holder captured
			// above.
			holder.m_checkBoxImage.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					if(tag[position] == 0)
					{
						if(juageCanAdd(selectedNum,totalInvitateNum) == false)
						{
							//amount reach max num
							AJTools.makeText(AJInvitateFriends.this,"您已不能邀请更多好友",Toast.LENGTH_SHORT).show();
							return ;
						}
						tag[position] = 1;
						selectedNum++;
						clickHolder.m_checkBoxImage.setBackgroundResource(AJTools.reflectResouce(AJGlobalInfo.game_R_className,"drawable", "aj_checkbox_checked"));
					}
					else
					{
						tag[position] = 0;
						selectedNum--;
						clickHolder.m_checkBoxImage.setBackgroundResource(AJTools.reflectResouce(AJGlobalInfo.game_R_className,"drawable", "aj_checkbox_unchecked"));
					}
					
					setInvitateText(m_invitateTextView,totalInvitateNum,selectedNum);
				}
			});
			return convertView;
		}

	}

	/**
	 * Caches a row's two child views so getView skips looking them up on each bind.
	 */
	static class ViewHolder
	{
		TextView m_friendName;
		ImageView m_checkBoxImage;
	}
}
