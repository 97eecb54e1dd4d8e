package pt.com.garmelin.externalEvents;

import com.google.common.base.Strings;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

import org.caudexorigo.text.StringUtils;
import org.codehaus.jackson.map.ObjectMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import services.alarms.MailSender;
import services.properties.ApplicationProperties;

public class ExternalEventsRequestHandler {

	private static Random rand = new Random();
	private Logger logger = LoggerFactory.getLogger("ExternalEvents");
	int externalEventsTimeout = ApplicationProperties.getInstance().getInteger(
			"externalEventsTimeout", 3000);

	public boolean handleRequest(String raw) throws Exception {
		logger.debug("Received: {}", raw);

		ObjectMapper mapper = new ObjectMapper();
		ExternalEventsBean bean;
		try {
			bean = mapper.readValue(raw, ExternalEventsBean.class);
		} catch (IOException e) {
			logger.error("Could not parse json message!" + e);
			MailSender mailSender = new MailSender(
					ApplicationProperties.getInstance());
			mailSender.sendAlarm("ExternalEvents",
					"Could not parse json message!");
			return false;
		}

		// Check for required parameters
		if (Strings.isNullOrEmpty(bean.getUrl())) {
			logger.error("One or more required fields have been sent empty.");
			MailSender mailSender = new MailSender(
					ApplicationProperties.getInstance());
			mailSender.sendAlarm("ExternalEvents",
					"One or more required fields have been sent empty!");
			return false;
		}

		return handleExternalEventsMessage(bean);

	}

	boolean handleExternalEventsMessage(ExternalEventsBean bean) {
		try {

			if (StringUtils.contains(bean.url, "{random}")) {
				bean.setUrl(StringUtils.replace(bean.url, "{random}",
						Integer.toHexString(rand.nextInt())));
			}

			URL url = new URL(bean.url);
			HttpURLConnection urlConn = (HttpURLConnection) url
					.openConnection();

			urlConn.setConnectTimeout(externalEventsTimeout);
			urlConn.setReadTimeout(externalEventsTimeout);
			urlConn.setInstanceFollowRedirects(true);

			if (!Strings.isNullOrEmpty(bean.getForward())) {
				urlConn.setRequestProperty("X-FORWARDED-FOR", bean.getForward());
			}

			if (!Strings.isNullOrEmpty(bean.getUserAgent())) {
				urlConn.setRequestProperty("USER-AGENT", bean.getUserAgent());
			} else {
				urlConn.setRequestProperty(
						"USER-AGENT",
						"Mozilla/5.0 (Windows NT 5.1; rv:7.0.1) Gecko/20100101 Firefox/7.0.1");
			}

			if (!Strings.isNullOrEmpty(bean.getReferer())) {
				urlConn.setRequestProperty("REFERER", bean.getReferer());
			}

			long startTime = System.currentTimeMillis();
			urlConn.connect();
			long endTime = System.currentTimeMillis();

			logger.info("This url:{} took {}ms", bean.url, (endTime - startTime));

			if (urlConn.getResponseCode() == 200) {
				urlConn.disconnect();
				return true;
			}

			logger.error("Error code:{} when we ping this url:{}",
					urlConn.getResponseCode(), bean.url);
			urlConn.disconnect();
			return false;
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			MailSender mailSender = new MailSender(
					ApplicationProperties.getInstance());
			mailSender.sendAlarm("ExternalEvents",
					"Could not ping this external event:" + bean.url
							+ " ERROR:" + ex.getClass().getSimpleName());
			return false;
		}
	}

	private static class ExternalEventsBean {
		private String url;
		private String forward;
		private String userAgent;
		private String referer;

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getForward() {
			return forward;
		}

		public void setForward(String xforward) {
			this.forward = xforward;
		}

		public String getUserAgent() {
			return userAgent;
		}

		public void setUserAgent(String userAgent) {
			this.userAgent = userAgent;
		}

		public String getReferer() {
			return referer;
		}

		public void setReferer(String referer) {
			this.referer = referer;
		}
	}
}
