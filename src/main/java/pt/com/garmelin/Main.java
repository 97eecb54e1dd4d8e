package pt.com.garmelin;

import com.google.common.eventbus.EventBus;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pt.com.garmelin.externalEvents.ExternalEventsRequestService;

import services.alarms.AlarmClock;
import services.alarms.SMSSender;
import services.management.ServiceCockpit;
import services.management.ServiceSupplier;
import services.management.WatchDog;
import services.properties.ApplicationProperties;

public class Main {

	private static final Logger log = LoggerFactory.getLogger("MainLog");

	public static void main(String[] args) throws InterruptedException {
		log.info("Started... Frontends services will now be initialized");
		EventBus watchdogBus = new EventBus();

		// Start alarm clock
		AlarmClock alarmClock = new AlarmClock(new SMSSender(
				ApplicationProperties.getInstance()),
				ApplicationProperties.getInstance());

		watchdogBus.register(alarmClock);

		alarmClock.start();

		// Start externalEvents service supplier and service cockpit
		ServiceSupplier<ExternalEventsRequestService> externalEventsServiceSupplier = ServiceSupplier
				.newSupplier(new ExternalEventsRequestService());
		ServiceCockpit cockpit = new ServiceCockpit(log);
		cockpit.addService("externalEvents", externalEventsServiceSupplier);
		watchdogBus.register(cockpit);
		
		WatchDog dawg = new WatchDog(watchdogBus,
		"app.properties", log);

		dawg.start();
	}

}
