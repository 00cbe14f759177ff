/*
 * Opens a new HttpURLConnection to the configured gateway URL on each call, writes the XML as the
 * UTF-8 request body, checks the status, and reads the answer back as a UTF-8 string. Nothing is
 * kept between calls except url, which setUrl must fill before the first send.
 */
package com.talmerix.message.tunnel;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.util.StreamUtils;

/**
 * Posts each message's XML to the message gateway at url and returns the gateway's answer. An I/O
 * failure or an error status is thrown on unchecked, so that MessageQueueListener logs it.
 */
public class XmlMessageSenderImpl implements XmlMessageSender {
	
	private static final Log log = LogFactory.getLog(XmlMessageSenderImpl.class);
	
	private String url;
	
	@Override
	public String sendXmlMessage(String xml) {
		
		// The guard keeps the whole XML from being copied into a string when debug logging is off.
		if (log.isDebugEnabled()) {
			log.debug(new StringBuilder().append("Posting XML message to ").append(url).append(": ").append(xml).toString());
		}
		
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			try {
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
				OutputStream out = connection.getOutputStream();
				try {
					// The bytes match the charset declared in the header; each Chinese character
					// takes three bytes in UTF-8, so "你好" is six.
					out.write(xml.getBytes(StandardCharsets.UTF_8));
				} finally {
					out.close();
				}
				
				int status = connection.getResponseCode();
				// getResponseCode is what sends the request. Any 4xx or 5xx status stops here,
				// before the body is read, and the catch below does not wrap it because it is not
				// an IOException.
				if (status >= HttpURLConnection.HTTP_BAD_REQUEST) {
					throw new IllegalStateException(new StringBuilder().append("Message gateway answered HTTP ")
							.append(status).append(" from ").append(url).toString());
				}
				
				String result = StreamUtils.copyToString(connection.getInputStream(), StandardCharsets.UTF_8);
				if (log.isInfoEnabled()) {
					log.info(new StringBuilder().append("Message gateway result: ").append(result).toString());
				}
				return result;
			} finally {
				connection.disconnect();
			}
		} catch (IOException e) {
			throw new UncheckedIOException(new StringBuilder().append("IOException occurs while posting XML message to ").append(url).toString(), e);
		}
	}
	
	/**
	 * @param url the message gateway URL to set
	 */
	public void setUrl(String url) {
		this.url = url;
	}

}
