// Stand-in (broker client library) over ActiveMQ: fails over across the hosts, throws when none answers.
package pt.com.broker.client;

import jakarta.jms.Connection;
import jakarta.jms.JMSException;
import jakarta.jms.Session;
import jakarta.jms.TextMessage;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.ActiveMQSession;

import pt.com.broker.client.messaging.BrokerListener;
import pt.com.broker.types.NetAction;
import pt.com.broker.types.NetNotification;
import pt.com.broker.types.NetSubscribe;

public class BrokerClient {

	private final Connection connection;
	private final Map<String, Session> sessions = new ConcurrentHashMap<String, Session>();

	public BrokerClient(List<HostInfo> hosts) throws JMSException {
		String urls = hosts.stream().map(host -> "tcp://" + host).collect(Collectors.joining(","));
		connection = new ActiveMQConnectionFactory("failover:(" + urls + ")?startupMaxReconnectAttempts=1")
				.createConnection();
		connection.start();
	}

	public void addAsyncConsumer(NetSubscribe subscribe, BrokerListener listener) throws JMSException {
		Session session = connection.createSession(false,
				listener.isAutoAck() ? Session.AUTO_ACKNOWLEDGE : ActiveMQSession.INDIVIDUAL_ACKNOWLEDGE);
		session.createConsumer(session.createQueue(subscribe.getDestination())).setMessageListener(message -> {
			try {
				listener.onMessage(new NetNotification((TextMessage) message));
			} catch (JMSException e) {
				throw new RuntimeException(e);
			}
		});
		sessions.put(subscribe.getDestination(), session);
	}

	public void acknowledge(NetNotification notification) throws JMSException {
		notification.getJmsMessage().acknowledge();
	}

	public void unsubscribe(NetAction.DestinationType type, String queue) throws JMSException {
		sessions.remove(queue).close();
	}

	public void close() throws JMSException {
		connection.close();
	}
}
