package be.ac.valtevel.scmbb.snow.data.core.ecogene.provider;

public class EcoGeneDataProviderTest
    extends junit.framework.TestCase
{
    public void testRead()
        throws java.lang.Exception
    {
        java.io.File tempFile = createValidFile();
        EcoGeneDataProvider provider = EcoGeneDataProvider.newEcoGeneDataProvider( tempFile );
        int i = 0;
        be.ac.valtevel.scmbb.snow.graph.core.IGraph graph = null;
        be.ac.valtevel.scmbb.snow.graph.core.INode node = null;
        while ( provider.hasNext() )
        {
            provider.next();
            graph = provider.getGraph();
            assertEquals( 1, graph.getNodes().size() );
            node = graph.getNodes().iterator().next();
            assertEquals( 19, node.getKeys().size() );
            for ( int j = 0; j < EcoGeneDataProvider.FIELD_NAMES.length; j++ )
            {
                assertTrue( node.containsAttribute( EcoGeneDataProvider.FIELD_NAMES[ j ] ) );
            }
            i++;
        }
        tempFile.delete();
    }

    public void testCheckFields()
        throws java.lang.Exception
    {
        java.io.File tempFile = createInvalidFile();
        EcoGeneDataProvider provider = EcoGeneDataProvider.newEcoGeneDataProvider( tempFile );
        assertTrue( provider.hasNext() );
        int i = 1;
        try
        {
            provider.next();
            fail( "A DataException should have be raised!" );
        }
        catch ( be.ac.valtevel.scmbb.snow.util.DataException excp )
        {
            int[] fieldsNumber = { EcoGeneDataProvider.EG_FIELD,
                                   EcoGeneDataProvider.SP_FIELD,
                                   EcoGeneDataProvider.WISC_FIELD,
                                   EcoGeneDataProvider.CG_FIELD,
                                   EcoGeneDataProvider.GI_FIELD,
                                   EcoGeneDataProvider.TYPE_FIELD,
                                   EcoGeneDataProvider.LEN_FIELD,
                                   EcoGeneDataProvider.ORI_FIELD,
                                   EcoGeneDataProvider.LEFTEND_FIELD,
                                   EcoGeneDataProvider.RIGHTEND_FIELD,
                                   EcoGeneDataProvider.CS_FIELD,
                                   };
            java.util.Set expectedFieldsName = new java.util.LinkedHashSet();

            for ( int j = 0; j < fieldsNumber.length; j++ )
            {
                expectedFieldsName.add( EcoGeneDataProvider.FIELD_NAMES[ fieldsNumber[ j ] ] );
            }

            be.ac.valtevel.scmbb.snow.util.DataException nextDataException = excp;
            be.ac.valtevel.scmbb.snow.util.DataException currentDataException = be.ac.valtevel.scmbb.snow.util.DataException.newDataException( tempFile, 0, 0, "", "" );
            currentDataException.setNextException( nextDataException );
            while ( currentDataException.hasNextException() )
            {
                currentDataException = currentDataException.getNextException();
                assertTrue( expectedFieldsName.contains( currentDataException.getAttributeName() ) );
                expectedFieldsName.remove( currentDataException.getAttributeName() );
            }
            assertTrue( expectedFieldsName.isEmpty() );
        }

        while ( provider.hasNext() )
        {
            provider.next();
            i++;
        }
        tempFile.delete();
    }


    protected static java.io.File createValidFile()
        throws java.io.IOException
    {
        java.io.File result = java.io.File.createTempFile( new StringBuilder().append( EcoGeneDataProviderTest.class.getName().substring( EcoGeneDataProviderTest.class.getName().lastIndexOf( '.' ) + 1 ) ).append( "Good" ).toString(), ".tab" );
        java.io.FileWriter fw = new java.io.FileWriter( result );

        fw.write( "EG	GN	SP	WISC	CG	GI	Type	Status	Len	Ori	LeftEnd	RightEnd	Cs	Syn	MN	PN	Comments\r\n" );
        fw.write( "EG12823	aaeA	P46482	3241	None	1789637	aa	OK	310	Counterclockwise	3385829	3386761	72.98	yhcQ	Aromatic acid efflux	AaeAB p-hydroxybenzoic acid efflux pump,  membrane fusion protein (MFP) component 	Personal communication of unpublished results, 2/03: A. B. Example, Sample, C., Tester, D., Placeholder, E., Mock, F., and Dummy, G., Characterization of the E. coli AaeBA Efflux Pump, a Metabolic Relief Valve? DuPont Co., Wilmington, DE.\u000bAaeAB also exports related aromatic carboxylic acids.\u000bThe aaeA gene is paralogous to ydhJ.\r\n" );
        fw.write( "EG12822	aaeB	P46481	3240	None	1789636	aa	OK	655	Counterclockwise	3383856	3385823	72.94	yhcP	Aromatic acid efflux	AaeAB p-hydroxybenzoic acid efflux pump, efflux protein family (PET) component	Personal communication of unpublished results, 2/03: A. B. Example, Sample, C., Tester, D., Placeholder, E., Mock, F., and Dummy, G., Characterization of the E. coli AaeBA Efflux Pump, a Metabolic Relief Valve? DuPont Co., Wilmington, DE.\u000bAaeAB also exports related aromatic carboxylic acids.\u000bThe aaeB gene is paralogous to ydhK.\r\n" );
        fw.write( "EG12825	aaeR	P45691	3243	None	1789639	aa	OK	309	Clockwise	3387155	3388084	73.01	yhcS	Aromatic acid efflux	LysR family regulator for aaeXAB operon	Personal communication of unpublished results, 2/03: A. B. Example, Sample, C., Tester, D., Placeholder, E., Mock, F., and Dummy, G., Characterization of the E. coli AaeBA Efflux Pump, a Metabolic Relief Valve? DuPont Co., Wilmington, DE.\r\n" );

        fw.close();

        assert ( result != null );
        return result;
    }

    protected static java.io.File createInvalidFile()
        throws java.io.IOException
    {
        java.io.File result = java.io.File.createTempFile( new StringBuilder().append( EcoGeneDataProviderTest.class.getName().substring( EcoGeneDataProviderTest.class.getName().lastIndexOf( '.' ) + 1 ) ).append( "Bad" ).toString(), ".tab" );
        java.io.FileWriter fw = new java.io.FileWriter( result );

        fw.write( "EG	GN	SP	WISC	CG	GI	Type	Status	Len	Ori	LeftEnd	RightEnd	Cs	Syn	MN	PN	Comments\r\n" );
        fw.write( "EG	aaeA	SP	WISC	CG	GI	Type	OK	Len	Ori	LeftEnd	RightEnd	Cs	yhcQ	Aromatic acid efflux	AaeAB p-hydroxybenzoic acid efflux pump,  membrane fusion protein (MFP) component 	Personal communication of unpublished results, 2/03: A. B. Example, Sample, C., Tester, D., Placeholder, E., Mock, F., and Dummy, G., Characterization of the E. coli AaeBA Efflux Pump, a Metabolic Relief Valve? DuPont Co., Wilmington, DE.\u000bAaeAB also exports related aromatic carboxylic acids.\u000bThe aaeA gene is paralogous to ydhJ.\r\n" );
        fw.write( "EG12822	aaeB	P46481	1234, 1234	12345	1789636	aa	OK	655	Counterclockwise	3383856	3385823	72.94	yhcP	Aromatic acid efflux	AaeAB p-hydroxybenzoic acid efflux pump, efflux protein family (PET) component	Personal communication of unpublished results, 2/03: A. B. Example, Sample, C., Tester, D., Placeholder, E., Mock, F., and Dummy, G., Characterization of the E. coli AaeBA Efflux Pump, a Metabolic Relief Valve? DuPont Co., Wilmington, DE.\u000bAaeAB also exports related aromatic carboxylic acids.\u000bThe aaeB gene is paralogous to ydhK.\r\n" );
        fw.write( "EG12825	aaeR	P45691	None	123	1789639	aa	OK	309	Clockwise	3387155	3388084	73.01	yhcS	Aromatic acid efflux	LysR family regulator for aaeXAB operon	Personal communication of unpublished results, 2/03: A. B. Example, Sample, C., Tester, D., Placeholder, E., Mock, F., and Dummy, G., Characterization of the E. coli AaeBA Efflux Pump, a Metabolic Relief Valve? DuPont Co., Wilmington, DE.\r\n" );

        fw.close();

        assert ( result != null );
        return result;
    }
}
