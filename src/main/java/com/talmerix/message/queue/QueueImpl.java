/*
 * Thread-safe FIFO hand-off between the SMS and MMS senders, which put messages, and
 * MessageQueueListener, which takes them. takeMessage blocks until an element arrives, while
 * putMessage in practice returns at once.
 */
package com.talmerix.message.queue;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class QueueImpl<E> implements Queue<E> {
	
	private static final Log log = LogFactory.getLog(QueueImpl.class);
	
	/**
	 * Created with the default capacity, so a put only blocks once Integer.MAX_VALUE elements are
	 * waiting.
	 */
	private BlockingQueue<E> blockingQueue = new LinkedBlockingQueue<E>();
	
	@Override
	public void putMessage(E element) {
		try {
			blockingQueue.put(element);
			if (log.isDebugEnabled()) {
				log.debug(new StringBuilder().append("Put message to MessageQueue. MessageQueue size: ").append(blockingQueue.size()).toString());
			}
		} catch (InterruptedException e) {
			if (log.isErrorEnabled()) {
				log.error("InterruptedException occurs while putting message to MessageQueue.", e);
			}
		}		
	}

	@Override
	public E takeMessage() {
		try {
			E element = blockingQueue.take();
			if (log.isDebugEnabled()) {
				log.debug(new StringBuilder().append("Take message from MessageQueue. MessageQueue size: ").append(blockingQueue.size()).toString());
			}
			return element;
		} catch (InterruptedException e) {
			if (log.isErrorEnabled()) {
				log.error("InterruptedException occurs while taking message from MessageQueue.", e);
			}
			// Callers get null when the wait is interrupted; the thread keeps its interrupt status.
			Thread.currentThread().interrupt();
			return null;
		}
	}

}
