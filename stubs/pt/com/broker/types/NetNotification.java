// Stand-in (broker client library): a JMS text message handed to a listener; getMessage() is itself.
package pt.com.broker.types;

import jakarta.jms.JMSException;
import jakarta.jms.TextMessage;

import java.nio.charset.StandardCharsets;

public class NetNotification {

	private final TextMessage jmsMessage;
	private final byte[] payload;

	public NetNotification(TextMessage jmsMessage) throws JMSException {
		this.jmsMessage = jmsMessage;
		this.payload = jmsMessage.getText().getBytes(StandardCharsets.UTF_8);
	}

	public TextMessage getJmsMessage() {
		return jmsMessage;
	}

	public NetNotification getMessage() {
		return this;
	}

	public byte[] getPayload() {
		return payload;
	}
}
