/*
 * Reads reaction records through a provider and builds a graph in which each reaction node has an
 * arc to a node for every EC number it lists, with labels and object types stored in one shared
 * Data table. execute checks that the output file is absent, opens the provider, runs convert,
 * closes the provider and only then saves the graph. convert tallies each record as good or as an
 * error code in a statistics step and displays the totals when done.
 */
package be.ac.valtevel.scmbb.snow.data.core;

import be.ac.valtevel.scmbb.snow.data.core.kegg.provider.KeggLigandReactionRecord;
import be.ac.valtevel.scmbb.snow.data.core.kegg.provider.KeggReactionDataProvider;
import be.ac.valtevel.scmbb.snow.graph.core.Data;
import be.ac.valtevel.scmbb.snow.graph.core.Graph;
import be.ac.valtevel.scmbb.snow.graph.core.GraphDataLinker;
import be.ac.valtevel.scmbb.snow.graph.core.Node;
import be.ac.valtevel.scmbb.snow.util.DataException;
import be.ac.valtevel.scmbb.snow.util.reporting.StatisticsCollector;
import be.ac.valtevel.scmbb.snow.util.reporting.Step;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.tools.ant.BuildException;

public class Kegg2ReactionECGraph extends KeggLigandReaction2Biopax {

    /**
     * Runs Kegg2ReactionECGraph.
     * 
     * @see be.ac.valtevel.scmbb.snow.data.core.KeggLigandReaction2Biopax#execute()
     */
    @Override
    public void execute() throws BuildException {

        LOGGER.info( "Starting export of Kegg Ligand reactions and EC into a GraphDataLinker" );

        final String outputFileName = getOutputFileName();
        final File outputFile = new File( outputFileName );
        // Existing output is never overwritten, and the check runs before any input is read.
        if(  outputFile.exists() ){

            throw new BuildException( "The given file already exists!" );
        }

        LOGGER.log( Level.INFO, "Collecting Kegg files" );

        final String ligandVersion = getLigandVersion();
        
        final String reactionFilePath = getReactionFileName();
        final File reactionFile = new File( reactionFilePath );

        try{

            // 
            // Data loading
            // 
            final KeggReactionDataProvider reactionDataProvider = KeggReactionDataProvider.newKeggReactionDataProvider( reactionFile, ligandVersion );
        
            // Declared outside the inner try so that the graph stays in scope after the finally
            // block, which lets saving run only once the provider is closed.
            final GraphDataLinker graphDataLinker;
            try{

                // 
                // Conversion
                // 
                graphDataLinker = convert( reactionDataProvider );
            }

            // 
            // Finalization
            //
            finally{

                // Closes the provider whether convert returns or throws; an IOException from
                // loading, closing or saving is rethrown as a BuildException.
                reactionDataProvider.close();
            }
        
            // Saving graph
            graphDataLinker.save( outputFileName );
        }

        catch( IOException ioException ){

            throw new BuildException( ioException );
        }

        LOGGER.info( "Export successful: result file '" + outputFile.getAbsolutePath() + "' has been generated." );
    }

    /**
     * A DataException raised while handling a record is counted under its error code and logged,
     * and the loop goes on with the next record. Nodes and annotations the record already added
     * before the exception stay in the graph.
     */
    protected GraphDataLinker convert( final KeggReactionDataProvider reactionDataProvider ){

        assert reactionDataProvider != null;

        final StatisticsCollector statisticsCollector = StatisticsCollector.newStatisticsCollector();
        // The step declares the "good" and "error" counter groups and must be current before any
        // incrCounter call.
        final Step step = Step.newStep( "Kegg2ReactionECGraph", 1, new String[]{ "good", "error" }, "Kegg2ReactionECGraph conversion statistics" );
        statisticsCollector.addStep( step );
        statisticsCollector.setCurrentStep( step );

		// 
		// Initialize the intermediate graph
		// 
        final Graph graph = Graph.newGraph( "Kegg2ReactionECGraph" );

		// 
		// Initialize the data
		// 
        final Data data = Data.newData( "Kegg" );

		// 
        // Graph initialization: add data and root
        // 
        final GraphDataLinker result = GraphDataLinker.newGraphDataLinker( graph );
        result.addData( data );
        
        while( reactionDataProvider.hasNext() ){

            try{

                // Get reaction
                final KeggLigandReactionRecord record = (KeggLigandReactionRecord)reactionDataProvider.next();

                // Get reaction ID
                final String id = record.getEntry();

                // Data initialization
                data.put( id, "Label", id );
                data.put( id, "ObjectType", "Reaction" );
                // The reaction node uses the entry ID, the same key under which its annotations
                // were stored.
                final Node reactionNode = graph.addNode( id );

                // Do we have enzyme(s) ?
                if( record.hasEnzyme() ){

                    // For each available EC we will create or use a node in order to link the reaction to its EC(s)
                    final String[] enzymes = record.getEnzyme();
                
                    for( int i = 0; i < enzymes.length; i++ ){

                        // Get current available EC
                        final String ec = enzymes[ i ];
                        // An EC number listed by several reactions gets a single node, created and
                        // annotated the first time it appears; later reactions reuse that node.
                        Node ecNode = null;

                        // Do we already have this EC in the graph ?
                        if( graph.hasNode( ec ) ){

                            ecNode = graph.getNode( ec );
                        }

						// Create new node
                        else{

                            ecNode = graph.addNode( ec );
                            data.put( ec, "Label", ec );
                            data.put( ec, "ObjectType", "ECNumber" );
                        }

                        final String arcId = id + "-" + ec;
                        graph.addArc( arcId, reactionNode, ecNode );
                    }
                }

                // A record counts as good only after all of its EC arcs have been added.
                statisticsCollector.incrCounter( "good", "ok" );
            }

            catch( DataException dataException ){

                statisticsCollector.incrCounter( "error", dataException.getErrorCode() );
                statisticsCollector.addErrorLine( new KeggErrorReportEntry( dataException, "Reaction" ) );
            }
        }
        
        // Statistics are shown before returning, so they appear before execute saves the file.
        statisticsCollector.display();
        
        assert result != null;
        return result;
    }

    private final static Logger LOGGER = Logger.getLogger( Kegg2ReactionECGraph.class.getName() );
}
