package be.ac.valtevel.scmbb.snow.data.core;

import be.ac.valtevel.scmbb.snow.data.core.kegg.provider.KeggCompoundDataProvider;
import be.ac.valtevel.scmbb.snow.data.core.kegg.provider.KeggIndexedCompoundDataProvider;
import be.ac.valtevel.scmbb.snow.data.core.kegg.provider.KeggIndexedReactionDataProvider;
import be.ac.valtevel.scmbb.snow.data.core.kegg.provider.KeggLigandCompoundRecord;
import be.ac.valtevel.scmbb.snow.data.core.kegg.provider.KeggLigandReactionRecord;
import be.ac.valtevel.scmbb.snow.data.core.kegg.provider.KeggReactionDataProvider;
import be.ac.valtevel.scmbb.snow.data.core.kegg.provider.KeggRecord;
import be.ac.valtevel.scmbb.snow.graph.core.Data;
import be.ac.valtevel.scmbb.snow.graph.core.Graph;
import be.ac.valtevel.scmbb.snow.graph.core.GraphDataLinker;
import be.ac.valtevel.scmbb.snow.graph.core.Node;
import be.ac.valtevel.scmbb.snow.util.DataException;
import be.ac.valtevel.scmbb.snow.util.reporting.StatisticsCollector;
import be.ac.valtevel.scmbb.snow.util.reporting.Step;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.tools.ant.BuildException;

/**
 * Builds a compound/reaction graph from KEGG Ligand data. Educts point to their reaction, the
 * reaction points to its products, and every arc carries a "Stoichiometry" annotation. Optionally,
 * each reaction also gets a reverse node whose arcs run the other way.
 */
public class Kegg2ReactionGraph extends KeggLigandReaction2Biopax {

    /**
     * Tells whether we should build reverse reactions.
     * 
     * The value is taken initially to false.
     *
     * @return <code>true</code> if the process should try to build reactions in both direction.
     * 
     * @precondition _buildReverseReactions != null
     * 
     */
    protected Boolean isBuildReverseReactions(){

        // The field starts as false, and the setter stores only TRUE or FALSE.
        if( _buildReverseReactions == null ){

            throw new BuildException( "'buildReverseReactions' parameter missing!" );
        }
        return _buildReverseReactions;
    }

    /**
     * The getter override is needed because now we have two logical types (boolean and Boolean).
     * 
     * @return the String representation of the option value
     */
    public String getBuildReverseReactions(){

        return isBuildReverseReactions().toString();
    }

    /**
     * Allow the user to tell the process whether we should build reverse reactions.
     * 
     * The value is taken initially to false.
     * 
     * Allowed values are:
     *  <ul>
     *      <li>true</li>
     *      <li>false</li>
     *  </ul>
     * 
     * @param buildReverseReactions
     *            The string representation of the boolean value, so "<code>true</code>" or "<code>false</code>".
     * 
     * @postcondition getBuildReverseReactions().toString().equalsIgnoreCase( buildReverseReactions ) == true
     * 
     */
    public void setBuildReverseReactions( final String buildReverseReactions ){

        // Only "true" or "false" are accepted, compared without case. Any other value fails the
        // build.
        if( buildReverseReactions != null
        &&  !buildReverseReactions.equalsIgnoreCase( Boolean.TRUE.toString() )
        &&  !buildReverseReactions.equalsIgnoreCase( Boolean.FALSE.toString() ) ){

            throw new BuildException( "'commit' parameter must be either " + Boolean.TRUE + " or " + Boolean.FALSE + "!" );
        }
        else{

            // "TRUE" and "True" therefore also enable reverse reactions.
            _buildReverseReactions = ( buildReverseReactions.equalsIgnoreCase( Boolean.TRUE.toString() ) ? Boolean.TRUE : Boolean.FALSE );
        }
        assert getBuildReverseReactions().toString().equalsIgnoreCase( buildReverseReactions );
    }

    /**
     * Runs Kegg2ReactionGraph.
     * 
     * @see be.ac.valtevel.scmbb.snow.data.core.KeggLigandReaction2Biopax#execute()
     */
    @Override
    public void execute() throws BuildException {

        LOGGER.info( "Starting export of Kegg Ligand reactions into a GraphDataLinker" );

        final String outputFileName = getOutputFileName();
        final File outputFile = new File( outputFileName );
        if(  outputFile.exists() ){

            throw new BuildException( "The given file already exists!" );
        }

        LOGGER.log( Level.INFO, "Collecting Kegg files" );
        
        final String compoundFilePath = getCompoundFileName();
        final File compoundFile = new File( compoundFilePath );

        final String ligandVersion = getLigandVersion();

        final String reactionFilePath = getReactionFileName();
        final File reactionFile = new File( reactionFilePath );

        // Read before any file is opened, so a bad option fails before the indexing work starts.
        final boolean buildReverseReactions = isBuildReverseReactions();

        try{

            // 
            // Data loading
            // 
            LOGGER.log( Level.INFO, "Indexing and validating compound data" );
            // The indexed providers expose their records as a map keyed by entry id. convert
            // relies on that map for hasRecord/getRecord lookups and for iteration.
            final KeggCompoundDataProvider compoundDataProvider = KeggCompoundDataProvider.newKeggCompoundDataProvider( compoundFile, ligandVersion );
            KeggReactionDataProvider reactionDataProvider = null;
            final StatisticsCollector statisticsCollector;
            final GraphDataLinker graphDataLinker;
            try{

                final KeggIndexedCompoundDataProvider indexedCompoundDataProvider = KeggIndexedCompoundDataProvider.newKeggIndexedCompoundDataProvider( compoundDataProvider );

                reactionDataProvider = KeggReactionDataProvider.newKeggReactionDataProvider( reactionFile, ligandVersion );
                final KeggIndexedReactionDataProvider indexedReactionDataProvider = KeggIndexedReactionDataProvider.newKeggIndexedReactionDataProvider( reactionDataProvider );

                statisticsCollector = StatisticsCollector.newStatisticsCollector();
                // Provider statistics are added as steps before the conversion step, so the collector
                // lists them first.
                computeProvidersStatistics( statisticsCollector, indexedReactionDataProvider, indexedCompoundDataProvider );

                // 
                // Conversion
                // 
                graphDataLinker = convert( statisticsCollector, indexedReactionDataProvider, indexedCompoundDataProvider, buildReverseReactions );
            }

            // 
            // Finalization
            //
            finally{

                try{

                    compoundDataProvider.close();
                }
                finally{

                    if( reactionDataProvider != null ){

                        reactionDataProvider.close();
                    }
                }
            }
        
            // Saving graph
            graphDataLinker.save( outputFileName );
            // Statistics are displayed only after a successful save. An IOException from saving
            // skips the display.
            statisticsCollector.display();
        }

        catch( IOException ioException ){

            throw new BuildException( ioException );
        }

        LOGGER.info( "Export successful: result file '" + outputFile.getAbsolutePath() + "' has been generated." );
    }

    
    /**
     * Converts every indexed reaction. Compound nodes are shared across reactions and created on
     * first use, even when no compound record exists. A missing compound is reported as an error,
     * and its reaction is then not counted as good, although it is still fully built.
     */
    protected GraphDataLinker convert( final StatisticsCollector statisticsCollector, final KeggIndexedReactionDataProvider reactionDataProvider, final KeggIndexedCompoundDataProvider compoundDataProvider, final boolean buildReverseReactions ){

        assert statisticsCollector != null;
        assert reactionDataProvider != null;
        assert compoundDataProvider != null;

        final Step conversionStep = Step.newStep( "Kegg2ReactionGraph", 1, new String[]{ "good", "error" }, "Kegg2ReactionGraph conversion statistics" );
        statisticsCollector.addStep( conversionStep );
        statisticsCollector.setCurrentStep( conversionStep );

		// 
		// Initialize the intermediate graph
		// 
        final Graph graph = Graph.newGraph( "Kegg2ReactionGraph" );

		// 
		// Initialize the data
		// 
        final Data data = Data.newData( "Kegg" );

		// 
        // Graph initialization: add data and root
        // 
        final GraphDataLinker result = GraphDataLinker.newGraphDataLinker( graph );
        result.addData( data );
        
        for( Map.Entry<String,KeggRecord> entry : reactionDataProvider.getRecordMap().entrySet() ){

            // Set when a participant lacks compound data. It only withholds the "good" count for
            // this reaction.
            boolean error = false;

            // Reaction ID
            final String reactionId = entry.getKey();

            // Reaction
            final KeggLigandReactionRecord reactionRecord = (KeggLigandReactionRecord)entry.getValue();

            // Build direct reaction
            final Node directReactionNode = graph.addNode( reactionId );

            // Build direct reaction data
            buildReactionData( reactionRecord, data, ( buildReverseReactions ? true : null ) );

            Node reverseReactionNode = null;
            if( buildReverseReactions ){

                // The reverse node id is the reaction id plus REVERSE_REACTION_SUFFIX, e.g.
                // "R00001" becomes "R00001'". Passing false makes buildReactionData write its
                // annotations under that same suffixed id.
                reverseReactionNode = graph.addNode( reactionId + REVERSE_REACTION_SUFFIX );
                buildReactionData( reactionRecord, data, false );
            }

            // 
            // Get educts
            // 
            final String[] educts = reactionRecord.getEquationLeftParticipants();

            // Educts stoichiometries
            final int[] eductsStoichiometries = reactionRecord.getEquationLeftParticipantsStoichiometry();

            // Educts and their stoichiometries are read in parallel by index. The stoichiometry
            // array needs an entry for every educt.
            final int eductCount = educts.length;

            // Handle each compound
            for( int i = 0; i < eductCount; i++ ){

                // Get compound ID
                String compoundId = educts[ i ];

                // Get compound stoichiometry
                Integer stoichiometry = eductsStoichiometries[ i ];

                // 
                // Direct reaction
                // 
                
                // Handle compound
                Node compoundNode = null;
                // A compound already in the graph, from any earlier reaction or side, is reused
                // without another lookup. A missing compound is therefore reported only for the
                // first reaction that mentions it.
                if( !graph.hasNode( compoundId ) ){

                    // Create node: we have to create it even if there is no compound data in order to link it to the reaction
                    compoundNode = graph.addNode( compoundId );

                    // Try to add compound
                    if( compoundDataProvider.hasRecord( compoundId ) ){

                        // Get compound record
                        final KeggLigandCompoundRecord compoundRecord = compoundDataProvider.getRecord( compoundId );

                        // Add compound data
                        buildCompoundData( compoundRecord, data );
                    }
                    else{
                        
                        final DataException dataException
                            = DataException.newDataException(
                                reactionDataProvider.getFile()
                                , reactionRecord.getRecordNumber()
                                , reactionRecord.getRecordLineNumber()
                                , "Missing compound data '" + compoundId + "' as educt in reaction '" + reactionId + "'"
                                , "Missing compound data" );

                        statisticsCollector.incrCounter( "error", dataException.getErrorCode() );
                        statisticsCollector.addErrorLine( new KeggErrorReportEntry( dataException, "Reaction" ) );
                        error = true;
                    }
                }

                // Get compound node
                else{

                    compoundNode = graph.getNode( compoundId );
                }

                // Link compound with the reaction using a directed edge
                final String arcId = compoundId + "->" + reactionId;
                // Educt arcs point into the reaction, e.g. "C00001->R00001". If the same compound
                // is listed again on the left, the existing arc is kept and its stoichiometry goes
                // up by one; it is not increased by the repeated coefficient.
                if( !graph.hasArc( arcId ) ){

                    graph.addArc( arcId, compoundNode, directReactionNode );
                    data.put( arcId, "Stoichiometry", stoichiometry );
                }

                // Update stoichiometry by incrementing the previous one
                else{

                    stoichiometry = (Integer)data.getAnnotation( arcId, "Stoichiometry" ) + 1;
                    data.replace( arcId, "Stoichiometry", stoichiometry );
                }

                // 
                // Reverse reaction: use the already stored equivalent direct information to infer the reverse one
                // 
                if( buildReverseReactions ){

                    assert reverseReactionNode != null;

                    // Link compound with the reaction using a directed edge
                    final String reverseArcId = reactionId + REVERSE_REACTION_SUFFIX + "->" + compoundId;
                    if( !graph.hasArc( reverseArcId ) ){

                        graph.addArc( reverseArcId, reverseReactionNode, compoundNode );
                        data.put( reverseArcId, "Stoichiometry", stoichiometry );
                    }

                    // Update stoichiometry by incrementing the previous one
                    else{

                        stoichiometry = (Integer)data.getAnnotation( reverseArcId, "Stoichiometry" ) + 1;
                        data.replace( reverseArcId, "Stoichiometry", stoichiometry );
                    }
                }
            }

            // 
            // Get products
            // 
            final String[] products = reactionRecord.getEquationRightParticipants();

            // Products stoichiometries
            final int[] productsStoichiometries = reactionRecord.getEquationRightParticipantsStoichiometry();

            final int productCount = products.length;

            // Handle each compound
            for( int i = 0; i < productCount; i++ ){

                // Get compound ID
                String compoundId = products[ i ];

                // Get compound stoichiometry
                Integer stoichiometry = productsStoichiometries[ i ];

                // 
                // Direct reaction
                // 
                
                // Handle compound
                Node compoundNode = null;
                // Same lookup and reporting rules as for educts. A compound seen earlier as an
                // educt is reused here.
                if( !graph.hasNode( compoundId ) ){

                    // Create node: we have to create it even if there is no compound data in order to link it to the reaction
                    compoundNode = graph.addNode( compoundId );

                    // Try to add compound
                    if( compoundDataProvider.hasRecord( compoundId ) ){

                        // Get compound record
                        final KeggLigandCompoundRecord compoundRecord = compoundDataProvider.getRecord( compoundId );

                        // Add compound data
                        buildCompoundData( compoundRecord, data );
                    }
                    else{
                        
                        final DataException dataException
                            = DataException.newDataException(
                                reactionDataProvider.getFile()
                                , reactionRecord.getRecordNumber()
                                , reactionRecord.getRecordLineNumber()
                                , "Missing compound data '" + compoundId + "' as product in reaction '" + reactionId + "'"
                                , "Missing compound data" );

                        statisticsCollector.incrCounter( "error", dataException.getErrorCode() );
                        statisticsCollector.addErrorLine( new KeggErrorReportEntry( dataException, "Reaction" ) );
                        error = true;
                    }
                }

                // Get compound node
                else{

                    compoundNode = graph.getNode( compoundId );
                }

                // Link compound with the reaction using a directed edge
                final String arcId = reactionId + "->" + compoundId;
                if( !graph.hasArc( arcId ) ){

                    graph.addArc( arcId, directReactionNode, compoundNode );
                    data.put( arcId, "Stoichiometry", stoichiometry );
                }

                // Update stoichiometry by incrementing the previous one
                else{

                    stoichiometry = (Integer)data.getAnnotation( arcId, "Stoichiometry" ) + 1;
                    data.replace( arcId, "Stoichiometry", stoichiometry );
                }

                // 
                // Reverse reaction: use the already stored equivalent direct information to infer the reverse one
                // 
                if( buildReverseReactions ){

                    assert reverseReactionNode != null;

                    // Link compound with the reaction using a directed edge
                    final String reverseArcId = compoundId + "->" + reactionId + REVERSE_REACTION_SUFFIX;
                    if( !graph.hasArc( reverseArcId ) ){

                        graph.addArc( reverseArcId, compoundNode, reverseReactionNode );
                        data.put( reverseArcId, "Stoichiometry", stoichiometry );
                    }

                    // Update stoichiometry by incrementing the previous one
                    else{

                        stoichiometry = (Integer)data.getAnnotation( reverseArcId, "Stoichiometry" ) + 1;
                        data.replace( reverseArcId, "Stoichiometry", stoichiometry );
                    }
                }
            }

            // One count per reaction, however many compounds were missing.
            if( !error ){

                statisticsCollector.incrCounter( "good", "ok" );
            }
        }
        
        assert result != null;
        return result;
    }

    /**
     * Writes a reaction's annotations. With null, the plain id is used and no "Direction" is
     * written. With true, the plain id gets "Direct". With false, the suffixed id gets "Reverse",
     * its own suffixed Label and its own copy of the EC list.
     */
    protected void buildReactionData( final KeggLigandReactionRecord record, final Data data, final Boolean direction ){

        assert record != null;
        assert data != null;

        // Get reaction ID
        String id = record.getEntry();

        // Direction
        if( direction != null ){

            if( direction ){

                data.put( id, "Direction", "Direct" );
            }

            // Reverse reaction: add a suffix to the ID to indicate this
            else{

                id = id + REVERSE_REACTION_SUFFIX;
                data.put( id, "Direction", "Reverse" );
            }
        }

        // Data initialization
        data.put( id, "Label", id );
        data.put( id, "ObjectType", "Reaction" );

        // Do we have enzyme(s) ?
        if( record.hasEnzyme() ){

            final String[] enzymes = record.getEnzyme();
            // Stored as a fixed-size list view over the record's enzyme array.
            data.put( id, "EC", Arrays.asList( enzymes ) );
        }
    }

    /**
     * Writes a compound's annotations under the record's entry id.
     */
    protected void buildCompoundData( final KeggLigandCompoundRecord record, final Data data ){

        assert record != null;
        assert data != null;

        // Get compound ID
        final String id = record.getEntry();

        // Data initialization
        data.put( id, "ObjectType", "Compound" );

        // Do we have at least one name ?
        final String[] names = record.getName();
        // Label is set only when there is at least one name. "Names" is always stored, possibly as
        // an empty list.
        if( names.length > 0 ){

            // The first name is used as node's label
            data.put( id, "Label", names[ 0 ] );
        }

        // Store all compound's names
        data.put( id, "Names", Arrays.asList( names ) );

        // Do we have formula ?
        if( record.hasFormula() ){

            data.put( id, "Formula", record.getFormula() );
        }
    }

    /**
     * Adds two steps, compounds first and then reactions. Every record in an index counts as good,
     * and each error in the provider's DataException chain is counted by error code and reported.
     */
    protected void computeProvidersStatistics( final StatisticsCollector statisticsCollector, final KeggIndexedReactionDataProvider reactionDataProvider, final KeggIndexedCompoundDataProvider compoundDataProvider ){

        assert statisticsCollector != null;
        assert reactionDataProvider != null;
        assert compoundDataProvider != null;

        // Compute compound provider statistics
        final Step compoundStep = Step.newStep( "KeggCompoundDataProvider", 1, new String[]{ "good", "error" }, "KeggCompoundDataProvider statistics" );
        statisticsCollector.addStep( compoundStep );
        statisticsCollector.setCurrentStep( compoundStep );
        // The good count is the number of indexed records, not the number of records read from the
        // file.
        int compoundCount = compoundDataProvider.getRecordMap().size();
        for( int i = 0; i < compoundCount; i++ ){

            statisticsCollector.incrCounter( "good", "ok" );
        }
        if( compoundDataProvider.hasError() ){

            // Get first error
            DataException e = compoundDataProvider.getError();
            // Errors are linked through getNextException. The walk ends at the first exception
            // without a successor.
            while( e != null ){

                // Get current error code
                final String errorCode = e.getErrorCode();

                // Add error to the current statistics collector step
                statisticsCollector.incrCounter( "error", errorCode );

                // Add error to report
                statisticsCollector.addErrorLine( new KeggErrorReportEntry( e, "Compound" ) );

                // Use next exception as current one
                if( e.hasNextException() ){

                    e = e.getNextException();
                }
                else{

                    e = null;
                }
            }
        }

        // Compute reaction provider statistics
        final Step reactionStep = Step.newStep( "KeggReactionDataProvider", 1, new String[]{ "good", "error" }, "KeggReactionDataProvider statistics" );
        statisticsCollector.addStep( reactionStep );
        statisticsCollector.setCurrentStep( reactionStep );
        int reactionCount = reactionDataProvider.getRecordMap().size();
        for( int i = 0; i < reactionCount; i++ ){

            statisticsCollector.incrCounter( "good", "ok" );
        }
        if( reactionDataProvider.hasError() ){

            // Get first error
            DataException e = reactionDataProvider.getError();
            while( e != null ){

                // Get current error code
                final String errorCode = e.getErrorCode();

                // Add error to the current statistics collector step
                statisticsCollector.incrCounter( "error", errorCode );

                // Add error to report
                statisticsCollector.addErrorLine( new KeggErrorReportEntry( e, "Reaction" ) );

                // Use next exception as current one
                if( e.hasNextException() ){

                    e = e.getNextException();
                }
                else{

                    e = null;
                }
            }

            return;
        }
    }

    private final static Logger LOGGER = Logger.getLogger( Kegg2ReactionGraph.class.getName() );

    private final static String REVERSE_REACTION_SUFFIX = "'";

    private Boolean _buildReverseReactions = false;
}
