/*
 * Holds one run's settings as plain fields, each with its own getter and setter and no checks,
 * defaults or links between fields, so callers may fill it in any order and any field never set
 * reads back as null.
 */
package usda.weru.weps;

import java.util.Date;

import javax.measure.Measurable;
import javax.measure.quantity.Duration;
import javax.measure.quantity.Length;

import org.jscience.geography.coordinates.LatLong;

import usda.weru.weps.location.CligenStation;
import usda.weru.weps.location.ElevationMode;
import usda.weru.weps.location.Site;
import usda.weru.weps.location.StationMode;
import usda.weru.weps.location.WindgenStation;

/**
 * The settings of one run, as a run file holds them.
 */
public class RunFileBean {
	private String c_clientName;
	private String c_clientFarm;
	private String c_clientTract;
	private String c_clientField;
	private RunMode c_runMode;
	/**
	 * The Measurable keeps its unit with its value, so a caller reads a number from the getter's
	 * result by naming the unit it wants.
	 */
	private Measurable<Duration> c_rotationLength;
	/**
	 * A boxed Integer lets an unset count stay null instead of reading as zero, but unboxing it
	 * into an int while unset throws a NullPointerException.
	 */
	private Integer c_cycleCount;
	private Site c_site;
	/**
	 * Site and coordinates are stored side by side with nothing tying them together, so setting
	 * one leaves the other unchanged.
	 */
	private LatLong c_latLong;
	private ElevationMode c_elevationMode;
	private Measurable<Length> c_elevation;
	/**
	 * Each station is kept next to its own mode, and no code here requires the two to agree.
	 */
	private StationMode c_cligenStationMode;
	private CligenStation c_cligenStation;
	private StationMode c_windgenStationMode;
	private WindgenStation c_windgenStation;
	/**
	 * Start and end dates are never compared here, so an end before the start is stored as given.
	 */
	private Date c_simulationStartDate;
	private Date c_simulationEndDate;
	/**
	 * Boxed like the cycle count, so it is null until set.
	 */
	private Integer c_timeSteps;

	public String getClientName() {
		return c_clientName;
	}

	public void setClientName(String clientName) {
		c_clientName = clientName;
	}

	public String getClientFarm() {
		return c_clientFarm;
	}

	public void setClientFarm(String clientFarm) {
		c_clientFarm = clientFarm;
	}

	public String getClientTract() {
		return c_clientTract;
	}

	public void setClientTract(String clientTract) {
		c_clientTract = clientTract;
	}

	public String getClientField() {
		return c_clientField;
	}

	public void setClientField(String clientField) {
		c_clientField = clientField;
	}

	public RunMode getRunMode() {
		return c_runMode;
	}

	public void setRunMode(RunMode runMode) {
		c_runMode = runMode;
	}

	public Measurable<Duration> getRotationLength() {
		return c_rotationLength;
	}

	public void setRotationLength(Measurable<Duration> rotationLength) {
		c_rotationLength = rotationLength;
	}

	public Integer getCycleCount() {
		return c_cycleCount;
	}

	public void setCycleCount(Integer cycleCount) {
		c_cycleCount = cycleCount;
	}

	public Site getSite() {
		return c_site;
	}

	public void setSite(Site site) {
		c_site = site;
	}

	public LatLong getLatLong() {
		return c_latLong;
	}

	public void setLatLong(LatLong latLong) {
		c_latLong = latLong;
	}

	public ElevationMode getElevationMode() {
		return c_elevationMode;
	}

	public void setElevationMode(ElevationMode elevationMode) {
		c_elevationMode = elevationMode;
	}

	public Measurable<Length> getElevation() {
		return c_elevation;
	}

	public void setElevation(Measurable<Length> elevation) {
		c_elevation = elevation;
	}

	public StationMode getCligenStationMode() {
		return c_cligenStationMode;
	}

	public void setCligenStationMode(StationMode cligenStationMode) {
		c_cligenStationMode = cligenStationMode;
	}

	public CligenStation getCligenStation() {
		return c_cligenStation;
	}

	public void setCligenStation(CligenStation cligenStation) {
		c_cligenStation = cligenStation;
	}

	public StationMode getWindgenStationMode() {
		return c_windgenStationMode;
	}

	public void setWindgenStationMode(StationMode windgenStationMode) {
		c_windgenStationMode = windgenStationMode;
	}

	public WindgenStation getWindgenStation() {
		return c_windgenStation;
	}

	public void setWindgenStation(WindgenStation windgenStation) {
		c_windgenStation = windgenStation;
	}

	public Date getSimulationStartDate() {
		return c_simulationStartDate;
	}

	public void setSimulationStartDate(Date simulationStartDate) {
		// The caller's Date object itself is stored, so changing that Date later also changes what
		// getSimulationStartDate returns.
		c_simulationStartDate = simulationStartDate;
	}

	public Date getSimulationEndDate() {
		return c_simulationEndDate;
	}

	public void setSimulationEndDate(Date simulationEndDate) {
		// Stores the given Date object itself, as the start date setter does.
		c_simulationEndDate = simulationEndDate;
	}

	public Integer getTimeSteps() {
		return c_timeSteps;
	}

	public void setTimeSteps(Integer timeSteps) {
		c_timeSteps = timeSteps;
	}
}
