package com.talmerix.message;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Starts the back end: loads applicationContext.xml, whose QueueListenerThreadPool starts the
 * listener thread that keeps the process running.
 */
public class Main {
	
	/**
	 * @param args not used
	 */
	public static void main(String[] args) {
		new ClassPathXmlApplicationContext("applicationContext.xml").registerShutdownHook();
	}

}
