/*
 * Single entry point the queue listener calls for each dequeued message.
 */
package com.talmerix.message.service;

import com.talmerix.message.pojo.Message;

public interface MessageService {
	
	/**
	 * 发送消息
	 * 
	 * @param message
	 */
	public void sendMessage(Message message);

}
