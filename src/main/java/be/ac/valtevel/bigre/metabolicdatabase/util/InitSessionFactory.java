package be.ac.valtevel.bigre.metabolicdatabase.util;

import org.hibernate.SessionFactory;
import org.hibernate.cfg.AvailableSettings;
import org.hibernate.cfg.Configuration;

/**
 * Holds the one Hibernate session factory of the metabolic database. The connection goes to the
 * PostgreSQL database of the given name on the given host, unless the system property
 * <code>metabolicdb.url</code> gives another JDBC URL (e.g. <code>jdbc:h2:./target/metabolicdb</code>).
 * Missing tables are created. Sessions are bound to the current thread.
 */
public class InitSessionFactory {

	/**
	 * The system property that replaces the PostgreSQL JDBC URL.
	 */
	public static final String URL_PROPERTY = "metabolicdb.url";

	/**
	 * The mapping of the metabolic database's objects.
	 */
	public static final String MAPPING = "be/ac/valtevel/bigre/metabolicdatabase/pojos/MetabolicDB.hbm.xml";

	private static SessionFactory _sessionFactory;

	private InitSessionFactory() {
	}

	/**
	 * Returns the session factory, built on the first call after a close; later calls return the
	 * same factory whatever their arguments.
	 */
	public static synchronized SessionFactory getInstance(String host, String dbName, String user, String password, boolean showSql) {
		if (_sessionFactory == null) {
			Configuration configuration = new Configuration().addResource(MAPPING);
			configuration.setProperty(AvailableSettings.URL, System.getProperty(URL_PROPERTY, "jdbc:postgresql://" + host + "/" + dbName));
			configuration.setProperty(AvailableSettings.USER, user);
			configuration.setProperty(AvailableSettings.PASS, password);
			configuration.setProperty(AvailableSettings.CURRENT_SESSION_CONTEXT_CLASS, "thread");
			configuration.setProperty(AvailableSettings.HBM2DDL_AUTO, "update");
			configuration.setProperty(AvailableSettings.SHOW_SQL, String.valueOf(showSql));
			_sessionFactory = configuration.buildSessionFactory();
		}
		return _sessionFactory;
	}

	/**
	 * Returns the session factory built by the last call of {@link #getInstance(String, String, String, String, boolean)}.
	 */
	public static synchronized SessionFactory getInstance() {
		if (_sessionFactory == null) {
			throw new IllegalStateException("The metabolic database session factory has not been initialised!");
		}
		return _sessionFactory;
	}

	/**
	 * Closes the session factory; closing it again does nothing.
	 */
	public static synchronized void close() {
		if (_sessionFactory != null) {
			_sessionFactory.close();
			_sessionFactory = null;
		}
	}
}
