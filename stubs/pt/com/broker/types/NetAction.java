// Stand-in (broker client library): destination types; only queues are used.
package pt.com.broker.types;

public class NetAction {

	public enum DestinationType {
		QUEUE
	}
}
