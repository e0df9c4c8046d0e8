/*
 * Reads a line-oriented run file from an InputStream into a RunFileBean. read marks the buffered
 * reader and reads the first line to choose a version with determineVersion. It then resets the
 * reader and hands it to a versioned sub format, whose readData fills the bean one field group at
 * a time. Each Version_0 reader consumes the next non-comment lines through popDataLine, so the
 * call order in readData must match the line order in the file. The whole read runs between
 * LoadingContext.enter and exit, and the stream is closed afterwards.
 */
package usda.weru.weps;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Stack;

import javax.measure.Measurable;
import javax.measure.Measure;
import javax.measure.quantity.Duration;
import javax.measure.quantity.Length;
import javax.measure.unit.NonSI;
import javax.measure.unit.SI;

import org.jscience.geography.coordinates.LatLong;

import usda.weru.util.LoadingContext;
import usda.weru.weps.location.CligenStation;
import usda.weru.weps.location.ElevationMode;
import usda.weru.weps.location.Site;
import usda.weru.weps.location.StationMode;
import usda.weru.weps.location.WindgenStation;

/** A flat file format reader for a run file.
 * 
 *    The file format is line oriented.  Lines starting with '#' are skipped.
 *    An optional first line "#VERSION=x" selects the versioned sub format that reads the data;
 *    without it version 0 is used.
 */
public class RunFileFlatFormat {
	
	/**
	 * get(float) compares against these; any version at or below VERSION_0, including negative
	 * values, selects Version_0.
	 */
	public static final float VERSION_0 = 0;
	public static final float VERSION_CURRENT = 0;

	/**
	 * Lines given back by peekLine or pushLine; popLine(BufferedReader) returns these, most recent
	 * first, before reading the reader again.
	 */
	protected Stack<String> c_lineStack = new Stack<String>();
	
	/**
	 * Private, so instances come only from get() and get(float).
	 */
	private RunFileFlatFormat () {
		
	}
	
	/**
	 * The returned base instance is used only through read, which delegates to a versioned sub
	 * format; calling its own readData throws.
	 */
	public static final RunFileFlatFormat get() {
	  return new RunFileFlatFormat();
	}
	
	/**
	 * For example, 0 or -1 give Version_0, while 1.02 throws IllegalStateException; read does not
	 * catch that, so it reaches the caller after the finally block.
	 */
	private static final RunFileFlatFormat get(float version) {
		if (version <= VERSION_0) return new Version_0();
		throw new IllegalStateException("Unknown version: "+version);
	}
	
	
	protected String popLine(BufferedReader in) throws IOException {
		if (!c_lineStack.empty()) {
			return c_lineStack.pop();
		}
		
		return in.readLine();
	}

	/**
	 * Loops until a line passes both filters: with skipComments, lines starting with '#' are
	 * dropped, and with skipBlankLines, lines empty after trim are dropped. Returns null at end of
	 * stream. Reads only from the reader, not from c_lineStack.
	 */
	protected String popLine(BufferedReader in, boolean skipComments, boolean skipBlankLines) throws IOException {
		
		String line;
		while ((line = in.readLine()) != null) {
			if ( (skipBlankLines? line.trim().length() != 0 : true) &&  (skipComments? !line.startsWith("#") : true) ) {
				return line;
			}
		}
		
		return null;
	}
	
	/**
	 * A freshly read line is pushed onto c_lineStack, so the next popLine(BufferedReader) returns
	 * the same line. At end of stream, null is pushed and returned.
	 */
	protected String peekLine(BufferedReader in) throws IOException {
		if (!c_lineStack.empty()) {
			return c_lineStack.peek();
		}
		String line = in.readLine();
		pushLine(line);
		return line;
	}
	
	protected void pushLine (String line) {
		c_lineStack.push(line);
	}
	
	/**
	 * IOExceptions reach the caller as UncheckedIOException, and runtime parse errors propagate as
	 * they are; either way the bean may be partly filled. The finally block always closes the
	 * stream and exits the LoadingContext entered here.
	 */
	public final void read(RunFileBean bean, InputStream in) {
		LoadingContext.enter();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(in));
			// The sub format is a separate instance and reads from the reader, so the first line
			// is given back to the reader.
			reader.mark(8192);
			String firstLine = reader.readLine();
			reader.reset();
			float version = determineVersion(firstLine);
			
			RunFileFlatFormat subFormat = get(version);
			subFormat.readData(bean, reader);
			
		} catch (IOException ioe) {
			throw new UncheckedIOException(ioe);
		} finally {
			try {
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			LoadingContext.exit();
		}
	}
	
	/**
	 * Only a line starting exactly with "#VERSION=" is parsed. "#VERSION= 0 " trims to "0" and
	 * gives 0.0, while "#VERSION=abc" raises IOException. A null line (empty stream) or any other
	 * line gives VERSION_0. Because the reader is reset, the version line is read again later and
	 * skipped as a comment.
	 */
	protected float determineVersion(String line) throws IOException {
		if (line == null) return VERSION_0;
		
		if (line.startsWith("#VERSION=")) {
			String versionString = line.substring("#VERSION=".length()).trim();
			try {
				return Float.valueOf(versionString);
			} catch (Exception e) {
				throw new IOException("Unable to parse version: "+line, e);
			}
			
		}

		return VERSION_0;
	}
	
	protected void readData(RunFileBean bean, BufferedReader reader) throws IOException {
		 throw new UnsupportedOperationException("Should be hanlded by a sub format that is versioned.");
	}
	
	/** version 0.
	 */
	private static class Version_0 extends RunFileFlatFormat {
		
		private Version_0() {
		
		}
		
		/**
		 * A reader that throws stops the sequence, leaving every later bean field unset.
		 */
		@Override protected void readData(RunFileBean bean, BufferedReader reader) throws IOException {
			readClientName(bean, reader);
			readFarm_Tract_Field_Mode_RotationYears_CycleCount(bean, reader);
			readSite(bean, reader);
			readLatLon(bean, reader);
			readElevation(bean, reader);

			readCligenStation(bean, reader);
			readWindgenStation(bean, reader);
			
			readSimulationPeriodDates(bean, reader);
			
			readTimeSteps(bean, reader);
		}
		
		/**
		 * Both null and "  " come back as null, so the setters receive null rather than an empty
		 * string.
		 */
		protected String cleanString(String s) {
			s = s != null? s.trim() : null;
			if (s != null && s.length() == 0) 
				s = null;
			
			return s;
		}
		
		/**
		 * Skips '#' lines but keeps blank lines, so a blank line counts as a data line;
		 * readSimulationPeriodDates depends on this to leave a date unset.
		 */
		protected String popDataLine(BufferedReader reader) throws IOException {
			return super.popLine(reader, true, false);
		}
		
		protected void readClientName(RunFileBean bean, BufferedReader reader) throws IOException {
			// At end of stream or on a blank line, the client name is set to null.
			String name = popDataLine(reader);
			name = cleanString(name);
			bean.setClientName(name);
		}
		
		/** Farm|Tract|Field|Run Mode|Rotation Years|Cycle Count
		 */
		protected void readFarm_Tract_Field_Mode_RotationYears_CycleCount(RunFileBean bean, BufferedReader reader)
				throws IOException {
			
			String line = popDataLine(reader);
			// At end of stream, the method returns and leaves all six fields untouched.
			if (line == null) return;
			// The -1 limit keeps trailing empty fields, so "a|||M|3|" still splits into 6 parts
			// and passes the check.
			String[] parts = line.split("\\|", -1);
			if (parts.length != 6)
				throw new IllegalStateException("Expected 6 elements.");
			
			bean.setClientFarm(cleanString(parts[0]));
			bean.setClientTract(cleanString(parts[1]));
			bean.setClientField(cleanString(parts[2]));
			
			String modeString = parts[3];
			modeString = cleanString(modeString);
			RunMode mode = RunMode.valueOfIgnoreCase(modeString);
			bean.setRunMode(mode);
			
			String rotationLengthString = parts[4];
			rotationLengthString = cleanString(rotationLengthString);
			// A blank rotation field becomes null after cleanString, and Long.valueOf then throws
			// NumberFormatException. "3" becomes a measure of 3 years.
			Long rotationLengthLong = Long.valueOf(rotationLengthString);
			Measurable<Duration> rotationLength = Measure.valueOf(rotationLengthLong.longValue(), NonSI.YEAR);
			bean.setRotationLength(rotationLength);
			
			String cycleCountString = parts[5];
			cycleCountString = cleanString(cycleCountString);
			Integer cycleCount = Integer.valueOf(cycleCountString);
			bean.setCycleCount(cycleCount);
		}
		
		/** County , State
				MyCounty , MyState

		 * @param bean
		 * @param reader
		 * @throws IOException
		 */
		protected void readSite(RunFileBean bean, BufferedReader reader) throws IOException {
			String siteString = popDataLine(reader);
			
			// At end of stream or on a blank line, siteString is null and the split throws
			// NullPointerException. A line without a comma throws ArrayIndexOutOfBoundsException
			// at parts[1].
			siteString = cleanString(siteString);
			String countyName;
			String stateName;
			{
				String[] parts = siteString.split(",", -1);
				countyName = cleanString(parts[0]);
				stateName = cleanString(parts[1]);
			}
			
			
			Site.Country usa = Site.UNITED_STATES;
			Site site = null;
			// States are matched by display name, ignoring case, among the United States
			// subdivisions.
			for ( Site.StateEquivalent state : usa.getSubDivisions()) {
				if (state.getDisplayName().equalsIgnoreCase(stateName)) {
					site = state;
					break;
				}
			}
			
			// the state is kept when no county matches; an unknown state leaves no site
			if (site != null)
			for (Site county : site.getSubDivisions()) {
				if (county.getDisplayName().equalsIgnoreCase(countyName)) {
					site = county;
					break;
				}
			}
			
			bean.setSite(site);
		}

		/** Lat
				100
		 * Long
				200
 
		 * @param bean
		 * @param reader
		 * @throws IOException
		 */
		protected void readLatLon(RunFileBean bean, BufferedReader reader)throws IOException {
			String latLine = popDataLine(reader);
			// Double.parseDouble ignores surrounding whitespace itself. Both values are taken as
			// degrees when the LatLong is built.
			double lat = Double.parseDouble(latLine.trim());
			String lonLine = popDataLine(reader);
			double lon = Double.parseDouble(lonLine);
			
			LatLong latlon = LatLong.valueOf(lat, lon, NonSI.DEGREE_ANGLE);
			bean.setLatLong(latlon);
		}
		
		/** Elevation in meters
				1230.0

		 * @param bean
		 * @param reader
		 * @throws IOException
		 */
		protected void readElevation(RunFileBean bean, BufferedReader reader) throws IOException {
			String elevationLine = popDataLine(reader);
			double elevationDouble = Double.valueOf(elevationLine);
			Measurable<Length> elevation = Measure.valueOf(elevationDouble, SI.METER);
			
			// The elevation is always taken as meters, and the elevation mode is always set to
			// Cligen.
			bean.setElevationMode(ElevationMode.Cligen);
			bean.setElevation(elevation);
		}

		/** Cligen Station
				station name|wxs id|state code|mode   ( mode 0=choice, otherwise file)
		 * @param bean
		 * @param reader
		 * @throws IOException
		 */
		protected void readCligenStation(RunFileBean bean, BufferedReader reader) throws IOException {
			String cligenLine = popDataLine(reader);
			// At least four fields are needed. Only a mode field equal to "0" after trim selects
			// Choice; "1", "2" or "" selects File and clears the station.
			String[] parts = cligenLine.split("\\|", -1);
			
			String type = parts[3];
			
			if (! "0".equals(type.trim()) ) {
				bean.setCligenStationMode(StationMode.File);
				bean.setCligenStation(null);
				return;
			}
			bean.setCligenStationMode(StationMode.Choice);
			
			String name = parts[0].trim();
			String idText = parts[1].trim();
			long id  = Long.valueOf(idText);
			long state   = Long.valueOf(parts[2].trim()); 
			// The constructor takes the state before the id, the reverse of their order in the
			// line.
			CligenStation station = new CligenStation(name, state, id);
			
			bean.setCligenStation(station);
		}

		/** Windgen Station
				station name|wxs id|mode      ( mode 0=choice, otherwise file)

		 * @param bean
		 * @param reader
		 * @throws IOException
		 */
		protected void readWindgenStation(RunFileBean bean, BufferedReader reader) throws IOException {
			String windgenLine = popDataLine(reader);
			// At least three fields are needed, and the same "0" rule as for Cligen selects Choice
			// or File.
			String[] parts = windgenLine.split("\\|", -1);
			
			String type = parts[2];
			
			if (! "0".equals(type.trim()) ) {
				bean.setWindgenStationMode(StationMode.File);
				bean.setWindgenStation(null);
				return;
			}
			bean.setWindgenStationMode(StationMode.Choice);
			
			String name = parts[0].trim();
			String idText = parts[1].trim();
			long id  = Long.valueOf(idText);
			// The station is built from the name and id only, with country "US" and null for the
			// other two arguments.
			WindgenStation station = new WindgenStation(null, id, "US", null, name);
			
			bean.setWindgenStation(station);
		}
		
		/** Simulation start date line, then end date line, both dd MM yy
				
				01 01 10
				31 12 10
				
		 *  A blank line leaves that date unset.
				
		 * @param bean
		 * @param reader
		 * @throws IOException
		 */
		protected void readSimulationPeriodDates(RunFileBean bean, BufferedReader reader) throws IOException {
			// With the two-digit "yy" pattern, SimpleDateFormat places the year within 80 years
			// before and 20 years after the moment the format was created.
			DateFormat format = new SimpleDateFormat("dd MM yy");
			// Both lines are consumed before either is parsed, so the line position stays correct
			// when the start line is blank. A missing line throws NullPointerException on trim.
			String startLine = popDataLine(reader).trim();
			String endLine = popDataLine(reader).trim();
			
			try {
				if (startLine.length() > 0) {
					Date startDate = format.parse(startLine);
					bean.setSimulationStartDate(startDate);
				}
			} catch (ParseException pe) {
				// ParseException is wrapped as IOException, which read turns into
				// UncheckedIOException.
				throw new IOException(pe);
			}
			try {
				if (endLine.length() > 0) {
					Date endDate = format.parse(endLine);
					bean.setSimulationEndDate(endDate);
				}
			} catch (ParseException pe) {
				throw new IOException(pe);
			}
		}
		
		/** Time Step
				180
		 * 
		 * @param bean
		 * @param reader
		 * @throws IOException
		 */
		protected void readTimeSteps(RunFileBean bean, BufferedReader reader) throws IOException {
			String stepLine = popDataLine(reader);
			// A non-numeric or blank line throws NumberFormatException.
			Integer steps = Integer.valueOf(stepLine.trim());
			bean.setTimeSteps(steps);
		}
		
		
		
		
		/**
		 * Reads the file named by the first argument, or a fixed default path, through the public
		 * get and read path; the filled bean is then discarded.
		 */
		public static void main(String[] s ) throws Exception {
			
			File testA = new File(s.length > 0 ? s[0] : "C:/usr/someuser/weru/weps1/weps.install/projects/DisturbedLands/crimping.wpj/standing200.wjr/weps.run");
			
			RunFileFlatFormat format = RunFileFlatFormat.get();
			
			RunFileBean bean = new RunFileBean();
			format.read( bean, new FileInputStream(testA));
		}

	}
	
	private static class Version_1_01 extends Version_0 {
		
	}
	
	private static class Version_1_02 extends Version_1_01 {}
	private static class Version_1_03 extends Version_1_02 {}
	private static class Version_1_04 extends Version_1_03 {}

}
