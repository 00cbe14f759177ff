package com.talmerix.message.pojo;

import com.talmerix.message.enums.MessageGateway;
import com.talmerix.message.enums.MessageType;

import java.util.ArrayList;
import java.util.List;

/**
 * One SMS or MMS on its way to the gateway. Receivers and attachments are never null: they start
 * empty and are filled through their getters.
 */
public class Message {
	
	private MessageType type;
	private MessageGateway gateway;
	private List<String> receivers = new ArrayList<String>();
	private String subject;
	private String content;
	private List<String> attachments = new ArrayList<String>();
	
	/**
	 * @return the type
	 */
	public MessageType getType() {
		return type;
	}
	
	/**
	 * @param type the type to set
	 */
	public void setType(MessageType type) {
		this.type = type;
	}
	
	/**
	 * @return the gateway
	 */
	public MessageGateway getGateway() {
		return gateway;
	}
	
	/**
	 * @param gateway the gateway to set
	 */
	public void setGateway(MessageGateway gateway) {
		this.gateway = gateway;
	}
	
	/**
	 * @return the receivers
	 */
	public List<String> getReceivers() {
		return receivers;
	}
	
	/**
	 * @return the subject
	 */
	public String getSubject() {
		return subject;
	}
	
	/**
	 * @param subject the subject to set
	 */
	public void setSubject(String subject) {
		this.subject = subject;
	}
	
	/**
	 * @return the content
	 */
	public String getContent() {
		return content;
	}
	
	/**
	 * @param content the content to set
	 */
	public void setContent(String content) {
		this.content = content;
	}
	
	/**
	 * @return the attachments
	 */
	public List<String> getAttachments() {
		return attachments;
	}
	
	@Override
	public String toString() {
		return new StringBuilder().append("Message [type=").append(type).append(", gateway=").append(gateway)
				.append(", receivers=").append(receivers).append(", subject=").append(subject)
				.append(", content=").append(content).append(", attachments=").append(attachments)
				.append("]").toString();
	}

}
