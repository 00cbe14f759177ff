/*
 * Maps Message objects to and from the XML layout shown in the class comment using dom4j.
 * message2Xml always builds all six child elements under message in a fixed order, filling only
 * those whose fields are set and non-blank, and trims each value. xml2Message does not throw on
 * bad input: it returns a Message holding whatever fields parsed, or an empty one when the text is
 * blank, unparsable or not rooted at message. Reading back what message2Xml wrote yields the same
 * fields, minus blank entries and surrounding whitespace.
 */
package com.talmerix.message.util.xml;

import com.talmerix.message.enums.MessageGateway;
import com.talmerix.message.enums.MessageType;
import com.talmerix.message.pojo.Message;

import java.io.StringReader;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/**
 * <b>message xml example:</b>
 * <pre>
 * {@code
 * <?xml version="1.0" encoding="UTF-8"?>
 * <message>
 *     <type></type>
 *     <gateway></gateway>
 *     <receivers>
 *         <receiver></receiver>
 *         <receiver></receiver>
 *     </receivers>
 *     <subject>short message subject</subject>
 *     <content>short message content</content>
 *     <attachments>
 *         <attachment>attachment.txt</attachment>
 *         <attachment>attachment.png</attachment>
 *     </attachments>
 * </message>
 * }
 * </pre>
 */
public class MessageXmlConverterImpl implements MessageXmlConverter {
	
	private static final Log log = LogFactory.getLog(MessageXmlConverterImpl.class);
	
	// element
	private static final String MESSAGE_ELEMENT_NAME = "message";
	/**
	 * Element names shared by both directions, so changing one keeps reading and writing in step.
	 */
	private static final String TYPE_ELEMENT_NAME = "type";
	private static final String GATEWAY_ELEMENT_NAME = "gateway";
	private static final String RECEIVERS_ELEMENT_NAME = "receivers";
	private static final String RECEIVER_ELEMENT_NAME = "receiver";
	private static final String SUBJECT_ELEMENT_NAME = "subject";
	private static final String CONTENT_ELEMENT_NAME = "content";
	private static final String ATTACHMENTS_ELEMENT_NAME = "attachments";
	private static final String ATTACHMENT_ELEMENT_NAME = "attachment";
	
	/**
	 * Each field is read on its own: a missing, blank or unknown value only skips that field and
	 * is logged, and the rest still fill in.
	 */
	public Message xml2Message(String xml) {
		Message message = new Message();
		
		// Blank input, including null, yields an empty Message rather than a parse error.
		if (StringUtils.isBlank(xml)) {
			return message;
		}
		
		// 使用DOM4J解析消息XML电文
		Document doc = null;
		
		try {
			// external entities and DTDs are not resolved
			SAXReader reader = new SAXReader();
			// setFeature throws SAXException when the underlying parser lacks a feature; that case
			// is caught below and also returns an empty Message.
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			doc = reader.read(new StringReader(xml));
		} catch (DocumentException e) {
			if (log.isErrorEnabled()) {
				log.error("DocumentException occurs while parsing message XML.", e);
			}
			return message;
		} catch (SAXException e) {
			if (log.isErrorEnabled()) {
				log.error("SAXException occurs while configuring message XML parser.", e);
			}
			return message;
		}
		
		// 根节点
		Element rootElement = doc.getRootElement();
		
		if (rootElement == null) {
			if (log.isDebugEnabled()) {
				log.debug(new StringBuilder().append("No root element in xml: ").append(xml).toString());
			}
			return message;
		}
		
		// Any other root name, such as sms, ends parsing with an empty Message even if the
		// children match.
		if (!MESSAGE_ELEMENT_NAME.equals(rootElement.getName())) {
			if (log.isDebugEnabled()) {
				log.debug(new StringBuilder().append("Root element is not message element in xml: ").append(xml).toString());
			}
			return message;
		}
		
		// type
		Element typeElement = rootElement.element(TYPE_ELEMENT_NAME);
		// element returns only the first child of that name, so a second type element is ignored.
		if (typeElement == null) {
			if (log.isDebugEnabled()) {
				log.debug(new StringBuilder().append("No type element in xml:").append(xml).toString());
			}
		} else if (StringUtils.isBlank(typeElement.getTextTrim())) {
			if (log.isDebugEnabled()) {
				log.debug(new StringBuilder().append("Empty type element in xml:").append(xml).toString());
			}
		} else {
			try {
				// valueOf is exact and case-sensitive: SHORT_MESSAGE sets the type, while
				// short_message throws, is logged, and leaves the type null.
				MessageType messageType = MessageType.valueOf(typeElement.getTextTrim());
				message.setType(messageType);
			} catch (IllegalArgumentException e) {
				if (log.isErrorEnabled()) {
					log.error("MessageType parse error.", e);
				}
			}
		}
		
		// gateway
		Element gatewayElement = rootElement.element(GATEWAY_ELEMENT_NAME);
		if (gatewayElement == null) {
			if (log.isDebugEnabled()) {
				log.debug(new StringBuilder().append("No gateway element in xml:").append(xml).toString());
			}
		} else if (StringUtils.isBlank(gatewayElement.getTextTrim())) {
			if (log.isDebugEnabled()) {
				log.debug(new StringBuilder().append("Empty gateway element in xml:").append(xml).toString());
			}
		} else {
			try {
				// Same rule as type: an unknown gateway name leaves the gateway null, the value
				// the senders pass when no gateway is chosen.
				MessageGateway messageGateway = MessageGateway.valueOf(gatewayElement.getTextTrim());
				message.setGateway(messageGateway);
			} catch (IllegalArgumentException e) {
				if (log.isErrorEnabled()) {
					log.error("MessageGateway parse error.", e);
				}
			}
		}
		
		// receivers
		Element receiversElement = rootElement.element(RECEIVERS_ELEMENT_NAME);
		if (receiversElement == null) {
			if (log.isDebugEnabled()) {
				log.debug(new StringBuilder().append("No receivers element in xml:").append(xml).toString());
			}
		} else {
			// Only receiver children count; blank ones are skipped, and the rest are added in
			// document order.
			List<Element> receiverElements = receiversElement.elements(RECEIVER_ELEMENT_NAME);
			if (CollectionUtils.isNotEmpty(receiverElements)) {
				for (Element receiverElement : receiverElements) {
					if (StringUtils.isNotBlank(receiverElement.getTextTrim())) {
						message.getReceivers().add(receiverElement.getTextTrim());
					}
				}
			}
		}
		
		// subject
		Element subjectElement = rootElement.element(SUBJECT_ELEMENT_NAME);
		if (subjectElement == null) {
			if (log.isDebugEnabled()) {
				log.debug(new StringBuilder().append("No subject element in xml:").append(xml).toString());
			}
		} else {
			// getTextTrim also collapses inner whitespace runs to single spaces, so a subject
			// written as "a  b" is read as "a b".
			if (StringUtils.isNotBlank(subjectElement.getTextTrim())) {
				message.setSubject(subjectElement.getTextTrim());
			}
		}
		
		// content
		Element contentElement = rootElement.element(CONTENT_ELEMENT_NAME);
		if (contentElement == null) {
			if (log.isDebugEnabled()) {
				log.debug(new StringBuilder().append("No content element in xml:").append(xml).toString());
			}
		} else {
			// Same trimming as subject; multi-line content comes back on one line because of the
			// whitespace collapsing.
			if (StringUtils.isNotBlank(contentElement.getTextTrim())) {
				message.setContent(contentElement.getTextTrim());
			}
		}
		
		// attachments
		Element attachmentsElement = rootElement.element(ATTACHMENTS_ELEMENT_NAME);
		if (attachmentsElement == null) {
			if (log.isDebugEnabled()) {
				log.debug(new StringBuilder().append("No attachments element in xml:").append(xml).toString());
			}
		} else {
			// Attachments follow the receivers rule: blank entries are dropped, and the others are
			// trimmed and appended in order.
			List<Element> attachmentElements = attachmentsElement.elements(ATTACHMENT_ELEMENT_NAME);
			if (CollectionUtils.isNotEmpty(attachmentElements)) {
				for (Element attachmentElement : attachmentElements) {
					if (StringUtils.isNotBlank(attachmentElement.getTextTrim())) {
						message.getAttachments().add(attachmentElement.getTextTrim());
					}
				}
			}
		}
		
		// Reached only when the root is message; fields that failed stay at the Message defaults.
		return message;
	}

	/**
	 * Accepts null and then returns the XML for an empty skeleton with all six child elements.
	 */
	public String message2Xml(Message message) {
		
		// 构造XML电文
		Document doc = DocumentHelper.createDocument();
		
		// message元素
		Element root = doc.addElement(MESSAGE_ELEMENT_NAME);
		
		// type, gateway
		Element typeElement = root.addElement(TYPE_ELEMENT_NAME);
		// Children are created before any value is known, which fixes their order regardless of
		// which fields are set.
		Element gatewayElement = root.addElement(GATEWAY_ELEMENT_NAME);
		
		// receivers
		Element receiversElement = root.addElement(RECEIVERS_ELEMENT_NAME);
		
		// subject, content
		Element subjectElement = root.addElement(SUBJECT_ELEMENT_NAME);
		Element contentElement = root.addElement(CONTENT_ELEMENT_NAME);
		
		// attachments
		Element attachmentsElement = root.addElement(ATTACHMENTS_ELEMENT_NAME);
		
		// 如果message对象不为空，根据属性设置值
		if (message != null) {
			// Enum names are written as they are, so xml2Message can read them back with valueOf.
			if (message.getType() != null) {
				typeElement.addText(message.getType().name());
			}
			
			if (message.getGateway() != null) {
				gatewayElement.addText(message.getGateway().name());
			}
			
			if (CollectionUtils.isNotEmpty(message.getReceivers())) {
				for (String receiver : message.getReceivers()) {
					// Blank receivers are skipped and the others trimmed: receivers " 138 " and "
					// " give a single receiver element with text 138.
					if (StringUtils.isNotBlank(receiver)) {
						Element receiverElement = receiversElement.addElement(RECEIVER_ELEMENT_NAME);
						receiverElement.addText(receiver.trim());
					}
				}
			}
			
			if (StringUtils.isNotBlank(message.getSubject())) {
				subjectElement.addText(message.getSubject().trim());
			}
			
			// Blank content leaves the content element empty, which xml2Message reads back as no
			// content.
			if (StringUtils.isNotBlank(message.getContent())) {
				contentElement.addText(message.getContent().trim());
			}
			
			if (CollectionUtils.isNotEmpty(message.getAttachments())) {
				for (String attachment : message.getAttachments()) {
					if (StringUtils.isNotBlank(attachment)) {
						Element attachmentElement = attachmentsElement.addElement(ATTACHMENT_ELEMENT_NAME);
						attachmentElement.addText(attachment.trim());
					}
				}
			}
		}
		
		// asXML serializes the whole document, including the XML declaration, as one string.
		return doc.asXML();
		
	}

}
