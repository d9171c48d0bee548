package branotix.parser;

/**
 * Keys of the metabolic database's connection in a loader's configuration file (lines of
 * <code>key=value</code>).
 */
public class KeggLigandDataManager {

	public static final String METABOLIC_IPADDRESS_KEY = "metabolic_ipaddress";

	public static final String METABOLIC_DB_NAME_KEY = "metabolic_db_name";

	public static final String METABOLICDB_USERKEY = "metabolicdb_user";

	public static final String METABOLICDB_PASSWORD_KEY = "metabolicdb_password";
}
