package com.talmerix.message.queue;

/**
 * Producers call putMessage and the listener calls takeMessage. In QueueImpl, takeMessage waits
 * until an element is present.
 */
public interface Queue<E> {
	
	/**
	 * put message
	 * 
	 * @param e
	 */
	public void putMessage(E e);
	
	/**
	 * take message
	 * 
	 * @return
	 */
	public E takeMessage();

}
