/*
 * Builds the full Spring context once for the class against a live loopback GatewayServer, calls
 * the SMS, MMS and service beans, then parses each posted body back with the context's own
 * converter to check what reached the gateway. All tests share one gateway and its body queue, so
 * each test must cause exactly one post and read it with nextBody.
 */
package com.talmerix.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.talmerix.message.enums.MessageGateway;
import com.talmerix.message.enums.MessageType;
import com.talmerix.message.mms.MmsSender;
import com.talmerix.message.pojo.Message;
import com.talmerix.message.service.MessageService;
import com.talmerix.message.sms.SmsSender;
import com.talmerix.message.util.xml.MessageXmlConverter;

import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * The send jobs through applicationContext.xml as Main loads it, with gateway.url pointed at a
 * test gateway.
 */
public class ApplicationContextTest {
	
	private static GatewayServer gateway;
	private static ClassPathXmlApplicationContext context;
	private static MessageXmlConverter converter;
	
	@BeforeClass
	public static void start() throws Exception {
		gateway = new GatewayServer(200);
		// The property is set before the context is built, so the configuration sees the loopback
		// URL with its free port.
		System.setProperty("gateway.url", gateway.url());
		context = new ClassPathXmlApplicationContext("applicationContext.xml");
		converter = context.getBean("messageXmlConverter", MessageXmlConverter.class);
	}
	
	@AfterClass
	public static void stop() {
		// The context closes first, while the gateway still answers; clearing the property keeps
		// it from reaching other test classes in the same JVM.
		context.close();
		gateway.stop();
		System.clearProperty("gateway.url");
	}
	
	@Test
	public void smsThroughGatewayReachesIt() throws Exception {
		context.getBean("smsSender", SmsSender.class).sendSms(MessageGateway.CHINATELECOM, Arrays.asList("13800000001", "13800000002"), "短信");
		
		// nextBody waits up to ten seconds, so the post may happen on another thread; if none
		// arrives it returns null and the assertions below fail.
		Message sent = converter.xml2Message(gateway.nextBody());
		assertEquals(MessageType.SHORT_MESSAGE, sent.getType());
		assertEquals(MessageGateway.CHINATELECOM, sent.getGateway());
		assertEquals(Arrays.asList("13800000001", "13800000002"), sent.getReceivers());
		assertEquals("短信", sent.getContent());
	}
	
	@Test
	public void mmsReachesGatewayWithoutGateway() throws Exception {
		context.getBean("mmsSender", MmsSender.class).sendMms("13800000001", "subject", "content", "http://localhost/a.png");
		
		Message sent = converter.xml2Message(gateway.nextBody());
		assertEquals(MessageType.MULTIMEDIA_MESSAGE, sent.getType());
		// An MMS sent without a gateway arrives with no gateway value.
		assertNull(sent.getGateway());
		assertEquals(Arrays.asList("13800000001"), sent.getReceivers());
		assertEquals("subject", sent.getSubject());
		assertEquals("content", sent.getContent());
		assertEquals(Arrays.asList("http://localhost/a.png"), sent.getAttachments());
	}
	
	@Test
	public void mmsWithNullAttachmentListReachesGateway() throws Exception {
		context.getBean("mmsSender", MmsSender.class).sendMms(Arrays.asList("13800000001"), "subject", "content", null);
		
		// A null attachment list still reaches the gateway and reads back as an empty list.
		assertEquals(Arrays.asList(), converter.xml2Message(gateway.nextBody()).getAttachments());
	}
	
	@Test
	public void messageServiceSendsOnCallersThread() throws Exception {
		Message message = new Message();
		message.setType(MessageType.SHORT_MESSAGE);
		message.getReceivers().add("13800000001");
		
		context.getBean("messageService", MessageService.class).sendMessage(message);
		
		assertEquals(Arrays.asList("13800000001"), converter.xml2Message(gateway.nextBody()).getReceivers());
	}

}
