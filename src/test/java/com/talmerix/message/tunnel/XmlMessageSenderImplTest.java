/*
 * Runs XmlMessageSenderImpl against its own GatewayServer in each test, checking the posted body,
 * the header and the returned answer, and that an error status is thrown.
 */
package com.talmerix.message.tunnel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.talmerix.message.GatewayServer;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class XmlMessageSenderImplTest {
	
	@Test
	public void postsXmlAsUtf8AndReturnsTheGatewayAnswer() throws Exception {
		GatewayServer gateway = new GatewayServer(200);
		try {
			XmlMessageSenderImpl sender = new XmlMessageSenderImpl();
			sender.setUrl(gateway.url());
			// The Chinese content makes the UTF-8 byte count differ from the character count, so
			// the expected answer proves the body went out as UTF-8.
			String xml = "<message><content>你好</content></message>";
			
			String result = sender.sendXmlMessage(xml);
			
			assertEquals(xml, gateway.nextBody());
			assertEquals("text/xml; charset=UTF-8", gateway.contentType());
			assertEquals("received " + xml.getBytes(StandardCharsets.UTF_8).length, result);
		} finally {
			gateway.stop();
		}
	}
	
	@Test
	public void errorStatusIsThrown() throws Exception {
		// Status 500 must raise IllegalStateException; fail is only reached if nothing is thrown.
		GatewayServer gateway = new GatewayServer(500);
		try {
			XmlMessageSenderImpl sender = new XmlMessageSenderImpl();
			sender.setUrl(gateway.url());
			sender.sendXmlMessage("<message/>");
			fail("an error status must be thrown");
		} catch (IllegalStateException expected) {
			// the listener logs it
		} finally {
			gateway.stop();
		}
	}

}
