package be.ac.valtevel.scmbb.snow.data.core.amaze.builder;

import be.ac.valtevel.scmbb.igloo.core.oodbms.Attribute;
import be.ac.valtevel.scmbb.igloo.core.oodbms.DatabaseObject;
import be.ac.valtevel.scmbb.igloo.core.oodbms.DatabaseObjectEditor;
import be.ac.valtevel.scmbb.igloo.core.oodbms.DatabaseObjectSet;
import be.ac.valtevel.scmbb.igloo.core.oodbms.EffectiveClass;
import be.ac.valtevel.scmbb.igloo.core.oodbms.IglooObjectEditor;
import be.ac.valtevel.scmbb.igloo.core.oodbms.IglooObjectSet;
import be.ac.valtevel.scmbb.igloo.core.oodbms.MetaDescription;
import be.ac.valtevel.scmbb.igloo.core.oodbms.Reference;
import be.ac.valtevel.scmbb.igloo.core.oodbms.Seed;
import be.ac.valtevel.scmbb.igloo.core.oodbms.SeedEditor;
import be.ac.valtevel.scmbb.igloo.core.oodbms.ValueSet;
import be.ac.valtevel.scmbb.snow.graph.core.INode;
import be.ac.valtevel.scmbb.snow.util.Map;

import java.util.Iterator;

/**
 * Builds the elements in the igloo based on the read information
 * in the Graph (SNOW package).
 *
 */
public class AmazeBuilderOld 
    {

    /**
     * Protected constructor, for instantiation use 
     * {@link AmazeBuilderOld#newAmazeBuilder(MetaDescription)}
     * @see AmazeBuilderOld#newAmazeBuilder(MetaDescription)
     */
    protected AmazeBuilderOld()
        {
        super();
        }
    
    /**
     * Obtain a new instance of this class.
     * @param metaDescription The {@link MetaDescription} in 
     *            which the instantiations must be created.
     * @see AmazeBuilderOld#init(MetaDescription)
     * @see AmazeBuilderOld
     * @pre metaDescription != null;
     */
    public static AmazeBuilderOld newAmazeBuilder(MetaDescription
                   metaDescription)
        {
        // Instances come only through this factory, so init always runs and the meta description
        // is set before any build call.
        AmazeBuilderOld result = new AmazeBuilderOld();
        
        result.init(metaDescription);
        assert result != null;
        return result;
        }
    
    /**
     * Setup the new instance of this class.
     * Must be called from {@link AmazeBuilderOld#newAmazeBuilder(MetaDescription)}
     * @param metaDescription The {@link MetaDescription} that must be used
     *            for the instances.
     */
    protected void init(MetaDescription metaDescription)
        {
        assert metaDescription != null;
        setMetaDescription(metaDescription);
        assert getMetaDescription() == metaDescription;
        }
    
    /**
     * Build a Gene based on the information present in a Node.
     * @param node The node to build the {@link IglooObjectEditor} with.
     *                 MUST be of type Gene!
     * @return A Gene instantiation.
     * @pre node != null;
     * @pre node.getType().equals("Gene");
     * @post result != null;
     */
    public IglooObjectEditor buildGene(INode node)
        {
        assert node != null;
        // The type is checked only when assertions are enabled. With them off, a node of any type
        // is built as its own type by buildNode.
        assert node.getType().equals("Gene");
        
        IglooObjectEditor result = buildNode(node);
        
        assert result.isReady();
        assert result != null;
        return result;
        }
    
    /**
     * Build a Compound based on the information present in a Node.
     * @param node The node to build the {@link IglooObjectEditor} with.
     *                 MUST be of type Compound!
     * @return A Compound instantiation.
     * @pre node != null;
     * @pre node.getType().equals("Compound");
     * @post result != null;
     */
    public IglooObjectEditor buildCompound(INode node)
        {
        assert node != null;
        // This type check also depends on assertions, as in buildGene.
        assert node.getType().equals("Compound");
        
        IglooObjectEditor result = buildNode(node);
        
        assert result.isReady();
        assert result != null;
        return result;
        }
    
    /**
     * Build an ExternalObject based on the information present in a Node.
     * @param node The node to build the {@link IglooObjectEditor} with.
     *                 MUST be of type ExternalObject!
     * @return A ExternalObject instantiation.
     * @pre node != null;
     * @pre node.getType().equals("ExternalObject");
     * @post result != null;
     */
    public IglooObjectEditor buildExternalObject(INode node)
        {
        assert node != null;
        assert node.getType().equals("ExternalObject");
        
        IglooObjectEditor result = buildNode(node);
        
        assert result.isReady();
        assert result != null;
        return result;
        }
    
    /**
     * Build a {@link DatabaseObject} or a {@link Seed}
     * based on information present in a Node.
     * @param node The node to build the {@link IglooObjectEditor} with.
     * @return A {@link DatabaseObjectEditor} instantiation or a
     *            {@link SeedEditor} instantiation.
     * @pre node != null;
     * @post result != null;
     */
    public IglooObjectEditor buildNode(INode node)
        {
        assert node != null;
        IglooObjectEditor result = null;
        
        MetaDescription md = getMetaDescription();
        // The node's type names the effective class, and every key of the node is resolved against
        // that class.
        EffectiveClass clazz = md.getEffectiveClass(node.getType());
        
        // A node carrying a "dbo" value updates an existing database object. Any other node
        // produces a new seed.
        if (node.containsAttribute("dbo"))
            {
            // The dbo attribute contains a DatabaseObject instantiation
            // The aim is to merge all data in this Database Object
            // to build a DatabaseObjectEditor ready
            // to be stored
            DatabaseObject dbo = (DatabaseObject) node.getValue("dbo");
            DatabaseObjectEditor editor = DatabaseObjectEditor.newDatabaseObjectEditor(dbo);
            
            // Retrieve all attributes
            Iterator iter = node.getKeys().iterator();
            while (iter.hasNext())
                {
                String attributeName = (String) iter.next();
                // "dbo" holds the object itself, and "label" and "type" are the node's own keys, so
                // none is written into the editor.
                if (!attributeName.equals("dbo") &&
                    !attributeName.equals("label") && !attributeName.equals("type"))
                    {
                    // A key that names neither a data attribute nor a reference aborts the whole
                    // build with a RuntimeException, and no editor is returned.
                    if (clazz.hasAttribute(attributeName))
                        {
                        // It's a Data Attribute
                        // Only put the values when they differ.
                        Attribute attribute = clazz.getAttribute(attributeName);
                        ValueSet srcValues = (ValueSet) node.getValue(attributeName);
                        ValueSet dboValues = dbo.getValues(attribute);
                        
                        // Example: if the node and the object hold equal value sets for an
                        // attribute, nothing is put, so the editor carries only changed
                        // attributes.
                        if (!dboValues.equals(srcValues))
                            {
                            editor.put(attribute, srcValues);
                            }
                        }
                    else if (clazz.hasReference(attributeName))
                        {
                        // It's a Reference Attribute
                        
                        Reference reference = clazz.getReference(attributeName);
                        DatabaseObjectSet srcObjects = (DatabaseObjectSet) node.getValue(attributeName);
                        DatabaseObjectSet dboObjects = dbo.getDatabaseObjects(reference);
                        
                        // References follow the same rule: only a differing object set is put.
                        if (!dboObjects.equals(srcObjects))
                            {
                            editor.put(reference, srcObjects);
                            }
                        }
                    else
                        {
                        // No such attribute
                        throw new RuntimeException("No such reference '"
                                + attributeName + "' in '"
                                + clazz.getName() 
                                + "'!");
                        }
                    }
                }
            
            result = editor;
            }
        else
            {
            // A new seed of the node's class. Only "label" and "type" are skipped here, since
            // there is no existing object to carry "dbo".
            SeedEditor editor = SeedEditor.newSeedEditor(clazz);
            
            Iterator iter = node.getKeys().iterator();
            while (iter.hasNext())
                {
                String attributeName = (String) iter.next();
                if (!attributeName.equals("label") && !attributeName.equals("type"))
                    {
                    // Any key that is not a data attribute is taken as a reference, so the class
                    // must define it as one.
                    if (clazz.hasAttribute(attributeName))
                        {
                        // It's a Data Attribute
                        Attribute attribute = clazz.getAttribute(attributeName);
                        ValueSet values = (ValueSet) node.getValue(attributeName);
                        editor.put(attribute, values);
                        }
                    else
                        {
                        // It's a Reference Attribute
                        Reference reference = clazz.getReference(attributeName);
                        IglooObjectSet objects = null;
                        // A reference value is either a set of stored database objects or a node
                        // that this builder built earlier, looked up in the seed map.
                        if (node.getValue(attributeName) instanceof DatabaseObjectSet)
                            {
                            objects = (DatabaseObjectSet) node.getValue(attributeName);
                            }
                        else
                            {
                            // The referenced node must have been built by this builder before this
                            // one, so referenced nodes have to be built first.
                            Seed seed = this.getSeedMap().get(node.getValue(attributeName));
                            
                            this.getSeedMap().remove(seed);
                            objects = seed.asSet();
                            }
                        editor.put(reference, objects);
                        }
                    }
                }
            
            // Recording the seed under this node lets later nodes that reference it resolve it
            // through the seed map.
            this.getSeedMap().put(node, editor.getSeed());
            
            result = editor;
            }
        
        assert result.isReady();
        assert result != null;
        return result;
        }

    /**
     * 
     * @return The seed map.
     * @pre _seedMap != null;
     * @post result != null;
     */
    protected Map<INode, Seed> getSeedMap()
        {
        assert _seedMap != null;
        // One seed map lives for the builder's lifetime and is shared by all build calls. Nodes
        // can therefore only reference seeds built by the same builder.
        return _seedMap;
        }
    
    /**
     * 
     * @param map The map to be used for storing the seeds to.
     * @pre map != null;
     * @post getSeedMap() == map;
     */
    protected void setSeedMap(Map<INode, Seed> map)
        {
        assert map != null;
        _seedMap = map;
        assert getSeedMap() == map;
        }
    
    /**
     * @return The metadescription in which instances are created.
     * @pre _metaDescription != null;
     * @post result != null;
     */
    public MetaDescription getMetaDescription()
        {
        assert _metaDescription != null;
        return _metaDescription;
        }

    /**
     * @param metaDescription The {@link MetaDescription} to be used
     *            for the instances to be built.
     * @pre metaDescription != null;
     * @post getMetaDescription() == metaDescription;
     */
    protected void setMetaDescription(MetaDescription metaDescription)
        {
        assert metaDescription != null;
        _metaDescription = metaDescription;
        assert getMetaDescription() == metaDescription;
        }
    
    /**
     * Contains the stored seed maps.
     */
    private Map<INode, Seed> _seedMap =
        new Map<INode, Seed>();
    
    /**
     * The associated meta description for instances
     *   to be built in.
     */
    MetaDescription _metaDescription = null;
    }
