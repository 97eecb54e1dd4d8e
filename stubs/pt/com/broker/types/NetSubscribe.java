// Stand-in (broker client library): the queue to consume.
package pt.com.broker.types;

public class NetSubscribe {

	private final String destination;

	public NetSubscribe(String destination, NetAction.DestinationType type) {
		this.destination = destination;
	}

	public String getDestination() {
		return destination;
	}
}
