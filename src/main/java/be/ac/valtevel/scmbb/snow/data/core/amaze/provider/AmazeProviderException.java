package be.ac.valtevel.scmbb.snow.data.core.amaze.provider;

/**
 * Represents a problem that occured during processing of a GraphML
 * file. The identifier is the one of the node where the problem
 * occured. Pointers to the next exception encountered for that
 * node are possible. (If not: {@link AmazeProviderException#hasNextException()}
 * returns false.)
 *
 */
public class AmazeProviderException extends Exception
    {

    /**
     * Generated Serial Version UID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Protected constructor. 
     * Use {@link AmazeProviderException#newAmazeProviderException(String, String)}
     * for instantiation.
     * @see AmazeProviderException#newAmazeProviderException(String, String)
     */
    protected AmazeProviderException(String message)
        {
        // The message is kept by Exception, while the node identifier is stored separately by
        // init.
        super(message);
        }

    /**
     * Creates a new instance.
     * @param identifier The identifier of the node (cause) of the exception.
     * @param message The message to store.
     * @return A new instance.
     * @see AmazeProviderException#init(String)
     * @pre identifier != null;
     * @pre message != null;
     * @post result != null;
     */
    public static AmazeProviderException newAmazeProviderException(String identifier, String message)
        {
        assert identifier != null;
        assert message != null;
        // Instances are built through this factory so the identifier is set before use. The next
        // link starts out null from its field initialiser.
        AmazeProviderException result = new AmazeProviderException(message);
        
        result.init(identifier);
        assert result != null;
        return result;
        }
    
    /**
     * Setup of the new instance.
     * @param identifier The identifier to store.
     * @pre identifier != null;
     * @post getIdentifier() == identifier;
     * @post _nextException == null;
     */
    protected void init(String identifier)
        {
        assert identifier != null;
        setIdentifier(identifier);
        assert getIdentifier() == identifier;
        }
    
    /**
     * 
     * @return The identifier of the element that raised the exception.
     * @pre _identifier != null;
     * @post result != null;
     */
    public String getIdentifier()
        {
        assert _identifier != null;
        return _identifier;
        }
    
    /**
     * 
     * @param identifier The identifier of the element that raised the exception.
     * @pre identifier != null;
     * @post getIdentifier() == identifier;
     */
    protected void setIdentifier(String identifier)
        {
        assert identifier != null;
        this._identifier = identifier;
        assert getIdentifier() == identifier;
        }
    
    /**
     * 
     * @return The exception linked to this one from the same raising element.
     * @pre _nextException != null;
     * @post result != null;
     */
    public AmazeProviderException getNextException()
        {
        // Call hasNextException first; this only returns an existing link.
        assert hasNextException();
        return _nextException;
        }
    
    /**
     * 
     * @param nextException Links another exception with this one.
     * @pre nextException != null;
     * @post hasNextException() == true;
     */
    public void setNextException(AmazeProviderException nextException)
        {
        assert nextException != null;
        // This replaces any existing link. AmazeProvider builds chains by setting the link on the
        // current tail and then moving to the new one.
        this._nextException = nextException;
        assert hasNextException();
        }
    
    /**
     * 
     * @return True if this one is linked to another exception the same
     *            raising element.
     */
    public boolean hasNextException()
        {
        if (this._nextException != null)
            {
            return true;
            }
        else
            {
            return false;
            }
        }
    
    /**
     * String representation of this exception.
     * {@inheritDoc}
     */
    @Override
    public String toString()
        {
        // Renders the whole chain, one line per exception, by recursing through the next links.
        // Example: "The element 'n1' has an error 'No PublicId!'." followed by a newline and the
        // next exception.
        StringBuffer buffer = new StringBuffer();
        
        buffer.append("The element '");
        buffer.append(getIdentifier());
        buffer.append("' has an error '");
        buffer.append(getMessage());
        buffer.append("'.");
        
        if (hasNextException())
            {
            buffer.append("\n");
            buffer.append(getNextException().toString());
            }
        
        return buffer.toString();
        }
    
    /**
     * The identifier of the element causing the exception.
     */
    private String _identifier;
    
    /**
     * Next exception on the element that caused the one set in this instance.
     */
    private AmazeProviderException _nextException = null;
    }
