package pt.com.garmelin.externalEvents;

import com.google.common.util.concurrent.AbstractIdleService;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pt.com.broker.client.HostInfo;

import services.management.Restartable;
import services.properties.ApplicationProperties;

public class ExternalEventsRequestService extends AbstractIdleService
		implements Restartable<ExternalEventsRequestService> {

	private ExternalEventsRequestConsumer requestConsumer;
	private final Logger logger = LoggerFactory.getLogger("ExternalEvents");
	private volatile boolean cacti = true;
	private Thread cactiThread;
	
	@Override
	public void startUp() throws Exception {
		ExternalEventsRequestHandler handler = new ExternalEventsRequestHandler();
		String externalEventsQueue = ApplicationProperties.getInstance()
				.getString("externalEventsQueue");

		try {
			List<HostInfo> hosts = new ArrayList<HostInfo>();

			for (String externalEventsBrokerHost : ApplicationProperties
					.getInstance().getAsList("externalEventsBrokerHost")) {
				hosts.add(new HostInfo(externalEventsBrokerHost,
						ApplicationProperties.getInstance().getInteger(
								"externalEventsBrokerPort")));
			}
			requestConsumer = new ExternalEventsRequestConsumer(hosts,
					externalEventsQueue, handler);
			requestConsumer.start();
			
			cactiThread = new Thread(() -> {
				while (this.cacti) {
					try {
						Thread.sleep(300000);
					} catch (InterruptedException e) {
						logger.error("Sleep error... no big deal...", e);
					}
					
					int success = requestConsumer.success.getAndSet(0);
					int failed = requestConsumer.failed.getAndSet(0);
					
					try (Writer writer = new FileWriter(ApplicationProperties.getInstance()
								.getString("cactiStats", "/tmp/externalEvents"))) {
						writer.write(success + " " + failed);
						writer.flush();
						
					} catch (IOException e) {
						logger.error("Couldn't write the data to Nagios/Cacti!", e);
					}
					
				}
			});
			cactiThread.start();
		} catch (Throwable e) {
			logger.error("Couldn't start the consumer!", e);
			throw e;
		}
	}

	@Override
	public void shutDown() throws Exception {
		cacti = false;
		requestConsumer.close();
		cactiThread.interrupt();
		cactiThread.join();
	}

	@Override
	public ExternalEventsRequestService newInstance() {
		return new ExternalEventsRequestService();
	}

	public static void main(String[] args) {
		new ExternalEventsRequestService().start();
	}
}
