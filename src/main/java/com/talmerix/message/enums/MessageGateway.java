package com.talmerix.message.enums;

/**
 * Each constant is written to and read from XML by its exact name.
 */
public enum MessageGateway {
	
	CHINATELECOM, // 中国电信
	
	OTHER;		// 其它

}
