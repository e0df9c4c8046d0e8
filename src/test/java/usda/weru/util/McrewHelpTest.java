package usda.weru.util;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.help.HelpSet;
import javax.help.Map;

import org.junit.Test;

public class McrewHelpTest {

	/** Loads the editor's help set as Mcrew does when no help jar is there. */
	static HelpSet mcrewHelp() {
		if (!Help.hasHelpSet("MCREW")) {
			assertTrue(Help.loadDirectory("help/mcrew1/mcrew.hs"));
		}
		return Help.getHelpSet();
	}

	private static List<String> matches(String file, String regex) throws Exception {
		List<String> found = new ArrayList<String>();
		Matcher m = Pattern.compile(regex).matcher(new String(Files.readAllBytes(new File(file).toPath()), "UTF-8"));
		while (m.find()) {
			found.add(m.group(1));
		}
		return found;
	}

	/** Every help id the editor, its operation window and the run panel name has a page in the help set. */
	@Test
	public void everyHelpIdHasAPage() throws Exception {
		HelpSet hs = mcrewHelp();
		assertTrue(Help.hasHelpSet("MCREW"));
		List<String> ids = new ArrayList<String>();
		String src = "src/main/java/usda/weru/";
		for (String file : new String[] {"mcrew/Mcrew.java", "mcrew/OperationDlg.java", "weps/SimulationPanel.java"}) {
			ids.addAll(matches(src + file, "\"(\\w+_html)\""));
		}
		// OperationDlg's grids name a parameter's page by the parameter name plus "_html".
		for (String param : matches("mcrew_cfg/operation_defn.xml", "param name=\"(\\w+)\"")) {
			ids.add(param + "_html");
		}
		assertTrue(ids.size() > 60);
		for (String id : ids) {
			assertTrue(id, hs.getCombinedMap().isValidID(id, hs));
			URL page = hs.getCombinedMap().getURLFromID(Map.ID.create(id, hs));
			assertTrue(id, new File(page.toURI()).isFile());
		}
	}
}
