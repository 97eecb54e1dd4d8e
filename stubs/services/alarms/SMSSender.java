// Stand-in (shared services library): no SMS gateway can be had, so a text is only logged.
package services.alarms;

import org.slf4j.LoggerFactory;

import services.properties.ApplicationProperties;

public class SMSSender {

	private final ApplicationProperties properties;

	public SMSSender(ApplicationProperties properties) {
		this.properties = properties;
	}

	public void send(String text) {
		LoggerFactory.getLogger("SMSSender").warn("SMS to {}: {}", properties.getString("alarmSmsTo"), text);
	}
}
