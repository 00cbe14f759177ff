/*
 * Round-trips Message objects through MessageXmlConverterImpl without Spring, and checks how the
 * reader treats bad input and how the writer treats a null message.
 */
package com.talmerix.message.util.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.talmerix.message.enums.MessageGateway;
import com.talmerix.message.enums.MessageType;
import com.talmerix.message.pojo.Message;

import java.util.Arrays;
import java.util.List;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.junit.Test;

public class MessageXmlConverterImplTest {
	
	private final MessageXmlConverter converter = new MessageXmlConverterImpl();
	
	@Test
	public void writtenMessageReadsBackTrimmedWithoutBlankEntries() {
		Message message = new Message();
		message.setType(MessageType.MULTIMEDIA_MESSAGE);
		message.setGateway(MessageGateway.CHINATELECOM);
		// Padded values and a blank receiver go in; reading back trims each value and drops the
		// blank, so only two receivers remain.
		message.getReceivers().addAll(Arrays.asList(" 13800000001 ", "  ", "13800000002"));
		message.setSubject(" subject ");
		message.setContent(" 内容 ");
		// Of the three attachments, the null and the empty one both vanish and only the trimmed
		// "a.png" survives.
		message.getAttachments().addAll(Arrays.asList("a.png ", null, ""));
		
		Message read = converter.xml2Message(converter.message2Xml(message));
		
		assertEquals(MessageType.MULTIMEDIA_MESSAGE, read.getType());
		assertEquals(MessageGateway.CHINATELECOM, read.getGateway());
		assertEquals(Arrays.asList("13800000001", "13800000002"), read.getReceivers());
		assertEquals("subject", read.getSubject());
		assertEquals("内容", read.getContent());
		assertEquals(Arrays.asList("a.png"), read.getAttachments());
	}
	
	@Test
	public void badInputGivesUnsetFieldsWithoutThrowing() {
		// Null, blank, unclosed XML and a document whose root is not message each give a Message
		// with nothing set instead of an exception.
		String[] bad = { null, "  ", "<message><type>", "<sms><type>SHORT_MESSAGE</type><content>c</content></sms>" };
		for (String xml : bad) {
			Message read = converter.xml2Message(xml);
			assertNull(xml, read.getType());
			assertNull(xml, read.getGateway());
			assertTrue(xml, read.getReceivers().isEmpty());
			assertNull(xml, read.getContent());
		}
		
		// An unknown type name leaves type null while the gateway is still read on its own.
		Message unknownType = converter.xml2Message("<message><type>sms</type><gateway>OTHER</gateway></message>");
		assertNull(unknownType.getType());
		assertEquals(MessageGateway.OTHER, unknownType.getGateway());
	}
	
	@Test
	public void nullMessageGivesSixEmptyChildren() throws Exception {
		Element root = DocumentHelper.parseText(converter.message2Xml(null)).getRootElement();
		
		assertEquals("message", root.getName());
		List<Element> children = root.elements();
		assertEquals(6, children.size());
		for (Element child : children) {
			// The child's name is the assertion message, telling which of the six elements was not
			// empty.
			assertEquals(child.getName(), "", child.getText());
		}
	}

}
