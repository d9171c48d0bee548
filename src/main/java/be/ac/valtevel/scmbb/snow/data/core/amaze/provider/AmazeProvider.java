package be.ac.valtevel.scmbb.snow.data.core.amaze.provider;

import be.ac.valtevel.scmbb.snow.graph.core.Data;
import be.ac.valtevel.scmbb.snow.graph.core.Graph;
import be.ac.valtevel.scmbb.snow.graph.core.GraphDataLinker;
import be.ac.valtevel.scmbb.snow.graph.core.Node;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.logging.Logger;

/**
 * Handles the provision of the aMAZE data. This class does not persist
 * the data elsewhere. It relies on the SNOW {@link GraphDataLinker} to
 * provide the data and records the nodes that miss mandatory annotations.
 *
 */
public class AmazeProvider 
    {

    /**
     * Creates a new instance. Making use of a SNOW {@link GraphDataLinker}
     * loaded with a GraphML file.
     * @param graphDataLinker The {@link GraphDataLinker} to use.
     * @see AmazeProvider#init(GraphDataLinker)
     * @pre graphDataLinker != null;
     * @post result != null;
     */
    public static AmazeProvider newAmazeProvider(GraphDataLinker graphDataLinker)
        {
        assert graphDataLinker != null;
        AmazeProvider result = new AmazeProvider();
        
        result.init(graphDataLinker);
        assert result != null;
        return result;
        }
    
    /**
     * Creates a new instance. It loads in the given fileName via
     * {@link GraphDataLinker}
     * @param fileName The path to load with the {@link GraphDataLinker}.
     * @see AmazeProvider#init(String)
     * @pre fileName != null;
     * @post result != null;
     */
    public static AmazeProvider newAmazeProvider(String fileName)
        {
        assert fileName != null;
        AmazeProvider result = new AmazeProvider();
        
        // The file is loaded through GraphDataLinker inside init, so all node checks run at
        // construction.
        result.init(fileName);
        assert result != null;
        return result;
        }
    
    /**
     * Protected constructor, for instantiation use 
     * {@link AmazeProvider#newAmazeProvider(GraphDataLinker)}
     * @see AmazeProvider#newAmazeProvider(GraphDataLinker)
     */
    protected AmazeProvider()
        {
        super();
        }

    /**
     * Setup the new instance of this class.
     * Must be called from {@link AmazeProvider#newAmazeProvider(String)}
     * @param fileName The path to load with the {@link GraphDataLinker}.
     * @pre fileName != null;
     * @post getFilePath() == fileName;
     */
    protected void init(String fileName)
        {
        assert fileName != null;
        // The path is set before loading. Instances made from a GraphDataLinker never set it, and
        // getFilePath then fails its assertion.
        setFilePath(fileName);
        
        AmazeProvider.LOGGER.info("Providing the graph containing the aMAZE data.");
        
        // Setup GraphDataLinker and validate
        init(GraphDataLinker.newGraphDataLinker(fileName));
        assert getFilePath() == fileName;
        }
    
    /**
     * Setup the new instance of this class.
     * Must be called from {@link AmazeProvider#newAmazeProvider(GraphDataLinker)}
     * @param graphDataLinker The {@link GraphDataLinker} to use,
     *            containing a loaded GraphML document.
     * @pre graphDataLinker != null;
     * @post getGraphDataLinker() == graphDataLinker;
     */
    protected void init(GraphDataLinker graphDataLinker)
        {
        assert graphDataLinker != null;
        
        Graph graph = graphDataLinker.getGraph();
        LinkedHashMap<String, AmazeProviderException> errorsMap = getErrorsMap();
        
        // Without "Igloo" data no node is checked. A single error keyed by the graph identifier is
        // recorded instead.
        if (graphDataLinker.hasDataById("Igloo"))
            {
            Data iglooData = graphDataLinker.getDataById("Igloo");
            Iterator iterNodes = graph.getNodes().iterator();
            // Check all nodes for required Annotations
            while (iterNodes.hasNext())
                {
                Node node = (Node) iterNodes.next();
                String nodeId = node.getIdentifier();
                AmazeProviderException currentException = null;
                
                // Each node is checked against every mandatory attribute, and a missing one does
                // not stop checking the rest.
                for (int i = 0; i < AmazeProvider.MANDATORY_ATTRIBUTES.length; i++)
                    {
                    String attribute = AmazeProvider.MANDATORY_ATTRIBUTES[i];
                    if (!iglooData.hasAnnotation(nodeId, attribute))
                        {
                        AmazeProviderException exception =
                            AmazeProviderException.newAmazeProviderException(
                                nodeId,
                                "No " + attribute + "!");
                        // The first missing attribute becomes the map entry and later ones are
                        // chained behind it. Example: a node lacking "PublicId" and "Owner.Label"
                        // maps to "No PublicId!", followed by "No Owner.Label!".
                        if (currentException == null)
                            {
                            currentException = exception;
                            // Keyed by node identifier, so a repeated identifier replaces the
                            // earlier chain.
                            errorsMap.put(nodeId, currentException);
                            }
                        else
                            {
                            currentException.setNextException(exception);
                            currentException = exception;
                            }
                        }
                    }
                }
            }
        else
            {
            String graphId = graph.getIdentifier();
            errorsMap.put(graphId, 
                    AmazeProviderException.newAmazeProviderException(
                            graphId,
                                "No Igloo Data!"));
            }
        
        // Errors are recorded, never thrown, so the provider is set up even for invalid data.
        // Callers should check hasErrors.
        this.setGraphDataLinker(graphDataLinker);
        assert getGraphDataLinker() == graphDataLinker;
        }
    
    /**
     * 
     * @return The filePath loaded with {@link GraphDataLinker}.
     * @pre _filePath != null;
     * @post result != null;
     */
    protected String getFilePath()
        {
        assert _filePath != null;
        return _filePath;
        }

    /**
     * 
     * @param filePath The path to load in {@link GraphDataLinker}.
     * @pre filePath != null;
     * @post getFilePath() == filePath;
     */
    protected void setFilePath(String filePath)
        {
        assert filePath != null;
        this._filePath = filePath;
        assert getFilePath() == filePath;
        }

    /**
     * 
     * @return The actual {@link GraphDataLinker}. Loaded with a GraphML.
     * @pre _graphDataLinker != null;
     * @post result != null;
     */
    public GraphDataLinker getGraphDataLinker()
        {
        assert _graphDataLinker != null;
        return _graphDataLinker;
        }

    /**
     * 
     * @param graphDataLinker The {@link GraphDataLinker} to use.
     * @pre graphDataLinker != null;
     * @post getGraphDataLinker() == graphDataLinker;
     */
    protected void setGraphDataLinker(GraphDataLinker graphDataLinker)
        {
        assert graphDataLinker != null;
        this._graphDataLinker = graphDataLinker;
        assert getGraphDataLinker() == graphDataLinker;
        }

    /**
     * 
     * @return A {@link LinkedHashMap} filled with
     *            encountered errors.
     *            (Keys are the IDs of the nodes.)
     * @pre _errorsMap != null;
     * @post result != null;
     * @see LinkedHashMap
     */
    protected LinkedHashMap<String, AmazeProviderException> getErrorsMap()
        {
        assert _errorsMap != null;
        return _errorsMap;
        }
    
    /**
     * Returns an immutable collection of all encountered errors.
     * @return An immutable collection of all encountered errors.
     * @post result != null;
     */
    public Collection<AmazeProviderException> getErrors()
        {
        // The view is backed by the map and keeps insertion order. Only the head of each node's
        // chain is listed; the rest are reached through getNextException.
        Collection<AmazeProviderException> result =
            Collections.unmodifiableCollection(this.getErrorsMap().values());
        
        assert result != null;
        return result;
        }
    
    /**
     * Returns an immutable collection of all encountered exceptions.
     * @return An immutable collection of all encountered exceptions.
     * @post result != null;
     */
    public Collection<AmazeProviderException> getProviderExceptions()
        {
        Collection<AmazeProviderException> result =
            Collections.unmodifiableCollection(this.getErrorsMap().values());
        
        assert result != null;
        return result;
        }
    
    /**
     * Returns true in case there are errors/exceptions.
     * @return true in case of errors/exceptions, false otherwise.
     */
    public boolean hasErrors()
        {
        // True if any node, or the graph itself, had an error recorded.
        return !this.getErrorsMap().isEmpty();
        }
    
    /**
     * Stores the errors that occured during the processing.
     * Keys are the IDs of the nodes.
     */
    private LinkedHashMap<String, AmazeProviderException>
        _errorsMap =
                new LinkedHashMap<String, AmazeProviderException>();
    
    /**
     * The logger to output information to.
     */
    public static final Logger LOGGER = Logger.getLogger(AmazeProvider.class.getName());
    
    /**
     * "Owner" + "." + "Label" gives the mandatory annotation name "Owner.Label".
     */
    private static final String REFERENCE_DELIMITER = ".";
    
    /**
     * The Label of a node gets a special treatment.
     * Therefore it inclusion in the list is not required.
     */
    private static final String[] MANDATORY_ATTRIBUTES = { "PublicId", "ObjectType", "Owner" + REFERENCE_DELIMITER + "Label" };
    
    /**
     * The {@link GraphDataLinker} that is used. It is loaded with a GraphML file.
     */
    private GraphDataLinker _graphDataLinker;
    
    /**
     * The actual path loaded into {@link GraphDataLinker}.
     */
    private String _filePath;
    }
