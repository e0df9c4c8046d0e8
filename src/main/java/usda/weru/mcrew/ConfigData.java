/*
 * Reads the management editor's configuration into static tables and serves it through
 * synchronized static getters. The first getter call, through ensureLoaded, or a call to
 * initialize runs load, which clears the tables, parses mcrew.cfg into settings and table views,
 * then builds the operation definitions from the definition file, with the language file renaming
 * actions and adding attributes and choices to parameters. initialize then lets the main
 * configuration replace directory settings and the unit system. cleanup empties the tables so the
 * next getter loads again; the operation file list is outside that cycle and is filled only by its
 * refreshFiles.
 */
package usda.weru.mcrew;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The management editor's configuration, read from the mcrew_cfg directory: mcrew.cfg
 * (directories, display settings, table views) and the operation definitions
 * operation_defn.xml / operation_lang.xml. It is loaded on first use; afterwards it is only read,
 * so worker threads may share it.
 */
public class ConfigData {

    private static final Logger LOGGER = Logger.getLogger(ConfigData.class);

    private static final String CONFIG_DIR = "mcrew_cfg";
    private static final String CONFIG_FILE = "mcrew.cfg";

    /**
     * Set at the start of load, before any reading, so a failed read is not retried by later
     * getters; only cleanup clears it.
     */
    private static boolean c_loaded = false;
    private static boolean c_returnFlag = false;
    private static Hashtable<String, String> c_settings = new Hashtable<String, String>();
    private static Hashtable<String, ObjectMeta> c_objectMetas = new Hashtable<String, ObjectMeta>();
    private static List<TableView> c_tableViews = new ArrayList<TableView>();
    /**
     * Starts as display_unit from mcrew.cfg, but initialize overwrites it from the main
     * configuration.
     */
    private static int c_displayUnit = 0;
    /**
     * cleanup does not replace this list, so its files stay until the next refreshFiles.
     */
    private static FileList c_opFileList = new FileList("operation", ".oprn");

    /**
     * Loads the configuration for the editor; the main configuration's database directories and
     * measurement system take precedence.
     */
    public static synchronized void initialize(usda.weru.util.ConfigData cd) {
        // load runs on every call, discarding an earlier load, so the overrides below always land
        // on freshly read settings.
        load();
        String[][] keys = {
            {"CD-manoperdb", "operation"},
            {"CD-cropdb", "crop"},
            {"CD-management template", "management_template"},
            {"CD-management skeleton", "management_skeleton"},
            {"CD-management template save as", "CD-management template save as"}
        };
        // A blank or missing entry in the main configuration leaves the mcrew.cfg value in place;
        // e.g. "CD-cropdb" set to "db/crops" replaces the "crop" setting.
        for (String[] key : keys) {
            String dir = cd.getDataParsed(key[0]);
            if (dir != null && dir.trim().length() > 0) {
                c_settings.put(key[1], dir);
            }
        }
        // Only the exact value "US" selects alternate units (1); any other value, including null,
        // gives 0.
        c_displayUnit = "US".equals(cd.getData("CD-measurement")) ? 1 : 0;
    }

    private static synchronized void ensureLoaded() {
        if (!c_loaded) {
            load();
        }
    }

    /**
     * Runs only under the class lock, since its callers, initialize and ensureLoaded, are
     * synchronized.
     */
    private static void load() {
        c_settings = new Hashtable<String, String>();
        c_objectMetas = new Hashtable<String, ObjectMeta>();
        c_tableViews = new ArrayList<TableView>();
        c_loaded = true;
        try {
            // Settings are read first, so when the XML step fails the settings already read stay
            // usable and only the operation definitions are missing.
            readSettings(new File(CONFIG_DIR, CONFIG_FILE));
            c_objectMetas.put("operation", readObjectMeta(
                    new File(CONFIG_DIR, "operation_defn.xml"), new File(CONFIG_DIR, "operation_lang.xml")));
            c_returnFlag = false;
        } catch (Exception e) {
            LOGGER.error("Unable to read the mcrew configuration in " + new File(CONFIG_DIR).getAbsolutePath(), e);
            c_returnFlag = true;
        }
        try {
            // A non-numeric display_unit falls back to 0 rather than failing the load.
            c_displayUnit = Integer.parseInt(getSetting("display_unit", "0"));
        } catch (NumberFormatException e) {
            c_displayUnit = 0;
        }
    }

    private static void readSettings(File pFile) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(pFile), "UTF-8"));
        try {
            String line;
            while ((line = in.readLine()) != null) {
                int eq = line.indexOf('=');
                // Comment lines and lines without '=' are skipped; splitting at the first '=' lets
                // a value itself contain '='.
                if (line.trim().startsWith("#") || eq < 0) {
                    continue;
                }
                String key = line.substring(0, eq).trim();
                String value = line.substring(eq + 1).trim();
                // Each "view" line adds one table view in file order; any other key repeated later
                // overwrites the earlier value.
                if (key.equals("view")) {
                    // The -1 limit keeps trailing empty fields, so "a|b||" gives four fields and
                    // TableView sees empty, not missing, ones.
                    c_tableViews.add(new TableView(value.split("\\|", -1)));
                } else {
                    c_settings.put(key, value);
                }
            }
        } finally {
            in.close();
        }
    }

    private static ObjectMeta readObjectMeta(File pDefn, File pLang) throws Exception {
        ObjectMeta objectMeta = new ObjectMeta();
        // Parameters are shared by name across actions: the first action that lists a name sets
        // its default and conversion, and later actions reuse that same object.
        Hashtable<String, ParameterMeta> parameters = new Hashtable<String, ParameterMeta>();
        Document defn = XMLDoc.readDocument(pDefn.getPath());
        for (Element action : children(defn.getDocumentElement(), "action")) {
            ActionMeta actionMeta = new ActionMeta(identity(action));
            for (Element group : children(action, "group")) {
                actionMeta.addGroupId(identity(group));
            }
            for (Element param : children(action, "param")) {
                String name = param.getAttribute("name");
                ParameterMeta meta = parameters.get(name);
                if (meta == null) {
                    meta = new ParameterMeta(name);
                    meta.setDefault(param.getAttribute("default"));
                    String factor = param.getAttribute("factor");
                    String addend = param.getAttribute("addend");
                    // An absent attribute reads as an empty string, so a missing factor means 1
                    // and a missing addend 0; a missing or non-numeric manline throws, and load
                    // treats that as a failed read.
                    meta.setConversion(factor.length() > 0 ? Double.parseDouble(factor) : 1,
                            addend.length() > 0 ? Double.parseDouble(addend) : 0);
                    parameters.put(name, meta);
                }
                actionMeta.addParameter(meta, Integer.parseInt(param.getAttribute("manline")));
            }
            objectMeta.addActionMeta(actionMeta);
        }
        Document lang = XMLDoc.readDocument(pLang.getPath());
        // Language entries for actions not in the definition file are ignored.
        for (Element action : children(lang.getDocumentElement(), "action")) {
            ActionMeta actionMeta = objectMeta.getActionMeta(identity(action));
            if (actionMeta != null) {
                actionMeta.setActionName(action.getAttribute("name"));
            }
        }
        for (Element param : children(lang.getDocumentElement(), "param")) {
            ParameterMeta meta = parameters.get(param.getAttribute("name"));
            if (meta == null) {
                continue;
            }
            // Every attribute is copied, the name attribute included.
            for (int i = 0; i < param.getAttributes().getLength(); i++) {
                Node attribute = param.getAttributes().item(i);
                meta.setAttribute(attribute.getNodeName(), attribute.getNodeValue());
            }
            for (Element choice : children(param, "choice")) {
                meta.addChoice(choice.getAttribute("value"), XMLDoc.getTextData(choice));
            }
        }
        return objectMeta;
    }

    private static Identity identity(Element pElement) {
        return new Identity(pElement.getAttribute("id"), pElement.getAttribute("code"));
    }

    /**
     * Looks only at direct children and matches by node name, so text and comment nodes, whose
     * names start with '#', are never cast.
     */
    private static List<Element> children(Element pParent, String pName) {
        List<Element> list = new ArrayList<Element>();
        NodeList nodes = pParent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            if (nodes.item(i).getNodeName().equals(pName)) {
                list.add((Element) nodes.item(i));
            }
        }
        return list;
    }

    /**
     * Does not load by itself; callers call ensureLoaded first.
     */
    private static synchronized String getSetting(String pKey, String pDefault) {
        String value = c_settings.get(pKey);
        return value != null ? value : pDefault;
    }

    /**
     * @return true when the configuration could not be read
     */
    public static synchronized boolean getReturnFlag() {
        ensureLoaded();
        return c_returnFlag;
    }

    /**
     * Forgets the loaded configuration; the next use loads it again.
     */
    public static synchronized void cleanup() {
        c_loaded = false;
        c_settings = new Hashtable<String, String>();
        c_objectMetas = new Hashtable<String, ObjectMeta>();
        c_tableViews = new ArrayList<TableView>();
    }

    /**
     * @param pKey "operation", "crop", "management_template", "management_skeleton" or
     * "CD-management template save as"
     * @return the directory, or null when it is not configured
     */
    public static synchronized String getDirectoryName(String pKey) {
        ensureLoaded();
        return c_settings.get(pKey);
    }

    /**
     * @return true when the "save as" template directory is configured and exists
     */
    public static synchronized boolean getHasManTempSaveAsDir() {
        String dir = getDirectoryName("CD-management template save as");
        // The name must also point to an existing directory; a file or a missing path gives false.
        return dir != null && dir.length() > 0 && new File(dir).isDirectory();
    }

    public static synchronized String getConfigDir() {
        return CONFIG_DIR;
    }

    public static synchronized String getSkelTranslationPath() {
        ensureLoaded();
        return getSetting("skeleton_translation", new File(CONFIG_DIR, "skel_translation.xml").getPath());
    }

    public static synchronized boolean getInitCalibColumnState() {
        ensureLoaded();
        return Boolean.parseBoolean(getSetting("calib_column", "false"));
    }

    /**
     * @param pName "operation"
     * @return the definitions, or an empty ObjectMeta when the configuration is missing
     */
    public static synchronized ObjectMeta getObjectMeta(String pName) {
        ensureLoaded();
        ObjectMeta meta = c_objectMetas.get(pName);
        // A fresh empty ObjectMeta each time, so callers need no null check but should not expect
        // edits to it to persist.
        return meta != null ? meta : new ObjectMeta();
    }

    /**
     * @param pLine the line of the action's block in a .man file, from 1
     * @return the parameter names written on that line, or null past the last line or for an
     * unknown action
     */
    public static Vector<String> getManFileFormat(Identity pIdentity, int pLine) {
        // Not synchronized itself; the locking happens inside getObjectMeta.
        ActionMeta actionMeta = getObjectMeta("operation").getActionMeta(pIdentity);
        return actionMeta != null ? actionMeta.getManFileFormat(pLine) : null;
    }

    /**
     * @return 0 for primary (SI) units, 1 for alternate (US) units
     */
    public static synchronized int getDisplayUnit() {
        ensureLoaded();
        return c_displayUnit;
    }

    /**
     * @return the background of cells that cannot be edited
     */
    public static synchronized Color getDisabledColor() {
        ensureLoaded();
        // Expects "r,g,b". E.g. "200,200" fails on the third index, and "300,0,0" fails the Color
        // range check; both fall to light gray.
        String[] rgb = getSetting("disabled_color", "230,230,230").split(",");
        try {
            return new Color(Integer.parseInt(rgb[0].trim()), Integer.parseInt(rgb[1].trim()),
                    Integer.parseInt(rgb[2].trim()));
        } catch (RuntimeException e) {
            return Color.LIGHT_GRAY;
        }
    }

    public static synchronized List<TableView> getTableViews() {
        ensureLoaded();
        // A read-only view of the current list; after cleanup it still shows the old list.
        return Collections.unmodifiableList(c_tableViews);
    }

    /**
     * @return the operation files of the "operation" directory
     */
    public static FileList getOpFileList() {
        return c_opFileList;
    }

    /**
     * A named set of parameter columns of the editor's table, from a "view=" line of mcrew.cfg:
     * name|menu text|toolbar image|auto|columns separated by spaces.
     */
    public static class TableView {

        private String c_name;
        private String c_menuText;
        private String c_toolbarImage;
        private boolean c_auto;
        private List<String> c_columnNames = new ArrayList<String>();

        TableView(String[] pFields) {
            // Pads to five entries with null, so a line holding only a name gets empty menu text
            // and image, auto false and no columns; the first field is always present because
            // split returns at least one element.
            String[] fields = Arrays.copyOf(pFields, 5);
            c_name = fields[0].trim();
            c_menuText = fields[1] != null ? fields[1].trim() : "";
            c_toolbarImage = fields[2] != null ? fields[2].trim() : "";
            // Only "true", in any letter case, turns auto on.
            c_auto = Boolean.parseBoolean(fields[3] != null ? fields[3].trim() : "");
            if (fields[4] != null && fields[4].trim().length() > 0) {
                // Columns are separated by runs of whitespace.
                c_columnNames.addAll(Arrays.asList(fields[4].trim().split("\\s+")));
            }
        }

        public String getName() {
            return c_name;
        }

        public String getMenuText() {
            return c_menuText;
        }

        public String getToolbarImage() {
            return c_toolbarImage;
        }

        /**
         * @return true when the view is shown whenever a row's operation has one of its columns
         */
        public boolean isAuto() {
            return c_auto;
        }

        /**
         * @return the parameter names shown as columns
         */
        public List<String> getColumnNames() {
            return c_columnNames;
        }
    }

    /**
     * The files with one extension under a configured directory and its subdirectories.
     */
    public static class FileList {

        private String c_key;
        private String c_extension;
        private List<File> c_files = new ArrayList<File>();

        FileList(String pKey, String pExtension) {
            c_key = pKey;
            c_extension = pExtension;
        }

        /**
         * Lists the directory again.
         */
        public synchronized void refreshFiles() {
            // A new list is built, so lists returned earlier by getFiles keep their old contents.
            c_files = new ArrayList<File>();
            // May trigger the configuration load; an unconfigured directory leaves the list empty.
            String dir = getDirectoryName(c_key);
            if (dir != null) {
                addFiles(new File(dir));
            }
            Collections.sort(c_files);
        }

        private void addFiles(File pDir) {
            File[] files = pDir.listFiles();
            // listFiles gives null for a path that is not a readable directory, which is skipped.
            if (files == null) {
                return;
            }
            for (File file : files) {
                if (file.isDirectory()) {
                    addFiles(file);
                } else if (file.getName().toLowerCase().endsWith(c_extension)) {
                    c_files.add(file);
                }
            }
        }

        /**
         * @return the files found by the last refreshFiles
         */
        public synchronized List<File> getFiles() {
            return Collections.unmodifiableList(c_files);
        }
    }
}
