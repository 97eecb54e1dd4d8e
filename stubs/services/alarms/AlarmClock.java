// Stand-in (shared services library): texts an alarm when the WatchDog is silent for alarmClockTimeout ms.
package services.alarms;

import com.google.common.eventbus.Subscribe;

import services.management.WatchDog;
import services.properties.ApplicationProperties;

public class AlarmClock extends Thread {

	private final SMSSender smsSender;
	private final ApplicationProperties properties;
	private volatile long lastBeat = System.currentTimeMillis();

	public AlarmClock(SMSSender smsSender, ApplicationProperties properties) {
		super("AlarmClock");
		setDaemon(true);
		this.smsSender = smsSender;
		this.properties = properties;
	}

	@Subscribe
	public void beat(WatchDog watchDog) {
		lastBeat = System.currentTimeMillis();
	}

	@Override
	public void run() {
		while (true) {
			int timeout = properties.getInteger("alarmClockTimeout", 60000);
			try {
				sleep(timeout);
			} catch (InterruptedException e) {
				return;
			}
			if (System.currentTimeMillis() - lastBeat > timeout) {
				smsSender.send("The WatchDog has been silent for over " + timeout + "ms");
			}
		}
	}
}
