// Stand-in (shared services library): mails an alarm over SMTP; a failure is logged.
package services.alarms;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.MimeMessage;

import org.slf4j.LoggerFactory;

import services.properties.ApplicationProperties;

public class MailSender {

	private final ApplicationProperties properties;

	public MailSender(ApplicationProperties properties) {
		this.properties = properties;
	}

	public void sendAlarm(String service, String text) {
		try {
			MimeMessage mail = new MimeMessage(Session.getInstance(properties));
			mail.setFrom();
			mail.setRecipients(Message.RecipientType.TO, properties.getString("alarmMailTo"));
			mail.setSubject(service + " alarm");
			mail.setText(text);
			Transport.send(mail);
		} catch (MessagingException e) {
			LoggerFactory.getLogger("MailSender").error("Could not mail the alarm: " + text, e);
		}
	}
}
