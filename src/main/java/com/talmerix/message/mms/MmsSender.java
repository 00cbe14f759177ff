package com.talmerix.message.mms;

import com.talmerix.message.enums.MessageGateway;

import java.util.List;

/**
 * Sends multimedia messages. The overloads without a gateway leave the gateway null in
 * MmsSenderImpl. Each list overload sends one message to all receivers, with all attachments.
 */
public interface MmsSender {
	
	/**
	 * 发送彩信
	 * 
	 * @param receiver
	 * @param subject
	 * @param content
	 * @param attachmentUrl
	 */
	public void sendMms(String receiver, String subject, String content, String attachmentUrl);
	
	/**
	 * @param receivers
	 * @param subject
	 * @param content
	 * @param attachmentUrls
	 */
	public void sendMms(List<String> receivers, String subject, String content, List<String> attachmentUrls);
	
	/**
	 * 指定发送网关发送彩信
	 * 
	 * @param gateway
	 * @param receivers
	 * @param subject
	 * @param content
	 * @param attachmentUrls
	 */
	public void sendMms(MessageGateway gateway, List<String> receivers, String subject, String content, List<String> attachmentUrls);

}
