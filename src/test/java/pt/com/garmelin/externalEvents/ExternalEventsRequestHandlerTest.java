package pt.com.garmelin.externalEvents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

public class ExternalEventsRequestHandlerTest {

	private static final BlockingQueue<HttpExchange> pings = new LinkedBlockingQueue<HttpExchange>();
	private static String site;
	private final ExternalEventsRequestHandler handler = new ExternalEventsRequestHandler();

	// Answers 500 on /fail, else 200, and queues each request.
	static String startSite(BlockingQueue<HttpExchange> requests) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			requests.add(exchange);
			exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/fail") ? 500 : 200, -1);
			exchange.close();
		});
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@BeforeClass
	public static void start() throws Exception {
		site = startSite(pings);
	}

	@Test(timeout = 10000)
	public void badRequestsAreDroppedAfterAnAlarm() throws Exception {
		assertFalse(handler.handleRequest("not json"));
		assertFalse(handler.handleRequest("{\"url\":\"\"}"));
		try (ServerSocket silentSite = new ServerSocket(0)) {
			assertFalse(handler.handleRequest("{\"url\":\"http://127.0.0.1:" + silentSite.getLocalPort() + "/\"}"));
		}
	}

	@Test
	public void anErrorStatusIsAFailure() throws Exception {
		assertFalse(handler.handleRequest("{\"url\":\"" + site + "/fail\"}"));
	}

	@Test
	public void theDefaultUserAgentIsSentWhenNoneIsGiven() throws Exception {
		assertTrue(handler.handleRequest("{\"url\":\"" + site + "/\"}"));
		assertEquals("Mozilla/5.0 (Windows NT 5.1; rv:7.0.1) Gecko/20100101 Firefox/7.0.1",
				pings.poll(5, TimeUnit.SECONDS).getRequestHeaders().getFirst("User-Agent"));
	}
}
