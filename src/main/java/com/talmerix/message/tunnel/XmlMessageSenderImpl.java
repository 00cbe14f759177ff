package com.talmerix.message.tunnel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Posts each message's XML to the message gateway at url and returns the gateway's answer. An I/O
 * failure or an error status is thrown on unchecked, so that MessageQueueListener logs it.
 */
public class XmlMessageSenderImpl implements XmlMessageSender {
	
	private static final Log log = LogFactory.getLog(XmlMessageSenderImpl.class);
	
	private String url;
	
	@Override
	public String sendXmlMessage(String xml) {
		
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
					out.write(xml.getBytes(StandardCharsets.UTF_8));
				} finally {
					out.close();
				}
				
				int status = connection.getResponseCode();
				if (status >= HttpURLConnection.HTTP_BAD_REQUEST) {
					throw new IllegalStateException(new StringBuilder().append("Message gateway answered HTTP ")
							.append(status).append(" from ").append(url).toString());
				}
				
				String result = read(connection.getInputStream());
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
	 * Reads the whole stream as UTF-8 text and closes it.
	 */
	private String read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, count);
			}
			return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
		} finally {
			in.close();
		}
	}
	
	/**
	 * @param url the message gateway URL to set
	 */
	public void setUrl(String url) {
		this.url = url;
	}

}
