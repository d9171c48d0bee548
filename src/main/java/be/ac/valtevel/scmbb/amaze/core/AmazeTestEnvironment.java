package be.ac.valtevel.scmbb.amaze.core;

import be.ac.valtevel.scmbb.igloo.core.oodbms.BasicMetaDescription;
import be.ac.valtevel.scmbb.igloo.core.oodbms.DatabaseObject;
import be.ac.valtevel.scmbb.igloo.core.oodbms.DatabaseObjectSet;
import be.ac.valtevel.scmbb.igloo.core.oodbms.MetaDescription;
import be.ac.valtevel.scmbb.igloo.core.oodbms.filters.operators.IOperatorConstants;

import java.io.File;

/**
 * The aMAZE test database: a store file under target/, built afresh in each JVM from the schema
 * "amaze-test" (the aMAZE schema and objects, and the fixtures of the tests).
 */
public final class AmazeTestEnvironment {

	/**
	 * The url of the test database: its store file.
	 */
	public static final String CONNECTION = "target/amaze-test.igloo";

	public static final String SCHEMA = "igloo";

	public static final String USER_SCHEMA = "amaze-test";

	public static final String USER_LOGIN = "amaze";

	public static final String USER_PASSWORD = "amaze";

	private AmazeTestEnvironment() {
	}

	/**
	 * @return the meta description of the test database, the same on each call.
	 */
	public static synchronized MetaDescription getMetaDescription() {
		if (_metaDescription == null) {
			new File(CONNECTION).delete();
			try {
				_metaDescription = BasicMetaDescription.newBasicMetaDescription(CONNECTION, SCHEMA, USER_SCHEMA,
					USER_LOGIN, USER_PASSWORD);
			} catch (java.sql.SQLException e) {
				throw new IllegalStateException(e.getMessage(), e);
			}
		}
		return _metaDescription;
	}

	/**
	 * @return the Database labelled "aMAZE", the same on each call.
	 */
	public static synchronized DatabaseObject getAmazeDatabase() {
		if (_amazeDatabase == null) {
			try {
				DatabaseObjectSet databases = getMetaDescription().newFilter("Database", "Label",
					IOperatorConstants.EQ_SYMBOL, "aMAZE").read();
				_amazeDatabase = databases.getDatabaseObject(0);
			} catch (Exception e) {
				throw new IllegalStateException(e.getMessage(), e);
			}
		}
		return _amazeDatabase;
	}

	private static MetaDescription _metaDescription = null;

	private static DatabaseObject _amazeDatabase = null;
}
