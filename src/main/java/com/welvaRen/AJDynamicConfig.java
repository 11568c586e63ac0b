/*
 * Holds the server hosts and ports, log settings, game id and config version as one lazily created
 * shared object, filled from XML and from stored key-value data. With no bytes, Init parses a
 * bundled raw XML resource into separate test, dev and release host/port fields. getUserConfigFile
 * then copies the set named by AJUserConfig into the active fields that the getters return. After
 * that, values saved under the "AJConfig" name replace active fields, but only when the stored
 * gameId equals the running game's id and the last selected tag equals the current environment
 * name. With a byte array, two XML passes read the game id and version and write host/port values
 * straight into the active fields; every parse or number error is logged and leaves its field as
 * it was.
 */
package com.welvaRen;

import com.welvaRen.manager.config.AJConfigManager;
import com.welvaRen.tools.AJGlobalInfo;
import com.welvaRen.tools.AJLog;
import com.welvaRen.tools.AJTools;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Fields start at Java defaults, null for hosts and 0 for numbers. A tag or stored key that is
 * absent leaves a field at that default or at the last value written, so any getter can return
 * null or 0 when no source supplied the value.
 */
public class AJDynamicConfig {
	/**
	 * Created on the first GetInstance call and then reused; Init can run again on the same object
	 * and overwrites only the fields its input supplies.
	 */
	private static AJDynamicConfig m_instance = null;
	/**
	 * Set only by InitOtherInfo from the gameID tag, so it stays 0 after a start that only runs
	 * Init(null). The stored-gameId check in Init compares against AppleJuice's m_gameID, not this
	 * field.
	 */
	private int	m_gameId;
	/**
	 * Read only from the configVersion tag on the byte-array path.
	 */
	private int m_configVersion;
	/**
	 * Auth host and port have a single value for all environments: getUserConfigFile never changes
	 * them, while both XML readers and GetNewestConfig can.
	 */
	private String m_authHost;
	private int m_authPort;
	/**
	 * Active login address returned by GetLoginHost, written by getUserConfigFile from the
	 * matching environment pair, by InitHostPort, or by a stored override, whichever ran last.
	 */
	private String m_loginHost;
	private int m_loginPort;
	private String m_logHost;
	private int m_logPort;
	/**
	 * Log level and interval have no per-environment form; the local file, the byte-array file and
	 * stored values can all set them, and the last writer wins.
	 */
	private int m_logLevel;
	private int m_logInterval;
	
	/**
	 * Per-environment log pairs come from logHost_test, log_testPort and their dev and release
	 * forms. Like every per-environment field below, they are written only by InitLocalHostPort
	 * and read only by getUserConfigFile.
	 */
	private String m_logTestHost;
	private int m_logTestPort;
	private String m_logDevHost;
	private int m_logDevPort;
	private String m_logReleseHost;
	private int m_logRelesePort;
	
	/**
	 * Login pairs come from loginHost_test and login_testPort style tags, where the host tag puts
	 * the environment after Host and the port tag puts it before Port.
	 */
	private String m_loginTestHost;
	private int m_loginTestPort;
	private String m_loginDevHost;
	private int m_loginDevPort;
	private String m_loginReleseHost;
	private int m_loginRelesePort;
	
	/**
	 * moreApp pairs come from moreAppHost_test and moreApp_testPort style tags, with dev and
	 * release forms built the same way.
	 */
	private String m_moreAppTestHost;
	private int m_moreAppTestPort;
	private String m_moreAppDevHost;
	private int m_moreAppDevPort;
	private String m_moreAppReleseHost;
	private int m_moreAppRelesePort;
	
	/**
	 * Ad pairs come from adHost_test, ad_testPort and their dev and release forms.
	 */
	private String m_adTestHost;
	private int m_adTestPort;
	private String m_adDevHost;
	private int m_adDevPort;
	private String m_adReleseHost;
	private int m_adRelesePort;
	
	/**
	 * Activity pairs are read from csgHost_test, csgHost_dev and csgHost_release, and their ports
	 * from csgHost_testPort, csgHost_devPort and csgHost_releasePort.
	 */
	private String m_activityTestHost;
	private int m_activityTestPort;
	private String m_activityDevHost;
	private int m_activityDevPort;
	private String m_activityReleseHost;
	private int m_activityRelesePort;
	
	/**
	 * Set from the logFreq tag by both XML readers; GetNewestConfig never touches it.
	 */
	private int m_logFreq;
	
	/**
	 * Active moreApp pair, chosen per environment exactly like the login pair and open to the same
	 * stored override.
	 */
	private String m_moreAppHost;//运营位
	private int   m_moreAppPort;//运营位
	
	/**
	 * Active ad pair, filled from adHost/adPort in the byte-array XML or from the selected ad
	 * environment pair.
	 */
	private String m_adHost;//广告
	private int   m_adPort;//广告
	
	/**
	 * The byte-array XML fills the activity pair from csgHost and csgPort tags, while
	 * GetNewestConfig uses the activityHost and activityPort keys for the same fields.
	 */
	private String m_activityHost;//活动
	private int m_activityPort;//活动
	
	/**
	 * Environment name from AJUserConfig; only the exact strings test, dev and release select a
	 * set, compared case-sensitively.
	 */
	private String m_userConfigFile;
	
	/**
	 * Private so instances come only through GetInstance.
	 */
	private AJDynamicConfig() {}
	
	/**
	 * Returns the shared instance, running Init(null) once at creation. The first caller therefore
	 * gets local-resource values already switched to the current environment, with stored
	 * overrides applied; later calls skip Init.
	 */
	public static AJDynamicConfig GetInstance()
	{
		if (m_instance == null) {
			m_instance = new AJDynamicConfig();
			m_instance.Init(null);
		}
		return m_instance;
	}
	/**
	 * Returns nothing despite its name. It records the environment name and copies that
	 * environment's login, log, moreApp, ad and activity pairs into the active fields. For any
	 * other name, such as "Test" or "staging", no branch matches and the active fields keep their
	 * previous values. Auth, log level, interval and frequency lie outside all three branches.
	 */
	public void getUserConfigFile() {
		m_userConfigFile = AJUserConfig.getInstance().getConfigFile();
		// equals is called on the returned name, so that name must be non-null when this method
		// runs.
		if (m_userConfigFile.equals("test")) {
			m_loginHost = m_loginTestHost;
			m_loginPort = m_loginTestPort;
			m_logHost = m_logTestHost;
			m_logPort = m_logTestPort;
			
			m_moreAppHost = m_moreAppTestHost; 
			m_moreAppPort = m_moreAppTestPort; 
			
			m_adHost = m_adTestHost; 
			m_adPort = m_adTestPort;
			
			m_activityHost = m_activityTestHost;
			m_activityPort = m_activityTestPort;
			
		}else if (m_userConfigFile.equals("dev")) {
			// Example: with loginHost_dev holding a host and login_devPort set to 9000 in the
			// local XML, the name "dev" takes this branch and GetLoginPort then returns 9000
			// unless a stored override replaces it.
			m_loginHost = m_loginDevHost;
			m_loginPort = m_loginDevPort;
			m_logHost = m_logDevHost;
			m_logPort = m_logDevPort;
			
			m_moreAppHost = m_moreAppDevHost;
			m_moreAppPort = m_moreAppDevPort;
			
			m_adHost = m_adDevHost; 
			m_adPort = m_adDevPort;

			m_activityHost = m_activityDevHost;
			m_activityPort = m_activityDevPort;
		}else if (m_userConfigFile.equals("release")) {
			// The release branch reads the Relese-named fields, which InitLocalHostPort fills from
			// the loginHost_release, login_releasePort and other _release tags.
			m_loginHost = m_loginReleseHost;
			m_loginPort = m_loginRelesePort;
			m_logHost = m_logReleseHost;
			m_logPort = m_logRelesePort;
			
			m_moreAppHost = m_moreAppReleseHost;
			m_moreAppPort = m_moreAppRelesePort;

			m_adHost =m_adReleseHost;
			m_adPort = m_adRelesePort;
			
			m_activityHost = m_activityReleseHost;
			m_activityPort = m_activityRelesePort;
		}
	}
	
	/**
	 * All getters only return the current field; none of them loads anything beyond what
	 * GetInstance already triggered through Init.
	 */
	public String GetAuthHost()
	{
		return m_authHost;
	}
	
	public int GetAuthPort()
	{
		return m_authPort;
	}
	
	/**
	 * Null when the chosen environment had no loginHost_* tag and nothing else wrote the active
	 * field.
	 */
	public String GetLoginHost()
	{
		return m_loginHost;
	}
	
	public int GetLoginPort()
	{
		return m_loginPort;
	}
	
	public String GetLogHost()
	{
		return m_logHost;
	}
	
	public int GetLogPort()
	{
		return m_logPort;
	}
	
	/**
	 * Raw integer taken from XML or storage with no range check, so 0 or a negative number passes
	 * through unchanged.
	 */
	public int GetLogLevel()
	{
		return m_logLevel;
	}
	
	/**
	 * Same rule as the level: whatever integer the last source wrote, 0 if none did.
	 */
	public int GetLogInterval()
	{
		return m_logInterval;
	}
	
	
	/**
	 * 0 unless Init ran with a byte array containing a numeric gameID tag.
	 */
	public int GetGameId()
	{
		return m_gameId;
	}
	
	/**
	 * 0 unless a byte-array Init read a numeric configVersion tag.
	 */
	public int GetConfigVersion()
	{
		return m_configVersion;
	}
	
	/**
	 * Comes only from the logFreq tag of either XML file; stored values never change it.
	 */
	public int GetLogFreq()
	{
		return m_logFreq;
	}
	
	/**
	 * Active values from getUserConfigFile, InitHostPort or a stored override; a port of 0 means
	 * no source set it.
	 */
	public String getMoreAppHost()
	{
		return m_moreAppHost;
	}
	
	public int getMoreAppPort()
	{
		return m_moreAppPort; 
	}
	
	/**
	 * Selected like the other active pairs; may be null under the same conditions as the login
	 * host.
	 */
	public String getAdHost()
	{
		return m_adHost;
	}
	
	public int getAdPort()
	{
		return m_adPort;
	}
	
	/**
	 * Holds csgHost text on the byte-array path and csgHost_* text on the local path.
	 */
	public String getActivityHost()
	{
		return m_activityHost;
	}
	public int getActivityPort()
	{
		return m_activityPort;
	}
	
	/**
	 * Loads configuration from one of two sources. A non-null array is treated as XML text and
	 * read twice. A null array means reading the bundled aj_dynamic_config raw resource, then
	 * applying environment selection and stored overrides. Only the array path sets gameId and
	 * configVersion and writes active hosts directly; only the null path fills the per-environment
	 * sets.
	 */
	public void Init(byte[] byteConfig)
	{
		if (byteConfig != null) {
			// Two streams over the same bytes, because each parse reads its stream through to the
			// end and a shared stream would leave the second parser nothing to read.
			InputStream isOtherInfo = new ByteArrayInputStream(byteConfig);
			InputStream isHostPort = new ByteArrayInputStream(byteConfig);
			
			// The two passes write disjoint fields, so their order does not change the result; no
			// environment selection or stored override follows on this path.
			InitOtherInfo(isOtherInfo);
			InitHostPort(isHostPort);
		}
		else
		{
			// The resource id is resolved at run time from the game's R class named in
			// AJGlobalInfo, using the raw type and the aj_dynamic_config name.
			int iConfigResId = AJTools.reflectResouce(AJGlobalInfo.game_R_className, "raw", "aj_dynamic_config");
			// openRawResource throws Resources.NotFoundException for an id that does not exist,
			// and nothing in this method catches it.
			InputStream inputStream = AppleJuice.GetInstance().GetContext().getResources().openRawResource(iConfigResId);
			// The finally block closes the stream whether or not parsing throws; a failure while
			// closing is only logged.
			try {
				InitLocalHostPort(inputStream);
			} finally {
				try {
					inputStream.close();
				} catch (IOException e) {
					AJLog.e("AJDynamicConfig", String.valueOf(e));
				}
			}
			// Must follow InitLocalHostPort, since it copies the per-environment fields that call
			// has just filled.
			getUserConfigFile();
			// The previous tag is read before SaveUserLastSelectedTag is called, so the comparison
			// below uses what was stored before that call, not what the call writes.
			String lastUserSelectedTag = AJConfigManager.GetInstance().loadUserLastSelectedTag();
			AJConfigManager.GetInstance().SaveUserLastSelectedTag();
			// gameId saved with the other AJConfig values; when none is stored the whole override
			// step is skipped.
			String sGameId = AJTools.readInfo(AppleJuice.GetInstance().GetContext(), "AJConfig", "gameId");
			if (sGameId != null)
			{
				try 
				{
					// The stored text is parsed with Integer.parseInt, so any surrounding
					// whitespace or non-digit character makes it fail.
					int iGameId = Integer.parseInt(sGameId);
					
					// Stored overrides apply only when they were saved for this same game id.
					// Example: stored gameId "101" with a running id of 101 passes, while a
					// running id of 102 skips the step and keeps the local-file values.
					if (iGameId == AppleJuice.GetInstance().m_gameID)
					{
						// Both strings must be non-null and equal case-sensitively. Example: last
						// tag "test" with current "test" runs GetNewestConfig, while current "dev"
						// keeps the local dev values.
						if (lastUserSelectedTag != null && m_userConfigFile != null) {
							if (m_userConfigFile.equals(lastUserSelectedTag)) {
								GetNewestConfig();
							}
						}
					}
				}
				catch (NumberFormatException e)
				{
					// A stored gameId that is not a number, such as "abc", is logged and the
					// override step is skipped.
					AJLog.e("AJDynamicConfig", String.valueOf(e));
				}
			}
		}
	}
	
	/**
	 * Replaces active fields with values saved under the AJConfig name, key by key. A missing key
	 * (null) keeps the value getUserConfigFile chose. A port, level or interval that fails to
	 * parse is logged and also keeps the previous value. Example: a stored loginPort of "8080"
	 * sets 8080, while "80a" leaves the environment's port in place. gameId, configVersion and
	 * logFreq are not read here.
	 */
	private void GetNewestConfig()
	{
		String sNewestData = null;
		
		//初始化认证服务器地址
		sNewestData = AJTools.readInfo(AppleJuice.GetInstance().GetContext(), "AJConfig", "authHost");
		// Any non-null stored string is taken as the host without further checks.
		if (sNewestData != null)
		{
			m_authHost = AJTools.readInfo(AppleJuice.GetInstance().GetContext(), "AJConfig", "authHost");
		}
		
		//初始化认证服务器端口
		sNewestData = AJTools.readInfo(AppleJuice.GetInstance().GetContext(), "AJConfig", "authPort");
		// Ports replace whatever getUserConfigFile copied, including the shared auth port from the
		// local XML.
		if (sNewestData != null)
		{
			try 
			{
				// Integer.parseInt accepts only an optional sign and digits, so a value like "
				// 443" with a leading space fails and is logged.
				m_authPort = Integer.parseInt(AJTools.readInfo(AppleJuice.GetInstance().GetContext(), "AJConfig", "authPort"));
			}
			catch (NumberFormatException e)
			{
				AJLog.e("AJDynamicConfig", String.valueOf(e));
			}
		}
		
		//初始化登陆服务器地址
		sNewestData = AJTools.readInfo(AppleJuice.GetInstance().GetContext(), "AJConfig", "loginHost");
		// Overrides the login host copied from the selected environment.
		if (sNewestData != null)
		{
			m_loginHost = AJTools.readInfo(AppleJuice.GetInstance().GetContext(), "AJConfig", "loginHost");			
		}
		
		//初始化登陆服务器端口
		sNewestData = AJTools.readInfo(AppleJuice.GetInstance().GetContext(), "AJConfig", "loginPort");
	    if (sNewestData != null)
	    {
	    	try 
	    	{
	    		// A port above Integer.MAX_VALUE, such as "99999999999", also throws
	    		// NumberFormatException and leaves the earlier port.
	    		m_loginPort = Integer.parseInt(AJTools.readInfo(AppleJuice.GetInstance().GetContext(), "AJConfig", "loginPort"));
	    	}
	    	catch (NumberFormatException e)
	    	{
	    		AJLog.e("AJDynamicConfig", String.valueOf(e));
	    	}
	    }
	    
	    //初始化日志服务器地址
		sNewestData = AJTools.readInfo(AppleJuice.GetInstance().GetContext(), "AJConfig", "logHost");
		if (sNewestData != null)
		{
			m_logHost = AJTools.readInfo(AppleJuice.GetInstance().GetContext(), "AJConfig", "logHost");			
		}
		
		//初始化日志服务器端口
		sNewestData = AJTools.readInfo(AppleJuice.GetInstance().GetContext(), "AJConfig", "logPort");
		if (sNewestData != null)
		{
			try
			{
				m_logPort = Integer.parseInt(AJTools.readInfo(AppleJuice.GetInstance().GetContext(), "AJConfig", "logPort"));
			}
			catch (NumberFormatException e)
			{
				AJLog.e("AJDynamicConfig", String.valueOf(e));
			}
		}
		
		//初始化日志等级
		sNewestData = AJTools.readInfo(AppleJuice.GetInstance().GetContext(), "AJConfig", "logLevel");
		// Log level and interval overrides apply to every environment, since those fields have no
		// per-environment form.
		if (sNewestData != null)
		{
			try
			{
				m_logLevel = Integer.parseInt(AJTools.readInfo(AppleJuice.GetInstance().GetContext(), "AJConfig", "logLevel"));
			}
			catch (NumberFormatException e)
			{
				AJLog.e("AJDynamicConfig", String.valueOf(e));
			}		
		}
		
		//初始化日志间隔
		sNewestData = AJTools.readInfo(AppleJuice.GetInstance().GetContext(), "AJConfig", "logInterval");
		if (sNewestData != null)
		{
			try
			{
				m_logInterval = Integer.parseInt(AJTools.readInfo(AppleJuice.GetInstance().GetContext(), "AJConfig", "logInterval"));
			}
			catch (NumberFormatException e)
			{
				AJLog.e("AJDynamicConfig", String.valueOf(e));
			}	
		}
		
		//初始化运营位
		sNewestData = AJTools.readInfo(AppleJuice.GetInstance().GetContext(), "AJConfig", "moreAppHost");
		// moreApp, ad and activity hosts follow the login rule: a non-null stored string replaces
		// the host.
		if (sNewestData != null)
		{
			try
			{
				m_moreAppHost=AJTools.readInfo(AppleJuice.GetInstance().GetContext(), "AJConfig", "moreAppHost");
			}
			catch (NumberFormatException e)
			{
				AJLog.e("AJDynamicConfig", String.valueOf(e));
			}	
		}
		
		//初始化运营位端口号
		sNewestData = AJTools.readInfo(AppleJuice.GetInstance().GetContext(), "AJConfig", "moreAppPort");
		// The moreApp port override follows the same parse-or-keep rule as the login port.
		if (sNewestData != null)
		{
			try 
			{
				m_moreAppPort = Integer.parseInt(AJTools.readInfo(AppleJuice.GetInstance().GetContext(), "AJConfig", "moreAppPort"));
			}
			catch (NumberFormatException e)
			{
				AJLog.e("AJDynamicConfig", String.valueOf(e));
			}
		}
		
		//初始化 广告 配置
		sNewestData = AJTools.readInfo(AppleJuice.GetInstance().GetContext(), "AJConfig", "adHost");
		// Ad host and port are overridden independently, so a stored adHost without a stored
		// adPort keeps the environment's port.
		if (sNewestData != null)
		{
			try 
			{
				m_adHost = AJTools.readInfo(AppleJuice.GetInstance().GetContext(), "AJConfig", "adHost");
			}
			catch (NumberFormatException e)
			{
				AJLog.e("AJDynamicConfig", String.valueOf(e));
			}
		}
		sNewestData = AJTools.readInfo(AppleJuice.GetInstance().GetContext(), "AJConfig", "adPort");
		if (sNewestData != null)
		{
			try 
			{
				m_adPort = Integer.parseInt(AJTools.readInfo(AppleJuice.GetInstance().GetContext(), "AJConfig", "adPort"));
			}
			catch (NumberFormatException e)
			{
				AJLog.e("AJDynamicConfig", String.valueOf(e));
			}
		}
		
		//初始化 活动 配置
		sNewestData = AJTools.readInfo(AppleJuice.GetInstance().GetContext(), "AJConfig", "activityHost");
		// The stored key is activityHost, not the csgHost name used by the byte-array XML for the
		// same field.
		if (sNewestData != null)
		{
			try 
			{
				m_activityHost = AJTools.readInfo(AppleJuice.GetInstance().GetContext(), "AJConfig", "activityHost");
			}
			catch (NumberFormatException e)
			{
				AJLog.e("AJDynamicConfig", String.valueOf(e));
			}
		}
		// Read last; after this step the getters report stored values wherever a key existed and
		// parsed.
		sNewestData = AJTools.readInfo(AppleJuice.GetInstance().GetContext(), "AJConfig", "activityPort");
		if (sNewestData != null)
		{
			try 
			{
				m_activityPort = Integer.parseInt(AJTools.readInfo(AppleJuice.GetInstance().GetContext(), "AJConfig", "activityPort"));
			}
			catch (NumberFormatException e)
			{
				AJLog.e("AJDynamicConfig", String.valueOf(e));
			}
		}
	}
	
	/**
	 * Reads only gameID and configVersion from the first root element of the byte-array XML. Both
	 * go through Integer.parseInt, and non-numeric text is logged with the field kept. Any parser
	 * or runtime error ends the method through the outer catch with a log line, and fields already
	 * read stay set.
	 */
	private void InitOtherInfo(InputStream inputStream)
	{
		// A new factory on each call, so the features below apply only to builders made in this
		// method.
		DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
		//拒绝外部实体（解析器不支持时忽略）
		try {
			// External general and parameter entities are turned off before the builder is
			// created, because a builder takes the factory's settings when it is made.
			docFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			docFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		}
		catch (ParserConfigurationException e) {
		}
		DocumentBuilder docBuilder = null;
		Document doc = null;
		try {
			docBuilder = docFactory.newDocumentBuilder();
			// parse throws on malformed XML; that exception is caught at the end of the method and
			// only logged.
			doc = docBuilder.parse(inputStream);
			
			if (doc != null)
			{
				// getElementsByTagName searches the whole tree, so a root element nested anywhere
				// is found, and only the first match in document order is used.
				NodeList nodeList = doc.getElementsByTagName("root");
				if (nodeList != null && nodeList.getLength() > 0)
				{
					// Later lookups search only below this element, so gameID or configVersion
					// outside root is ignored.
					Element element = (Element) nodeList.item(0);
					
					//获取游戏ID
					if (element.getElementsByTagName("gameID") != null && element.getElementsByTagName("gameID").getLength() > 0) {
						Element gameIDElement = (Element) element.getElementsByTagName("gameID").item(0);
						// An empty <gameID/> has no first child, so getFirstChild returns null and
						// the resulting NullPointerException reaches the outer catch, which skips
						// configVersion too. A first child that is an element yields a null value
						// and takes the warning branch.
						String value = gameIDElement.getFirstChild().getNodeValue();
						if (value != null) {
							try {
								// Example: the text "1024" gives 1024, while "1024 " with a
								// trailing space throws NumberFormatException and m_gameId keeps
								// its earlier value.
								m_gameId = Integer.parseInt(value);
							} catch (NumberFormatException e) {
								AJLog.e("AJDynamicConfig", "gameId is invalid in aj_dynamic_config.xml file");
							}
						}
						else {
							AJLog.w("AJDynamicConfig", "can't get gameId value in aj_dynamic_config.xml file");
						}
					}
					
					//获取配置文件版本资讯
					if (element.getElementsByTagName("configVersion") != null && element.getElementsByTagName("configVersion").getLength() > 0) {
						// Only the first configVersion under root counts; later duplicates are
						// ignored.
						Element configVersionElement = (Element) element.getElementsByTagName("configVersion").item(0);
						String value = configVersionElement.getFirstChild().getNodeValue();
						if (value != null) {
							try {
								// Stored as written with no range check, so a negative version is
								// accepted.
								m_configVersion = Integer.parseInt(value);
							} catch (NumberFormatException e) {
								AJLog.e("AJDynamicConfig", "configVersion is invalid in aj_dynamic_config.xml file");
							}
						}
						else {
							AJLog.w("AJDynamicConfig", "can't get configVersion value in aj_dynamic_config.xml file");
						}
					}
				}
			}
		} 
		catch (Exception e) {
			// Catches every exception type, including the null first child case, so this method
			// never throws to Init.
			AJLog.e("AJDynamicConfig", String.valueOf(e));
		}
	}
	
	/**
	 * Reads the byte-array XML straight into the active fields, bypassing the per-environment
	 * fields, so getUserConfigFile does not affect these values unless it is called later. Each
	 * tag is optional and an absent tag leaves its field untouched. Tags are read in a fixed
	 * order, and an empty tag ends the method through the outer catch, so the tags after it are
	 * not applied.
	 */
	private void InitHostPort(InputStream inputStream)
	{
		DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
		//拒绝外部实体（解析器不支持时忽略）
		try {
			docFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			docFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		}
		catch (ParserConfigurationException e) {
		}
		DocumentBuilder docBuilder = null;
		Document doc = null;
		try {
			docBuilder = docFactory.newDocumentBuilder();
			// The stream is not closed here; it is a ByteArrayInputStream made by Init.
			doc = docBuilder.parse(inputStream);
			
			if (doc != null)
			{
				// Same root lookup as InitOtherInfo: the first root element anywhere in the
				// document.
				NodeList nodeList = doc.getElementsByTagName("root");
				if (nodeList != null && nodeList.getLength() > 0)
				{
					// Every tag lookup below is relative to this root and takes only its first
					// match.
					Element element = (Element) nodeList.item(0);
					
					//获取验证服务器地址
					if (element.getElementsByTagName("authHost") != null && element.getElementsByTagName("authHost").getLength() > 0)
					{
						Element authHostElement = (Element) element.getElementsByTagName("authHost").item(0);
						String value = authHostElement.getFirstChild().getNodeValue();
						if (value != null) {
							// Host text is taken raw with no trimming, so whitespace inside the
							// tag becomes part of the host.
							m_authHost = value;
						}
						else
						{
							AJLog.w("AJDynamicConfig", "can't get authHost value in aj_dynamic_config.xml file");
						}
					}
					
					//获取验证服务器端口
					if (element.getElementsByTagName("authPort") != null && element.getElementsByTagName("authPort").getLength() > 0)
					{
						Element authPortElement = (Element) element.getElementsByTagName("authPort").item(0);
						String value = authPortElement.getFirstChild().getNodeValue();
						if (value != null) {
							try {
								// Example: <authPort>8443</authPort> sets 8443, while 99999999999
								// exceeds the int range, throws, and is logged with the old port
								// kept.
								m_authPort = Integer.parseInt(value);
							} catch (NumberFormatException e) {
								AJLog.e("AJDynamicConfig", "authPort is invalid in aj_dynamic_config.xml file");
							}
						}
						else
						{
							AJLog.w("AJDynamicConfig", "can't get authPort value in aj_dynamic_config.xml file");
						}
					}
					
					//获取登陆服务器地址
					if (element.getElementsByTagName("loginHost") != null && element.getElementsByTagName("loginHost").getLength() > 0)
					{
						Element loginHostElement = (Element) element.getElementsByTagName("loginHost").item(0);
						String value = loginHostElement.getFirstChild().getNodeValue();
						if (value != null) {
							// Writes the active login host directly, whereas the local-resource
							// path fills loginHost_test and similar fields and lets
							// getUserConfigFile choose.
							m_loginHost = value;
						}
						else
						{
							AJLog.w("AJDynamicConfig", "can't get loginHost value in aj_config.xml file");
						}
					}
					
					//获取登陆服务器端口
					if (element.getElementsByTagName("loginPort") != null && element.getElementsByTagName("loginPort").getLength() > 0)
					{
						Element loginPortElement = (Element) element.getElementsByTagName("loginPort").item(0);
						String value = loginPortElement.getFirstChild().getNodeValue();
						if (value != null) {
							try {
								// A parse failure here leaves the login port at its earlier value,
								// 0 if nothing set it.
								m_loginPort = Integer.parseInt(value);
							} catch (NumberFormatException e) {
								AJLog.e("AJDynamicConfig", "loginPort is invalid in aj_config.xml file");
							}
						}
						else
						{
							AJLog.w("AJDynamicConfig", "can't get loginPort value in aj_config.xml file");
						}
					}
					
					//获取日志服务器地址
					if (element.getElementsByTagName("logHost") != null && element.getElementsByTagName("logHost").getLength() > 0)
					{
						Element logHostElement = (Element) element.getElementsByTagName("logHost").item(0);
						String value = logHostElement.getFirstChild().getNodeValue();
						if (value != null) {
							// The active log host written here is read back through GetLogHost.
							m_logHost = value;
						}
						else
						{
							AJLog.w("AJDynamicConfig", "can't get logHost value in aj_dynamic_config.xml file");
						}
					}
					
					//获取日志服务器端口
					if (element.getElementsByTagName("logPort") != null && element.getElementsByTagName("logPort").getLength() > 0)
					{
						Element logPortElement = (Element) element.getElementsByTagName("logPort").item(0);
						String value = logPortElement.getFirstChild().getNodeValue();
						if (value != null) {
							try {
								// Same parse-or-keep rule as the other ports.
								m_logPort = Integer.parseInt(value);
							} catch (NumberFormatException e) {
								AJLog.e("AJDynamicConfig", "logPort is invalid in aj_dynamic_config.xml file");
							}
						}
						else
						{
							AJLog.w("AJDynamicConfig", "logPort is invalid in aj_dynamic_config.xml file");
						}
					}
					
					//获取日志级别
					if (element.getElementsByTagName("logLevel") != null && element.getElementsByTagName("logLevel").getLength() > 0)
					{
						Element logLevelElement = (Element) element.getElementsByTagName("logLevel").item(0);
						String value = logLevelElement.getFirstChild().getNodeValue();
						if (value != null) {
							try {
								// Stored as written with no range check.
								m_logLevel = Integer.parseInt(value);
							} catch (NumberFormatException e) {
								AJLog.e("AJDynamicConfig", "logLevel is invalid in aj_dynamic_config.xml file");
							}
						}
						else
						{
							AJLog.w("AJDynamicConfig", "logLevel is invalid in aj_dynamic_config.xml file");
						}
					}
					
					//获取日志上传间隔
					if (element.getElementsByTagName("logInterval") != null && element.getElementsByTagName("logInterval").getLength() > 0)
					{
						Element logInterval = (Element) element.getElementsByTagName("logInterval").item(0);
						String value = logInterval.getFirstChild().getNodeValue();
						if (value != null) {
							try {
								// Interval is an int copied as written; any units are up to the
								// code that reads it.
								m_logInterval = Integer.parseInt(value);
							} catch (NumberFormatException e) {
								AJLog.e("AJDynamicConfig", "logInterval is invalid in aj_dynamic_config.xml file");
							}
						}
						else
						{
							AJLog.w("AJDynamicConfig", "logInterval is invalid in aj_dynamic_config.xml file");
						}
					}
					
					//获取日志上传频差
					if (element.getElementsByTagName("logFreq") != null && element.getElementsByTagName("logFreq").getLength() > 0)
					{
						Element logFreqElement = (Element) element.getElementsByTagName("logFreq").item(0);
						String value = logFreqElement.getFirstChild().getNodeValue();
						if (value != null) {
							try {
								// logFreq is read both here and on the local-resource path.
								m_logFreq = Integer.parseInt(value);
							} catch (NumberFormatException e) {
								AJLog.e("AJDynamicConfig", "can't get logFreq value in aj_dynamic_config.xml file");
							}
						}
						else
						{
							AJLog.w("AJDynamicConfig", "can't get logFreq value in aj_dynamic_config.xml file");
						}
					}
					//获取运营位地址
					if (element.getElementsByTagName("moreAppHost") != null && element.getElementsByTagName("moreAppHost").getLength() > 0)
					{
						// Each block below writes only the field named in its assignment, whatever
						// its local variable is called.
						Element loginHostElement = (Element) element.getElementsByTagName("moreAppHost").item(0);
						String value = loginHostElement.getFirstChild().getNodeValue();
						if (value != null) {
							// Sets the active moreApp host; no environment suffix is used on this
							// path.
							m_moreAppHost = value;
						}
						else
						{
							AJLog.w("AJDynamicConfig", "can't get m_moreAppHost value in aj_config.xml file");
						}
					}
					//获取运营位端口
					if (element.getElementsByTagName("moreAppPort") != null && element.getElementsByTagName("moreAppPort").getLength() > 0)
					{
						Element logFreqElement = (Element) element.getElementsByTagName("moreAppPort").item(0);
						String value = logFreqElement.getFirstChild().getNodeValue();
						if (value != null) {
							try {
								// A non-numeric moreAppPort is logged and the field keeps its
								// earlier value.
								m_moreAppPort = Integer.parseInt(value);
							} catch (NumberFormatException e) {
								AJLog.e("AJDynamicConfig", "can't get m_moreAppPort value in aj_dynamic_config.xml file");
							}
						}
						else
						{
							AJLog.w("AJDynamicConfig", "can't get m_moreAppPort value in aj_dynamic_config.xml file");
						}
					}
					
					//广告地址
					if (element.getElementsByTagName("adHost") != null && element.getElementsByTagName("adHost").getLength() > 0)
					{
						Element loginHostElement = (Element) element.getElementsByTagName("adHost").item(0);
						String value = loginHostElement.getFirstChild().getNodeValue();
						if (value != null) {
							// Ad host from the plain adHost tag.
							m_adHost = value;
						}
						else
						{
							AJLog.w("AJDynamicConfig", "can't get adHost value in aj_config.xml file");
						}
					}
					//广告端口
					if (element.getElementsByTagName("adPort") != null && element.getElementsByTagName("adPort").getLength() > 0)
					{
						Element logFreqElement = (Element) element.getElementsByTagName("adPort").item(0);
						String value = logFreqElement.getFirstChild().getNodeValue();
						if (value != null) {
							try {
								m_adPort = Integer.parseInt(value);
							} catch (NumberFormatException e) {
								AJLog.e("AJDynamicConfig", "can't get m_adPort value in aj_dynamic_config.xml file");
							}
						}
						else
						{
							AJLog.w("AJDynamicConfig", "can't get m_adPort value in aj_dynamic_config.xml file");
						}
					}
					//活动地址
					if (element.getElementsByTagName("csgHost") != null && element.getElementsByTagName("csgHost").getLength() > 0)
					{
						// The activity pair is read from csgHost and csgPort tags on this path.
						Element activityHostElement = (Element) element.getElementsByTagName("csgHost").item(0);
						String value = activityHostElement.getFirstChild().getNodeValue();
						if (value != null) {
							m_activityHost = value;
						}
						else
						{
							AJLog.w("AJDynamicConfig", "can't get csgHost value in aj_dynamic_config.xml file");
						}
					}
					//活动端口
					if (element.getElementsByTagName("csgPort") != null && element.getElementsByTagName("csgPort").getLength() > 0)
					{
						Element activityPortElement = (Element) element.getElementsByTagName("csgPort").item(0);
						String value = activityPortElement.getFirstChild().getNodeValue();
						if (value != null) {
							try {
								// A non-numeric csgPort leaves m_activityPort as it was.
								m_activityPort = Integer.parseInt(value);
							} catch (NumberFormatException e) {
								AJLog.e("AJDynamicConfig", "can't get csgPort value in aj_dynamic_config.xml file");
							}
						}
						else
						{
							AJLog.w("AJDynamicConfig", "can't get csgPort value in aj_dynamic_config.xml file");
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			// Errors are logged only; fields set before the failure keep their new values.
			AJLog.e("AJDynamicConfig", String.valueOf(e));
		}
	}
	/**
	 * Reads the bundled XML into the shared auth fields, the three per-environment sets for login,
	 * log, moreApp, ad and activity, and the shared log level, interval and frequency. It writes
	 * no active login, log, moreApp, ad or activity field, leaving Init to call getUserConfigFile
	 * afterwards to pick a set. Absent tags leave fields null or 0, and an empty tag stops the
	 * remaining reads through the outer catch.
	 */
	private void InitLocalHostPort(InputStream inputStream)
	{
		DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder docBuilder = null;
		Document doc = null;
		try {
			docBuilder = docFactory.newDocumentBuilder();
			// The caller owns the stream and closes it in Init's finally block.
			doc = docBuilder.parse(inputStream);
			
			if (doc != null)
			{
				// Takes the first root element anywhere in the resource, as the other two readers
				// do.
				NodeList nodeList = doc.getElementsByTagName("root");
				if (nodeList != null && nodeList.getLength() > 0)
				{
					// All tag lookups below search under this root and use only the first match.
					Element element = (Element) nodeList.item(0);
					
					//获取验证服务器地址
					if (element.getElementsByTagName("authHost") != null && element.getElementsByTagName("authHost").getLength() > 0)
					{
						Element authHostElement = (Element) element.getElementsByTagName("authHost").item(0);
						String value = authHostElement.getFirstChild().getNodeValue();
						if (value != null) {
							// The auth host is shared by all environments and stays as read here
							// unless a stored override or a byte-array Init replaces it.
							m_authHost = value;
						}
						else
						{
							AJLog.w("AJDynamicConfig", "can't get authHost value in aj_dynamic_config.xml file");
						}
					}
					
					//获取验证服务器端口
					if (element.getElementsByTagName("authPort") != null && element.getElementsByTagName("authPort").getLength() > 0)
					{
						Element authPortElement = (Element) element.getElementsByTagName("authPort").item(0);
						String value = authPortElement.getFirstChild().getNodeValue();
						if (value != null) {
							try {
								// Example: authPort text "443" sets 443; text that does not parse
								// is logged and leaves 0.
								m_authPort = Integer.parseInt(value);
							} catch (NumberFormatException e) {
								AJLog.e("AJDynamicConfig", "authPort is invalid in aj_dynamic_config.xml file");
							}
						}
						else
						{
							AJLog.w("AJDynamicConfig", "can't get authPort value in aj_dynamic_config.xml file");
						}
					}
					
					//获取登陆服务器地址 测试版
					if (element.getElementsByTagName("loginHost_test") != null && element.getElementsByTagName("loginHost_test").getLength() > 0)
					{
						// loginHost_test feeds m_loginTestHost, which is used when the environment
						// name is test.
						Element loginHostElement = (Element) element.getElementsByTagName("loginHost_test").item(0);
						String value = loginHostElement.getFirstChild().getNodeValue();
						if (value != null) {
							m_loginTestHost = value;
						}
						else
						{
							AJLog.w("AJDynamicConfig", "can't get m_loginTestHost value in aj_config.xml file");
						}
					}
					
					//获取登陆服务器端口 测试版本端口
					if (element.getElementsByTagName("login_testPort") != null && element.getElementsByTagName("login_testPort").getLength() > 0)
					{
						// The test port tag is login_testPort, with the environment before Port,
						// so a tag named loginPort_test would be ignored.
						Element loginPortElement = (Element) element.getElementsByTagName("login_testPort").item(0);
						String value = loginPortElement.getFirstChild().getNodeValue();
						if (value != null) {
							try {
								m_loginTestPort = Integer.parseInt(value);
							} catch (NumberFormatException e) {
								AJLog.e("AJDynamicConfig", "m_loginTestPort is invalid in aj_config.xml file");
							}
						}
						else
						{
							AJLog.w("AJDynamicConfig", "can't get loginPort value in aj_config.xml file");
						}
					}
					
					//获取登陆服务器地址 开发模式
					if (element.getElementsByTagName("loginHost_dev") != null && element.getElementsByTagName("loginHost_dev").getLength() > 0)
					{
						// loginHost_dev feeds the dev login host used by the "dev" branch.
						Element logHostElement = (Element) element.getElementsByTagName("loginHost_dev").item(0);
						String value = logHostElement.getFirstChild().getNodeValue();
						if (value != null) {
							m_loginDevHost = value;
						}
						else
						{
							AJLog.w("AJDynamicConfig", "can't get m_loginDevHost value in aj_dynamic_config.xml file");
						}
					}
					
					//获取登陆服务器端口            开发环境
					if (element.getElementsByTagName("login_devPort") != null && element.getElementsByTagName("login_devPort").getLength() > 0)
					{
						// login_devPort gives the dev login port; a failure leaves it 0, and the
						// "dev" branch then copies 0 into the active port.
						Element logPortElement = (Element) element.getElementsByTagName("login_devPort").item(0);
						String value = logPortElement.getFirstChild().getNodeValue();
						if (value != null) {
							try {
								m_loginDevPort = Integer.parseInt(value);
							} catch (NumberFormatException e) {
								AJLog.e("AJDynamicConfig", "m_loginDevPort is invalid in aj_dynamic_config.xml file");
							}
						}
						else
						{
							AJLog.w("AJDynamicConfig", "m_loginDevPort is invalid in aj_dynamic_config.xml file");
						}
					}
					//获取登陆服务器地址   发布环境
					if (element.getElementsByTagName("loginHost_release") != null && element.getElementsByTagName("loginHost_release").getLength() > 0)
					{
						// loginHost_release feeds m_loginReleseHost for the "release" branch.
						Element logLevelElement = (Element) element.getElementsByTagName("loginHost_release").item(0);
						String value = logLevelElement.getFirstChild().getNodeValue();
						if (value != null) {
							m_loginReleseHost = value;
						}
						else
						{
							AJLog.w("AJDynamicConfig", "loginHost_release is invalid in aj_dynamic_config.xml file");
						}
					}
					
					//获取登陆服务器端口 正式环境
					if (element.getElementsByTagName("login_releasePort") != null && element.getElementsByTagName("login_releasePort").getLength() > 0)
					{
						// login_releasePort follows the same parse-or-keep rule.
						Element logInterval = (Element) element.getElementsByTagName("login_releasePort").item(0);
						String value = logInterval.getFirstChild().getNodeValue();
						if (value != null) {
							try {
								m_loginRelesePort = Integer.parseInt(value);
							} catch (NumberFormatException e) {
								AJLog.e("AJDynamicConfig", "login_releasePort is invalid in aj_dynamic_config.xml file");
							}
						}
						else
						{
							AJLog.w("AJDynamicConfig", "login_releasePort is invalid in aj_dynamic_config.xml file");
						}
					}
					
					//获取日志服务器地址 测试版本
					if (element.getElementsByTagName("logHost_test") != null && element.getElementsByTagName("logHost_test").getLength() > 0)
					{
						// The test log host comes from logHost_test, with its port in
						// log_testPort.
						Element logLevelElement = (Element) element.getElementsByTagName("logHost_test").item(0);
						String value = logLevelElement.getFirstChild().getNodeValue();
						if (value != null) {
							
							m_logTestHost = value;
						}
						else
						{
							AJLog.w("AJDynamicConfig", "m_logTestHost is invalid in aj_dynamic_config.xml file");
						}
					}
					
					//获取日志服务器端口 测试版本
					if (element.getElementsByTagName("log_testPort") != null && element.getElementsByTagName("log_testPort").getLength() > 0)
					{
						// log_testPort gives the log port copied when the environment is test.
						Element logInterval = (Element) element.getElementsByTagName("log_testPort").item(0);
						String value = logInterval.getFirstChild().getNodeValue();
						if (value != null) {
							try {
								m_logTestPort = Integer.parseInt(value);
							} catch (NumberFormatException e) {
								AJLog.e("AJDynamicConfig", "m_logTestPort is invalid in aj_dynamic_config.xml file");
							}
						}
						else
						{
							AJLog.w("AJDynamicConfig", "m_logTestPort is invalid in aj_dynamic_config.xml file");
						}
					}
					
					//日志 开发
					if (element.getElementsByTagName("logHost_dev") != null && element.getElementsByTagName("logHost_dev").getLength() > 0)
					{
						// logHost_dev gives the dev log host.
						Element logLevelElement = (Element) element.getElementsByTagName("logHost_dev").item(0);
						String value = logLevelElement.getFirstChild().getNodeValue();
						if (value != null) {
							m_logDevHost = value;
						}
						else
						{
							AJLog.w("AJDynamicConfig", "m_logDevHost is invalid in aj_dynamic_config.xml file");
						}
					}
					
					//获取日志服务器端口 开发
					if (element.getElementsByTagName("log_devPort") != null && element.getElementsByTagName("log_devPort").getLength() > 0)
					{
						// log_devPort gives the dev log port.
						Element logInterval = (Element) element.getElementsByTagName("log_devPort").item(0);
						String value = logInterval.getFirstChild().getNodeValue();
						if (value != null) {
							try {
								m_logDevPort = Integer.parseInt(value);
							} catch (NumberFormatException e) {
								AJLog.e("AJDynamicConfig", "log_devPort is invalid in aj_dynamic_config.xml file");
							}
						}
						else
						{
							AJLog.w("AJDynamicConfig", "log_devPort is invalid in aj_dynamic_config.xml file");
						}
					}
					//日志服务器 正式版
					if (element.getElementsByTagName("logHost_release") != null && element.getElementsByTagName("logHost_release").getLength() > 0)
					{
						// logHost_release gives the release log host.
						Element logLevelElement = (Element) element.getElementsByTagName("logHost_release").item(0);
						String value = logLevelElement.getFirstChild().getNodeValue();
						if (value != null) {
							m_logReleseHost = value;
						}
						else
						{
							AJLog.w("AJDynamicConfig", "logHost_release is invalid in aj_dynamic_config.xml file");
						}
					}
					
					//获取日志服务器端口 正式版
					if (element.getElementsByTagName("log_releasePort") != null && element.getElementsByTagName("log_releasePort").getLength() > 0)
					{
						// log_releasePort gives the release log port; a parse failure here is
						// logged as a warning and leaves the field unchanged.
						Element logInterval = (Element) element.getElementsByTagName("log_releasePort").item(0);
						String value = logInterval.getFirstChild().getNodeValue();
						if (value != null) {
							try {
								m_logRelesePort = Integer.parseInt(value);
							} catch (NumberFormatException e) {
								AJLog.w("AJDynamicConfig", "log_releasePort is invalid in aj_dynamic_config.xml file");
							}
						}
						else
						{
							AJLog.w("AJDynamicConfig", "log_releasePort is invalid in aj_dynamic_config.xml file");
						}
					}
					//获取运营位地址 测试环境
					if (element.getElementsByTagName("moreAppHost_test") != null && element.getElementsByTagName("moreAppHost_test").getLength() > 0)
					{
						// moreAppHost_test gives the test moreApp host.
						Element logLevelElement = (Element) element.getElementsByTagName("moreAppHost_test").item(0);
						String value = logLevelElement.getFirstChild().getNodeValue();
						if (value != null) {
							m_moreAppTestHost = value;
						}
						else
						{
							AJLog.w("AJDynamicConfig", "moreAppHost_test is invalid in aj_dynamic_config.xml file");
						}
					}
					
					//获取运营位端口 测试环境
					if (element.getElementsByTagName("moreApp_testPort") != null && element.getElementsByTagName("moreApp_testPort").getLength() > 0)
					{
						// The moreApp port tag is moreApp_testPort, not moreAppPort_test.
						Element logInterval = (Element) element.getElementsByTagName("moreApp_testPort").item(0);
						String value = logInterval.getFirstChild().getNodeValue();
						if (value != null) {
							try {
								m_moreAppTestPort = Integer.parseInt(value);
							} catch (NumberFormatException e) {
								AJLog.e("AJDynamicConfig", "moreApp_testPort is invalid in aj_dynamic_config.xml file");
							}
						}
						else
						{
							AJLog.w("AJDynamicConfig", "moreApp_testPort is invalid in aj_dynamic_config.xml file");
						}
					}
					
					//获取运营位地址  开发环境
					if (element.getElementsByTagName("moreAppHost_dev") != null && element.getElementsByTagName("moreAppHost_dev").getLength() > 0)
					{
						// moreAppHost_dev gives the dev moreApp host.
						Element logLevelElement = (Element) element.getElementsByTagName("moreAppHost_dev").item(0);
						String value = logLevelElement.getFirstChild().getNodeValue();
						if (value != null) {
							m_moreAppDevHost = value;
						}
						else
						{
							AJLog.w("AJDynamicConfig", "moreAppHost_dev is invalid in aj_dynamic_config.xml file");
						}
					}
					
					//获取运营位端口  开发环境
					if (element.getElementsByTagName("moreApp_devPort") != null && element.getElementsByTagName("moreApp_devPort").getLength() > 0)
					{
						// moreApp_devPort gives the dev moreApp port.
						Element logInterval = (Element) element.getElementsByTagName("moreApp_devPort").item(0);
						String value = logInterval.getFirstChild().getNodeValue();
						if (value != null) {
							try {
								m_moreAppDevPort = Integer.parseInt(value);
							} catch (NumberFormatException e) {
								AJLog.e("AJDynamicConfig", "moreApp_devPort is invalid in aj_dynamic_config.xml file");
							}
						}
						else
						{
							AJLog.w("AJDynamicConfig", "moreApp_devPort is invalid in aj_dynamic_config.xml file");
						}
					}
					//运营位 发布环境
					if (element.getElementsByTagName("moreAppHost_release") != null && element.getElementsByTagName("moreAppHost_release").getLength() > 0)
					{
						// moreAppHost_release gives the release moreApp host.
						Element logLevelElement = (Element) element.getElementsByTagName("moreAppHost_release").item(0);
						String value = logLevelElement.getFirstChild().getNodeValue();
						if (value != null) {
							m_moreAppReleseHost = value;
						}
						else
						{
							AJLog.w("AJDynamicConfig", "moreAppHost_release is invalid in aj_dynamic_config.xml file");
						}
					}
					
					//获取运营位端口  发布环境
					if (element.getElementsByTagName("moreApp_releasePort") != null && element.getElementsByTagName("moreApp_releasePort").getLength() > 0)
					{
						// moreApp_releasePort gives the release moreApp port.
						Element logInterval = (Element) element.getElementsByTagName("moreApp_releasePort").item(0);
						String value = logInterval.getFirstChild().getNodeValue();
						if (value != null) {
							try {
								m_moreAppRelesePort = Integer.parseInt(value);
							} catch (NumberFormatException e) {
								AJLog.e("AJDynamicConfig", "moreApp_releasePort is invalid in aj_dynamic_config.xml file");
							}
						}
						else
						{
							AJLog.w("AJDynamicConfig", "moreApp_releasePort is invalid in aj_dynamic_config.xml file");
						}
					}
					//获取广告地址 测试环境
					if (element.getElementsByTagName("adHost_test") != null && element.getElementsByTagName("adHost_test").getLength() > 0)
					{
						// adHost_test gives the test ad host.
						Element logLevelElement = (Element) element.getElementsByTagName("adHost_test").item(0);
						String value = logLevelElement.getFirstChild().getNodeValue();
						if (value != null) {
							m_adTestHost = value;
						}
						else
						{
							AJLog.w("AJDynamicConfig", "adHost_test is invalid in aj_dynamic_config.xml file");
						}
					}
					
					//获取广告端口 测试环境
					if (element.getElementsByTagName("ad_testPort") != null && element.getElementsByTagName("ad_testPort").getLength() > 0)
					{
						// ad_testPort gives the test ad port.
						Element logInterval = (Element) element.getElementsByTagName("ad_testPort").item(0);
						String value = logInterval.getFirstChild().getNodeValue();
						if (value != null) {
							try {
								m_adTestPort = Integer.parseInt(value);
							} catch (NumberFormatException e) {
								AJLog.e("AJDynamicConfig", "ad_testPort is invalid in aj_dynamic_config.xml file");
							}
						}
						else
						{
							AJLog.w("AJDynamicConfig", "ad_testPort is invalid in aj_dynamic_config.xml file");
						}
					}
					
					//获取广告地址  开发环境
					if (element.getElementsByTagName("adHost_dev") != null && element.getElementsByTagName("adHost_dev").getLength() > 0)
					{
						// adHost_dev gives the dev ad host.
						Element logLevelElement = (Element) element.getElementsByTagName("adHost_dev").item(0);
						String value = logLevelElement.getFirstChild().getNodeValue();
						if (value != null) {
							m_adDevHost = value;
						}
						else
						{
							AJLog.w("AJDynamicConfig", "adHost_dev is invalid in aj_dynamic_config.xml file");
						}
					}
					
					//获取广告端口  开发环境
					if (element.getElementsByTagName("ad_devPort") != null && element.getElementsByTagName("ad_devPort").getLength() > 0)
					{
						// ad_devPort gives the dev ad port.
						Element logInterval = (Element) element.getElementsByTagName("ad_devPort").item(0);
						String value = logInterval.getFirstChild().getNodeValue();
						if (value != null) {
							try {
								m_adDevPort = Integer.parseInt(value);
							} catch (NumberFormatException e) {
								AJLog.e("AJDynamicConfig", "ad_devPort is invalid in aj_dynamic_config.xml file");
							}
						}
						else
						{
							AJLog.w("AJDynamicConfig", "ad_devPort is invalid in aj_dynamic_config.xml file");
						}
					}
					//广告 发布环境
					if (element.getElementsByTagName("adHost_release") != null && element.getElementsByTagName("adHost_release").getLength() > 0)
					{
						// adHost_release gives the release ad host.
						Element logLevelElement = (Element) element.getElementsByTagName("adHost_release").item(0);
						String value = logLevelElement.getFirstChild().getNodeValue();
						if (value != null) {
							m_adReleseHost = value;
						}
						else
						{
							AJLog.w("AJDynamicConfig", "adHost_release is invalid in aj_dynamic_config.xml file");
						}
					}
					
					//获取广告端口  发布环境
					if (element.getElementsByTagName("ad_releasePort") != null && element.getElementsByTagName("ad_releasePort").getLength() > 0)
					{
						// ad_releasePort gives the release ad port.
						Element logInterval = (Element) element.getElementsByTagName("ad_releasePort").item(0);
						String value = logInterval.getFirstChild().getNodeValue();
						if (value != null) {
							try {
								m_adRelesePort = Integer.parseInt(value);
							} catch (NumberFormatException e) {
								AJLog.e("AJDynamicConfig", "ad_releasePort is invalid in aj_dynamic_config.xml file");
							}
						}
						else
						{
							AJLog.w("AJDynamicConfig", "ad_releasePort is invalid in aj_dynamic_config.xml file");
						}
					}
					
					//获取活动地址 测试环境
					if (element.getElementsByTagName("csgHost_test") != null && element.getElementsByTagName("csgHost_test").getLength() > 0)
					{
						// Activity hosts use the csgHost_ prefix; this one fills the test activity
						// host.
						Element logLevelElement = (Element) element.getElementsByTagName("csgHost_test").item(0);
						String value = logLevelElement.getFirstChild().getNodeValue();
						if (value != null) {
							m_activityTestHost = value;
						}
						else
						{
							AJLog.w("AJDynamicConfig", "csgHost_test is invalid in aj_dynamic_config.xml file");
						}
					}
					
					//获取活动端口 测试环境
					if (element.getElementsByTagName("csgHost_testPort") != null && element.getElementsByTagName("csgHost_testPort").getLength() > 0)
					{
						// Activity ports use csgHost_testPort, unlike the name_testPort pattern of
						// the other services, so a tag named csg_testPort would not be read.
						Element logInterval = (Element) element.getElementsByTagName("csgHost_testPort").item(0);
						String value = logInterval.getFirstChild().getNodeValue();
						if (value != null) {
							try {
								m_activityTestPort = Integer.parseInt(value);
							} catch (NumberFormatException e) {
								AJLog.e("AJDynamicConfig", "csgHost_testPort is invalid in aj_dynamic_config.xml file");
							}
						}
						else
						{
							AJLog.w("AJDynamicConfig", "csgHost_testPort is invalid in aj_dynamic_config.xml file");
						}
					}
					
					//获取活动地址  开发环境
					if (element.getElementsByTagName("csgHost_dev") != null && element.getElementsByTagName("csgHost_dev").getLength() > 0)
					{
						// csgHost_dev gives the dev activity host.
						Element logLevelElement = (Element) element.getElementsByTagName("csgHost_dev").item(0);
						String value = logLevelElement.getFirstChild().getNodeValue();
						if (value != null) {
							m_activityDevHost = value;
						}
						else
						{
							AJLog.w("AJDynamicConfig", "csgHost_dev is invalid in aj_dynamic_config.xml file");
						}
					}
					
					//获取活动端口  开发环境
					if (element.getElementsByTagName("csgHost_devPort") != null && element.getElementsByTagName("csgHost_devPort").getLength() > 0)
					{
						// csgHost_devPort gives the dev activity port.
						Element logInterval = (Element) element.getElementsByTagName("csgHost_devPort").item(0);
						String value = logInterval.getFirstChild().getNodeValue();
						if (value != null) {
							try {
								m_activityDevPort = Integer.parseInt(value);
							} catch (NumberFormatException e) {
								AJLog.e("AJDynamicConfig", "csgHost_devPort is invalid in aj_dynamic_config.xml file");
							}
						}
						else
						{
							AJLog.w("AJDynamicConfig", "csgHost_devPort is invalid in aj_dynamic_config.xml file");
						}
					}
					
					//获取活动地址 发布环境
					if (element.getElementsByTagName("csgHost_release") != null && element.getElementsByTagName("csgHost_release").getLength() > 0)
					{
						// csgHost_release gives the release activity host.
						Element logLevelElement = (Element) element.getElementsByTagName("csgHost_release").item(0);
						String value = logLevelElement.getFirstChild().getNodeValue();
						if (value != null) {
							m_activityReleseHost = value;
						}
						else
						{
							AJLog.w("AJDynamicConfig", "csgHost_release is invalid in aj_dynamic_config.xml file");
						}
					}
					
					//获取活动端口  发布环境
					if (element.getElementsByTagName("csgHost_releasePort") != null && element.getElementsByTagName("csgHost_releasePort").getLength() > 0)
					{
						// csgHost_releasePort gives the release activity port.
						Element logInterval = (Element) element.getElementsByTagName("csgHost_releasePort").item(0);
						String value = logInterval.getFirstChild().getNodeValue();
						if (value != null) {
							try {
								m_activityRelesePort = Integer.parseInt(value);
							} catch (NumberFormatException e) {
								AJLog.e("AJDynamicConfig", "csgHost_releasePort is invalid in aj_dynamic_config.xml file");
							}
						}
						else
						{
							AJLog.w("AJDynamicConfig", "csgHost_releasePort is invalid in aj_dynamic_config.xml file");
						}
					}
					
					//获取日志级别
					if (element.getElementsByTagName("logLevel") != null && element.getElementsByTagName("logLevel").getLength() > 0)
					{
						// Log level, interval and frequency come last and apply to every
						// environment, so an empty tag earlier in the file stops them from being
						// read. GetNewestConfig may later replace level and interval but not
						// frequency.
						Element logLevelElement = (Element) element.getElementsByTagName("logLevel").item(0);
						String value = logLevelElement.getFirstChild().getNodeValue();
						if (value != null) {
							try {
								m_logLevel = Integer.parseInt(value);
							} catch (NumberFormatException e) {
								AJLog.e("AJDynamicConfig", "logLevel is invalid in aj_dynamic_config.xml file");
							}
						}
						else
						{
							AJLog.w("AJDynamicConfig", "logLevel is invalid in aj_dynamic_config.xml file");
						}
					}
					
					//获取日志上传间隔
					if (element.getElementsByTagName("logInterval") != null && element.getElementsByTagName("logInterval").getLength() > 0)
					{
						// Stored as written; there is no lower or upper bound.
						Element logInterval = (Element) element.getElementsByTagName("logInterval").item(0);
						String value = logInterval.getFirstChild().getNodeValue();
						if (value != null) {
							try {
								m_logInterval = Integer.parseInt(value);
							} catch (NumberFormatException e) {
								AJLog.e("AJDynamicConfig", "logInterval is invalid in aj_dynamic_config.xml file");
							}
						}
						else
						{
							AJLog.w("AJDynamicConfig", "logInterval is invalid in aj_dynamic_config.xml file");
						}
					}
					
					//获取日志上传频差
					if (element.getElementsByTagName("logFreq") != null && element.getElementsByTagName("logFreq").getLength() > 0)
					{
						// The only source of logFreq on the local path.
						Element logFreqElement = (Element) element.getElementsByTagName("logFreq").item(0);
						String value = logFreqElement.getFirstChild().getNodeValue();
						if (value != null) {
							try {
								m_logFreq = Integer.parseInt(value);
							} catch (NumberFormatException e) {
								AJLog.e("AJDynamicConfig", "can't get logFreq value in aj_dynamic_config.xml file");
							}
						}
						else
						{
							AJLog.w("AJDynamicConfig", "can't get logFreq value in aj_dynamic_config.xml file");
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			// Errors are only logged; Init then runs getUserConfigFile with whatever fields were
			// read before the failure.
			AJLog.e("AJDynamicConfig", String.valueOf(e));
		}
	}
}
