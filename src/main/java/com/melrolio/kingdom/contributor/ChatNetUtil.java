/*
 * Client side of the game chat: it gets a chat server key and URL, tracks a version counter per
 * channel, pulls new messages into three static histories, and sends, mutes and announces.
 * requestChatServer and mutePerson go to the main server with the game auth key; every other
 * request uses the chat URL and key that requestChatServer stores, so it must succeed first. Each
 * public method builds a numbered request, submits it and hands the reply tokens to one
 * IParseHandler, which updates the shared static state. queryCurrentVersion seeds the three
 * counters, and queryAllChatMsg sends them back and raises them from the messages that arrive.
 */
package com.melrolio.kingdom.contributor;

import com.melrolio.kingdom.Kingdom;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;
import com.melrolio.kingdom.contributor.contributor.util.constants.ChatConstants;
import com.melrolio.kingdom.contributor.contributor.util.constants.PhpConstants;
import com.melrolio.kingdom.helper.Utility;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.tencent.provider.ChatRoom;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ChatNetUtil implements ChatConstants,PhpConstants
{
	/**
	 * Histories for world, alliance and private chat. Each list is its own lock when messages are
	 * added.
	 */
	public static ArrayList<ChatRoom.Chats> chatHistoryWorld = new ArrayList<ChatRoom.Chats>();
	public static ArrayList<ChatRoom.Chats> chatHistoryAlliance = new ArrayList<ChatRoom.Chats>();
	public static ArrayList<ChatRoom.Chats> chatHistoryPrivate = new ArrayList<ChatRoom.Chats>();
	
	/**
	 * Marks a counter with no known version. Counters start here and fall back to it when the
	 * version query fails.
	 */
	private static final int CHAT_MIN_VERSION = -100;
	/**
	 * Number of message blocks in a full message reply, one per channel.
	 */
	private static final int chatParties=3;
	private static String mChatAuthKey;
	private static String mChatUrl;

	public static String getChatAuthKey()
	{
		return mChatAuthKey;
	}

	public static String getChatURL()
	{
		return mChatUrl;
	}
	
	/**
	 * Set when parseChatServer stores a key and URL, and cleared when a version query fails with
	 * code 2000.
	 */
	private static boolean isSetupChatServer=false;
	public static boolean hasSetupChatServer()
	{
		return isSetupChatServer;
	}
	
	/**
	 * The reply is the chat auth key, then the chat URL. handleErrors is empty, so a failed
	 * request keeps any earlier key, URL and flag.
	 */
	private static IParseHandler<Feedback> parseChatServer = new IParseHandler<Feedback>() {

		@Override
		public void parse(Iterator<String> itors, Feedback feedback,
				Object... params) throws RuntimeException 
		{
			mChatAuthKey = itors.next();
			mChatUrl = itors.next();
			isSetupChatServer=true;
		}
		
		@Override
		public void handleErrors(Iterator<String> itors, Feedback feedback,
				Object... params) throws RuntimeException 
		{

		}
	};
		
	public static Feedback requestChatServer()
	{
		String sendData = ContributeUtil.buildSendData(231, 
				LoginUtil.getAuthKey());
		Iterator<String> itors = ContributeUtil.submitJobs(sendData);
		Feedback mFeedback = new Feedback();
		ContributeUtil.parseContent(mFeedback, itors, parseChatServer);
		return mFeedback;
	}
	
	/**
	 * Highest message index seen per channel. queryAllChatMsg sends these three values, and
	 * parseAllMessageList only ever raises them.
	 */
	public static int allMsgVersion = CHAT_MIN_VERSION;
	public static int allianceMsgVersion = CHAT_MIN_VERSION;
	public static int privateMsgVersion = CHAT_MIN_VERSION;
	private static boolean isInitChatVer = false;
	
	public static boolean hasGetServerVersion()
	{
		return isInitChatVer;
	}
		
	/**
	 * The reply holds three numbers in world, alliance, private order. A non-numeric one throws
	 * NumberFormatException before isInitChatVer is set.
	 */
	private static IParseHandler<Feedback> parseChatVersion = new IParseHandler<Feedback>() {
		 @Override
		public void parse(Iterator<String> itors, Feedback feedback, Object... params)
				throws RuntimeException {

			 
			 allMsgVersion= Integer.valueOf(itors.next());
			 allianceMsgVersion= Integer.valueOf(itors.next());
			 privateMsgVersion = Integer.valueOf(itors.next());
			 isInitChatVer=true;

		 }
		 
		 @Override
		public void handleErrors(Iterator<String> itors, Feedback feedback, Object... params)
				throws RuntimeException {
			 // All three counters drop back to the sentinel, so the next full query sends -100 for
			 // each channel.
			 allMsgVersion = CHAT_MIN_VERSION;
			 allianceMsgVersion = CHAT_MIN_VERSION;
			 privateMsgVersion = CHAT_MIN_VERSION;
			 // error code 2000 means the chat server has to be requested again
			 if(((itors.hasNext())&&(Integer.valueOf(itors.next())==2000)))
			 {
				 isSetupChatServer=false;
			 }
		}
	 };
	 
	/**
	 * The reply holds three blocks in world, alliance, private order. Each block is a count
	 * followed by ten tokens per message: time, sender, text, index, sender id, two types, two PvP
	 * ranks and honor. Numeric fields go through Utility.intWrapper, with -1 as the fallback, or
	 * the sentinel for the index.
	 */
	private static IParseHandler<Feedback> parseAllMessageList = new IParseHandler<Feedback>() {
		
		@Override
		public void parse(Iterator<String> itors, Feedback feedback,
				Object... params) throws RuntimeException
		{
			Kingdom.app.getContentResolver();
			int msgIndex;
			String sendTime;
			String sendUser;
			String sendUserId;
			String msgContent;
			int type1, type2;
			int pvpRank1, pvpRank2, honor;
			// one block each for world, alliance and private messages
			for(int chatModule=0;chatModule<chatParties;chatModule++)
			{
				int msgCount = Integer.valueOf(itors.next());
		
				// Starts at the sentinel value, so an empty block leaves that channel's counter
				// unchanged.
				int maxVersion = -100;
				for(int msgId=0;msgId<msgCount;msgId++)
				{
					sendTime = itors.next();
					sendUser=itors.next();
					msgContent = itors.next();
					msgIndex = Utility.intWrapper(itors.next(), CHAT_MIN_VERSION);
					sendUserId = itors.next();
					type1 = Utility.intWrapper(itors.next(), -1);
					type2 = Utility.intWrapper(itors.next(), -1);
					pvpRank1 = Utility.intWrapper(itors.next(), -1);
					pvpRank2 = Utility.intWrapper(itors.next(), -1);
					honor = Utility.intWrapper(itors.next(), -1);
					// The first argument is chatModule + 1, giving 1, 2 and 3 for the three
					// blocks; mType is compared against those values below.
					ChatRoom.Chats newChatMsg = new ChatRoom.Chats(chatModule + 1, sendTime, sendUser, sendUserId, msgContent, msgIndex, type1, type2, pvpRank1, pvpRank2, honor);
		
					// The version advances before the ignore-list check, so messages from ignored
					// senders still count as received. Example: with counter 50 and a world block
					// holding indices 51 and 53, maxVersion reaches 53 and allMsgVersion becomes
					// 53.
					if(maxVersion < msgIndex)
					{
						maxVersion = msgIndex;
					}

					if (!FriendBlockUtil.getIgnoreList().contains(sendUser))
					{
						if (newChatMsg.mType == 1)
						{
							synchronized(chatHistoryWorld)
							{
								// contains relies on ChatRoom.Chats equality, so a message already
								// stored is not added again. The check and the add share one lock,
								// so two locked parses cannot both add it.
								if (!chatHistoryWorld.contains(newChatMsg))
								{
									chatHistoryWorld.add(newChatMsg);
								}
							}
						}
						else if (newChatMsg.mType == 2)
						{
							synchronized(chatHistoryAlliance)
							{
								if (!chatHistoryAlliance.contains(newChatMsg))
								{
									chatHistoryAlliance.add(newChatMsg);
								}
							}
						} 
						else if (newChatMsg.mType == 3)
						{
							synchronized(chatHistoryPrivate)
							{
								if (!chatHistoryPrivate.contains(newChatMsg))
								{
									chatHistoryPrivate.add(newChatMsg);
								}
							}
						}
					}
				}
				// Counters only move upward: a block whose highest index is below the stored one
				// changes nothing.
				if (chatModule==0)
				{				
					if (allMsgVersion<maxVersion)
					{
						allMsgVersion = maxVersion;
					}
				}
				else if (chatModule==1)
				{				
					if (allianceMsgVersion<maxVersion)
					{
						allianceMsgVersion = maxVersion;
					}
				}
				else if (chatModule==2)
				{				
					if (privateMsgVersion<maxVersion)
					{
						privateMsgVersion = maxVersion;
					}
				}
			}
		}
		
		@Override
		public void handleErrors(Iterator<String> itors, Feedback feedback,
				Object... params) throws RuntimeException
		{

		}
	};
	
	
	/**
	 * Both methods are empty, so a send's feedback holds only what ContributeUtil.parseContent
	 * puts into it.
	 */
	private static IParseHandler<Feedback> parseSendMsgResult = new IParseHandler<Feedback>() {
		@Override
		public void parse(Iterator<String> itors, Feedback feedback,
				Object... params) throws RuntimeException{
		
		}

		@Override
		public void handleErrors(Iterator<String> itors, Feedback feedback,
				Object... params) throws RuntimeException {
	
		}
	};
	
	private static IParseHandler<Feedback> parseMuteResult = new IParseHandler<Feedback>() {
		@Override
		public void parse(Iterator<String> itors, Feedback feedback,
				Object... params) throws RuntimeException {
			// params[0] is the username that mutePerson passes in, and the formatted success text
			// goes into mErrorFeedback.
			feedback.mErrorFeedback = String.format(Kingdom.app.getString(R.string.chat_activity_mute_suffully), String.valueOf(params[0]));
		}
		
		@Override
		public void handleErrors(Iterator<String> itors, Feedback feedback,
				Object... params) throws RuntimeException {
	
		}
	};

	private static IParseHandler<Feedback> parseAnnounceResult = new IParseHandler<Feedback>() {
		@Override
		public void parse(Iterator<String> itors, Feedback feedback,
				Object... params) throws RuntimeException {
			feedback.mErrorFeedback = String.format(Kingdom.app.getString(R.string.chat_activity_mute_suffully), String.valueOf(params[0]));
		}
		
		@Override
		public void handleErrors(Iterator<String> itors, Feedback feedback,
				Object... params) throws RuntimeException {
	
		}
	};

	/**
	 * Refilled on each top-message parse. getTopChatList hands out this same list, so callers see
	 * it change in place.
	 */
	private static ArrayList<String> mTopChatMsgList = new ArrayList<String>();

	public static ArrayList<String> getTopChatList()
	{
		return mTopChatMsgList;
	}

	private static IParseHandler<Feedback> parseTopChatMsgList = new IParseHandler<Feedback>() {
		
		@Override
		public void parse(Iterator<String> itors, Feedback feedback,
				Object... params) throws RuntimeException
		{
			String sendTime;
			String sendUser;
			String msgContent;
			
			// Cleared before anything is read, so a zero count leaves the list empty.
			if(mTopChatMsgList != null) mTopChatMsgList.clear(); else return;

			int msgCount = Integer.valueOf(itors.next());

			if(msgCount == 0) return;
			
			// Only the first message's three tokens are consumed. sendTime is read only to step
			// past it, and a single "sender:text" entry is added.
			sendTime = itors.next();
			sendUser = itors.next();
			msgContent = itors.next();

			mTopChatMsgList.add(String.format("%1$s:%2$s", sendUser, msgContent));
		}
		
		@Override
		public void handleErrors(Iterator<String> itors, Feedback feedback,
				Object... params) throws RuntimeException
		{

		}
	};
		
		
	private static ArrayList<String> allChatMsgList = null;

	
	public static String[] CHAT_BAD_WORDS =
	{"ass ","anal ","anus ", "bitch", "blowjob", "sex", "bullshit", "butt ", "penis", "cock", "cum", "cunt", "dick", "fuck", "shit",
			 	"fag", "fellatio", "gay", "handjob", "homo", "humping", "muff", "nigga", "nigger", "nutsack", "pecker", "piss", " poon", 
				"prick", "queer", "rimjob", "poop", "slut ", "snatch", "twat","vag ","wank","wtf ", "stfu ", "fagot ", "faggot ", "cunt ", "niggs", "spic ", "spick ", 
				"kike ", "nipple", " tit ", "cocksucker", "penis", "vagina", "lickpussy", "whore", "hussy", "idiot", "porn", "pussy", "boob", 
				"dyke", "enema", "fart ", "jackoff", "knob ", "kawk", "masterbate", "orgasm", "orifice", "poo ", "whore", "retard", "jackass", 
				"rape", "blossom"
				};
	/**
	 * Arrays.asList wraps the array, so this list is fixed-size and a write to either shows in the
	 * other.
	 */
	public static List<String> CHAT_BAD_WORDS_LIST = Arrays.asList(CHAT_BAD_WORDS);
	
	/**
	 * Keeps the first map for each msg_index and removes later ones in place. i only advances when
	 * nothing was removed, because a removal shifts the next entry into slot i. Example: indices
	 * 5, 7, 5 leave 5, 7. A missing msg_index makes toString throw NullPointerException, and a
	 * non-numeric one makes parseInt throw NumberFormatException.
	 */
	private static  void removeDoubleMessage(ArrayList<HashMap<Object, Object>> chatHistory) {
		Set<Integer> msgIndexSet = new HashSet<Integer>();

		for(int i=0;i<chatHistory.size();)
		{
			HashMap<Object, Object> chatMsgMap = chatHistory.get(i);

			Object msg_index = chatMsgMap.get("msg_index");
			Integer msgIndex = Integer.parseInt(msg_index.toString());
			if (msgIndexSet.contains(msgIndex))
			{
				chatHistory.remove(i);

			}else{
				msgIndexSet.add(msgIndex);
				i++;
			}
		}
	}
	
	/**
	 * Request 801 to the chat server; it needs the key and URL that requestChatServer sets.
	 */
	public static Feedback queryCurrentVersion()
	{
		String sendData = ContributeUtil.buildSendData(801, 
				getChatAuthKey());
		Iterator<String> itors = ContributeUtil.submitJobs(sendData,getChatURL());
		Feedback mFeedback = new Feedback();
		ContributeUtil.parseContent(mFeedback, itors, parseChatVersion);
		return mFeedback;
	}
	
	// sends the local version numbers; the parser raises them to the newest received messages
	public static Feedback queryAllChatMsg()
	{
		String sendData = ContributeUtil.buildSendData(817, 
				getChatAuthKey(),
				allMsgVersion,
				allianceMsgVersion,
				privateMsgVersion);
		Iterator<String> itors = ContributeUtil.submitJobs(sendData,getChatURL());
		Feedback mFeedback = new Feedback();
		mFeedback.mAction_confirm=0;
		ContributeUtil.parseContent(mFeedback, itors, parseAllMessageList);
		return mFeedback;
	}
	
	/**
	 * Request 802. sendMsgToGroup (804) and sendMsgtoPerson (806) differ only in the code and, for
	 * 806, the recipient name sent before the text.
	 */
	public static Feedback sendMsgToAll(String msg)
	{
		String sendData = ContributeUtil.buildSendData(802, 
				getChatAuthKey(),msg);
		Iterator<String> itors = ContributeUtil.submitJobs(sendData,getChatURL());
		Feedback mFeedback = new Feedback();
		ContributeUtil.parseContent(mFeedback, itors, parseSendMsgResult);
		return mFeedback;
	}
	
	public static Feedback sendMsgToGroup(String msg)
	{
		String sendData = ContributeUtil.buildSendData(804, 
				getChatAuthKey(),msg);
		Iterator<String> itors = ContributeUtil.submitJobs(sendData,getChatURL());
		Feedback mFeedback = new Feedback();
		ContributeUtil.parseContent(mFeedback, itors, parseSendMsgResult);
		return mFeedback;
	}
		
	public static Feedback sendMsgtoPerson(String msg,String usrname)
	{
		String sendData = ContributeUtil.buildSendData(806, 
				getChatAuthKey(),usrname,msg);
		Iterator<String> itors = ContributeUtil.submitJobs(sendData,getChatURL());
		Feedback mFeedback = new Feedback();
		ContributeUtil.parseContent(mFeedback, itors, parseSendMsgResult);
		return mFeedback;
	}
	
	/**
	 * Request 819 goes to the main server with the game auth key. The username is passed on so
	 * that parseMuteResult can format the success text.
	 */
	public static Feedback mutePerson(String username) {
		String sendData = ContributeUtil.buildSendData(819, 
				LoginUtil.getAuthKey(), username);
		Iterator<String> itors = ContributeUtil.submitJobs(sendData);
		Feedback mFeedback = new Feedback();
		ContributeUtil.parseContent(mFeedback, itors, parseMuteResult, username);
		return mFeedback;
	}
	
	/**
	 * Request 822 to the chat server. The username reaches parseAnnounceResult for its formatted
	 * text.
	 */
	public static Feedback announcePunish(String username) {
		String sendData = ContributeUtil.buildSendData(822,
				getChatAuthKey(), username);
		Iterator<String> itors = ContributeUtil.submitJobs(sendData, getChatURL());
		Feedback mFeedback = new Feedback();
		ContributeUtil.parseContent(mFeedback, itors, parseAnnounceResult, username);
		return mFeedback;
	}
	
	/**
	 * Request 809. The reply replaces the contents of mTopChatMsgList.
	 */
	public static Feedback queryTopChatMsg()
	{
		String sendData = ContributeUtil.buildSendData(809, 
				getChatAuthKey());
		Iterator<String> itors = ContributeUtil.submitJobs(sendData,getChatURL());
		Feedback mFeedback = new Feedback();
		ContributeUtil.parseContent(mFeedback, itors, parseTopChatMsgList);
		return mFeedback;
	}
	
	public static ArrayList<String> getAllChatMsgList()
	{
		return allChatMsgList;
	}
}
