// Stand-in (shared services library): starts its services, and restarts them when the settings change.
package services.management;

import com.google.common.eventbus.Subscribe;

import java.util.LinkedHashMap;
import java.util.Map;

import org.slf4j.Logger;

import services.properties.ApplicationProperties;

public class ServiceCockpit {

	private final Logger logger;
	private final Map<String, ServiceSupplier<?>> services = new LinkedHashMap<String, ServiceSupplier<?>>();

	public ServiceCockpit(Logger logger) {
		this.logger = logger;
	}

	public void addService(String name, ServiceSupplier<?> supplier) {
		services.put(name, supplier);
		supplier.get().startAsync();
		logger.info("Service {} started.", name);
	}

	@Subscribe
	public void settingsChanged(ApplicationProperties properties) {
		for (Map.Entry<String, ServiceSupplier<?>> service : services.entrySet()) {
			try {
				service.getValue().restart();
				logger.info("Service {} restarted.", service.getKey());
			} catch (Exception e) {
				logger.error("Could not restart the service " + service.getKey(), e);
			}
		}
	}
}
