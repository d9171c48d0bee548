package graph.weighted;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Holds two lookups that must agree: AmazeID to a list of names, and the inverse, name to a list
 * of AmazeIDs. The inverse is always rebuilt from the name map and never edited on its own.
 */
public class Descriptions implements Serializable{
    private Hashtable _amazeIDByName;
    private Hashtable _nameByAmazeID;


    /**
     * Just initializes the hashtables,
     * use setNameByAmazeID if you want to fill the hashtables
     */
    public Descriptions(){
        _amazeIDByName = new Hashtable();
        _nameByAmazeID = new Hashtable();
    }

    /**
     * Reads the GraphX-Names out of a binary descriptions file
     * @param namesfile binary descriptions file
     */
    public Descriptions(String namesfile){
        this(namesfile, false);
    }

    /**
     * Reads the GraphX-Names out of a descriptions file
     * @param namesfile either ascii or binary descriptions file
     * @param ascii true if namesfile is an ascii file, false if it is binary
     */
    public Descriptions(String namesfile, boolean ascii){
        if(ascii){
            System.out.println("before read ascii");
            readAsciiDescriptions(namesfile);
            System.out.println("after read ascii");
        }
        else
            _nameByAmazeID = read(namesfile)._nameByAmazeID;
        
        // Needed for the binary branch, which copies only the name map out of the file. The ASCII
        // branch already built both maps, so this rebuilds the same inverse again.
        _amazeIDByName = GraphData.invert(_nameByAmazeID);
    }

    /**
     * Creates an Descriptions-object for the given nameByAmazeID
     * @param desc the nameByAmazeID-Mapping
     */
    public Descriptions(Map desc){
        setNameByAmazeID(desc);
    }

    protected void writeObject(ObjectOutputStream out){
        try{
            out.writeObject(_nameByAmazeID);
        }
        catch(Exception ex){
            System.out.println("Exception during serialization: " + ex);
            System.exit(-1);
        }
    }

    protected void readObject(ObjectInputStream in)throws IOException, ClassNotFoundException{
            _nameByAmazeID = (Hashtable) in.readObject();
            System.out.println("nameByAmazeID read\t\t" + _nameByAmazeID.size());
    }

    /**
     * Sets nameByAmazeID as the new Name-Mapping
     * and creates a inverted Name-Mapping automatically
     * @param names a Mapping from AmazeID to Names
     */
    public void setNameByAmazeID(Map names){
        // Copies the outer mapping but keeps the caller's name lists. A null key or value makes
        // Hashtable throw NullPointerException.
        _nameByAmazeID = new Hashtable(names);
        _amazeIDByName = GraphData.invert(_nameByAmazeID);
    }

    /**
     * Simply get the first-best name for the given AmazeID
     */
    public String getName(String AmazeID){
        ArrayList names = getNames(AmazeID);
        // An unknown ID, or one with an empty list, falls back to the ID itself, so this never
        // returns null for a non-null argument.
        String name = (names == null || names.isEmpty()) ? null : (String) names.get(0);
        if(name == null)
                name = AmazeID;
        return name;
    }

    /**
     * @return a List of all names bound to this AmazeID
     */
    public ArrayList getNames(String amazeid){
        return (ArrayList)_nameByAmazeID.get(amazeid);
    }


    /**
     * @return a List of all AmazeIDs with the given name
     */
    public ArrayList getIDs(String name){
        return (ArrayList) _amazeIDByName.get(name);
    }


    /**
     * This is not the inverse function of "getName", because this object is no bijective function (Allways take a look at getIDs, this might return a lot)
     * if you havnt noticed. This method returns the first-best AMazeID he finds for the given Name
     * This is not recommended since you dont know, wich one will be choosen but it might be used sometimes.
     * If you dont want this just use "getIDs" and choose one of it.
     */
    public String getAmazeID(String name) throws Exception{
        if(! _amazeIDByName.containsKey(name))
            throw new Exception("Unknown name '" + name + "'");
        
        // When a name has several IDs, this returns only the first entry of its list.
        return (String)((ArrayList)_amazeIDByName.get(name)).get(0);
    }
    
    
    
    /**
     * returns all Descriptions containing the given part of the name
     *
     * @return a Hashtable which contains for each partialname matching the given one the correspondent AmazeIDs related to it
     */
    public Hashtable getIdsByPartialName(String namePart){
        Hashtable ids = new Hashtable();

        // A trailing dash on the query is ignored, and names that end in a dash are never
        // returned. For example, "abc-" matches "xabcy" but not "abc-". An empty query matches
        // every name without a trailing dash.
        if(namePart.endsWith("-"))
            namePart = namePart.substring(0,namePart.length()-1);

        Iterator it = _amazeIDByName.keySet().iterator();
        while(it.hasNext()){
            String curName = (String) it.next();
            if(curName.indexOf(namePart)>-1 && curName.endsWith("-")==false){
                // names ending with a dash are skipped
                ids.put(curName,_amazeIDByName.get(curName));
            }
        }

        return ids;
    }

    /**
     * Stroes the GraphX-Names to the given file
     * @param filename
     */
    public void store(String filename){
        try{
            //Write serialised data to file
            FileOutputStream fos = new FileOutputStream(filename);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(this);
            oos.flush();
            oos.close();
        }
        catch(Exception ex){
            System.out.println("Exception during serialization: " + ex);
            System.exit(-1);
        }

    }

    /**
     * Used implicitly by the constructor, can be used for reloading
     * @param filename file with GraphX-Names
     * @return a Descriptions Object with the unserialized Names
     */
    public Descriptions read(String filename){
        Descriptions readObj = new Descriptions();
        try{
            //Read serialised data from file
            FileInputStream fis = new FileInputStream(filename);
            ObjectInputStream ois = new ObjectInputStream(fis);
            // On any failure the process exits, so the empty instance above is never returned.
            readObj = (Descriptions)ois.readObject();
            ois.close();
        }
        catch(Exception ex){
            System.out.println("Exception during deserialization: " + ex);
            System.exit(-1);
        }
        return readObj;
    }
    
    /**
     * Saves the descriptions in an ascii file with TAB after Key and
     * each line for new entry
     * 
     * @param filename
     */
    public void saveAsciiDescriptions(String filename) {
	try {
            BufferedWriter bw = new BufferedWriter(new FileWriter(filename));
            
            Iterator it = _nameByAmazeID.entrySet().iterator();

            // for every amazeID mapping to descriptions
            while(it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();

                String amazeID = (String)entry.getKey();

                Iterator it2 = ((ArrayList)entry.getValue()).iterator();

                while(it2.hasNext())
                    bw.write( amazeID + "\t" +it2.next() + "\n");
            }
            
            bw.flush();
            bw.close();
	
        } catch (IOException ex) {
            System.out.println("Exception during writing ascii file: " + ex);
            System.exit(-1);
        }
        
    }
    
    /**
     * Reads the descriptions of amazeIDs from a tabdelimited file
     * @param filename
     */
    public void readAsciiDescriptions(String filename) {
	try {
            BufferedReader br = new BufferedReader(new FileReader(filename));
            
            //remove first line
            if(br.readLine() == null)
                throw new IOException("File is empty");
            
            Hashtable nameByAmazeID = new Hashtable();
            String line;
            String currentAmazeID = null;
            ArrayList currentDescriptions = new ArrayList();
            
            // for every line
            while( (line = br.readLine()) != null) {
                
                StringTokenizer st = new StringTokenizer(line,"\t");
                // Consecutive tabs count as one separator. An empty or tab-only line is skipped.
                if(!st.hasMoreTokens())
                    continue;
                String amazeID = st.nextToken();
                
                // on new amazeID
                if(currentAmazeID != null && !currentAmazeID.equals(amazeID)) {
                    if(nameByAmazeID.containsKey(currentAmazeID))
                        ((ArrayList)nameByAmazeID.get(currentAmazeID)).addAll(currentDescriptions);
                    else
                        nameByAmazeID.put(currentAmazeID, currentDescriptions);
                    
                    // start with next amazeID
                    currentDescriptions = new ArrayList();
                    currentAmazeID = amazeID;
                    
                    // Only the first token after the ID is kept; later tabbed fields on the line
                    // are dropped. A line holding just an ID adds no description.
                    String description = st.hasMoreTokens() ? st.nextToken() : null;
                    if(description != null)
                        currentDescriptions.add(description);
                    continue;
                }
                
                if(currentAmazeID == null) {
                    currentDescriptions = new ArrayList();
                    currentAmazeID = amazeID;
                }
                
                // add description for this amazeID
                String description = st.hasMoreTokens() ? st.nextToken() : null;
                if(description != null)
                    currentDescriptions.add(description);
            }

            br.close();

            // Flushes the last group. If the file has only its first line, currentAmazeID is still
            // null and there is no group to flush.
            if(currentAmazeID != null && nameByAmazeID.containsKey(currentAmazeID))
                ((ArrayList)nameByAmazeID.get(currentAmazeID)).addAll(currentDescriptions);
            else if(currentAmazeID != null)
                nameByAmazeID.put(currentAmazeID, currentDescriptions);
            
            setNameByAmazeID(nameByAmazeID);
            
        } catch (IOException ex) {
            System.out.println("Exception during reading ascii file: " + ex);
            System.exit(-1);
        }
    }
    
    
}
