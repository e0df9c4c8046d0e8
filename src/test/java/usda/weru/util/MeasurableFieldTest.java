package usda.weru.util;

import static org.junit.Assert.assertEquals;

import javax.measure.Measure;
import javax.measure.quantity.Length;
import javax.measure.unit.NonSI;
import javax.measure.unit.SI;

import org.junit.Test;

public class MeasurableFieldTest {

	/** The field shows its value in the chosen unit and converts the shown value when the unit changes. */
	@Test
	public void showsAndConvertsValue() {
		MeasurableField<Length> field = new MeasurableField<Length>();
		field.setUnits(SI.METER);
		field.setValue(Measure.valueOf(1.0, SI.METER));
		assertEquals("1.00", field.getText());
		field.setUnits(NonSI.FOOT);
		// 1 m is about 3.2808 ft, shown rounded to two places. Only the text follows the unit; the
		// value stays 1 m, as the next assert checks.
		assertEquals("3.28", field.getText());
		assertEquals(1.0, field.getValue().doubleValue(SI.METER), 1e-9);
	}
}
