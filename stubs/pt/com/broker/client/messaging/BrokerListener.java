// Stand-in (broker client library): a queue consumer.
package pt.com.broker.client.messaging;

import pt.com.broker.types.NetNotification;

public interface BrokerListener {

	void onMessage(NetNotification message);

	boolean isAutoAck();
}
