package com.talmerix.message.util.xml;

import com.talmerix.message.pojo.Message;

/**
 * message2Xml writes every element. xml2Message leaves a field unset when its element is missing
 * or blank.
 */
public interface MessageXmlConverter {
	
	/**
	 * convert xml format message to Message object
	 * 
	 * @param xml
	 * @return
	 */
	public Message xml2Message(String xml);
	
	/**
	 * convert Message object to xml format message
	 * 
	 * @param message
	 * @return
	 */
	public String message2Xml(Message message);

}
