// Stand-in (shared services library): a service that a ServiceSupplier can replace.
package services.management;

public interface Restartable<T> {

	T newInstance();
}
