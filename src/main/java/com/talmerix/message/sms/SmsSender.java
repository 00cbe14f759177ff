package com.talmerix.message.sms;

import com.talmerix.message.enums.MessageGateway;

import java.util.List;

/**
 * SMS carries only receivers and content; there is no subject or attachments.
 */
public interface SmsSender {
	
	/**
	 * 发送短信
	 * 
	 * @param receiver
	 * @param content
	 */
	public void sendSms(String receiver, String content);
	
	/**
	 * 发送短信
	 * 
	 * @param receivers
	 * @param content
	 */
	public void sendSms(List<String> receivers, String content);
	
	/**
	 * 指定发送网关发送短信
	 * 
	 * @param gateway
	 * @param receivers
	 * @param content
	 */
	public void sendSms(MessageGateway gateway, List<String> receivers, String content);

}
