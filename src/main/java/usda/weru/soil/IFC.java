package usda.weru.soil;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * A soil file. Lines starting with '#' and blank lines are skipped; the data lines hold, in
 * order, the surface slope (m/m), the number of soil layers and the rock fragments
 * (m^3/m^3) of each layer, separated by blanks.
 */
public class IFC {

    public double surfaceSlope;
    public int nsl;
    public double[] fractionRock;

    public void readIfc(String path) throws IOException {
        List<String> lines = new ArrayList<String>();
        BufferedReader in = new BufferedReader(new FileReader(path));
        try {
            String line;
            while ((line = in.readLine()) != null) {
                // The '#' test is made on the untrimmed line. A comment line indented with blanks
                // is therefore kept as data.
                if (line.trim().length() > 0 && !line.startsWith("#")) {
                    lines.add(line.trim());
                }
            }
        } finally {
            in.close();
        }
        try {
            surfaceSlope = Double.parseDouble(lines.get(0));
            nsl = Integer.parseInt(lines.get(1));
            fractionRock = new double[nsl];
            // With zero layers, no third line is needed. A negative count fails when the array is
            // created.
            StringTokenizer rock = new StringTokenizer(nsl > 0 ? lines.get(2) : "");
            for (int layer = 0; layer < nsl; layer++) {
                fractionRock[layer] = Double.parseDouble(rock.nextToken());
            }
        } catch (RuntimeException e) {
            throw new IOException("Not a soil file: " + path, e);
        }
    }
}
