package be.ac.valtevel.scmbb.snow.data.core.biopax.builder;

/**
 * Exception generated in response to a (possibly internal) failure to construct a BioPAX object.
 */
public class BiopaxBuilderException extends RuntimeException {
  /*
   * Constant strings for specifying the location of the building error.
   */
  public static final String BIOCHEMICAL_REACTION = "biochemicalReaction";
  /**
   * Values meant for the location argument of newBiopaxBuilderException; the exception itself
   * never checks them.
   */
  public static final String PHYSICAL_ENTITY_PARTICIPANT = "physicalEntityParticipant";
  public static final String PHYSICAL_ENTITY = "physicalEntity";
  public static final String ENTITY = "entity";
  public static final String PATHWAY_STEP = "pathwayStep";
  public static final String INTERACTION = "interaction";
  public static final String CATALYSIS = "catalysis";
  public static final String CONTROLLER = "controller";

  /*
   * Constructors and initialization.
   */

  /**
   * Constructs this object for a new exception.
   * 
   * @param message a reason string (not <code>null</code>).
   */
  protected BiopaxBuilderException(String message) {
    super(message);
  }

  /**
   * Factory method. Constructs this object for a new exception.
   * 
   * @param location a string indicating where the building error occured (not <code>null</code>).
   * @param cause the causing BioPAX object (not <code>null</code>).
   * @param message a reason string (not <code>null</code>).
   * @return not <code>null</code>.
   */
  public static BiopaxBuilderException newBiopaxBuilderException(String location, String cause,
      String message) {
    BiopaxBuilderException result;

    result = new BiopaxBuilderException(message);
    // The constructor sets only the message, so the location and causing object are filled in
    // here. An instance made without init() has both unset, and their getters assert non-null.
    result.init(location, cause);

    assert result != null;
    return result;
  }

  /**
   * Initializes this object.
   * 
   * @param location a string indicating where the building error occured (not <code>null</code>).
   * @param cause the causing BioPAX object (not <code>null</code>).
   */
  protected void init(String location, String cause) {
    assert location != null;
    assert cause != null;

    setLocation(location);
    setCausingObject(cause);
  }

  /*
   * Attributes.
   */

  /**
   * Get the causing BioPAX object's interface name.
   * 
   * @return a non-<code>null</code> string.
   */
  protected String getCausingObject() {
    assert _causingObject != null;
    return _causingObject;
  }

  /**
   * Set the causing Biopax object's interface name.
   * 
   * @param cause the causing BioPAX object's interface name.
   */
  protected void setCausingObject(String cause) {
    assert cause != null;

    _causingObject = cause;

    // The field keeps the given reference itself, so the identity check holds right after
    // assignment.
    assert getCausingObject() == cause;
  }

  /**
   * Get the building error's location.
   * 
   * @return a non-<code>null</code> string.
   */
  protected String getLocation() {
    assert _location != null;
    return _location;
  }

  /**
   * Set the building error's location.
   * 
   * @param location a non-<code>null</code> string.
   */
  protected void setLocation(String location) {
    assert location != null;

    _location = location;

    assert getLocation() == location;
  }

  /*
   * Object methods.
   */

  /**
   * {@inheritDoc}
   */
  @Override
  public String toString() {
    // For example, location "catalysis", message "missing controller" and cause "Protein" give
    // "Cannot build catalysis: missing controller Protein".
    StringBuffer buffer;
    String result;

    buffer = new StringBuffer();
    buffer.append("Cannot build ");
    buffer.append(getLocation());
    buffer.append(": ");
    buffer.append(getMessage());
    buffer.append(' ');
    buffer.append(getCausingObject());

    result = buffer.toString();

    assert result != null;
    return result;
  }

  /*
   * Attributes.
   */

  /**
   * The interface name of the causing BioPAX object.
   */
  private String _causingObject;

  /**
   * Building error's place
   */
  private String _location;

  /*
   * Class attributes.
   */

  /**
   * Serial ID.
   */
  private static final long serialVersionUID = 1;
};
