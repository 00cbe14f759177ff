/*
 * Turns MMS requests into Message objects of type MULTIMEDIA_MESSAGE and puts them on the shared
 * message queue instead of sending them directly. The single-receiver and list overloads wrap
 * their arguments and delegate down to the gateway overload, the list one passing a null gateway,
 * so logging and message building happen in one place. Delivery happens later, when a
 * MessageQueueListener takes the message off the same queue. setMessageQueue must be called before
 * any send.
 */
package com.talmerix.message.mms;

import com.talmerix.message.enums.MessageGateway;
import com.talmerix.message.enums.MessageType;
import com.talmerix.message.pojo.Message;
import com.talmerix.message.queue.Queue;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MmsSenderImpl implements MmsSender {
	
	private static final Log log = LogFactory.getLog(MmsSenderImpl.class);
	
	private Queue<Message> messageQueue;
	
	@Override
	public void sendMms(String receiver, String subject, String content, String attachmentUrl) {
		// Wraps the lone receiver and attachment in one-element lists; a null argument becomes a
		// list holding null, not an empty list.
		List<String> receivers = new ArrayList<String>();
		receivers.add(receiver);
		List<String> attachmentUrls = new ArrayList<String>();
		attachmentUrls.add(attachmentUrl);
		sendMms(receivers, subject, content, attachmentUrls);
	}
	
	@Override
	public void sendMms(List<String> receivers, String subject, String content, List<String> attachmentUrls) {
		sendMms(null, receivers, subject, content, attachmentUrls);
	}
	
	@Override
	public void sendMms(MessageGateway gateway, List<String> receivers, String subject, String content, List<String> attachmentUrls) {
		
		StringBuilder mmsInfo = new StringBuilder();
		mmsInfo.append("[MessageGateway]");
		if (gateway == null) {
			mmsInfo.append("NULL GATEWAY");
		} else {
			mmsInfo.append(gateway.name());
		}
		mmsInfo.append(" ");
		
		mmsInfo.append("[Receiver]");
		if (!CollectionUtils.isEmpty(receivers)) {
			for (String receiver : receivers) {
				mmsInfo.append(receiver);
				mmsInfo.append(", ");
			}
			// Removes the last comma but keeps the trailing space: receivers a and b give "a, b, "
			// then "a, b ", so the next label stays separated.
			mmsInfo.deleteCharAt(mmsInfo.length() - 2);
		} else {
			mmsInfo.append("NULL RECEIVERS");
			mmsInfo.append(" ");
		}
		
		mmsInfo.append("[Subject]");
		mmsInfo.append(subject);
		mmsInfo.append(" ");
		
		mmsInfo.append("[Content]");
		mmsInfo.append(content);
		mmsInfo.append(" ");
		
		if (!CollectionUtils.isEmpty(attachmentUrls)) {
			for (String attachmentUrl : attachmentUrls) {
				mmsInfo.append(attachmentUrl);
				mmsInfo.append(", ");
			}
			mmsInfo.deleteCharAt(mmsInfo.length() - 2);
		} else {
			mmsInfo.append("NULL ATTACHMENT");
			mmsInfo.append(" ");
		}
		
		if (log.isInfoEnabled()) {
			log.info(new StringBuilder().append("Sending MMS: ").append(mmsInfo.toString()).toString());
		}
		
		Message message = new Message();
		message.setType(MessageType.MULTIMEDIA_MESSAGE);
		message.setGateway(gateway);
		message.getReceivers().addAll(receivers);
		message.setSubject(subject);
		message.setContent(content);
		// Attachments are optional, so a null list leaves the message's attachment list untouched.
		if (attachmentUrls != null) {
			message.getAttachments().addAll(attachmentUrls);
		}
		messageQueue.putMessage(message);
	}
	
	/**
	 * @param messageQueue the messageQueue to set
	 */
	public void setMessageQueue(Queue<Message> messageQueue) {
		this.messageQueue = messageQueue;
	}
	
}
