/*
 * Carries an ordered list of messages for one load failure: the constructor's message is always
 * first, and callers append details such as the cause's text through addMessage.
 */
package net.mivenor.story;

import java.util.Vector;

/**
 *  Exception thrown at time of deck load.
 *
 *
 */
public class LoadException extends Exception {
	Vector _messages = null;
	
	public void addMessage(String m) {
		_messages.addElement(m);
	}
	
	/**
	 * Copies the list into a new array in insertion order.
	 */
	public String[] getMessages() {
		String[] msgz = new String[_messages.size()];
		for (int i=0; i<_messages.size(); i++) {
			msgz[i] = (String) _messages.elementAt(i);
		}
		return msgz;
	}

	public LoadException(String message) {
		super(message);
		_messages = new Vector();
		_messages.addElement(message);
	}
}
