package usda.weru.weps.location;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A named place with its subdivisions: a country, its states and their counties.
 */
public abstract class Site {

	/** The United States, its states and their counties, read from us_counties.txt beside this class. */
	public static final Country UNITED_STATES = Country.load("United States", "us_counties.txt");

	private final String c_displayName;

	protected Site(String displayName) {
		c_displayName = displayName;
	}

	public String getDisplayName() {
		return c_displayName;
	}

	public abstract Iterable<? extends Site> getSubDivisions();

	public static class Country extends Site {
		private final List<StateEquivalent> c_states = new ArrayList<StateEquivalent>();

		private Country(String displayName) {
			super(displayName);
		}

		@Override
		public List<StateEquivalent> getSubDivisions() {
			// The view is read only. States are added only by load.
			return Collections.unmodifiableList(c_states);
		}

		/**
		 * Reads a resource where each state stands on a line of its own and its counties follow,
		 * each on a line indented by a tab; lines starting with '#' are skipped.
		 */
		private static Country load(String displayName, String resource) {
			Country country = new Country(displayName);
			// A missing or unreadable resource fails while Site is initialized, since
			// UNITED_STATES is loaded then.
			InputStream in = Site.class.getResourceAsStream(resource);
			if (in == null) {
				throw new IllegalStateException("Missing resource: " + resource);
			}
			try {
				// UTF-8 is named so that names read the same whatever the platform's default
				// charset.
				BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
				StateEquivalent state = null;
				String line;
				while ((line = reader.readLine()) != null) {
					// Only a '#' in the first column marks a comment line.
					if (line.trim().length() == 0 || line.startsWith("#")) continue;
					if (line.startsWith("\t")) {
						// A county goes to the last state read, so the file must start with a
						// state line.
						state.c_counties.add(new CountyEquivalent(line.trim()));
					} else {
						state = new StateEquivalent(line.trim());
						country.c_states.add(state);
					}
				}
				reader.close();
			} catch (IOException ioe) {
				throw new IllegalStateException("Unable to read resource: " + resource, ioe);
			}
			return country;
		}
	}

	public static class StateEquivalent extends Site {
		private final List<CountyEquivalent> c_counties = new ArrayList<CountyEquivalent>();

		private StateEquivalent(String displayName) {
			super(displayName);
		}

		@Override
		public List<CountyEquivalent> getSubDivisions() {
			return Collections.unmodifiableList(c_counties);
		}
	}

	public static class CountyEquivalent extends Site {
		private CountyEquivalent(String displayName) {
			super(displayName);
		}

		@Override
		public List<Site> getSubDivisions() {
			// Counties are the lowest level and have no subdivisions.
			return Collections.emptyList();
		}
	}
}
