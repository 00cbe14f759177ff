/*
 * Delivers one Message by converting it to XML with messageXmlConverter and handing the text to
 * xmlMessageSender; both setters must be called first. Any exception from either step propagates
 * to the caller, which in MessageQueueListener is caught and logged so its loop continues.
 */
package com.talmerix.message.service;

import com.talmerix.message.pojo.Message;
import com.talmerix.message.tunnel.XmlMessageSender;
import com.talmerix.message.util.xml.MessageXmlConverter;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MessageServiceImpl implements MessageService {

	private static final Log log = LogFactory.getLog(MessageServiceImpl.class);
	
	private MessageXmlConverter messageXmlConverter;
	private XmlMessageSender xmlMessageSender;
	
	@Override
	public void sendMessage(Message message) {
		
		if (log.isInfoEnabled()) {
			log.info(new StringBuilder().append("Sending message: ").append(message.toString()).toString());
		}
		
		// Conversion writes every element even for empty fields, so the sender always receives a
		// full message skeleton.
		String xml = messageXmlConverter.message2Xml(message);
		xmlMessageSender.sendXmlMessage(xml);
	}
	
	/**
	 * @param messageXmlConverter the messageXmlConverter to set
	 */
	public void setMessageXmlConverter(MessageXmlConverter messageXmlConverter) {
		this.messageXmlConverter = messageXmlConverter;
	}
	
	/**
	 * @param xmlMessageSender the xmlMessageSender to set
	 */
	public void setXmlMessageSender(XmlMessageSender xmlMessageSender) {
		this.xmlMessageSender = xmlMessageSender;
	}

}
