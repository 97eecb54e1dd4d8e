package pt.com.garmelin.externalEvents;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pt.com.broker.client.BrokerClient;
import pt.com.broker.client.HostInfo;
import pt.com.broker.client.messaging.BrokerListener;
import pt.com.broker.types.NetAction;
import pt.com.broker.types.NetNotification;
import pt.com.broker.types.NetSubscribe;

public class ExternalEventsRequestConsumer implements BrokerListener {

	private final String queue;
	private ExternalEventsRequestHandler handler;

	private final BrokerClient bkClient;

	private final Logger logger = LoggerFactory.getLogger("ExternalEvents");

	protected AtomicInteger success = new AtomicInteger();
	protected AtomicInteger failed = new AtomicInteger();
	
	public ExternalEventsRequestConsumer(List<HostInfo> hosts, String queue,
			ExternalEventsRequestHandler handler) {

		this.queue = queue;
		this.handler = handler;

		logger.info("Before ExternalEventsServiceRequestConsumer.");

		try {
			bkClient = new BrokerClient(hosts);
		} catch (Throwable throwable) {
			throw new RuntimeException("Could not connect to broker at " + hosts, throwable);
		}
	}

	@Override
	public void onMessage(NetNotification message) {
		String raw = new String(message.getMessage().getPayload());
		try {
			logger.debug("Received: " + raw);
			if (handler.handleRequest(raw)) {
				success.incrementAndGet();
			} else {
				failed.incrementAndGet();
			}
			bkClient.acknowledge(message);
		} catch (Throwable e) {
			logger.error("Couldn't parse message!", e);
		}
		
	}

	@Override
	public boolean isAutoAck() {
		return false;
	}

	public void start() {
		subscribe();
		logger.info("Consumer is now listening to the broker.");
	}

	public void close() {
		unsubscribe();
		logger.info("Consumer un-subscribed from the broker.");
	}

	private void subscribe() {
		try {
			NetSubscribe subscribe = new NetSubscribe(queue,
			NetAction.DestinationType.QUEUE);
			bkClient.addAsyncConsumer(subscribe, this);
		} catch (Throwable throwable) {
			logger.error("Failed to restart the broker", throwable);
			throw new RuntimeException(throwable);
		}
	}

	private void unsubscribe() {
		try {
			bkClient.unsubscribe(NetAction.DestinationType.QUEUE, queue);
			bkClient.close();
		} catch (Throwable throwable) {
			logger.error("Failed to stop the broker!", throwable);
		}
	}
}
