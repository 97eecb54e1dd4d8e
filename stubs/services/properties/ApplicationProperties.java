// Stand-in (shared services library): the settings in app.properties of the working folder.
package services.properties;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.slf4j.LoggerFactory;

public class ApplicationProperties extends Properties {

	private static final ApplicationProperties instance = new ApplicationProperties();

	private ApplicationProperties() {
		reload();
	}

	public static ApplicationProperties getInstance() {
		return instance;
	}

	public void reload() {
		Properties file = new Properties();
		try (InputStream in = new FileInputStream("app.properties")) {
			file.load(in);
			clear();
			putAll(file);
		} catch (IOException e) {
			LoggerFactory.getLogger("ApplicationProperties").error("Could not read app.properties", e);
		}
	}

	public String getString(String key) {
		return getProperty(key);
	}

	public String getString(String key, String defaultValue) {
		return getProperty(key, defaultValue);
	}

	public int getInteger(String key) {
		return Integer.parseInt(getProperty(key).trim());
	}

	public int getInteger(String key, int defaultValue) {
		return containsKey(key) ? getInteger(key) : defaultValue;
	}

	public List<String> getAsList(String key) {
		return Arrays.asList(getProperty(key).trim().split("\\s*,\\s*"));
	}
}
