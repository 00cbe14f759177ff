package com.talmerix.message.tunnel;

/**
 * Receives the XML produced by MessageXmlConverter.message2Xml.
 */
public interface XmlMessageSender {
	
	/**
	 * 发送XML格式的消息
	 * 
	 * @param xml
	 * @return 消息发送结果
	 */
	public String sendXmlMessage(String xml);

}
