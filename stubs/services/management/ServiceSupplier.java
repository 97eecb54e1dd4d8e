// Stand-in (shared services library): a service's current instance.
package services.management;

import com.google.common.util.concurrent.Service;

public class ServiceSupplier<T extends Service & Restartable<T>> {

	private T service;

	private ServiceSupplier(T service) {
		this.service = service;
	}

	public static <T extends Service & Restartable<T>> ServiceSupplier<T> newSupplier(T service) {
		return new ServiceSupplier<T>(service);
	}

	public synchronized T get() {
		return service;
	}

	public synchronized void restart() {
		try {
			service.stopAsync().awaitTerminated();
		} finally {
			service = service.newInstance();
			service.startAsync();
		}
	}
}
