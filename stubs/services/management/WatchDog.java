// Stand-in (shared services library): posts itself every watchDogInterval ms; on a file change, reloads and posts the settings.
package services.management;

import com.google.common.eventbus.EventBus;

import java.io.File;

import org.slf4j.Logger;

import services.properties.ApplicationProperties;

public class WatchDog {

	private final EventBus bus;
	private final File file;
	private final Logger logger;

	public WatchDog(EventBus bus, String file, Logger logger) {
		this.bus = bus;
		this.file = new File(file);
		this.logger = logger;
	}

	public void start() throws InterruptedException {
		long modified = file.lastModified();
		while (true) {
			Thread.sleep(ApplicationProperties.getInstance().getInteger("watchDogInterval", 5000));
			bus.post(this);
			long now = file.lastModified();
			if (now != modified) {
				modified = now;
				logger.info("{} changed: the settings are read again.", file);
				ApplicationProperties.getInstance().reload();
				bus.post(ApplicationProperties.getInstance());
			}
		}
	}
}
