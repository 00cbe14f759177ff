package com.talmerix.message.queue;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.core.task.TaskExecutor;

/**
 * Spring calls afterPropertiesSet after the setters run, and it submits every listener to
 * taskExecutor. Each listener loops until interrupted, so the executor needs at least one thread
 * per listener.
 */
public class QueueListenerThreadPool implements InitializingBean {
	
	private static final Log log = LogFactory.getLog(QueueListenerThreadPool.class);
	
	private TaskExecutor taskExecutor;
	private List<Runnable> queueListeners;

	@Override
	public void afterPropertiesSet() throws Exception {
		
		// A null listener list starts nothing. taskExecutor must already be set when a list is
		// given.
		if (queueListeners != null) {
			for (Runnable queueListener : queueListeners) {
				if (log.isInfoEnabled()) {
					log.info(new StringBuilder().append("Start thread: ").append(queueListener.getClass().getName()).toString());
				}
				taskExecutor.execute(queueListener);
			}
		}
	}
	
	/**
	 * @param taskExecutor the taskExecutor to set
	 */
	public void setTaskExecutor(TaskExecutor taskExecutor) {
		this.taskExecutor = taskExecutor;
	}

	/**
	 * @param queueListeners the queueListeners to set
	 */
	public void setQueueListeners(List<Runnable> queueListeners) {
		this.queueListeners = queueListeners;
	}

}
