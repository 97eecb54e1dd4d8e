// Stand-in (broker client library): a broker's host and port.
package pt.com.broker.client;

public class HostInfo {

	private final String host;
	private final int port;

	public HostInfo(String host, int port) {
		this.host = host;
		this.port = port;
	}

	@Override
	public String toString() {
		return host + ":" + port;
	}
}
