/*
 * Message kinds, stored by name in the XML type element.
 */
package com.talmerix.message.enums;

public enum MessageType {
	
	SHORT_MESSAGE, // 短信
	MULTIMEDIA_MESSAGE // 彩信

}
