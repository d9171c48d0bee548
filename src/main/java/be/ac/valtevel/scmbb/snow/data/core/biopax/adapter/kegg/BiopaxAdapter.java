package be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.kegg;

import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.BiopaxAdapterException;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IBiochemicalReactionAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IBiopaxAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.ICatalysisAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IDataSourceAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IPathwayAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IProteinAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.IRnaAdapter;
import be.ac.valtevel.scmbb.snow.data.core.biopax.adapter.ISmallMoleculeAdapter;
import be.ac.valtevel.scmbb.snow.data.core.generic.IDatabaseConstants;
import be.ac.valtevel.scmbb.snow.data.core.generic.adapter.KeggGenomesProteinSet;
import be.ac.valtevel.scmbb.snow.data.core.kegg.provider.IKeggProteinDataProvider;
import be.ac.valtevel.scmbb.snow.data.core.kegg.provider.IsRnaDataProvider;
import be.ac.valtevel.scmbb.snow.data.core.kegg.provider.KeggGenomesOrganismRecord;
import be.ac.valtevel.scmbb.snow.data.core.kegg.provider.KeggGenomesProteinRecord;
import be.ac.valtevel.scmbb.snow.data.core.kegg.provider.KeggIndexedCompoundDataProvider;
import be.ac.valtevel.scmbb.snow.data.core.kegg.provider.KeggIndexedProteinDataProvider;
import be.ac.valtevel.scmbb.snow.data.core.kegg.provider.KeggIndexedReactionDataProvider;
import be.ac.valtevel.scmbb.snow.data.core.kegg.provider.KeggLigandCompoundRecord;
import be.ac.valtevel.scmbb.snow.data.core.kegg.provider.KeggLigandReactionRecord;
import be.ac.valtevel.scmbb.snow.data.core.kegg.provider.KeggOrganismDataProvider;
import be.ac.valtevel.scmbb.snow.data.core.kegg.provider.KeggPathwayDataProvider;
import be.ac.valtevel.scmbb.snow.data.core.kegg.provider.KeggRecord;
import be.ac.valtevel.scmbb.snow.graph.core.IGraph;
import be.ac.valtevel.scmbb.snow.graph.core.INode;
import be.ac.valtevel.scmbb.snow.graph.core.basic.BasicArc;
import be.ac.valtevel.scmbb.snow.graph.core.basic.BasicGraph;
import be.ac.valtevel.scmbb.snow.util.DataException;
import be.ac.valtevel.scmbb.snow.util.collections.SingleElementSortedSet;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class drives the adaptation of KEGG data into a BioPAX structure.
 * Whereas the adapters should produce valid BioPAX data, this class only
 * creates functional data. In other words, no pathway is made if all its
 * components cannot be found.
 *
 */
public class BiopaxAdapter implements IBiopaxAdapter {

  /**
   * @param proteinDataProvider - a protein data provider.
   * @param organismDataProvider - an organism data provider.
   * @param userName - a user name.
   * @return a new BioPAX adapter driven by a protein data provider.
   * 
   * @throws java.lang.AssertionError Missing protein data provider,
   *     missing organism data provider, or missing user name.
   */
  public static BiopaxAdapter newBiopaxAdapter(
      IKeggProteinDataProvider proteinDataProvider,
      KeggOrganismDataProvider organismDataProvider,
      String userName) {
    // init must run before the adapter is returned; with assertions on, null arguments fail there.
    BiopaxAdapter result = new BiopaxAdapter();
    result.init(proteinDataProvider, organismDataProvider, userName);
    assert result != null;
    return result;
  }

  /**
   * @param compoundDataProvider - a compound data provider.
   * @param reactionDataProvider - a reaction data provider.
   * @param isRnaDataProvider - an isRNA data provider.
   * @param userName - a user name.
   * @return a new BioPAX adapter driven by a compound data provider.
   * 
   * @throws java.lang.AssertionError Missing compound data provider,
   *     missing reaction data provider, missing isrna data provider, or
   *     missing user name.
   */
  public static BiopaxAdapter newBiopaxAdapter(
      KeggIndexedCompoundDataProvider compoundDataProvider,
      KeggIndexedReactionDataProvider reactionDataProvider,
      IsRnaDataProvider isRnaDataProvider,
      String userName) {
    BiopaxAdapter result = new BiopaxAdapter();
    result.init(compoundDataProvider, reactionDataProvider, isRnaDataProvider, userName);
    assert result != null;
    return result;
  }

  /**
   * @param pathwayDataProvider - a pathway data provider.
   * @param organismDataProvider - an organism data provider.
   * @param reactionDataProvider - a reaction data provider.
   * @param proteinDataProvider - a protein data provider.
   * @param compoundDataProvider - a compound data provider.
   * @param isRnaDataProvider - an isRNA data provider.
   * @param userName - a user name.
   * @return a new BioPAX adapter driven by a pathway data provider.
   * 
   * @throws java.lang.AssertionError Missing pathway data provider,
   *     missing organism data provider, missing reaction data provider,
   *     missing protein data provider, missing compound data provider,
   *     missing isRNA data provider, or missing user name.
   */
  public static BiopaxAdapter newBiopaxAdapter(
      KeggPathwayDataProvider pathwayDataProvider,
      KeggOrganismDataProvider organismDataProvider,
      KeggIndexedReactionDataProvider reactionDataProvider,
      KeggIndexedProteinDataProvider proteinDataProvider,
      KeggIndexedCompoundDataProvider compoundDataProvider,
      IsRnaDataProvider isRnaDataProvider,
      String userName) {
    BiopaxAdapter result = new BiopaxAdapter();
    result.init(pathwayDataProvider, organismDataProvider,
        reactionDataProvider, proteinDataProvider, compoundDataProvider, isRnaDataProvider, userName);
    assert result != null;
    return result;
  }

  /**
   * @param compoundDataProvider - a compound data provider.
   * @param isRnaDataProvider - a rna data provider.
   * @param userName - a user name.
   * @return a new BioPAX adapter driven by a compound data provider.
   * 
   * @throws java.lang.AssertionError Missing compound data provider,
   *     missing isrna data provider, or missing user name.
   */
  public static BiopaxAdapter newBioPaxAdapter(
      KeggIndexedCompoundDataProvider compoundDataProvider,
      IsRnaDataProvider isRnaDataProvider,
      String userName) {
    BiopaxAdapter result = new BiopaxAdapter();
    result.init(compoundDataProvider, isRnaDataProvider, userName);
    assert result != null;
    return result;
  }

  /**
   * Creates an empty BioPAX adapter.
   */
  protected BiopaxAdapter() {
    // Protected so instances are made through the static factories, which always call an init
    // overload.
    super();
  }

  /**
   * Inits a BioPAX adapter with a protein data provider.
   *
   * @param proteinDataProvider - a protein data provider.
   * @param organismDataProvider - an organism data provider.
   * @param userName - a user name.
   *
   * @throws java.lang.AssertionError Missing protein data provider, missing
   *     organism data provider, or missing user name.
   */
  @SuppressWarnings("unchecked")
  protected void init(
      IKeggProteinDataProvider proteinDataProvider,
      KeggOrganismDataProvider organismDataProvider,
      String userName) {
    assert proteinDataProvider != null;
    assert organismDataProvider != null;
    assert userName != null;
    /* 0. version */ {
      // VERSION is a shared static map; each init overwrites its key, so the last adapter built
      // decides the version recorded.
      IDatabaseConstants.VERSION.put("KEGG GENOMES", proteinDataProvider.getVersion());
    }
    /* KEGG GENOMES */{
      /* create a data source adapter */ {
        DataSourceAdapter.newDataSourceAdapter(userName);
      }
      /* organism adapter map */ {
        // Draft organisms are skipped; read errors are logged with their whole chain of next
        // exceptions and do not stop the loop.
        while (organismDataProvider.hasNext()) {
          try {
            KeggGenomesOrganismRecord record =
                (KeggGenomesOrganismRecord) organismDataProvider.next();
            if (!record.isDraft()) {
              BioSourceAdapter.ORGANISM_MAP.put(record.getName(), record);
            }
          } catch (DataException e) {
            Level level = Level.FINEST;
            while (e != null) {
              LOGGER.log(level, e.toString());
              e = e.hasNextException() ? e.getNextException() : null;
            }
          }
        }
      }
      /* create a protein set */ {
        KeggGenomesProteinSet proteinSet = KeggGenomesProteinSet.newKeggGenomesProteinSet(proteinDataProvider);
        setProteinAdapterSet(proteinSet);
      }
    }
    // With assertions on, the first comment of the first data source must contain the user name.
    assert getDataSourceAdapterSet().iterator().next().getComment().iterator().next().toString().indexOf(userName) != -1;
  }

  /**
   * Inits a BioPAX adapter with a compound data provider.
   *
   * @param compoundDataProvider - a compound data provider.
   * @param isRnaDataProvider - a rna data provider.
   * @param userName - a user name.
   * 
   * @throws java.lang.AssertionError Missing compound data provider, missing isrna
   *     data provider, or missing user name.
   */
  protected void init(
      KeggIndexedCompoundDataProvider compoundDataProvider,
      IsRnaDataProvider isRnaDataProvider,
      String userName) {
    assert compoundDataProvider != null;
    assert isRnaDataProvider != null;
    assert userName != null;
    /* 0. version */ {
      IDatabaseConstants.VERSION.put("KEGG LIGAND", compoundDataProvider.getVersion());
    }
    /* create a data source adapter */ {
      DataSourceAdapter.newDataSourceAdapter(userName);
    }
    /* KEGG LIGAND */ {
      /* variable */ {
        final LinkedHashSet<ISmallMoleculeAdapter> compoundAdapterSet = new LinkedHashSet<ISmallMoleculeAdapter>();
        final LinkedHashSet<IRnaAdapter> rnaAdapterSet = new LinkedHashSet<IRnaAdapter>();
        /* create the compound / RNA set */ {
          for (Iterator<KeggRecord> iter = compoundDataProvider.getRecordMap().values().iterator(); iter.hasNext();) {
            KeggLigandCompoundRecord record = (KeggLigandCompoundRecord) iter.next();
            // Each compound record becomes either an RNA adapter or a small molecule adapter,
            // decided by isRNA on its entry.
            if (!isRnaDataProvider.isRNA(record.getEntry())) {
              SmallMoleculeAdapter adapter = SmallMoleculeAdapter.newSmallMoleculeAdapter(record);
              compoundAdapterSet.add(adapter);
            } else {
              RnaAdapter rnaAdapter = RnaAdapter.newRnaAdapter(record);
              rnaAdapterSet.add(rnaAdapter);
            }
          }
        }
        /* small molecule adapter set */ {
          setSmallMoleculeAdapterSet(compoundAdapterSet);
        }
        /* rna adapter set */ {
          setRnaAdapterSet(rnaAdapterSet);
        }
      }
    }
    // With assertions on, at least one compound must be a non-RNA compound.
    assert !getSmallMoleculeAdapterSet().isEmpty();
    assert getDataSourceAdapterSet().iterator().next().getComment().iterator().next().toString().indexOf(userName) != -1;
  }

  /**
   * Inits a BioPAX adapter with a compound data provider and a reaction
   * data provider.
   *
   * @param compoundDataProvider - a compound data provider.
   * @param reactionDataProvider - a reaction data provider.
   * @param isRnaDataProvider - an isRNA data provider.
   * @param userName - a user name.
   * 
   * @throws java.lang.AssertionError Missing compound data provider, missing reaction
   *     data provider, missing isrna data provider, or missing user name.
   */
  protected void init(
      KeggIndexedCompoundDataProvider compoundDataProvider,
      KeggIndexedReactionDataProvider reactionDataProvider,
      IsRnaDataProvider isRnaDataProvider,
      String userName) {
    assert compoundDataProvider != null;
    assert reactionDataProvider != null;
    assert isRnaDataProvider != null;
    assert userName != null;
    /* 0. bioPax small molecule adapters */ {
      // Runs first: it fills the small molecule and RNA sets, requires at least one small
      // molecule, records the LIGAND version and creates the data source adapter.
      init(compoundDataProvider, isRnaDataProvider, userName);
    }
    /* KEGG LIGAND */ {
      /* variable */ {
        final LinkedHashSet<IBiochemicalReactionAdapter> reactionAdapterSet = new LinkedHashSet<IBiochemicalReactionAdapter>();
        /* create the reaction set */ {
          for (Iterator<KeggRecord> iter = reactionDataProvider.getRecordMap().values().iterator(); iter.hasNext();) {
            KeggLigandReactionRecord record = (KeggLigandReactionRecord) iter.next();
            try {
              BiochemicalReactionAdapter reactionAdapter = BiochemicalReactionAdapter.newBiochemicalReactionAdapter(reactionDataProvider.getFile(), record, compoundDataProvider);
              reactionAdapterSet.add(reactionAdapter);
            } catch (BiopaxAdapterException e) {
              LOGGER.log(Level.FINE, e.getMessage());
              getReactionError().add(e);
            }
          }
        }
        /* biochemical reaction adapter set */ {
          setBiochemicalReactionAdapterSet(reactionAdapterSet);
        }
      }
    }
    // With assertions on, at least one reaction must have been adapted.
    assert !getBiochemicalReactionAdapterSet().isEmpty();
  }

  /**
   * Inits an KEGG-based bioPax adapter.
   *
   * @param pathwayDataProvider - a pathway data provider.
   * @param organismDataProvider - an organism data provider.
   * @param reactionDataProvider - a reaction data provider.
   * @param proteinDataProvider - a protein data provider.
   * @param compoundDataProvider - a compound data provider.
   * @param isRnaDataProvider - an isRNA data provider.
   * @param userName - a user name.
   * 
   * @throws java.lang.AssertionError Missing pathway data provider, missing
   *     organism data provider, missing reaction data provider, missing
   *     protein data provider, missing compound data provider, missing
   *     isRNA data provider, or missing user name
   */
  @SuppressWarnings("unchecked")
  protected void init(
      KeggPathwayDataProvider pathwayDataProvider,
      KeggOrganismDataProvider organismDataProvider,
      KeggIndexedReactionDataProvider reactionDataProvider,
      KeggIndexedProteinDataProvider proteinDataProvider,
      KeggIndexedCompoundDataProvider compoundDataProvider,
      IsRnaDataProvider isRnaDataProvider,
      String userName) {
    assert pathwayDataProvider != null;
    assert organismDataProvider != null;
    assert reactionDataProvider != null;
    assert proteinDataProvider != null;
    assert compoundDataProvider != null;
    assert isRnaDataProvider != null;
    assert userName != null;
    /* 0. version */ {
      IDatabaseConstants.VERSION.put("KEGG GENOMES", proteinDataProvider.getVersion());
      IDatabaseConstants.VERSION.put("KEGG LIGAND", compoundDataProvider.getVersion());
      IDatabaseConstants.VERSION.put("KEGG PATHWAY", pathwayDataProvider.getVersion());
    }
    /* create a data source adapter */ {
      DataSourceAdapter.newDataSourceAdapter(userName);
    }
    /* variable */ {
      final IGraph graph = pathwayDataProvider.getGraph();
      final TreeSet<String> compoundIds = new TreeSet<String>();
      final TreeSet<String> reactionIds = new TreeSet<String>();
      final TreeSet<String> geneIds = new TreeSet<String>();
      final LinkedHashMap<String, TreeSet<String>> entryIdMap = new LinkedHashMap<String, TreeSet<String>>();
      boolean hasError = false;
      final LinkedHashSet<KeggLigandReactionRecord> reactionRecords = new LinkedHashSet<KeggLigandReactionRecord>();
      /* create the ID set */ {
        /* create the node ID set */ {
          for (Iterator<INode> iter = graph.getNodes().iterator(); iter.hasNext();) {
            INode node = iter.next();
            if (node.getType().equals(KeggPathwayDataProvider.TYPE_REACTION)) {
              String reactionId = node.getIdentifier();
              reactionIds.add(reactionId);
              Set<String> geneIdSet = (Set<String>) node.getValue("geneIds");
              // Every reaction node must carry a non-null geneIds set; addAll on a null set would
              // throw.
              geneIds.addAll(geneIdSet);
              /* gene entry */ {
                // Groups reaction IDs by the node's entryId; nodes sharing an entry accumulate
                // into one sorted set.
                String entryId = (String) node.getValue("entryId");
                TreeSet<String> reactionIdSet = null;
                if (entryIdMap.containsKey(entryId)) {
                  reactionIdSet = entryIdMap.get(entryId);
                } else {
                  reactionIdSet = new TreeSet<String>();
                  entryIdMap.put(entryId, reactionIdSet);
                }
                reactionIdSet.add(reactionId);
              }
            }
          }
        }
      }
      /* variable */ {
        LinkedHashSet<DataException> dataExeceptionSet = new LinkedHashSet<DataException>();
        final LinkedHashSet<IBiochemicalReactionAdapter> reactionAdapterSet = new LinkedHashSet<IBiochemicalReactionAdapter>();
        final LinkedHashSet<ISmallMoleculeAdapter> compoundAdapterSet = new LinkedHashSet<ISmallMoleculeAdapter>();
        final LinkedHashSet<IRnaAdapter> rnaAdapterSet = new LinkedHashSet<IRnaAdapter>();
        final LinkedHashSet<IProteinAdapter> proteinAdapterSet = new LinkedHashSet<IProteinAdapter>();
        final LinkedHashSet<IPathwayAdapter> pathwayAdapterSet = new LinkedHashSet<IPathwayAdapter>();
        final LinkedHashSet<ICatalysisAdapter> catalystAdapterSet = new LinkedHashSet<ICatalysisAdapter>();
        /* organism adapter set */ {
          while (organismDataProvider.hasNext()) {
            try {
              KeggGenomesOrganismRecord record = (KeggGenomesOrganismRecord) organismDataProvider.next();
              if (!record.isDraft()) {
                // Keyed by both name and entry, so the mnemonic check below can match either form.
                BioSourceAdapter.ORGANISM_MAP.put(record.getName(), record);
                BioSourceAdapter.ORGANISM_MAP.put(record.getEntry(), record);
              }
            } catch (DataException e) {
              // Organism read errors are collected rather than thrown and are only logged, at
              // FINEST, after the protein step; a bad record just leaves its organism out of the
              // map.
              dataExeceptionSet.add(e);
            }
          }
          /* detect current organism */ {
            // The organism map must be filled above before this check. The mnemonic stored on the
            // graph must match a non-draft organism's name or entry, otherwise the whole build
            // stops here.
            String organismMnemonic = (String) pathwayDataProvider.getGraph().getValue("organismId");
            if (!BioSourceAdapter.hasOrganism(organismMnemonic)) {
              throw BiopaxAdapterException.newBiopaxAdapterException(pathwayDataProvider.getFile(), 0, "No such organism mnemonic : '" + organismMnemonic + "'!", "Unknown organism mnemomnic");
            }
          }
        }
        /* reaction adapter set (KEGG) */ {
          for (Iterator<String> iter = reactionIds.iterator(); iter.hasNext();) {
            String reactionId = iter.next();
            if (reactionDataProvider.hasRecord(reactionId)) {
              KeggLigandReactionRecord record = reactionDataProvider.getRecord(reactionId);
              reactionRecords.add(record);
              // Both sides of each found reaction contribute their participants; the TreeSet keeps
              // each compound ID once, however many reactions share it.
              compoundIds.addAll(Arrays.asList(record.getEquationLeftParticipants()));
              compoundIds.addAll(Arrays.asList(record.getEquationRightParticipants()));
              // Removing the resolved ID is what turns reactionIds into the list of missing
              // reactions used by the error report below; the iterator's remove keeps the loop
              // valid while the TreeSet shrinks.
              iter.remove();
            }
          }
        }
        HashMap<String, HashSet<String>> compoundsByProblem = new HashMap<String, HashSet<String>>();
        /* compound / RNA adapter set (KEGG) */ {
          HashSet<String> compoundsFound = new HashSet<String>();
          // Taken before the loop because the loop removes found IDs from compoundIds; the count
          // and the string describe the full set for the consistency check and its message.
          int compoundsToFind = compoundIds.size();
          String compoundsIdsString = compoundIds.toString();
          for (Iterator<String> iter = compoundIds.iterator(); iter.hasNext();) {
            String entryId = iter.next();
            KeggLigandCompoundRecord record = null;
            /* is it indexed by a compound ID */ {
              // Lookup order is compound ID first, then glycan ID; the glycan route is taken only
              // when exactly one compound carries that glycan ID.
              if (compoundDataProvider.hasRecord(entryId)) {
                record = compoundDataProvider.getRecord(entryId);
              }
              /* is it indexed by a glycan ID */ else if (compoundDataProvider.hasUniqueRecordWithGlycanId(entryId)) {
                record = compoundDataProvider.getRecordWithGlycanId(entryId);
              } else if (!compoundDataProvider.hasUniqueRecordWithGlycanId(entryId)) {
                LOGGER.log(Level.FINEST, "The Glycan Id '" + entryId + "' is matching zero or several compounds.");
                if (!compoundsByProblem.containsKey(GLYCAN)) {
                  compoundsByProblem.put(GLYCAN, new HashSet<String>());
                }
                compoundsByProblem.get(GLYCAN).add(entryId);
              } else {
                LOGGER.log(Level.FINEST, "No Compound for the identifier '" + record.getEntry() + "'.");
                if (!compoundsByProblem.containsKey(NOT_FOUND)) {
                  compoundsByProblem.put(NOT_FOUND, new HashSet<String>());
                }
                compoundsByProblem.get(NOT_FOUND).add(entryId);
              }
            }
            // A resolved compound goes to the RNA set or the small molecule set by isRNA on its
            // entry, never both; only resolved IDs are removed from compoundIds.
            if (record != null) {
              if (!isRnaDataProvider.isRNA(record.getEntry())) {
                SmallMoleculeAdapter smallMoleculeAdapter = SmallMoleculeAdapter.newSmallMoleculeAdapter(record);
                compoundAdapterSet.add(smallMoleculeAdapter);
              } else {
                RnaAdapter rnaAdapter = RnaAdapter.newRnaAdapter(record);
                rnaAdapterSet.add(rnaAdapter);
              }
              compoundsFound.add(entryId);
              iter.remove();
            }
          }
          // Every compound ID must end either removed from compoundIds and recorded in
          // compoundsFound, or still in compoundIds. The count taken before the loop must equal
          // remaining plus found: 10 to find, 7 found and 3 remaining passes, while 10, 7 and 2
          // throws.
          if (compoundsToFind != (compoundIds.size() + compoundsFound.size())) {
            throw new IllegalStateException("Some compounds neither erroneous nor successful!" + "\n-- " + compoundsToFind + " compounds to find: " + compoundsIdsString + "\n" + "-- " + compoundsFound.size() + " compounds found: " + compoundsFound.toString() + "\n" + "-- " + compoundIds.size() + " compounds remaining: " + compoundIds.toString() + "\n");
          }
          /* every missing compound must have a known problem */ {
            int glycanNumber = 0;
            int notFoundNumber = 0;
            if (compoundsByProblem.containsKey(GLYCAN)) {
              glycanNumber = compoundsByProblem.get(GLYCAN).size();
            }
            if (compoundsByProblem.containsKey(NOT_FOUND)) {
              notFoundNumber = compoundsByProblem.get(NOT_FOUND).size();
            }
            // Each compound still unresolved must have been filed under one problem key. Both
            // problem sets hold distinct IDs, so with 3 remaining, 2 under GLYCAN and 1 under
            // NOT_FOUND pass the check.
            if (compoundIds.size() != (glycanNumber + notFoundNumber)) {
              throw new IllegalStateException("Some problems with compounds have not been classified!");
            }
          }
        }
        /* protein adapter set (KEGG) */ {
          HashSet<String> uniProtIdSet = new HashSet<String>();
          for (Iterator<String> iter = geneIds.iterator(); iter.hasNext();) {
            String entryId = iter.next();
            if (proteinDataProvider.hasRecord(entryId)) {
              KeggGenomesProteinRecord record = proteinDataProvider.getRecord(entryId);
              // Records with a unique UniProt ID are grouped: the first gene that reaches a given
              // UniProt ID creates one adapter from all records sharing it, and later genes with
              // the same ID add nothing. Genes g1 and g2 both mapping to one UniProt ID yield a
              // single adapter; a record without a unique UniProt ID gets an adapter of its own.
              if (record.hasUniqueUniProtId()) {
                String uniProtId = record.getUniProtId();
                assert proteinDataProvider.hasRecordsByUniProtId(uniProtId);
                if (uniProtIdSet.contains(uniProtId)) {
                  // nothing
                } else {
                  proteinAdapterSet.add(ProteinAdapter.newProteinAdapter(proteinDataProvider.getRecordsByUniProtId(uniProtId)));
                  uniProtIdSet.add(uniProtId);
                }
              } else {
                proteinAdapterSet.add(ProteinAdapter.newProteinAdapter(new SingleElementSortedSet<KeggGenomesProteinRecord>(record)));
              }
              // The gene is removed as found even when its UniProt group already had an adapter,
              // so geneIds ends holding only genes with no protein record.
              iter.remove();
            }
          }
        }
        /* log data exceptions */ {
          for (Iterator<DataException> iter = dataExeceptionSet.iterator(); iter.hasNext();) {
            DataException e = iter.next();
            Level level = Level.FINEST;
            while (e != null) {
              LOGGER.log(level, e.toString());
              e = e.hasNextException() ? e.getNextException() : null;
            }
          }
          dataExeceptionSet = null;
        }
        /* handle errors */ {
          LinkedHashSet<BiopaxAdapterException> biopaxAdapterExeceptionSet = new LinkedHashSet<BiopaxAdapterException>();
          // hasError starts false and nothing above sets it, so the build fails exactly when an ID
          // set still holds entries. Each resolution loop removes the IDs it found, so what is
          // left in compoundIds, reactionIds and geneIds is precisely what could not be resolved.
          // A pathway with any such leftover is not built.
          hasError = hasError || !compoundIds.isEmpty() || !reactionIds.isEmpty() || !geneIds.isEmpty();
          if (hasError) {
            String pathwayName = (String) graph.getValue("pathwayName");
            String pathwayTitle = graph.getLabel();
            StringBuffer genericBuffer = new StringBuffer();
            genericBuffer.append("The pathway ");
            genericBuffer.append(pathwayName);
            genericBuffer.append(" '");
            genericBuffer.append(pathwayTitle);
            genericBuffer.append("' cannot be built, for the following reasons:\n");
            if (!compoundIds.isEmpty()) {
              // Each detail message starts from a copy of the shared header, so every chained
              // exception names the pathway on its own.
              StringBuffer detailedBuffer = new StringBuffer(genericBuffer.toString());
              detailedBuffer.append("  - Missing compounds : ");
              if (compoundsByProblem.containsKey(GLYCAN)) {
                detailedBuffer.append(" GLYCAN " + compoundsByProblem.get(GLYCAN).toString());
              }
              if (compoundsByProblem.containsKey(NOT_FOUND)) {
                detailedBuffer.append(" NOT FOUND " + compoundsByProblem.get(NOT_FOUND).toString());
              }
              biopaxAdapterExeceptionSet.add(BiopaxAdapterException.newBiopaxAdapterException(pathwayDataProvider.getFile(), 0, detailedBuffer.toString(), "Missing compound"));
            }
            if (!reactionIds.isEmpty()) {
              StringBuffer detailedBuffer = new StringBuffer(genericBuffer.toString());
              detailedBuffer.append("  - Missing reactions : ");
              detailedBuffer.append(reactionIds.toString());
              biopaxAdapterExeceptionSet.add(BiopaxAdapterException.newBiopaxAdapterException(pathwayDataProvider.getFile(), 0, detailedBuffer.toString(), "Missing reaction"));
            }
            if (!geneIds.isEmpty()) {
              StringBuffer detailedBuffer = new StringBuffer(genericBuffer.toString());
              detailedBuffer.append("  - Missing gene products : ");
              detailedBuffer.append(geneIds.toString());
              biopaxAdapterExeceptionSet.add(BiopaxAdapterException.newBiopaxAdapterException(pathwayDataProvider.getFile(), 0, detailedBuffer.toString(), "Missing gene product"));
            }
            // One exception per missing category, chained together and thrown before any adapter
            // set is assigned below, so a failed build leaves the previous sets, empty by default,
            // in place.
            BiopaxAdapterException biopaxAdapterException = BiopaxAdapterException.chainExceptions(biopaxAdapterExeceptionSet);
            throw biopaxAdapterException;
          }
        }
        /* biochemical reaction adapter set (KEGG) */ {
          for (Iterator<KeggLigandReactionRecord> iter = reactionRecords.iterator(); iter.hasNext();) {
            KeggLigandReactionRecord record = iter.next();
            BiochemicalReactionAdapter reactionAdapter = BiochemicalReactionAdapter.newBiochemicalReactionAdapter(reactionDataProvider.getFile(), record, compoundDataProvider);
            // Cleared first so that only the checks below can set a direction.
            reactionAdapter.resetSpontaneous();
            // Requires the pathway graph to be a BasicGraph; any other IGraph fails this cast.
            BasicGraph tmpGraph = (BasicGraph) graph;
            if (tmpGraph.hasNode(record.getEntry())) {
              INode node = tmpGraph.getNode(record.getEntry());
              boolean containsAttribute = node.containsAttribute("geneIds");
              // Only reaction nodes with no geneIds, or an empty set, get a direction. Substrates
              // are the tails of incoming substrate arcs, products the heads of outgoing product
              // arcs. With equation left [C1, C2] and right [C3], substrates {C1} and products
              // {C3} give "L-R"; substrates {C3} and products {C1} give "R-L"; a mix of sides sets
              // nothing. When both sets are empty the first test passes and the result is "L-R".
              if (!containsAttribute || (containsAttribute && ((Collection<String>) node.getValue("geneIds")).isEmpty())) {
                HashSet<String> substrateId = new HashSet<String>();
                for (Iterator<BasicArc> inArcIter = node.getInArcs().iterator(); inArcIter.hasNext();) {
                  BasicArc arc = inArcIter.next();
                  if (arc.getType().equals(KeggPathwayDataProvider.SUBSTRATE_ELEMENT)) {
                    substrateId.add(arc.getTail().getIdentifier());
                  }
                }
                HashSet<String> productId = new HashSet<String>();
                for (Iterator<BasicArc> outArcIter = node.getOutArcs().iterator(); outArcIter.hasNext();) {
                  BasicArc arc = outArcIter.next();
                  if (arc.getType().equals(KeggPathwayDataProvider.PRODUCT_ELEMENT)) {
                    productId.add(arc.getHead().getIdentifier());
                  }
                }
                List<String> recordLeft = Arrays.asList(record.getEquationLeftParticipants());
                List<String> recordRight = Arrays.asList(record.getEquationRightParticipants());
                if (recordLeft.containsAll(substrateId) && recordRight.containsAll(productId)) {
                  reactionAdapter.setSpontaneous("L-R");
                } else if (recordRight.containsAll(substrateId) && recordLeft.containsAll(productId)) {
                  reactionAdapter.setSpontaneous("R-L");
                }
              }
            }
            reactionAdapterSet.add(reactionAdapter);
          }
        }
        /* catalyst adapter set (KEGG) */ {
          for (Iterator<INode> iter = graph.getNodes().iterator(); iter.hasNext();) {
            INode node = iter.next();
            if (node.getType().equals(KeggPathwayDataProvider.TYPE_REACTION)) {
              // One catalysis adapter per gene of each reaction node, so a node listing three
              // genes yields three adapters. Reaction nodes must carry a geneIds collection, as
              // also assumed when the ID sets were built.
              for (Iterator<String> iterator = ((Collection<String>) node.getValue("geneIds")).iterator(); iterator.hasNext();) {
                String geneId = iterator.next();
                CatalysisAdapter catalysisAdapter = CatalysisAdapter.newCatalysisAdapter(node, geneId);
                catalystAdapterSet.add(catalysisAdapter);
              }
            }
          }
        }
        /* pathway */ {
          PathwayAdapter pathwayAdapter = PathwayAdapter.newPathwayAdapter(graph);
          pathwayAdapterSet.add(pathwayAdapter);
        }
        // Exactly one pathway adapter, built from the whole graph.
        assert !pathwayAdapterSet.isEmpty();
        // The adapter sets are assigned only after every check has passed, so callers never see a
        // partly built pathway.
        setSmallMoleculeAdapterSet(compoundAdapterSet);
        setRnaAdapterSet(rnaAdapterSet);
        setBiochemicalReactionAdapterSet(reactionAdapterSet);
        setProteinAdapterSet(proteinAdapterSet);
        setCatalysisAdapterSet(catalystAdapterSet);
        setPathwayAdapterSet(pathwayAdapterSet);
      }
    }
  }

  /* implementations */

  /**
   * @return a set of biochemical reaction adapters.
   * 
   * @ensures result != null
   */
  @Override
  public Set<IBiochemicalReactionAdapter> getBiochemicalReactionAdapterSet() {
    // Fields start as empty immutable sets, so the getters never return null even before any init.
    assert _biochemicalReactionAdapterSet != null;
    return _biochemicalReactionAdapterSet;
  }

  /**
   * @return a set of catalysis adapters.
   * 
   * @ensures result != null
   */
  @Override
  public Set<ICatalysisAdapter> getCatalysisAdapterSet() {
    assert _catalysisAdapterSet != null;
    return _catalysisAdapterSet;
  }

  /**
   * @return a set of data source adapters.
   */
  @Override
  public Set<IDataSourceAdapter> getDataSourceAdapterSet() {
    // Returns the shared static set, the same for every adapter instance whatever user name it was
    // built with.
    return DATA_SOURCE;
  }

  /**
   * @return a set of pathway adapters.
   * 
   * @ensures result != null
   */
  @Override
  public Set<IPathwayAdapter> getPathwayAdapterSet() {
    assert _pathwayAdapterSet != null;
    return _pathwayAdapterSet;
  }

  /**
   * @return a set of protein adapters.
   * 
   * @ensures result != null
   */
  @Override
  public Set<IProteinAdapter> getProteinAdapterSet() {
    assert _proteinAdapterSet != null;
    return _proteinAdapterSet;
  }

  /**
   * @return Hash Set of BioPaxException
   * 
   * @ensures result != null
   */
  public HashSet<BiopaxAdapterException> getReactionError() {
    assert _reactionError != null;
    return _reactionError;
  }

  /**
   * @return a set of RNA adapters.
   * 
   * @ensures result != null
   */
  @Override
  public Set<IRnaAdapter> getRnaAdapterSet() {
    assert _rnaAdapterSet != null;
    return _rnaAdapterSet;
  }

  /**
   * @return a set of small molecule adapters.
   * 
   * @ensures result != null
   */
  @Override
  public Set<ISmallMoleculeAdapter> getSmallMoleculeAdapterSet() {
    assert _smallMoleculeAdapterSet != null;
    return _smallMoleculeAdapterSet;
  }

  /**
   * @param reactionAdapterSet - a set of biochemical reaction adapters.
   * 
   * @requires reactionAdapterSet != null
   * 
   * @ensures _biochemicalReactionAdapterSet == reactionAdapterSet
   */
  protected void setBiochemicalReactionAdapterSet(
      Set<IBiochemicalReactionAdapter> reactionAdapterSet) {
    assert reactionAdapterSet != null;
    _biochemicalReactionAdapterSet = reactionAdapterSet;
    assert getBiochemicalReactionAdapterSet() == reactionAdapterSet;
  }

  /**
   * @param catalysisAdapterSet - a set of catalysis adapters.
   * 
   * @requires catalysisAdapterSet != null
   * 
   * @ensures _catalysisAdapterSet == catalysisAdapterSet
   */
  protected void setCatalysisAdapterSet(
      Set<ICatalysisAdapter> catalysisAdapterSet) {
    assert catalysisAdapterSet != null;
    _catalysisAdapterSet = catalysisAdapterSet;
    assert getCatalysisAdapterSet() == catalysisAdapterSet;
  }

  /**
   * @param pathwayAdapterSet - a set of pathway adapters.
   * 
   * @requires pathwayAdapterSet != null
   * 
   * @ensures _pathwayAdapterSet == pathwayAdapterSet
   */
  protected void setPathwayAdapterSet(
      Set<IPathwayAdapter> pathwayAdapterSet) {
    assert pathwayAdapterSet != null;
    _pathwayAdapterSet = pathwayAdapterSet;
    assert getPathwayAdapterSet() == pathwayAdapterSet;
  }

  /**
   * @param proteinAdapterSet - a set of protein adapters.
   * 
   * @requires proteinAdapterSet != null
   * 
   * @ensures _proteinAdapterSet == proteinAdapterSet
   */
  protected void setProteinAdapterSet(
      Set<IProteinAdapter> proteinAdapterSet) {
    assert proteinAdapterSet != null;
    _proteinAdapterSet = proteinAdapterSet;
    assert getProteinAdapterSet() == proteinAdapterSet;
  }

  /**
   * @param rnaAdapterSet - a set of RNA adapters.
   * 
   * @requires rnaAdapterSet != null
   * 
   * @ensures _rnaAdapterSet == rnaAdapterSet
   */
  protected void setRnaAdapterSet(Set<IRnaAdapter> rnaAdapterSet) {
    assert rnaAdapterSet != null;
    _rnaAdapterSet = rnaAdapterSet;
    assert getRnaAdapterSet() == rnaAdapterSet;
  }

  /**
   * @param smallMoleculeAdapterSet - a set of small molecule adapters.
   * 
   * @requires smallMoleculeAdapterSet != null
   * 
   * @ensures _smallMoleculeAdapterSet == smallMoleculeAdapterSet
   */
  protected void setSmallMoleculeAdapterSet(
      Set<ISmallMoleculeAdapter> smallMoleculeAdapterSet) {
    assert smallMoleculeAdapterSet != null;
    _smallMoleculeAdapterSet = smallMoleculeAdapterSet;
    assert getSmallMoleculeAdapterSet() == smallMoleculeAdapterSet;
  }

  /**
   * @return true if the adapter has a compound.
   */
  protected boolean hasCompoundAdapter() {
    if (_smallMoleculeAdapterSet != null) {
      return true;
    }
    return false;
  }

  /**
   * @return true if the adapter has a protein.
   */
  protected boolean hasProteinAdapter() {
    if (_proteinAdapterSet != null) {
      return true;
    }
    return false;
  }

  /**
   * @return true if the adapter has a reaction.
   */
  protected boolean hasReactionAdapter() {
    if (_biochemicalReactionAdapterSet != null) {
      return true;
    }
    return false;
  }
  /**
   * A singleton collection of BioPAX data sources.
   */
  public static final Set<IDataSourceAdapter> DATA_SOURCE =
      Collections.unmodifiableSet(new HashSet<IDataSourceAdapter>(Arrays.asList(new IDataSourceAdapter[]{DataSourceAdapter.INSTANCE})));
  /**
   * The GLYCAN message.
   */
  private static final String GLYCAN = "GLYCAN";
  /**
   * This private class logger.
   */
  private static final Logger LOGGER = Logger.getLogger(BiopaxAdapter.class.getName());
  /**
   * The NOT_FOUND message.
   */
  private static final String NOT_FOUND = "NOT_FOUND";
  /**
   * The biochemical reaction adapter set.
   */
  private Set<IBiochemicalReactionAdapter> _biochemicalReactionAdapterSet =
      Collections.emptySet();
  /**
   * The catalysis adapter set.
   */
  private Set<ICatalysisAdapter> _catalysisAdapterSet =
      Collections.emptySet();
  /**
   * The pathway adapter set.
   */
  private Set<IPathwayAdapter> _pathwayAdapterSet =
      Collections.emptySet();
  /**
   * The protein adapter set.
   */
  private Set<IProteinAdapter> _proteinAdapterSet =
      Collections.emptySet();
  /**
   * Reaction errors
   */
  private HashSet<BiopaxAdapterException> _reactionError = new HashSet<BiopaxAdapterException>();
  /**
   * The RNA adapter set.
   */
  private Set<IRnaAdapter> _rnaAdapterSet = Collections.emptySet();
  /**
   * The small molecule adapter set.
   */
  private Set<ISmallMoleculeAdapter> _smallMoleculeAdapterSet =
      Collections.emptySet();
}
