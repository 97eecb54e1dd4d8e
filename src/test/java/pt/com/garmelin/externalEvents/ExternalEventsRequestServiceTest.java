package pt.com.garmelin.externalEvents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.common.eventbus.EventBus;
import com.sun.net.httpserver.HttpExchange;

import jakarta.jms.Connection;
import jakarta.jms.Session;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;
import org.junit.BeforeClass;
import org.junit.Test;
import org.slf4j.LoggerFactory;

import services.management.ServiceCockpit;
import services.management.ServiceSupplier;
import services.properties.ApplicationProperties;

public class ExternalEventsRequestServiceTest {

	private static final ApplicationProperties settings = ApplicationProperties.getInstance();
	private static final BlockingQueue<HttpExchange> pings = new LinkedBlockingQueue<HttpExchange>();
	private static final BrokerService broker = new BrokerService();
	private static ActiveMQConnectionFactory factory;
	private static String site;

	@BeforeClass
	public static void start() throws Exception {
		broker.setPersistent(false);
		broker.setUseJmx(false);
		int port = broker.addConnector("tcp://127.0.0.1:0").getServer().getSocketAddress().getPort();
		broker.start();
		factory = new ActiveMQConnectionFactory("tcp://127.0.0.1:" + port);
		settings.setProperty("externalEventsBrokerHost", "127.0.0.1");
		settings.setProperty("externalEventsBrokerPort", Integer.toString(port));
		site = ExternalEventsRequestHandlerTest.startSite(pings);
	}

	private static void send(String queue, String path) throws Exception {
		try (Connection connection = factory.createConnection()) {
			Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
			session.createProducer(session.createQueue(queue)).send(session.createTextMessage("{\"url\":\"" + site
					+ path + "\",\"forward\":\"198.51.100.7\",\"userAgent\":\"tester\",\"referer\":\"http://from/\"}"));
		}
	}

	@Test
	public void aQueuedRequestIsPingedAcknowledgedAndCounted() throws Exception {
		File stats = File.createTempFile("cacti", null);
		settings.setProperty("externalEventsQueue", "pinged");
		settings.setProperty("cactiStats", stats.getPath());
		ExternalEventsRequestService service = new ExternalEventsRequestService();
		service.startAsync().awaitRunning(10, TimeUnit.SECONDS);
		send("pinged", "/{random}");

		HttpExchange ping = pings.poll(10, TimeUnit.SECONDS);
		assertTrue(ping.getRequestURI().getPath().matches("/[0-9a-f]+"));
		assertEquals("198.51.100.7", ping.getRequestHeaders().getFirst("X-Forwarded-For"));
		assertEquals("tester", ping.getRequestHeaders().getFirst("User-Agent"));
		assertEquals("http://from/", ping.getRequestHeaders().getFirst("Referer"));

		service.stopAsync().awaitTerminated(10, TimeUnit.SECONDS);
		assertEquals("1 0", new String(Files.readAllBytes(stats.toPath())));
		assertTrue(broker.checkQueueSize("pinged"));
	}

	@Test
	public void aNewQueueInTheSettingsRestartsTheService() throws Exception {
		settings.setProperty("externalEventsQueue", "before");
		ServiceCockpit cockpit = new ServiceCockpit(LoggerFactory.getLogger("test"));
		cockpit.addService("externalEvents", ServiceSupplier.newSupplier(new ExternalEventsRequestService()));
		EventBus bus = new EventBus();
		bus.register(cockpit);
		send("before", "/before");
		assertEquals("/before", pings.poll(10, TimeUnit.SECONDS).getRequestURI().getPath());

		settings.setProperty("externalEventsQueue", "after");
		bus.post(settings);
		send("after", "/after");
		assertEquals("/after", pings.poll(10, TimeUnit.SECONDS).getRequestURI().getPath());
	}
}
