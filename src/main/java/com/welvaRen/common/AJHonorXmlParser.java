/*
 * Parses an XML honor list held in a byte array into an array of HonorInfo records. It finds the
 * first root element and reads an optional honorInfo block holding a logo URL and a logo flag. It
 * then builds one HonorInfo per honor element under honors, filling ID, name, description and
 * points, and derives each icon URL from the shared logo settings. Any exception while parsing
 * makes the method return null, and so does finding no honors element.
 */
package com.welvaRen.common;

import com.welvaRen.tools.AJTools;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class AJHonorXmlParser {
	public static HonorInfo[] Parser(byte[] data){
		try{
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// Do not resolve external entities; parsers lacking these features keep their defaults
			try {
				dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (ParserConfigurationException e) {
			}
			dbf.setExpandEntityReferences(false);
			DocumentBuilder db = dbf.newDocumentBuilder();
			ByteArrayInputStream in = new ByteArrayInputStream(data);
			Document doc = db.parse(in);
			
			Element root = null;
			// The tag search covers the whole document, so the first root element anywhere is
			// used; if there is none, root stays null.
			NodeList nodeList = doc.getElementsByTagName("root");
			if (nodeList!=null && nodeList.getLength()>0){
				root = (Element) nodeList.item(0);
			}
			
			Element honorInfoElement = (Element) AJTools.GetFirstElementByTagName(root, "honorInfo");
			String honorlogoURL = null;
			boolean logoFlag = false;
			if (honorInfoElement!=null){
				Element honorURLElement = (Element) AJTools.GetFirstElementByTagName(honorInfoElement, "honorLogo");
				if (honorURLElement!=null){
					// Reads the element's first child text; an empty honorLogo element has no
					// child, and the resulting exception makes the whole parse return null.
					honorlogoURL = honorURLElement.getFirstChild().getNodeValue();
				}
				Element logoFlagElement = (Element) AJTools.GetFirstElementByTagName(honorInfoElement, "honorLogoFlag");
				if (logoFlagElement!=null){
					// Only the exact text "1" turns the flag on; any other value, such as "true"
					// or "0", leaves it false.
					logoFlag = logoFlagElement.getFirstChild().getNodeValue().equals("1");
				}
			}
			
			Element honorsElement =  (Element)AJTools.GetFirstElementByTagName(honorInfoElement, "honors"); 
			if (honorsElement!=null){
				// getElementsByTagName returns every honor descendant in document order, not only
				// direct children, and the array below is sized to that count.
				NodeList honors = honorsElement.getElementsByTagName("honor");
				if (honors!=null){
					HonorInfo[] infos = new HonorInfo[honors.getLength()];
					for (int i=0;i<honors.getLength();++i){
						infos[i] = new HonorInfo();
						Element honor = (Element)honors.item(i);
				    	String hid = honor.getAttribute("hid");
				    	// getAttribute gives an empty string when hid is absent, so Long.valueOf
				    	// throws and the outer catch turns the whole result into null.
				    	if (hid!=null){ infos[i].m_honorID = Long.valueOf(hid); }
				    	Element name = (Element) AJTools.GetFirstElementByTagName(honor, "n");
				    	if (name!=null){ infos[i].m_honorName= name.getFirstChild().getNodeValue(); }
				    	Element desc = (Element) AJTools.GetFirstElementByTagName(honor, "c");
				    	if (desc!=null){ infos[i].m_honorDesc= desc.getFirstChild().getNodeValue(); }
				    	Element point = (Element) AJTools.GetFirstElementByTagName(honor, "p");
				    	// The point text must be a plain integer; otherwise Integer.valueOf throws
				    	// and the parse returns null.
				    	if (point!=null){ infos[i].m_honorPoint= Integer.valueOf(point.getFirstChild().getNodeValue()); }
				    	
				    	// With the flag set, the logo URL is a format template: a template
				    	// containing %d with honor ID 42 becomes that template with 42 in its
				    	// place. The ID is narrowed to int first. Without the flag, every honor
				    	// shares the same URL unchanged.
				    	if (honorlogoURL!=null){
				    		if (logoFlag)
				    			infos[i].m_honorIconURL = String.format(honorlogoURL, (int)infos[i].m_honorID);
				    		else
				    			infos[i].m_honorIconURL = honorlogoURL;
				    	}
				    	infos[i].m_logoFlag = logoFlag;
					}
					return infos;
				}
			}
			
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		// Reached after a caught exception or when no honors element was found.
		return null;
	}
	
    public static class HonorInfo{
    	public long m_honorID = 0;
    	public String m_honorName = "";
    	public String m_honorIconURL = "";
    	public boolean m_logoFlag = false;
    	public boolean m_hasUnlocked = false;
    	public String m_honorDesc = "";
    	public int m_honorPoint = 0;
    }
}
