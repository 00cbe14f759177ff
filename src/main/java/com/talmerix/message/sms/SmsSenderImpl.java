/*
 * Builds SHORT_MESSAGE Message objects and enqueues them on the shared message queue, as
 * MmsSenderImpl does for MMS but without subject or attachments. Both convenience overloads funnel
 * into the gateway overload, the list one passing a null gateway; that overload logs a summary and
 * then enqueues. setMessageQueue must be called before sending.
 */
package com.talmerix.message.sms;

import com.talmerix.message.enums.MessageGateway;
import com.talmerix.message.enums.MessageType;
import com.talmerix.message.pojo.Message;
import com.talmerix.message.queue.Queue;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SmsSenderImpl implements SmsSender {
	
	private static final Log log = LogFactory.getLog(SmsSenderImpl.class);
	
	private Queue<Message> messageQueue;
	
	@Override
	public void sendSms(String receiver, String content) {
		List<String> receivers = new ArrayList<String>();
		receivers.add(receiver);
		sendSms(receivers, content);
	}
	
	@Override
	public void sendSms(List<String> receivers, String content) {
		sendSms(null, receivers, content);
	}
	
	@Override
	public void sendSms(MessageGateway gateway, List<String> receivers, String content) {
		
		StringBuilder smsInfo = new StringBuilder();
		smsInfo.append("[MessageGateway]");
		if (gateway == null) {
			smsInfo.append("NULL GATEWAY");
		} else {
			smsInfo.append(gateway.name());
		}
		smsInfo.append(" ");
		
		smsInfo.append("[Receiver]");
		if (!CollectionUtils.isEmpty(receivers)) {
			for (String receiver : receivers) {
				smsInfo.append(receiver);
				smsInfo.append(", ");
			}
			// Drops the final comma while keeping its space, so receivers x and y log as "x, y "
			// before the content label.
			smsInfo.deleteCharAt(smsInfo.length() - 2);
		} else {
			smsInfo.append("NULL RECEIVERS");
			smsInfo.append(" ");
		}
		
		smsInfo.append("[Content]");
		smsInfo.append(content);
		
		if (log.isInfoEnabled()) {
			log.info(new StringBuilder().append("Sending SMS: ").append(smsInfo.toString()).toString());
		}
		
		Message message = new Message();
		message.setType(MessageType.SHORT_MESSAGE);
		// A null gateway is stored as null; the converter then leaves the gateway element empty.
		message.setGateway(gateway);
		message.getReceivers().addAll(receivers);
		message.setContent(content);
		messageQueue.putMessage(message);
	}
	
	/**
	 * @param messageQueue the messageQueue to set
	 */
	public void setMessageQueue(Queue<Message> messageQueue) {
		this.messageQueue = messageQueue;
	}

}
