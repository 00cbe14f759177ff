package com.talmerix.message.queue;

import com.talmerix.message.pojo.Message;
import com.talmerix.message.service.MessageService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Loops until its thread is interrupted, taking one message at a time and passing it to
 * messageService. Since run blocks until then, it needs a thread of its own.
 */
public class MessageQueueListener implements Runnable {
	
	private static final Log log = LogFactory.getLog(MessageQueueListener.class);
	
	private Queue<Message> messageQueue;
	private MessageService messageService;
	
	@Override
	public void run() {
		if (log.isInfoEnabled()) {
			log.info("MessageQueueListener started.");
		}
		
		while(!Thread.currentThread().isInterrupted()) {
			try {
				Message message = messageQueue.takeMessage();
				if (message != null) {
					messageService.sendMessage(message);
				}
			} catch (Throwable t) {
				if (log.isErrorEnabled()) {
					log.error("Exception occurs while processing message.", t);
				}
			}
		}
	}
	
	/**
	 * @param messageQueue the messageQueue to set
	 */
	public void setMessageQueue(Queue<Message> messageQueue) {
		this.messageQueue = messageQueue;
	}
	
	/**
	 * @param messageService the messageService to set
	 */
	public void setMessageService(MessageService messageService) {
		this.messageService = messageService;
	}
	
}
